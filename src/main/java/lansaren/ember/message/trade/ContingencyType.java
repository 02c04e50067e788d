/*
 * Declares three contingency constants; their declaration order sets each ordinal.
 */
package lansaren.ember.message.trade;

public enum ContingencyType {
    ONE_CANCELS_OTHER,
    ONE_TRIGGERS_OTHER,
    ONE_UPDATES_OTHER
}
