/*
 * Reads a node status body, a single status byte at its start, into a MutableNodeStatusEvent. It
 * converts the byte with NodeStatusCodec and uses the offsets NodeStatusEventEncoder publishes.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class NodeStatusEventDecoder extends MonoDecoder<MutableNodeStatusEvent> {

    public NodeStatusEventDecoder() {
        this(new MutableNodeStatusEvent());
    }

    public NodeStatusEventDecoder(MutableNodeStatusEvent object) {
        // Type id 1 must equal NodeStatusEventEncoder's, since PolyDecoder finds this decoder by
        // the id the encoder writes.
        super(1, object);
    }

    @Override
    public MutableNodeStatusEvent newObject() {
        return new MutableNodeStatusEvent();
    }

    @Override
    public int decode(MutableNodeStatusEvent object, Buffer buffer, int offset) {
        object.setStatus(NodeStatusCodec.decode(buffer.getByte(offset + NodeStatusEventEncoder.STATUS_OFFSET)));

        return offset + NodeStatusEventEncoder.ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return NodeStatusEventEncoder.ALIGNMENT;
    }

    /**
     * Rebuilds the layout locally instead of using the encoder constants; it gives the same status
     * offset 0 and block size 1 for every journal version.
     */
    @Override
    public int decode(MutableNodeStatusEvent object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        final int STATUS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setStatus(NodeStatusCodec.decode(buffer.getByte(offset + STATUS_OFFSET)));

        return offset + ROOT_BLOCK_SIZE;
    }
}
