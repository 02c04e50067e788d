/*
 * Read-only view of an order cancel request. It exposes the order's identifiers together with
 * routing, account, clearing and order details, a reason and custom attributes. Only getters are
 * declared, so how values are stored or checked is left to implementations.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface OrderCancelRequest {

    CharSequence getAccount();

    ObjectList<CustomAttribute> getAttributes();

    CharSequence getClearingAccount();

    CharSequence getClearingBroker();

    CharSequence getCorrelationOrderId();

    long getDestinationId();

    long getExchangeId();

    CharSequence getExternalOrderId();

    int getFlags();

    InstrumentType getInstrumentType();

    CharSequence getOrderId();

    OrderType getOrderType();

    CharSequence getParty();

    long getQuantity();

    CharSequence getReason();

    CharSequence getRequestId();

    long getSequence();

    Side getSide();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();

    CharSequence getTraderGroup();

    CharSequence getTraderId();
}
