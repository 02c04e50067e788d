/*
 * Lists the seven keys that a RiskCondition pairs with a value.
 */
package lansaren.ember.message.risk;

public enum ProjectionKey {
    SOURCE_ID,
    DESTINATION_ID,
    EXCHANGE,
    ACCOUNT,
    TRADER,
    SYMBOL,
    CURRENCY
}
