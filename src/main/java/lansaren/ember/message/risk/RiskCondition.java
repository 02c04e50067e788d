/*
 * Read-only pairing of one ProjectionKey with its text value.
 */
package lansaren.ember.message.risk;

public interface RiskCondition {

    ProjectionKey getProjectionKey();

    CharSequence getValue();
}
