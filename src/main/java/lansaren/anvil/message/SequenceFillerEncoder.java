/*
 * Encodes a SequenceFiller as an empty body: size and both encode methods write nothing and return
 * the offset unchanged.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class SequenceFillerEncoder extends MonoEncoder<SequenceFiller> {

    public static final SequenceFillerEncoder INSTANCE = new SequenceFillerEncoder();

    public static final int ALIGNMENT = 8;
    /**
     * Zero size: through PolyEncoder the whole message is just its four-byte type id, so offset 0
     * yields end 4.
     */
    public static final int ROOT_BLOCK_SIZE = 0;

    private SequenceFillerEncoder() {
        // Type id 2, matched by SequenceFillerDecoder.
        super(2);
    }

    @Override
    public int size(SequenceFiller object, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(SequenceFiller object, MutableBuffer buffer, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(SequenceFiller object, MutableBuffer buffer, int offset, int journalVersion) {
        // no fields, in any journal version
        return offset + ROOT_BLOCK_SIZE;
    }
}
