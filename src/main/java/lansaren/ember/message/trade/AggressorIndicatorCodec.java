/*
 * Turns an AggressorIndicator into a byte holding its ordinal and back again, with -1 standing for
 * a null value.
 */
package lansaren.ember.message.trade;

public final class AggressorIndicatorCodec {

    private static final byte NULL = -1;

    private static final AggressorIndicator[] TABLE = AggressorIndicator.values();

    public static byte encode(AggressorIndicator value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static AggressorIndicator decode(byte value) {
        // Any other negative byte indexes the table out of range and throws.
        return value == NULL ? null : TABLE[value];
    }

}
