/*
 * Marks an option contract as a put or a call, with PUT at ordinal 0.
 */
package lansaren.ember.message.smd;

public enum OptionContractType {
    PUT,
    CALL
}
