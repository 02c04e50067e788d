/*
 * Option period lengths in declared order from DAILY to YEARLY, which also sets their ordinals.
 */
package lansaren.ember.message.smd;

public enum OptionPeriodicity {
    DAILY,
    WEEKLY,
    MONTHLY,
    QUARTERLY,
    YEARLY
}
