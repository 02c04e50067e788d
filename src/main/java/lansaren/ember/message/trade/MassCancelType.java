/*
 * Scope of a mass cancel: everything, or only entries matching a symbol, an account or a trader.
 */
package lansaren.ember.message.trade;

public enum MassCancelType {
    ALL,
    BY_SYMBOL,
    BY_ACCOUNT,
    BY_TRADER
}
