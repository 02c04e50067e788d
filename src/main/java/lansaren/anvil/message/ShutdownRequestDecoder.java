/*
 * Decodes a shutdown request, whose body has no bytes, into a MutableShutdownRequest. Both decode
 * methods only advance the offset by ShutdownRequestEncoder.ROOT_BLOCK_SIZE.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class ShutdownRequestDecoder extends MonoDecoder<MutableShutdownRequest> {

    public ShutdownRequestDecoder() {
        this(new MutableShutdownRequest());
    }

    public ShutdownRequestDecoder(MutableShutdownRequest object) {
        // Type id 4 must be the id ShutdownRequestEncoder writes, since PolyDecoder routes by it.
        super(4, object);
    }

    @Override
    public MutableShutdownRequest newObject() {
        // Returns a fresh instance, separate from the one held for PolyDecoder to reuse.
        return new MutableShutdownRequest();
    }

    @Override
    public int decode(MutableShutdownRequest object, Buffer buffer, int offset) {
        return offset + ShutdownRequestEncoder.ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        return ShutdownRequestEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableShutdownRequest object, Buffer buffer, int offset, int journalVersion) {
        // no fields, in any journal version
        return offset + ShutdownRequestEncoder.ROOT_BLOCK_SIZE;
    }
}
