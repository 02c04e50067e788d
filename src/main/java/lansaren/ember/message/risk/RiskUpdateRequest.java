/*
 * Read-only update request that carries a list of RiskTableCommand entries, the changing user's
 * id, routing ids, instrument type, symbol, projection, request id and timestamp.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface RiskUpdateRequest {

    CharSequence getChangedByUserId();

    ObjectList<RiskTableCommand> getCommands();

    long getDestinationId();

    InstrumentType getInstrumentType();

    CharSequence getProjection();

    CharSequence getRequestId();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
