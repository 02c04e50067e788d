package lansaren.anvil.util.codec;

import lansaren.anvil.util.buffer.MutableBuffer;

import java.util.HashMap;

/** Writes any registered message, found by its class, as its type id followed by its body. */
public class PolyEncoder {

    private final HashMap<Class<?>, MonoEncoder<?>> encoders;

    public PolyEncoder(HashMap<Class<?>, MonoEncoder<?>> encoders) {
        this.encoders = encoders;
    }

    /** Returns the offset after the encoded message. */
    @SuppressWarnings("unchecked")
    public int encode(Object message, MutableBuffer buffer, int offset) {
        MonoEncoder<Object> encoder = (MonoEncoder<Object>) encoders.get(message.getClass());
        if (encoder == null) {
            throw new IllegalArgumentException("No encoder registered for " + message.getClass().getName());
        }
        buffer.putInt(offset, encoder.getType(), MonoEncoder.BYTE_ORDER);
        return encoder.encode(message, buffer, offset + Integer.BYTES);
    }
}
