/*
 * Checks the instrument-definition messages three ways: whole through EmberEncoder and
 * EmberDecoder, whole through each message's versioned codec in journal layout 24, and with fields
 * unset in older layouts.
 */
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
import org.junit.jupiter.api.Test;

class SmdRoundTripTest {

    static final Class<?>[] SMD = {
        MutableBondUpdate.class, MutableCfdUpdate.class, MutableCurrencyUpdate.class,
        MutableCustomInstrumentUpdate.class, MutableEquityUpdate.class, MutableEtfUpdate.class,
        MutableFutureUpdate.class, MutableIndexUpdate.class, MutableInstrumentAttribute.class,
        MutableOptionUpdate.class, MutableSyntheticLeg.class, MutableSyntheticUpdate.class};

    @Test
    void everySmdMessageComesBackWhole() {
        RoundTrip.assertEveryFieldComesBack(SMD);
    }

    @Test
    void everySmdMessageComesBackInTheJournalLayoutThatHoldsAllItsFields() throws Exception {
        // Layout 24 must carry every field of the twelve classes, since any field it dropped would
        // come back unset and fail the comparison.
        RoundTrip.assertEveryFieldComesBack(24, SMD);
    }

    @Test
    void fieldsThatAnOlderJournalLacksComeBackUnset() throws Exception {
        // Option updates written in layout 23 lose the three option-kind fields, which must come
        // back null, or Long.MIN_VALUE for a long.
        RoundTrip.assertComesBackLacking(MutableOptionUpdate.class, 23, "PutCall", "OptionPeriodicity", "OptionType");
        // Synthetic updates lose their legs in layout 20 but keep every field from layout 21 on,
        // as the empty list of lacking names shows.
        RoundTrip.assertComesBackLacking(MutableSyntheticUpdate.class, 20, "Legs");
        RoundTrip.assertComesBackLacking(MutableSyntheticUpdate.class, 21);
    }
}
