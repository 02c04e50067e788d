package lansaren.ember.message;

import lansaren.anvil.util.buffer.UnsafeBuffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.anvil.util.codec.PolyDecoder;
import lansaren.anvil.util.codec.PolyEncoder;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Encodes messages into a buffer and decodes them back. */
final class RoundTrip {

    private RoundTrip() {
    }

    /** A PolyEncoder with XEncoder.INSTANCE registered for each MutableX, as EmberEncoder registers them. */
    static PolyEncoder encoder(Class<?>... mutables) throws ReflectiveOperationException {
        HashMap<Class<?>, MonoEncoder<?>> encoders = new HashMap<>();
        for (Class<?> mutable : mutables) {
            encoders.put(mutable, (MonoEncoder<?>) codec(mutable, "Encoder").getField("INSTANCE").get(null));
        }
        return new PolyEncoder(encoders);
    }

    /** A PolyDecoder with a new XDecoder for each MutableX, as EmberDecoder registers them. */
    static PolyDecoder decoder(Class<?>... mutables) throws ReflectiveOperationException {
        ArrayList<MonoDecoder<?>> decoders = new ArrayList<>();
        for (Class<?> mutable : mutables) {
            decoders.add((MonoDecoder<?>) codec(mutable, "Decoder").getConstructor().newInstance());
        }
        return new PolyDecoder(decoders);
    }

    /** Fills each message with every field set, and checks that it comes back whole through the pair. */
    static void assertEveryFieldComesBack(PolyEncoder encoder, PolyDecoder decoder, Class<?>... mutables) {
        MessageFields fields = new MessageFields();
        for (Class<?> mutable : mutables) {
            Object message = fields.filled(mutable);
            MessageFields.assertFieldsEqual(message, through(encoder, decoder, message, 0));
        }
    }

    static Object through(PolyEncoder encoder, PolyDecoder decoder, Object message, int offset) {
        UnsafeBuffer buffer = new UnsafeBuffer(new byte[1 << 16]);
        encoder.encode(message, buffer, offset);
        return decoder.decode(buffer, offset);
    }

    /** Writes the message in the layout of the journal version and reads it back into a new object. */
    static <T, M extends T> M versioned(MonoEncoder<T> encoder, MonoDecoder<M> decoder, T message, int version) {
        UnsafeBuffer buffer = new UnsafeBuffer(new byte[1 << 16]);
        int end = encoder.encode(message, buffer, 3, version);
        M object = decoder.newObject();
        assertEquals(end, decoder.decode(object, buffer, 3, version), "end of " + message.getClass().getSimpleName());
        return object;
    }

    /** Fills each message with every field set, and checks that it comes back whole in the layout of the version. */
    static void assertEveryFieldComesBack(int version, Class<?>... mutables) throws ReflectiveOperationException {
        for (Class<?> mutable : mutables) {
            assertComesBackLacking(mutable, version);
        }
    }

    /**
     * Fills the message with every field set, writes and reads it in the layout of the version, and checks that
     * the fields that layout lacks come back unset (null, or Long.MIN_VALUE for a long) and all others whole.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void assertComesBackLacking(Class<?> mutable, int version, String... lacking) throws ReflectiveOperationException {
        MonoEncoder encoder = (MonoEncoder) codec(mutable, "Encoder").getField("INSTANCE").get(null);
        MonoDecoder decoder = (MonoDecoder) codec(mutable, "Decoder").getConstructor().newInstance();
        Object message = new MessageFields().filled(mutable);
        Object back = versioned(encoder, decoder, message, version);
        for (String field : lacking) {
            MessageFields.unset(message, field);
        }
        MessageFields.assertFieldsEqual(message, back);
    }

    private static Class<?> codec(Class<?> mutable, String kind) throws ClassNotFoundException {
        String name = mutable.getName().replace(".Mutable", ".");
        return Class.forName(name + kind);
    }
}
