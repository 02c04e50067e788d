/*
 * Writes a SequenceReset as its sequence number in eight little-endian bytes at the start of the
 * body. SequenceResetDecoder reads it back with the same constants, and the private constructor
 * leaves INSTANCE as the only encoder.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class SequenceResetEncoder extends MonoEncoder<SequenceReset> {

    public static final SequenceResetEncoder INSTANCE = new SequenceResetEncoder();

    public static final int ALIGNMENT = 8;
    public static final int SEQUENCE_OFFSET = 0;
    /**
     * Eight bytes for the long, so the body is 8 bytes and encoding at offset 4 ends at 12.
     */
    public static final int ROOT_BLOCK_SIZE = SEQUENCE_OFFSET + 8;

    private SequenceResetEncoder() {
        super(3);
    }

    @Override
    public int size(SequenceReset object, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(SequenceReset object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);

        return offset + ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(SequenceReset object, MutableBuffer buffer, int offset, int journalVersion) {
        // no older journal layout: the layout of every version is the current one
        int fieldsOffset = 0;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        // The locally rebuilt layout gives the same 0 and 8 as the class constants, whatever
        // journalVersion is.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);

        return offset + ROOT_BLOCK_SIZE;
    }
}
