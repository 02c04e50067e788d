/*
 * Mutable RiskCondition pairing a ProjectionKey with a text value; both setters store the
 * reference given, so a reused CharSequence changes what getValue reads.
 */
package lansaren.ember.message.risk;

public class MutableRiskCondition implements RiskCondition {

    private ProjectionKey projectionKey;
    private CharSequence value;

    @Override
    public ProjectionKey getProjectionKey() {
        return projectionKey;
    }

    public void setProjectionKey(ProjectionKey projectionKey) {
        this.projectionKey = projectionKey;
    }

    @Override
    public CharSequence getValue() {
        return value;
    }

    public void setValue(CharSequence value) {
        this.value = value;
    }
}
