/*
 * Decodes a sequence filler, a message with no body, into a MutableSequenceFiller. Both decode
 * methods read nothing and advance the offset by the encoder's ROOT_BLOCK_SIZE of zero.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class SequenceFillerDecoder extends MonoDecoder<MutableSequenceFiller> {

    public SequenceFillerDecoder() {
        this(new MutableSequenceFiller());
    }

    public SequenceFillerDecoder(MutableSequenceFiller object) {
        // Type id 2 must match SequenceFillerEncoder so that PolyDecoder routes the bare type id
        // here.
        super(2, object);
    }

    @Override
    public MutableSequenceFiller newObject() {
        return new MutableSequenceFiller();
    }

    @Override
    public int decode(MutableSequenceFiller object, Buffer buffer, int offset) {
        return offset + SequenceFillerEncoder.ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return SequenceFillerEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableSequenceFiller object, Buffer buffer, int offset, int journalVersion) {
        // no fields, in any journal version
        return offset + SequenceFillerEncoder.ROOT_BLOCK_SIZE;
    }
}
