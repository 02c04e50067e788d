/*
 * Settable carrier for an order status request, implementing OrderStatusRequest with a getter and
 * setter per private field. An order can be named by orderId, externalOrderId or
 * correlationOrderId, each held in its own field. The class requires none of them and never checks
 * that they agree, so all three may be null or may name different orders. Setters overwrite only
 * their own field, and fields never set read as null or 0.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public class MutableOrderStatusRequest implements OrderStatusRequest {

    /**
     * Text fields start null and longs start 0; no defaults are filled in.
     */
    private CharSequence account;
    private ObjectList<CustomAttribute> attributes;
    private CharSequence correlationOrderId;
    private long destinationId;
    private CharSequence externalOrderId;
    private InstrumentType instrumentType;
    private CharSequence orderId;
    private CharSequence requestId;
    private long sequence;
    /**
     * Side starts null and is stored as given; nothing compares it with the named order.
     */
    private Side side;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;
    private CharSequence traderId;

    @Override
    public CharSequence getAccount() {
        return account;
    }

    public void setAccount(CharSequence account) {
        this.account = account;
    }

    @Override
    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to it show through
     * getAttributes.
     */
    public void setAttributes(ObjectList<CustomAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public CharSequence getCorrelationOrderId() {
        return correlationOrderId;
    }

    public void setCorrelationOrderId(CharSequence correlationOrderId) {
        this.correlationOrderId = correlationOrderId;
    }

    @Override
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public CharSequence getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(CharSequence externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public CharSequence getOrderId() {
        return orderId;
    }

    public void setOrderId(CharSequence orderId) {
        this.orderId = orderId;
    }

    @Override
    public CharSequence getRequestId() {
        return requestId;
    }

    /**
     * The requestId is independent of the order identifiers. On a reused instance, the old value
     * stays until this setter is called again.
     */
    public void setRequestId(CharSequence requestId) {
        this.requestId = requestId;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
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

    @Override
    public CharSequence getTraderId() {
        return traderId;
    }

    public void setTraderId(CharSequence traderId) {
        this.traderId = traderId;
    }
}
