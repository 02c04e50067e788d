/*
 * Read-only getters for an order status request. It has a smaller field set than the replace
 * request: identifiers, side, symbol, instrument type, routing ids, sequence, timestamp and
 * attributes, with no price or quantity accessors.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface OrderStatusRequest {

    CharSequence getAccount();

    ObjectList<CustomAttribute> getAttributes();

    CharSequence getCorrelationOrderId();

    long getDestinationId();

    CharSequence getExternalOrderId();

    InstrumentType getInstrumentType();

    CharSequence getOrderId();

    CharSequence getRequestId();

    long getSequence();

    Side getSide();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();

    CharSequence getTraderId();
}
