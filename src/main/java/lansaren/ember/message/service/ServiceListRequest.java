/*
 * Read-only request carrying correlation and routing ids, instrument type, symbol and timestamp.
 */
package lansaren.ember.message.service;

import lansaren.ember.message.smd.InstrumentType;

public interface ServiceListRequest {

    long getCorrelationId();

    long getDestinationId();

    InstrumentType getInstrumentType();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
