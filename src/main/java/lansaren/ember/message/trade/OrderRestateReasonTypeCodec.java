/*
 * Maps OrderRestateReasonType values to one byte by ordinal and back, with -1 standing for null;
 * decoding indexes values(), so the bytes depend on declaration order.
 */
package lansaren.ember.message.trade;

public final class OrderRestateReasonTypeCodec {

    private static final byte NULL = -1;

    private static final OrderRestateReasonType[] TABLE = OrderRestateReasonType.values();

    public static byte encode(OrderRestateReasonType value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static OrderRestateReasonType decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }

}
