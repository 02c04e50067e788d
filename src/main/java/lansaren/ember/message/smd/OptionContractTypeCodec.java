/*
 * Maps an OptionContractType to its ordinal as a byte, using -1 for null. Reordering the enum
 * constants changes the encoded values.
 */
package lansaren.ember.message.smd;

public final class OptionContractTypeCodec {
    private final static byte NULL = -1;

    private final static OptionContractType[] TABLE = OptionContractType.values();

    public static byte encode(OptionContractType value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static OptionContractType decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
