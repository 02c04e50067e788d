/*
 * Mutable holder behind the PositionResetRequest view, with one boolean, daily, plus projection,
 * symbol, instrument type, routing ids and timestamp. Setters overwrite single fields, and getters
 * return them unchanged; unset fields read as false, 0 or null.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;

public class MutablePositionResetRequest implements PositionResetRequest {

    /**
     * False by default, so a request built without setDaily(true) reads as not daily through
     * isDaily.
     */
    private boolean daily;
    private long destinationId;
    private InstrumentType instrumentType;
    private CharSequence projection;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public boolean isDaily() {
        return daily;
    }

    public void setDaily(boolean daily) {
        this.daily = daily;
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
    public CharSequence getProjection() {
        return projection;
    }

    /**
     * Stored by reference as any CharSequence; no check is made on its content, and null is
     * accepted.
     */
    public void setProjection(CharSequence projection) {
        this.projection = projection;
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
