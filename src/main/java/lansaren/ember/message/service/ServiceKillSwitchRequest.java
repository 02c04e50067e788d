/*
 * Read-only request with an enable flag and a reason, plus correlation and routing ids, instrument
 * type, symbol and timestamp.
 */
package lansaren.ember.message.service;

import lansaren.ember.message.smd.InstrumentType;

public interface ServiceKillSwitchRequest {

    long getCorrelationId();

    long getDestinationId();

    boolean isEnable();

    InstrumentType getInstrumentType();

    CharSequence getReason();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
