/*
 * Checks trade requests, the custom attribute and the session status event through EmberEncoder
 * and EmberDecoder with every field set. It then runs them through their versioned codecs in
 * journal layouts 20 to 23, where each field an older layout lacks must come back unset.
 */
package lansaren.ember.message;

import lansaren.ember.message.trade.MutableCustomAttribute;
import lansaren.ember.message.trade.MutableOrderCancelRequest;
import lansaren.ember.message.trade.MutableOrderListRequest;
import lansaren.ember.message.trade.MutableOrderMassCancelRequest;
import lansaren.ember.message.trade.MutableOrderMassStatusRequest;
import lansaren.ember.message.trade.MutableOrderNewRequest;
import lansaren.ember.message.trade.MutableOrderReplaceRequest;
import lansaren.ember.message.trade.MutableOrderStatusRequest;
import lansaren.ember.message.trade.MutableSessionStatusEvent;
import org.junit.jupiter.api.Test;

class TradeRequestsRoundTripTest {

    static final Class<?>[] REQUESTS = {
        MutableCustomAttribute.class, MutableOrderNewRequest.class, MutableOrderCancelRequest.class,
        MutableOrderReplaceRequest.class, MutableOrderStatusRequest.class, MutableOrderMassStatusRequest.class,
        MutableOrderMassCancelRequest.class, MutableOrderListRequest.class, MutableSessionStatusEvent.class};

    @Test
    void everyTradeRequestComesBackWhole() {
        RoundTrip.assertEveryFieldComesBack(REQUESTS);
    }

    @Test
    void tradeRequestsComeBackInEachJournalLayout() throws Exception {
        // A new-order request gains fields layout by layout: layout 20 lacks seven, 21 lacks five,
        // 22 lacks only SettlementType, and 23 carries them all.
        RoundTrip.assertComesBackLacking(MutableOrderNewRequest.class, 20, "ModuleKey", "PortfolioKey",
            "ClearingBroker", "DiscretionOffset", "Party", "SettlementDate", "SettlementType");
        RoundTrip.assertComesBackLacking(MutableOrderNewRequest.class, 21,
            "ClearingBroker", "DiscretionOffset", "Party", "SettlementDate", "SettlementType");
        RoundTrip.assertComesBackLacking(MutableOrderNewRequest.class, 22, "SettlementType");
        // Cancel, replace and status requests are checked here only in layout 21, where each
        // listed name must come back unset and every other field equal.
        RoundTrip.assertComesBackLacking(MutableOrderCancelRequest.class, 21, "ClearingBroker", "Party");
        RoundTrip.assertComesBackLacking(MutableOrderReplaceRequest.class, 21,
            "ClearingBroker", "DiscretionOffset", "Party", "UserData");
        RoundTrip.assertComesBackLacking(MutableOrderStatusRequest.class, 21, "RequestId");
        RoundTrip.assertComesBackLacking(MutableOrderMassStatusRequest.class, 21, "RequestId");
        // Mass cancel requests already hold every field in layout 20, and layout 23 must hold
        // every field of each class in REQUESTS.
        RoundTrip.assertEveryFieldComesBack(20, MutableOrderMassCancelRequest.class);
        RoundTrip.assertEveryFieldComesBack(23, REQUESTS);
    }
}
