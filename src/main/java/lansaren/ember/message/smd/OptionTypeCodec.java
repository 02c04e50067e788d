/*
 * Maps an OptionType to its ordinal as a byte, using -1 for null. Reordering the enum constants
 * changes the encoded values.
 */
package lansaren.ember.message.smd;

public final class OptionTypeCodec {
    private final static byte NULL = -1;

    private final static OptionType[] TABLE = OptionType.values();

    public static byte encode(OptionType value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static OptionType decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
