/*
 * Order lifecycle events, from pending and new through cancels, replaces, trade reports, status
 * and restatement.
 */
package lansaren.ember.message.trade;

public enum OrderEventType {
    PENDING_NEW,
    NEW,
    REJECTED,
    PENDING_CANCEL,
    CANCELED,
    CANCEL_REJECTED,
    PENDING_REPLACE,
    REPLACED,
    REPLACE_REJECTED,
    TRADE_REPORT,
    TRADE_CANCELED,
    TRADE_CORRECTED,
    STATUS,
    RESTATED
}
