/*
 * Read-only command that carries a type plus lists of RiskCondition and RiskLimit entries.
 */
package lansaren.ember.message.risk;

import lansaren.util.collections.generated.ObjectList;

public interface RiskTableCommand {

    RiskTableCommandType getCmdType();

    ObjectList<RiskCondition> getConditions();

    ObjectList<RiskLimit> getLimits();
}
