/*
 * Settable carrier for a request that submits several new orders as one list under a contingency
 * type, implementing OrderListRequest with one field per getter. The orders are OrderNewRequest
 * objects held by reference in an ObjectList. The caller keeps ownership of both the list and each
 * order, and any change to them shows through getOrders. Fields that are never set stay null or 0.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public class MutableOrderListRequest implements OrderListRequest {

    private ObjectList<CustomAttribute> attributes;
    private ContingencyType contingencyType;
    private long destinationId;
    private InstrumentType instrumentType;
    /**
     * No check is made that the list is non-empty, or that its orders match this request's symbol,
     * source or destination.
     */
    private ObjectList<OrderNewRequest> orders;
    private long sequence;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(ObjectList<CustomAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public ContingencyType getContingencyType() {
        return contingencyType;
    }

    public void setContingencyType(ContingencyType contingencyType) {
        this.contingencyType = contingencyType;
    }

    @Override
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public ObjectList<OrderNewRequest> getOrders() {
        return orders;
    }

    /**
     * Replaces the whole list reference; the earlier list is neither cleared nor merged.
     */
    public void setOrders(ObjectList<OrderNewRequest> orders) {
        this.orders = orders;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
