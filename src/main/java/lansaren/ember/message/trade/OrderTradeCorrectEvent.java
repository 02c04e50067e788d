/*
 * Read-only getters for a trade correction event on an order. Alongside the order's state (status,
 * quantities, prices, time in force), it carries the trade's own figures. These are trade price
 * and quantity, trade and settlement dates as long values, commission with a separate commission
 * currency, aggressor side and multi-leg reporting type.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface OrderTradeCorrectEvent {

    CharSequence getAccount();

    AggressorIndicator getAggressorSide();

    ObjectList<CustomAttribute> getAttributes();

    long getAveragePrice();

    CharSequence getClearingAccount();

    CharSequence getClearingBroker();

    long getCommission();

    long getCommissionCurrency();

    CharSequence getCorrelationOrderId();

    long getCumulativeQuantity();

    long getCurrency();

    long getDestinationId();

    long getDisplayQuantity();

    CharSequence getEventId();

    long getExchangeId();

    long getExpireTime();

    CharSequence getExternalOrderId();

    InstrumentType getInstrumentType();

    long getLimitPrice();

    long getMinQuantity();

    CharSequence getModuleKey();

    MultiLegReportingType getMultiLegReportingType();

    CharSequence getOrderId();

    OrderStatus getOrderStatus();

    OrderType getOrderType();

    long getOriginalTimestamp();

    CharSequence getParentOrderId();

    long getParentSourceId();

    CharSequence getParty();

    CharSequence getPortfolioKey();

    long getQuantity();

    /**
     * A second event identifier next to getEventId; the interface leaves the two unrelated, so any
     * link between them is up to whoever fills the event.
     */
    CharSequence getReferenceEventId();

    long getRemainingQuantity();

    long getSequence();

    int getSequenceNumber();

    long getSettlementDate();

    Side getSide();

    long getSourceId();

    long getStopPrice();

    CharSequence getSymbol();

    TimeInForce getTimeInForce();

    long getTimestamp();

    long getTradeDate();

    long getTradePrice();

    long getTradeQuantity();

    CharSequence getTraderGroup();

    CharSequence getTraderId();

    CharSequence getUserData();
}
