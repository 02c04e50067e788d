/*
 * Maps OrderStatus values to their ordinal as one byte and back, with -1 for null; decoding
 * indexes values() by that byte.
 */
package lansaren.ember.message.trade;

public final class OrderStatusCodec {

    private static final byte NULL = -1;

    private static final OrderStatus[] TABLE = OrderStatus.values();

    public static byte encode(OrderStatus value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static OrderStatus decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }

}
