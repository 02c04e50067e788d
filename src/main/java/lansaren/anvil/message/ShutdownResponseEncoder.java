/*
 * Encodes a ShutdownResponse as an empty body; size and both encode methods write nothing and
 * return the offset they were given.
 */
package lansaren.anvil.message;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class ShutdownResponseEncoder extends MonoEncoder<ShutdownResponse> {

    public static final ShutdownResponseEncoder INSTANCE = new ShutdownResponseEncoder();

    public static final int ALIGNMENT = 8;
    /**
     * Zero bytes: through PolyEncoder the message is only its four-byte type id.
     */
    public static final int ROOT_BLOCK_SIZE = 0;

    private ShutdownResponseEncoder() {
        // Type id 5, shared with ShutdownResponseDecoder.
        super(5);
    }

    @Override
    public int size(ShutdownResponse object, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    @Override
    public int encode(ShutdownResponse object, MutableBuffer buffer, int offset) {
        return offset + ROOT_BLOCK_SIZE;
    }

    public int getAlignment(int journalVersion) {
        // The same fixed ALIGNMENT for every journal version.
        return ALIGNMENT;
    }

    @Override
    public int encode(ShutdownResponse object, MutableBuffer buffer, int offset, int journalVersion) {
        // no fields, in any journal version
        return offset + ROOT_BLOCK_SIZE;
    }
}
