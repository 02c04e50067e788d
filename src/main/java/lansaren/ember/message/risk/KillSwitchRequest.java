/*
 * Read-only view of a kill switch request; it carries the same fields as KillSwitchEvent plus the
 * isCancelOrders flag.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;

public interface KillSwitchRequest {

    KillSwitchAction getAction();

    boolean isCancelOrders();

    long getDestinationId();

    InstrumentType getInstrumentType();

    CharSequence getProjectionPath();

    CharSequence getReason();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
