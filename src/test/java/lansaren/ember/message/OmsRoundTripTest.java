/*
 * Checks that each OMS message survives a round trip, first through EmberEncoder and EmberDecoder
 * with every field set, then through its own versioned codec in journal layouts 20, 21 and 22,
 * where the fields a layout lacks must come back unset.
 */
package lansaren.ember.message;

import lansaren.ember.message.trade.oms.MutableBinaryMessage;
import lansaren.ember.message.trade.oms.MutableOrderDiscardRequest;
import lansaren.ember.message.trade.oms.MutablePositionReport;
import lansaren.ember.message.trade.oms.MutablePositionRequest;
import lansaren.ember.message.trade.oms.MutablePositionResetRequest;
import lansaren.ember.message.trade.oms.MutablePositionSnapshot;
import org.junit.jupiter.api.Test;

class OmsRoundTripTest {

    static final Class<?>[] OMS = {
        MutableBinaryMessage.class, MutableOrderDiscardRequest.class, MutablePositionReport.class,
        MutablePositionRequest.class, MutablePositionResetRequest.class, MutablePositionSnapshot.class};

    @Test
    void everyOmsMessageComesBackWhole() {
        RoundTrip.assertEveryFieldComesBack(OMS);
    }

    @Test
    void positionsComeBackInEachJournalLayout() throws Exception {
        // In layout 20 a position report loses five fields, layout 21 still lacks the two open
        // sizes, and layout 22 carries them all.
        RoundTrip.assertComesBackLacking(MutablePositionReport.class, 20,
            "ModuleKey", "PortfolioKey", "TotalCommission", "OpenBuySize", "OpenSellSize");
        RoundTrip.assertComesBackLacking(MutablePositionReport.class, 21, "OpenBuySize", "OpenSellSize");
        RoundTrip.assertComesBackLacking(MutablePositionReport.class, 22);
        RoundTrip.assertComesBackLacking(MutablePositionRequest.class, 20, "ModuleKey", "PortfolioKey", "ClearingBroker", "Party");
        RoundTrip.assertComesBackLacking(MutablePositionRequest.class, 21, "ClearingBroker", "Party");
        // Layout 22 must hold every field of each class in OMS, including the four not checked in
        // older layouts above.
        RoundTrip.assertEveryFieldComesBack(22, OMS);
    }
}
