/*
 * Read-only view of a kill switch event: its action and the instrument, symbol, source,
 * destination and reason it carries.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;

public interface KillSwitchEvent {

    KillSwitchAction getAction();

    long getDestinationId();

    InstrumentType getInstrumentType();

    CharSequence getProjectionPath();

    CharSequence getReason();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
