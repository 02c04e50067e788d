/*
 * Declares three cancel-type constants, held in MutableOrderCancelEvent's cancelType field.
 */
package lansaren.ember.message.trade;

public enum CancelType {
    REQUESTED,
    EXPIRED,
    UNSOLICITED
}
