/*
 * Maps Side to its ordinal byte and back, with -1 standing for null.
 */
package lansaren.ember.message.trade;

public final class SideCodec {

    private static final byte NULL = -1;

    private static final Side[] TABLE = Side.values();

    public static byte encode(Side value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static Side decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }

}
