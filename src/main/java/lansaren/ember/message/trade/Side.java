/*
 * Lists the sides a trade message can carry, one constant each.
 */
package lansaren.ember.message.trade;

public enum Side {
    BUY,
    SELL,
    SELL_SHORT
}
