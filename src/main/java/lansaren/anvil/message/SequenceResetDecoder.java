/*
 * Reads a sequence reset body, one long at its start, into a MutableSequenceReset. It uses the
 * offsets and the little-endian byte order that SequenceResetEncoder declares.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class SequenceResetDecoder extends MonoDecoder<MutableSequenceReset> {

    public SequenceResetDecoder() {
        this(new MutableSequenceReset());
    }

    public SequenceResetDecoder(MutableSequenceReset object) {
        super(3, object);
    }

    @Override
    public MutableSequenceReset newObject() {
        return new MutableSequenceReset();
    }

    @Override
    public int decode(MutableSequenceReset object, Buffer buffer, int offset) {
        // BYTE_ORDER is MonoEncoder's little-endian order, reached through the encoder; it must
        // match the order putLong used, or the number comes back byte-reversed.
        object.setSequence(buffer.getLong(offset + SequenceResetEncoder.SEQUENCE_OFFSET, SequenceResetEncoder.BYTE_ORDER));

        return offset + SequenceResetEncoder.ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return SequenceResetEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableSequenceReset object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setSequence(buffer.getLong(offset + SEQUENCE_OFFSET, SequenceResetEncoder.BYTE_ORDER));

        // Offset 4 reads bytes 4 to 11 and returns 12.
        return offset + ROOT_BLOCK_SIZE;
    }
}
