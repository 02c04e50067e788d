/*
 * Maps a ContingencyType to a byte holding its ordinal and back again, with -1 standing for a null
 * value.
 */
package lansaren.ember.message.trade;

public final class ContingencyTypeCodec {

    private static final byte NULL = -1;

    private static final ContingencyType[] TABLE = ContingencyType.values();

    public static byte encode(ContingencyType value) {
        // For example, ordinal 2 encodes as byte 2.
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static ContingencyType decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }

}
