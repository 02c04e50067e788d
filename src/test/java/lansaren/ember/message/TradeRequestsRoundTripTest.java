package lansaren.ember.message;

import lansaren.ember.message.trade.MutableCustomAttribute;
import lansaren.ember.message.trade.MutableOrderMassStatusRequest;
import lansaren.ember.message.trade.MutableSessionStatusEvent;
import org.junit.jupiter.api.Test;

class TradeRequestsRoundTripTest {

    static final Class<?>[] REQUESTS = {
        MutableCustomAttribute.class, MutableOrderMassStatusRequest.class, MutableSessionStatusEvent.class};

    @Test
    void everyTradeRequestComesBackWhole() throws Exception {
        RoundTrip.assertEveryFieldComesBack(RoundTrip.encoder(REQUESTS), RoundTrip.decoder(REQUESTS), REQUESTS);
    }

    @Test
    void tradeRequestsComeBackInEachJournalLayout() throws Exception {
        RoundTrip.assertComesBackLacking(MutableOrderMassStatusRequest.class, 21, "RequestId");
        RoundTrip.assertEveryFieldComesBack(22, REQUESTS);
    }
}
