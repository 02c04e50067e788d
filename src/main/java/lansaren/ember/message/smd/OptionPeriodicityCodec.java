/*
 * Maps an OptionPeriodicity to its ordinal as a byte, using -1 for null. Reordering the enum
 * constants changes the encoded values.
 */
package lansaren.ember.message.smd;

public final class OptionPeriodicityCodec {
    private final static byte NULL = -1;

    private final static OptionPeriodicity[] TABLE = OptionPeriodicity.values();

    public static byte encode(OptionPeriodicity value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static OptionPeriodicity decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
