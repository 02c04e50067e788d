/*
 * Read-only snapshot reply that carries conditions and limits along with success, error message
 * and isLast fields. The lists use wildcard element types, so callers see each element only as a
 * RiskCondition or RiskLimit, whatever its concrete subtype.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface RiskTableSnapshotResponse {

    ObjectList<? extends RiskCondition> getConditions();

    long getDestinationId();

    CharSequence getErrorMessage();

    InstrumentType getInstrumentType();

    boolean isLast();

    ObjectList<? extends RiskLimit> getLimits();

    CharSequence getRequestId();

    long getSourceId();

    boolean isSuccess();

    CharSequence getSymbol();

    long getTimestamp();
}
