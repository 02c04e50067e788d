/*
 * Checks rules that every message codec must keep, whatever the message. Null strings and lists
 * must decode as null, and empty ones as empty. A message placed at an unaligned position must
 * decode whole. Classes and type ids that nothing registered must be refused. Encoding must stay
 * inside a wrapped slice of a larger array. The encoder and decoder registries must pair each
 * class with itself. Messages are built with MessageFields and passed through RoundTrip.through,
 * which takes a decoder, a message and a position.
 */
package lansaren.ember.message;

import lansaren.anvil.util.buffer.UnsafeBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.anvil.util.codec.PolyDecoder;
import lansaren.anvil.util.codec.PolyEncoder;
import lansaren.ember.message.risk.MutableRiskTableSnapshotResponse;
import lansaren.ember.message.risk.MutableRiskUpdateRequest;
import lansaren.util.collections.generated.ObjectArrayList;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CodecRulesTest {

    @Test
    void nullStringsAndListsComeBackNullAndEmptyOnesEmpty() {
        // filled gives every field a distinct non-default value, so only the four fields
        // overwritten below differ from a full message.
        MutableRiskTableSnapshotResponse message = new MessageFields().filled(MutableRiskTableSnapshotResponse.class);
        message.setErrorMessage(null);
        message.setSymbol("");
        message.setConditions(null);
        // An empty list with capacity 0 is kept apart from the null list above, and it must decode
        // as empty rather than null.
        message.setLimits(new ObjectArrayList<>(0));

        MutableRiskTableSnapshotResponse back = (MutableRiskTableSnapshotResponse)
            RoundTrip.through(new EmberDecoder(), message, 0);

        assertNull(back.getErrorMessage());
        // The getter returns a CharSequence, so it is compared by its text rather than with String
        // equals.
        assertEquals("", back.getSymbol().toString());
        assertNull(back.getConditions());
        assertEquals(0, back.getLimits().size());
        // A null expected value requires a null actual value, so this also checks that every other
        // filled field survived.
        MessageFields.assertFieldsEqual(message, back);
    }

    @Test
    void aMessageAtAnUnalignedOffsetComesBackWhole() {
        MutableRiskUpdateRequest message = new MessageFields().filled(MutableRiskUpdateRequest.class);

        // 13 is not a multiple of 2, 4 or 8, so every multi-byte field is written at an unaligned
        // position.
        Object back = RoundTrip.through(new EmberDecoder(), message, 13);

        MessageFields.assertFieldsEqual(message, back);
    }

    @Test
    void riskServiceAndSystemMessagesComeBackInAJournalLayout() throws Exception {
        RoundTrip.assertEveryFieldComesBack(20, RiskRoundTripTest.RISK);
        RoundTrip.assertEveryFieldComesBack(20, ServiceRoundTripTest.SERVICE);
    }

    @Test
    void aClassOrTypeIdThatNothingRegisteredIsRefused() {
        UnsafeBuffer buffer = new UnsafeBuffer(new byte[64]);
        // 4242 is written at position 0 in the encoder's byte order, as a type id that no decoder
        // registered.
        buffer.putInt(0, 4242, MonoEncoder.BYTE_ORDER);

        IllegalArgumentException noEncoder = assertThrows(IllegalArgumentException.class,
            () -> EmberEncoder.INSTANCE.encode("not a message", buffer, 8));
        IllegalArgumentException noDecoder = assertThrows(IllegalArgumentException.class,
            () -> new EmberDecoder().decode(buffer, 0));

        assertTrue(noEncoder.getMessage().contains("java.lang.String"));
        // The decoder's refusal must carry the unknown id it read.
        assertTrue(noDecoder.getMessage().contains("4242"));
    }

    @Test
    void aMessageTooLongForItsRangeOfTheArrayIsRefusedAndNothingPastTheRangeIsWritten() {
        byte[] journal = new byte[1024];
        UnsafeBuffer slot = new UnsafeBuffer();
        // The slot wraps only the first 64 bytes of the 1024-byte array, and the filled request is
        // expected not to fit in them.
        slot.wrap(journal, 0, 64);
        MutableRiskUpdateRequest message = new MessageFields().filled(MutableRiskUpdateRequest.class);

        assertThrows(IndexOutOfBoundsException.class, () -> EmberEncoder.INSTANCE.encode(message, slot, 0));

        // Bytes 64 to 1023 stay zero only if the encoder checks bounds against the slot's capacity
        // and not against the backing array.
        for (int i = 64; i < journal.length; i++) {
            assertEquals(0, journal[i], "byte " + i);
        }
    }

    @Test
    void everyClassEmberEncoderRegistersIsDecodedByEmberDecoderAsItsOwnClass() throws Exception {
        EmberDecoder decoder = new EmberDecoder();
        // Reads the private registries by reflection. Equal sizes, together with each encoder
        // class decoding to itself, show that the two registries pair up.
        Map<?, ?> encoders = registered(PolyEncoder.class, "encoders", EmberEncoder.INSTANCE);
        Map<?, ?> decoders = registered(PolyDecoder.class, "decoders", decoder);

        assertEquals(encoders.size(), decoders.size());
        for (Object registered : encoders.keySet()) {
            Class<?> mutable = (Class<?>) registered;
            // A default-constructed message is enough here, because only the class of the decoded
            // result is checked, not its field values.
            Object message = mutable.getDeclaredConstructor().newInstance();
            assertSame(mutable, RoundTrip.through(decoder, message, 0).getClass(), mutable.getName());
        }
    }

    /**
     * getDeclaredField finds only fields declared on poly itself, so the map must be declared
     * there and not on a superclass.
     */
    private static Map<?, ?> registered(Class<?> poly, String name, Object instance) throws ReflectiveOperationException {
        Field field = poly.getDeclaredField(name);
        field.setAccessible(true);
        return (Map<?, ?>) field.get(instance);
    }
}
