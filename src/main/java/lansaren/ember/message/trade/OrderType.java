/*
 * Lists the order types a trade message can name, one constant each.
 */
package lansaren.ember.message.trade;

public enum OrderType {
    MARKET,
    LIMIT,
    STOP,
    STOP_LIMIT,
    PEG_TO_MIDPOINT,
    CUSTOM
}
