package lansaren.ember.message;

import lansaren.anvil.util.buffer.UnsafeBuffer;
import lansaren.anvil.util.codec.PolyDecoder;
import lansaren.anvil.util.codec.PolyEncoder;
import lansaren.ember.message.risk.MutableRiskTableSnapshotResponse;
import lansaren.ember.message.risk.MutableRiskUpdateRequest;
import lansaren.ember.message.service.MutableServiceInfo;
import lansaren.util.collections.generated.ObjectArrayList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CodecRulesTest {

    @Test
    void nullStringsAndListsComeBackNullAndEmptyOnesEmpty() throws Exception {
        MutableRiskTableSnapshotResponse message = new MessageFields().filled(MutableRiskTableSnapshotResponse.class);
        message.setErrorMessage(null);
        message.setSymbol("");
        message.setConditions(null);
        message.setLimits(new ObjectArrayList<>(0));
        Class<?>[] family = RiskRoundTripTest.RISK;

        MutableRiskTableSnapshotResponse back = (MutableRiskTableSnapshotResponse)
            RoundTrip.through(RoundTrip.encoder(family), RoundTrip.decoder(family), message, 0);

        assertNull(back.getErrorMessage());
        assertEquals("", back.getSymbol().toString());
        assertNull(back.getConditions());
        assertEquals(0, back.getLimits().size());
        MessageFields.assertFieldsEqual(message, back);
    }

    @Test
    void aMessageAtAnUnalignedOffsetComesBackWhole() throws Exception {
        MutableRiskUpdateRequest message = new MessageFields().filled(MutableRiskUpdateRequest.class);
        Class<?>[] family = RiskRoundTripTest.RISK;

        Object back = RoundTrip.through(RoundTrip.encoder(family), RoundTrip.decoder(family), message, 13);

        MessageFields.assertFieldsEqual(message, back);
    }

    @Test
    void riskAndServiceMessagesComeBackInAJournalLayout() throws Exception {
        RoundTrip.assertEveryFieldComesBack(20, RiskRoundTripTest.RISK);
        RoundTrip.assertEveryFieldComesBack(20, ServiceRoundTripTest.SERVICE);
    }

    @Test
    void aClassOrTypeIdThatNothingRegisteredIsRefused() throws Exception {
        PolyEncoder riskEncoder = RoundTrip.encoder(RiskRoundTripTest.RISK);
        PolyDecoder riskDecoder = RoundTrip.decoder(RiskRoundTripTest.RISK);
        UnsafeBuffer buffer = new UnsafeBuffer(new byte[256]);
        RoundTrip.encoder(ServiceRoundTripTest.SERVICE).encode(new MutableServiceInfo(), buffer, 0);

        IllegalArgumentException noEncoder = assertThrows(IllegalArgumentException.class,
            () -> riskEncoder.encode(new MutableServiceInfo(), buffer, 0));
        IllegalArgumentException noDecoder = assertThrows(IllegalArgumentException.class,
            () -> riskDecoder.decode(buffer, 0));

        assertTrue(noEncoder.getMessage().contains("MutableServiceInfo"));
        assertTrue(noDecoder.getMessage().contains("1069"));
    }
}
