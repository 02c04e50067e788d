/*
 * Classifies a CurrencyUpdate as FIAT or CRYPTO.
 */
package lansaren.ember.message.smd;

public enum CurrencyType {
    FIAT,
    CRYPTO
}
