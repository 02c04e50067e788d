/*
 * The ten instrument kinds carried by the update, request and response messages.
 */
package lansaren.ember.message.smd;

public enum InstrumentType {
    BOND,
    CURRENCY,
    CUSTOM,
    EQUITY,
    ETF,
    FUTURE,
    INDEX,
    OPTION,
    SYNTHETIC,
    CFD
}
