package lansaren.ember.message;

import lansaren.ember.message.smd.MutableBondUpdate;
import lansaren.ember.message.smd.MutableCfdUpdate;
import lansaren.ember.message.smd.MutableCurrencyUpdate;
import lansaren.ember.message.smd.MutableCustomInstrumentUpdate;
import lansaren.ember.message.smd.MutableEquityUpdate;
import lansaren.ember.message.smd.MutableEtfUpdate;
import lansaren.ember.message.smd.MutableFutureUpdate;
import lansaren.ember.message.smd.MutableIndexUpdate;
import lansaren.ember.message.smd.MutableInstrumentAttribute;
import lansaren.ember.message.smd.MutableOptionUpdate;
import lansaren.ember.message.smd.MutableSyntheticLeg;
import lansaren.ember.message.smd.MutableSyntheticUpdate;
import lansaren.ember.message.smd.OptionUpdateDecoder;
import lansaren.ember.message.smd.OptionUpdateEncoder;
import lansaren.ember.message.smd.SyntheticUpdateDecoder;
import lansaren.ember.message.smd.SyntheticUpdateEncoder;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNull;

class SmdRoundTripTest {

    static final Class<?>[] SMD = {
        MutableBondUpdate.class, MutableCfdUpdate.class, MutableCurrencyUpdate.class,
        MutableCustomInstrumentUpdate.class, MutableEquityUpdate.class, MutableEtfUpdate.class,
        MutableFutureUpdate.class, MutableIndexUpdate.class, MutableInstrumentAttribute.class,
        MutableOptionUpdate.class, MutableSyntheticLeg.class, MutableSyntheticUpdate.class};

    @Test
    void everySmdMessageComesBackWhole() throws Exception {
        RoundTrip.assertEveryFieldComesBack(RoundTrip.encoder(SMD), RoundTrip.decoder(SMD), SMD);
    }

    @Test
    void everySmdMessageComesBackInTheJournalLayoutThatHoldsAllItsFields() throws Exception {
        RoundTrip.assertEveryFieldComesBack(24, SMD);
    }

    @Test
    void fieldsThatAnOlderJournalLacksComeBackNull() {
        MutableOptionUpdate option = new MessageFields().filled(MutableOptionUpdate.class);
        MutableOptionUpdate oldOption = RoundTrip.versioned(OptionUpdateEncoder.INSTANCE, new OptionUpdateDecoder(), option, 23);
        MutableSyntheticUpdate synthetic = new MessageFields().filled(MutableSyntheticUpdate.class);
        MutableSyntheticUpdate oldSynthetic = RoundTrip.versioned(SyntheticUpdateEncoder.INSTANCE, new SyntheticUpdateDecoder(), synthetic, 20);

        assertNull(oldOption.getPutCall());
        assertNull(oldOption.getOptionPeriodicity());
        assertNull(oldOption.getOptionType());
        assertNull(oldSynthetic.getLegs());
        option.setPutCall(null);
        option.setOptionPeriodicity(null);
        option.setOptionType(null);
        synthetic.setLegs(null);
        MessageFields.assertFieldsEqual(option, oldOption);
        MessageFields.assertFieldsEqual(synthetic, oldSynthetic);
    }
}
