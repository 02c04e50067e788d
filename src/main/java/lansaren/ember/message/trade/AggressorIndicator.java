/*
 * Two-value enum that marks a trade side as PASSIVE or AGGRESSIVE.
 */
package lansaren.ember.message.trade;

public enum AggressorIndicator {
    PASSIVE,
    AGGRESSIVE
}
