/*
 * Names three command kinds: insert, update and delete.
 */
package lansaren.ember.message.risk;

public enum RiskTableCommandType {
    INSERT,
    UPDATE,
    DELETE
}
