/*
 * Settable carrier for a session status event, implementing SessionStatusEvent with a getter and
 * setter per private field. It holds a status value with a free-text description, along with the
 * instrument, routing ids and a timestamp. Each setter only overwrites its own field.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;

public class MutableSessionStatusEvent implements SessionStatusEvent {

    private CharSequence description;
    private long destinationId;
    private InstrumentType instrumentType;
    private long sourceId;
    /**
     * Starts null, so an event never given a status reports none rather than a default state.
     */
    private SessionStatus status;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public CharSequence getDescription() {
        return description;
    }

    /**
     * Keeps the caller's CharSequence itself, so a mutable one edited later changes what
     * getDescription returns.
     */
    public void setDescription(CharSequence description) {
        this.description = description;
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
    public SessionStatus getStatus() {
        return status;
    }

    public void setStatus(SessionStatus status) {
        this.status = status;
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
