/*
 * Maps a ProjectionKey to one byte by ordinal and back, with -1 standing for null.
 */
package lansaren.ember.message.risk;

@SuppressWarnings("Duplicates")


public final class ProjectionKeyCodec {

    private static final byte NULL = -1;
    /**
     * Indexed by the stored byte, so decoding depends on the enum's declaration order.
     */
    private static final ProjectionKey[] TABLE = ProjectionKey.values();

    public static byte encode(ProjectionKey value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static ProjectionKey decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
