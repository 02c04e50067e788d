/*
 * Maps OrderEventType values to one byte by ordinal and back, with -1 standing for null.
 */
package lansaren.ember.message.trade;

public final class OrderEventTypeCodec {

    private static final byte NULL = -1;

    private static final OrderEventType[] TABLE = OrderEventType.values();

    public static byte encode(OrderEventType value) {
        return value == null ? NULL : (byte)value.ordinal();
    }

    public static OrderEventType decode(byte value) {
        // Reordering the enum constants changes what each byte decodes to.
        return value == NULL ? null : TABLE[value];
    }
}
