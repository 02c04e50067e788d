/*
 * Reads a cluster node status body, one status byte at its start, into a
 * MutableClusterNodeStatusEvent. ClusterNodeStatusCodec turns the byte back into a
 * ClusterNodeStatus.
 */
package lansaren.cluster.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class ClusterNodeStatusEventDecoder extends MonoDecoder<MutableClusterNodeStatusEvent> {

    public ClusterNodeStatusEventDecoder() {
        this(new MutableClusterNodeStatusEvent());
    }

    public ClusterNodeStatusEventDecoder(MutableClusterNodeStatusEvent object) {
        // Type id 101 must match ClusterNodeStatusEventEncoder, since PolyDecoder selects this
        // decoder by the id the encoder writes.
        super(101, object);
    }

    @Override
    public MutableClusterNodeStatusEvent newObject() {
        return new MutableClusterNodeStatusEvent();
    }

    @Override
    public int decode(MutableClusterNodeStatusEvent object, Buffer buffer, int offset) {
        // Byte 2 at the offset yields LEADER and -1 yields null; a byte outside -1 to 2 makes the
        // codec's table lookup throw ArrayIndexOutOfBoundsException.
        object.setStatus(ClusterNodeStatusCodec.decode(buffer.getByte(offset + ClusterNodeStatusEventEncoder.STATUS_OFFSET)));

        return offset + ClusterNodeStatusEventEncoder.ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return ClusterNodeStatusEventEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableClusterNodeStatusEvent object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        final int STATUS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setStatus(ClusterNodeStatusCodec.decode(buffer.getByte(offset + STATUS_OFFSET)));

        return offset + ROOT_BLOCK_SIZE;
    }
}
