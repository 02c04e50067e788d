/*
 * Turns a CancelType into a byte holding its ordinal and decodes it back, with -1 standing for
 * null.
 */
package lansaren.ember.message.trade;

public final class CancelTypeCodec {

    private static final byte NULL = -1;

    private static final CancelType[] TABLE = CancelType.values();

    public static byte encode(CancelType value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static CancelType decode(byte value) {
        // Ordinal 0 decodes to the first constant.
        return value == NULL ? null : TABLE[value];
    }

}
