/*
 * Settable ServiceListRequest in which each setter overwrites one private field and the matching
 * getter returns it as stored. Nothing is checked or copied, and fields that are never set read as
 * zero or null.
 */
package lansaren.ember.message.service;

import lansaren.ember.message.smd.InstrumentType;

public class MutableServiceListRequest implements ServiceListRequest {

    private long correlationId;
    private long destinationId;
    /**
     * Null until setInstrumentType is called.
     */
    private InstrumentType instrumentType;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public long getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(long correlationId) {
        this.correlationId = correlationId;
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

    /**
     * Keeps the caller's reference, so if a mutable sequence is changed later, getSymbol returns
     * the changed text.
     */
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
