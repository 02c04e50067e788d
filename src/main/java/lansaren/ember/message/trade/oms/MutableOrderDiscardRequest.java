/*
 * Mutable holder behind the OrderDiscardRequest view: each setter overwrites one field, and the
 * matching getter returns it unchanged, with no checks and no link between fields. Unset fields
 * keep Java defaults: 0 for the longs, and null for attributes, orderId, reason, symbol and
 * instrumentType. A consumer reading an unfilled request therefore gets null rather than an empty
 * value.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.util.collections.generated.ObjectList;

public class MutableOrderDiscardRequest implements OrderDiscardRequest {

    private ObjectList<CustomAttribute> attributes;
    private long destinationId;
    private InstrumentType instrumentType;
    private CharSequence orderId;
    private CharSequence reason;
    private long sequence;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Keeps the caller's list itself, not a copy; adding to or clearing that list later changes
     * what getAttributes returns.
     */
    public void setAttributes(ObjectList<CustomAttribute> attributes) {
        this.attributes = attributes;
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
    public CharSequence getOrderId() {
        return orderId;
    }

    /**
     * Stored by reference; if the caller passes a mutable CharSequence and edits it afterwards,
     * the request's order id changes with it.
     */
    public void setOrderId(CharSequence orderId) {
        this.orderId = orderId;
    }

    @Override
    public CharSequence getReason() {
        return reason;
    }

    public void setReason(CharSequence reason) {
        this.reason = reason;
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
