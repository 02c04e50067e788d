/*
 * Converts CurrencyType values to single bytes by ordinal and back, with -1 standing for null;
 * decode indexes a cached values array, so decode(2) returns the third constant.
 */
package lansaren.ember.message.smd;

public final class CurrencyTypeCodec {

    private static final byte NULL = -1;

    private static final CurrencyType[] TABLE = CurrencyType.values();

    public static byte encode(final CurrencyType value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static CurrencyType decode(final byte value) {
        return value == NULL ? null : TABLE[value];
    }

}
