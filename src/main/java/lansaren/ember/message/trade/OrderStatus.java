/*
 * States an order can be reported in, from pending requests to terminal outcomes.
 */
package lansaren.ember.message.trade;

public enum OrderStatus {
    PENDING_NEW,
    NEW,
    REJECTED,
    PENDING_CANCEL,
    CANCELED,
    PENDING_REPLACE,
    REPLACED,
    PARTIALLY_FILLED,
    FILLED,
    EXPIRED,
    SUSPENDED
}
