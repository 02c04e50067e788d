/*
 * Read-only view of a new order request, covering identifiers, routing, account and clearing
 * details, and quantities. It also exposes the limit, stop, peg difference and discretion offset
 * as longs, along with time in force, expiry, settlement and parent links. Only getters are
 * declared, so how values are stored or checked is left to implementations. Flags are exposed as a
 * raw int.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface OrderNewRequest {

    CharSequence getAccount();

    ObjectList<CustomAttribute> getAttributes();

    CharSequence getClearingAccount();

    CharSequence getClearingBroker();

    long getCurrency();

    long getDestinationId();

    long getDiscretionOffset();

    long getDisplayQuantity();

    long getExchangeId();

    long getExpireTime();

    int getFlags();

    InstrumentType getInstrumentType();

    long getLimitPrice();

    long getMinQuantity();

    CharSequence getModuleKey();

    CharSequence getOrderId();

    OrderType getOrderType();

    CharSequence getParentOrderId();

    long getParentSourceId();

    CharSequence getParty();

    long getPegDifference();

    CharSequence getPortfolioKey();

    long getQuantity();

    CharSequence getQuoteId();

    long getSequence();

    long getSettlementDate();

    CharSequence getSettlementType();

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
