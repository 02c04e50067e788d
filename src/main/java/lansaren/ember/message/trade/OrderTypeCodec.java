/*
 * Maps OrderType to and from one byte by ordinal, with -1 for null. Decode indexes values(), so
 * byte values follow the enum's declaration order.
 */
package lansaren.ember.message.trade;

public final class OrderTypeCodec {

    private static final byte NULL = -1;

    private static final OrderType[] TABLE;

    static {
        TABLE = OrderType.values();
    }

    public static byte encode(OrderType value) {
        return value == null ? NULL : (byte)value.ordinal();
    }

    public static OrderType decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }


}
