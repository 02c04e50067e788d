/*
 * Writes a ClusterNodeStatusEvent as a single byte from ClusterNodeStatusCodec and publishes the
 * offsets the decoder shares. The private constructor makes INSTANCE the only encoder.
 */
package lansaren.cluster.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class ClusterNodeStatusEventEncoder extends MonoEncoder<ClusterNodeStatusEvent> {

    public static final ClusterNodeStatusEventEncoder INSTANCE = new ClusterNodeStatusEventEncoder();

    public static final int ALIGNMENT = 8;
    public static final int STATUS_OFFSET = 0;
    /**
     * The body is one byte: a null status is written as -1 and FOLLOWER as 1, and encoding at
     * offset 4 returns 5.
     */
    public static final int ROOT_BLOCK_SIZE = STATUS_OFFSET + 1;

    private ClusterNodeStatusEventEncoder() {
        super(101);
    }

    /**
     * Returns the end offset encode would return, not a byte count.
     */
    @Override
    public int size(ClusterNodeStatusEvent object, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(ClusterNodeStatusEvent object, MutableBuffer buffer, int offset) {
        buffer.putByte(offset + STATUS_OFFSET, ClusterNodeStatusCodec.encode(object.getStatus()));

        return offset + ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(ClusterNodeStatusEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // no older journal layout: the layout of every version is the current one
        int fieldsOffset = 0;
        // The local layout rebuild yields the same offset 0 and size 1 for any journalVersion.
        final int STATUS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putByte(offset + STATUS_OFFSET, ClusterNodeStatusCodec.encode(object.getStatus()));

        return offset + ROOT_BLOCK_SIZE;
    }
}
