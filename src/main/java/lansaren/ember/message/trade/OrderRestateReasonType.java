/*
 * Fixed set of seven restatement reason constants; their declaration order sets their ordinal
 * values.
 */
package lansaren.ember.message.trade;

public enum OrderRestateReasonType {
    CORPORATE_ACTION,
    RENEWAL,
    VERBAL_CHANGE,
    REPRICING,
    BROKER_OPTION,
    PARTIAL_DECLINE,
    OTHER
}
