/*
 * Read-only getters for an order-replace request. Beside getOrderId it exposes getOriginalOrderId
 * as a separate value. It also adds fields the reject event lacks, such as flags, discretion
 * offset, peg difference and quote id.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface OrderReplaceRequest {

    CharSequence getAccount();

    /**
     * Attributes come back as an ObjectList, read by index up to size().
     */
    ObjectList<CustomAttribute> getAttributes();

    CharSequence getClearingAccount();

    CharSequence getClearingBroker();

    CharSequence getCorrelationOrderId();

    long getCurrency();

    long getDestinationId();

    long getDiscretionOffset();

    long getDisplayQuantity();

    long getExchangeId();

    long getExpireTime();

    CharSequence getExternalOrderId();

    /**
     * Returned as a plain int; this interface defines no constants or helpers for reading its
     * values.
     */
    int getFlags();

    InstrumentType getInstrumentType();

    long getLimitPrice();

    long getMinQuantity();

    CharSequence getOrderId();

    OrderType getOrderType();

    CharSequence getOriginalOrderId();

    CharSequence getParentOrderId();

    long getParentSourceId();

    CharSequence getParty();

    long getPegDifference();

    long getQuantity();

    CharSequence getQuoteId();

    long getSequence();

    Side getSide();

    long getSourceId();

    long getStopPrice();

    CharSequence getSymbol();

    TimeInForce getTimeInForce();

    long getTimestamp();

    CharSequence getTraderGroup();

    CharSequence getTraderId();

    CharSequence getUserData();
}
