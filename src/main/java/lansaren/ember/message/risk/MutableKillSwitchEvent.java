/*
 * Mutable KillSwitchEvent: each setter stores its argument as given and each getter returns it,
 * with no checks or copies. Until set, the longs read 0 and the references null.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;

public class MutableKillSwitchEvent implements KillSwitchEvent {

    private KillSwitchAction action;
    private long destinationId;
    /**
     * Null until setInstrumentType is called.
     */
    private InstrumentType instrumentType;
    /**
     * Text fields hold the CharSequence reference itself, so a stored AsciiStringFlyweight keeps
     * reading its buffer and changes when that buffer or the flyweight is rewritten. Call toString
     * to keep a fixed value.
     */
    private CharSequence projectionPath;
    private CharSequence reason;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public KillSwitchAction getAction() {
        return action;
    }

    public void setAction(KillSwitchAction action) {
        this.action = action;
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
    public CharSequence getProjectionPath() {
        return projectionPath;
    }

    public void setProjectionPath(CharSequence projectionPath) {
        this.projectionPath = projectionPath;
    }

    @Override
    public CharSequence getReason() {
        return reason;
    }

    public void setReason(CharSequence reason) {
        // Accepts null, which getReason then returns.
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
