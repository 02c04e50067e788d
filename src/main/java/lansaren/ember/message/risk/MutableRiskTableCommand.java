/*
 * Mutable RiskTableCommand holding a command type and the condition and limit lists, stored and
 * returned as the same list references.
 */
package lansaren.ember.message.risk;

import lansaren.util.collections.generated.ObjectList;

public class MutableRiskTableCommand implements RiskTableCommand {

    private RiskTableCommandType cmdType;
    /**
     * The element type is exactly RiskCondition, so an ObjectList<MutableRiskCondition> cannot be
     * passed to setConditions, unlike the wildcard lists of MutableRiskTableSnapshotResponse.
     */
    private ObjectList<RiskCondition> conditions;
    private ObjectList<RiskLimit> limits;

    @Override
    public RiskTableCommandType getCmdType() {
        return cmdType;
    }

    public void setCmdType(RiskTableCommandType cmdType) {
        this.cmdType = cmdType;
    }

    @Override
    public ObjectList<RiskCondition> getConditions() {
        return conditions;
    }

    public void setConditions(ObjectList<RiskCondition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public ObjectList<RiskLimit> getLimits() {
        return limits;
    }

    public void setLimits(ObjectList<RiskLimit> limits) {
        this.limits = limits;
    }
}
