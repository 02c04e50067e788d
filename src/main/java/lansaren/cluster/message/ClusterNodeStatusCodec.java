/*
 * Maps ClusterNodeStatus to and from one byte: null becomes -1, any other value its ordinal. So
 * LEADER encodes as 2, and byte 1 decodes to FOLLOWER.
 */
package lansaren.cluster.message;

public final class ClusterNodeStatusCodec {

    private static final byte NULL = -1;

    private static final ClusterNodeStatus[] TABLE = ClusterNodeStatus.values();

    public static byte encode(ClusterNodeStatus value) {
        return value == null ? NULL : (byte) value.ordinal();
    }

    public static ClusterNodeStatus decode(byte value) {
        return value == NULL ? null : TABLE[value];
    }
}
