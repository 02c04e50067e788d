/*
 * Dispatches on a four-byte little-endian type id. The constructor indexes each MonoDecoder by
 * getType, and decode reads the id at offset, then lets that decoder fill its held object from
 * offset + 4.
 */
package lansaren.anvil.util.codec;

import lansaren.anvil.util.buffer.Buffer;

import java.util.ArrayList;
import java.util.HashMap;

/** Reads a message written by PolyEncoder into the object of the decoder registered for its type id. */
public class PolyDecoder {

    private final HashMap<Integer, MonoDecoder<?>> decoders = new HashMap<>();

    public PolyDecoder(ArrayList<MonoDecoder<?>> decoders) {
        for (MonoDecoder<?> decoder : decoders) {
            // A later decoder with the same type id replaces an earlier one.
            this.decoders.put(decoder.getType(), decoder);
        }
    }

    @SuppressWarnings("unchecked")
    public Object decode(Buffer buffer, int offset) {
        int type = buffer.getInt(offset, MonoEncoder.BYTE_ORDER);
        MonoDecoder<Object> decoder = (MonoDecoder<Object>) decoders.get(type);
        if (decoder == null) {
            throw new IllegalArgumentException("No decoder registered for type " + type);
        }
        // Each decode of a type refills and returns this same object.
        Object object = decoder.getObject();
        decoder.decode(object, buffer, offset + Integer.BYTES);
        return object;
    }
}
