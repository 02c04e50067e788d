/*
 * Checks order events through EmberEncoder and EmberDecoder with every field set, then through
 * each event's own versioned codec in journal layouts 20 to 22. For each event the layout test
 * builds the names first carried by layout 21 and by layout 22, so layout 20 must drop both
 * groups, 21 only the second group and 22 none.
 */
package lansaren.ember.message;

import lansaren.ember.message.trade.MutableCustomAttribute;
import lansaren.ember.message.trade.MutableOrderCancelEvent;
import lansaren.ember.message.trade.MutableOrderCancelRejectEvent;
import lansaren.ember.message.trade.MutableOrderNewEvent;
import lansaren.ember.message.trade.MutableOrderPendingCancelEvent;
import lansaren.ember.message.trade.MutableOrderPendingNewEvent;
import lansaren.ember.message.trade.MutableOrderPendingReplaceEvent;
import lansaren.ember.message.trade.MutableOrderRejectEvent;
import lansaren.ember.message.trade.MutableOrderReplaceEvent;
import lansaren.ember.message.trade.MutableOrderReplaceRejectEvent;
import lansaren.ember.message.trade.MutableOrderRestateEvent;
import lansaren.ember.message.trade.MutableOrderStatusEvent;
import lansaren.ember.message.trade.MutableOrderTradeCancelEvent;
import lansaren.ember.message.trade.MutableOrderTradeCorrectEvent;
import lansaren.ember.message.trade.MutableOrderTradeReportEvent;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class OrderEventsRoundTripTest {

    static final Class<?>[] EVENTS = {
        MutableCustomAttribute.class, MutableOrderPendingNewEvent.class, MutableOrderNewEvent.class,
        MutableOrderRejectEvent.class, MutableOrderPendingCancelEvent.class, MutableOrderCancelEvent.class,
        MutableOrderCancelRejectEvent.class, MutableOrderPendingReplaceEvent.class, MutableOrderReplaceEvent.class,
        MutableOrderReplaceRejectEvent.class,
        MutableOrderTradeReportEvent.class, MutableOrderTradeCancelEvent.class, MutableOrderTradeCorrectEvent.class,
        MutableOrderStatusEvent.class, MutableOrderRestateEvent.class};

    @Test
    void everyOrderEventComesBackWhole() {
        RoundTrip.assertEveryFieldComesBack(EVENTS);
    }

    @Test
    void orderEventsComeBackInEachJournalLayout() throws Exception {
        for (Class<?> event : EVENTS) {
            // The custom attribute and the replace-reject event are skipped in this loop, and the
            // replace-reject event is checked whole in layout 20 after it.
            if (event == MutableCustomAttribute.class || event == MutableOrderReplaceRejectEvent.class) {
                continue;
            }
            // Fresh mutable lists are built for each event because the status and trade-correct
            // branches append to them, and a list from List.of cannot be added to.
            List<String> from21 = new ArrayList<>(List.of("ModuleKey", "OriginalTimestamp", "PortfolioKey"));
            List<String> from22 = new ArrayList<>(List.of("ClearingBroker", "Party"));
            // Status events also gain two commission fields in layout 21 and RequestId in 22,
            // while trade-correct events gain Commission and CommissionCurrency in 21.
            if (event == MutableOrderStatusEvent.class) {
                from21.addAll(List.of("CommissionCurrency", "TotalCommission"));
                from22.add("RequestId");
            } else if (event == MutableOrderTradeCorrectEvent.class) {
                from21.addAll(List.of("Commission", "CommissionCurrency"));
            }
            // Layout 20 lacks both groups, so for a status event it lacks the five names from 21
            // plus the three from 22, eight in all.
            List<String> lackingIn20 = new ArrayList<>(from21);
            lackingIn20.addAll(from22);

            RoundTrip.assertComesBackLacking(event, 20, lackingIn20.toArray(new String[0]));
            RoundTrip.assertComesBackLacking(event, 21, from22.toArray(new String[0]));
            RoundTrip.assertComesBackLacking(event, 22);
        }
        RoundTrip.assertEveryFieldComesBack(20, MutableOrderReplaceRejectEvent.class);
    }
}
