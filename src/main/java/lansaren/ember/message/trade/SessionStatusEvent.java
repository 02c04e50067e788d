/*
 * Read-only getters for a session status change: the SessionStatus value plus a free-text
 * description, routing ids, symbol, instrument type and timestamp.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;

public interface SessionStatusEvent {

    CharSequence getDescription();

    long getDestinationId();

    InstrumentType getInstrumentType();

    long getSourceId();

    SessionStatus getStatus();

    CharSequence getSymbol();

    long getTimestamp();
}
