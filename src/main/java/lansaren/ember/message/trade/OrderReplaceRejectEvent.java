/*
 * Read-only accessor view of an order-replace rejection event: every member is a getter, so
 * consumers read fields without changing them. Text fields come back as CharSequence, and prices,
 * quantities, times and identifiers as long. Custom attributes come back as an ObjectList that
 * callers walk by index up to size().
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface OrderReplaceRejectEvent {

    CharSequence getAccount();

    ObjectList<CustomAttribute> getAttributes();

    long getAveragePrice();

    CharSequence getClearingAccount();

    CharSequence getClearingBroker();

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

    int getLansarenRejectCode();

    long getLimitPrice();

    long getMinQuantity();

    CharSequence getModuleKey();

    CharSequence getOrderId();

    OrderStatus getOrderStatus();

    OrderType getOrderType();

    long getOriginalTimestamp();

    CharSequence getParentOrderId();

    long getParentSourceId();

    CharSequence getParty();

    CharSequence getPortfolioKey();

    long getQuantity();

    CharSequence getReason();

    long getRemainingQuantity();

    CharSequence getRequestId();

    long getSequence();

    /**
     * This is separate from the long getSequence above; the two accessors have different types,
     * and neither is derived from the other in this interface.
     */
    int getSequenceNumber();

    Side getSide();

    long getSourceId();

    long getStopPrice();

    CharSequence getSymbol();

    TimeInForce getTimeInForce();

    long getTimestamp();

    CharSequence getTraderGroup();

    CharSequence getTraderId();

    CharSequence getUserData();

    int getVendorRejectCode();
}
