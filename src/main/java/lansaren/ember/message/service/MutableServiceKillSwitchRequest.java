/*
 * Settable ServiceKillSwitchRequest whose setters store each argument unchanged in a private field
 * for the matching getter to return. No setter validates or copies its input, so an instance can
 * be filled and refilled field by field. Unset fields keep Java defaults: false for enable, zero
 * for the numbers and null for the references.
 */
package lansaren.ember.message.service;

import lansaren.ember.message.smd.InstrumentType;

public class MutableServiceKillSwitchRequest implements ServiceKillSwitchRequest {

    private long correlationId;
    private long destinationId;
    /**
     * Reads false until setEnable is called.
     */
    private boolean enable;
    private InstrumentType instrumentType;
    /**
     * Holds the caller's CharSequence itself, so changes made to a mutable sequence after
     * setReason show through getReason.
     */
    private CharSequence reason;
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
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public CharSequence getReason() {
        return reason;
    }

    public void setReason(CharSequence reason) {
        this.reason = reason;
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
     * Like setReason, this keeps the reference rather than a copy of the text.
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
