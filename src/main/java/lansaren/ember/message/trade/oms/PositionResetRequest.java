/*
 * Read-only getters for a position reset request, with a daily flag read through isDaily and a
 * projection text.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;

public interface PositionResetRequest {

    boolean isDaily();

    long getDestinationId();

    InstrumentType getInstrumentType();

    CharSequence getProjection();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
