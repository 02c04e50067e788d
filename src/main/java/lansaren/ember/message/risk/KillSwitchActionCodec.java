/*
 * Maps a KillSwitchAction to a single byte by its ordinal and back, with 0xFF standing for null in
 * both directions.
 */
package lansaren.ember.message.risk;

public final class KillSwitchActionCodec {

    private static final byte NULL = (byte) 0xFF;
    private static final KillSwitchAction[] TABLE = KillSwitchAction.values();

    public static byte encode(KillSwitchAction value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static KillSwitchAction decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
