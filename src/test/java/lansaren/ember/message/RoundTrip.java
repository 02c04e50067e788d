package lansaren.ember.message;

import lansaren.anvil.util.buffer.UnsafeBuffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.anvil.util.codec.MonoEncoder;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Encodes messages into a buffer and decodes them back. */
final class RoundTrip {

    private RoundTrip() {
    }

    /** Fills each message with every field set, and checks that it comes back whole through EmberEncoder and EmberDecoder. */
    static void assertEveryFieldComesBack(Class<?>... mutables) {
        MessageFields fields = new MessageFields();
        EmberDecoder decoder = new EmberDecoder();
        for (Class<?> mutable : mutables) {
            Object message = fields.filled(mutable);
            MessageFields.assertFieldsEqual(message, through(decoder, message, 0));
        }
    }

    static Object through(EmberDecoder decoder, Object message, int offset) {
        UnsafeBuffer buffer = new UnsafeBuffer(new byte[1 << 16]);
        EmberEncoder.INSTANCE.encode(message, buffer, offset);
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
