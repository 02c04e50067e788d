/*
 * Names order flags, with NONE first so its ordinal is 0.
 */
package lansaren.ember.message.trade;

public enum OrderFlags {
    NONE,
    HIDDEN,
    POST_ONLY,
    REDUCE_ONLY
}
