/*
 * Read-only request for a risk table snapshot, carrying routing ids, instrument type, symbol,
 * projection, request id and timestamp.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;

public interface RiskTableSnapshotRequest {

    long getDestinationId();

    InstrumentType getInstrumentType();

    CharSequence getProjection();

    CharSequence getRequestId();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
