/*
 * Maps SessionStatus to and from one byte by its ordinal, with -1 for null. Decode indexes
 * values(), so stored bytes depend on the enum's declaration order.
 */
package lansaren.ember.message.trade;

public final class SessionStatusCodec {

    private static final byte NULL = -1;

    private static final SessionStatus[] TABLE;

    static {
        TABLE = SessionStatus.values();
    }

    public static byte encode(SessionStatus value) {
        return value == null ? NULL : (byte)value.ordinal();
    }

    public static SessionStatus decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
