/*
 * Maps a NodeStatus to one byte by its ordinal and back again, with -1 standing for null in both
 * directions.
 */
package lansaren.anvil.message;

public final class NodeStatusCodec {

    private static final byte NULL = -1;

    private static final NodeStatus[] TABLE = NodeStatus.values();

    public static byte encode(NodeStatus value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static NodeStatus decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
