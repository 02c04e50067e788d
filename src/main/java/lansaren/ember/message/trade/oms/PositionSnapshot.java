/*
 * Read-only getters for one position snapshot entry: size, average cost and realized PnL under a
 * projection path, plus last and relative flags.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;

public interface PositionSnapshot {

    long getAverageCost();

    long getDestinationId();

    InstrumentType getInstrumentType();

    boolean isLast();

    CharSequence getProjectionPath();

    long getRealizedPnL();

    boolean isRelative();

    long getSize();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
