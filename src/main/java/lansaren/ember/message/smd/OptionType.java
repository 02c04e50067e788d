/*
 * Names an option's style as one of two values, AMERICAN or EUROPEAN.
 */
package lansaren.ember.message.smd;

public enum OptionType {
    AMERICAN,
    EUROPEAN
}
