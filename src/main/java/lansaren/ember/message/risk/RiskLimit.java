/*
 * Read-only view of one named limit and its text value.
 */
package lansaren.ember.message.risk;

public interface RiskLimit {

    CharSequence getName();

    CharSequence getValue();
}
