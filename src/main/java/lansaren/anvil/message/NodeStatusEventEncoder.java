/*
 * Writes a NodeStatusEvent as one status byte, converted by NodeStatusCodec, and publishes the
 * offsets and sizes NodeStatusEventDecoder reads with. The constructor is private, so INSTANCE is
 * the only encoder.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class NodeStatusEventEncoder extends MonoEncoder<NodeStatusEvent> {

    public static final NodeStatusEventEncoder INSTANCE = new NodeStatusEventEncoder();

    public static final int ALIGNMENT = 8;
    public static final int STATUS_OFFSET = 0;
    /**
     * One byte in all: encoding at offset 4 writes byte 4 and returns 5.
     */
    public static final int ROOT_BLOCK_SIZE = STATUS_OFFSET + 1;

    private NodeStatusEventEncoder() {
        super(1);
    }

    /**
     * Returns an end offset, not a length; it matches what encode returns for the same offset.
     */
    @Override
    public int size(NodeStatusEvent object, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(NodeStatusEvent object, MutableBuffer buffer, int offset) {
        buffer.putByte(offset + STATUS_OFFSET, NodeStatusCodec.encode(object.getStatus()));

        return offset + ROOT_BLOCK_SIZE;
    }

    /**
     * Ignores the journal version and always returns ALIGNMENT.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(NodeStatusEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // no older journal layout: the layout of every version is the current one
        int fieldsOffset = 0;
        final int STATUS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putByte(offset + STATUS_OFFSET, NodeStatusCodec.encode(object.getStatus()));

        return offset + ROOT_BLOCK_SIZE;
    }
}
