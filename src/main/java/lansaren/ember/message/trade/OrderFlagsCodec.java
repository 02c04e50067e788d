/*
 * Converts OrderFlags to and from one byte using the constant's ordinal, keeping -1 for null.
 */
package lansaren.ember.message.trade;

public final class OrderFlagsCodec {

    private static final byte NULL = -1;

    private static final OrderFlags[] TABLE = OrderFlags.values();

    public static byte encode(OrderFlags value) {
        return value == null ? NULL : (byte)value.ordinal();
    }

    public static OrderFlags decode(byte value) {
        // The byte indexes the ordinal-ordered table directly.
        return value == NULL ? null : TABLE[value];
    }
}
