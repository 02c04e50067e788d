/*
 * Converts a MassCancelType into a byte holding its ordinal and decodes it back, with -1 standing
 * for a null value.
 */
package lansaren.ember.message.trade;

public final class MassCancelTypeCodec {

    private static final byte NULL = -1;

    private static final MassCancelType[] TABLE = MassCancelType.values();

    public static byte encode(MassCancelType value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static MassCancelType decode(byte value) {
        // The byte must be -1 or a valid ordinal.
        return value == NULL ? null : TABLE[value];
    }

}
