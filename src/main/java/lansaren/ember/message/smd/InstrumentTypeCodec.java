/*
 * Maps an InstrumentType to its ordinal as a byte, using -1 for null. Reordering the enum
 * constants changes the encoded values.
 */
package lansaren.ember.message.smd;

public final class InstrumentTypeCodec {
    private final static byte NULL = -1;

    private final static InstrumentType[] TABLE = InstrumentType.values();

    public static byte encode(InstrumentType value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static InstrumentType decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
