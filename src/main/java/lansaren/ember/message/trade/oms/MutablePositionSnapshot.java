/*
 * Mutable holder behind the PositionSnapshot view: one entry of size, average cost and realized
 * PnL for a projection path and symbol, with last and relative flags. Setters overwrite one field
 * each, and getters return them as stored, so the class never adjusts size or cost on its own.
 * Unset fields read as 0, false or null.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;

public class MutablePositionSnapshot implements PositionSnapshot {

    private long averageCost;
    private long destinationId;
    private InstrumentType instrumentType;
    /**
     * False until set; isLast returns only what the producer stored, and the class does not track
     * a sequence of snapshots.
     */
    private boolean last;
    private CharSequence projectionPath;
    private long realizedPnL;
    /**
     * A flag stored alongside size and cost; it does not change how those values are held or
     * returned here.
     */
    private boolean relative;
    private long size;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public long getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(long averageCost) {
        this.averageCost = averageCost;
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
    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public CharSequence getProjectionPath() {
        return projectionPath;
    }

    /**
     * Keeps the caller's CharSequence reference unchanged; no parsing of the path happens in this
     * class.
     */
    public void setProjectionPath(CharSequence projectionPath) {
        this.projectionPath = projectionPath;
    }

    @Override
    public long getRealizedPnL() {
        return realizedPnL;
    }

    public void setRealizedPnL(long realizedPnL) {
        this.realizedPnL = realizedPnL;
    }

    @Override
    public boolean isRelative() {
        return relative;
    }

    public void setRelative(boolean relative) {
        this.relative = relative;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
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
