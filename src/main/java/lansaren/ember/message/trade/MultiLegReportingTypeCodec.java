/*
 * Maps a MultiLegReportingType to a byte holding its ordinal and back again, with -1 standing for
 * a null value.
 */
package lansaren.ember.message.trade;

public final class MultiLegReportingTypeCodec {

    private static final byte NULL = -1;

    private static final MultiLegReportingType[] TABLE = MultiLegReportingType.values();

    public static byte encode(MultiLegReportingType value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static MultiLegReportingType decode(byte value) {
        // Other negative bytes throw an out-of-bounds exception.
        return value == NULL ? null : TABLE[value];
    }

}
