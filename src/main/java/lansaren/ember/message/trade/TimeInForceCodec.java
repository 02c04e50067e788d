/*
 * Maps TimeInForce to its ordinal byte and back; -1 stands for null, and decode indexes the
 * values() table.
 */
package lansaren.ember.message.trade;

public final class TimeInForceCodec {

    private static final byte NULL = -1;

    private static final TimeInForce[] TABLE = TimeInForce.values();

    public static byte encode(TimeInForce value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static TimeInForce decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }

}
