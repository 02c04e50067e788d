/*
 * Decodes a shutdown response, which has an empty body, into a MutableShutdownResponse. Both
 * decode methods read no bytes and return the offset plus ShutdownResponseEncoder's zero block
 * size.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class ShutdownResponseDecoder extends MonoDecoder<MutableShutdownResponse> {

    public ShutdownResponseDecoder() {
        this(new MutableShutdownResponse());
    }

    public ShutdownResponseDecoder(MutableShutdownResponse object) {
        // Type id 5 equals ShutdownResponseEncoder's, so the id PolyEncoder writes leads
        // PolyDecoder here.
        super(5, object);
    }

    @Override
    public MutableShutdownResponse newObject() {
        return new MutableShutdownResponse();
    }

    @Override
    public int decode(MutableShutdownResponse object, Buffer buffer, int offset) {
        // The block size is zero, so offset 4 comes back as 4.
        return offset + ShutdownResponseEncoder.ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return ShutdownResponseEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableShutdownResponse object, Buffer buffer, int offset, int journalVersion) {
        // no fields, in any journal version
        return offset + ShutdownResponseEncoder.ROOT_BLOCK_SIZE;
    }
}
