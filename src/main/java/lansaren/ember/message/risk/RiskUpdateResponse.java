/*
 * Read-only update reply that carries the commands, routing ids, instrument type, symbol,
 * projection and request id alongside success and error message fields.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface RiskUpdateResponse {

    ObjectList<RiskTableCommand> getCommands();

    long getDestinationId();

    CharSequence getErrorMessage();

    InstrumentType getInstrumentType();

    CharSequence getProjection();

    CharSequence getRequestId();

    long getSourceId();

    boolean isSuccess();

    CharSequence getSymbol();

    long getTimestamp();
}
