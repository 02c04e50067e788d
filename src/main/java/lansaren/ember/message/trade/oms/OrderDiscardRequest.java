/*
 * Read-only getters for a request to discard an order. It names the order by order id and carries
 * a free-text reason, attributes, sequence, routing ids, symbol and timestamp.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.util.collections.generated.ObjectList;

public interface OrderDiscardRequest {

    ObjectList<CustomAttribute> getAttributes();

    long getDestinationId();

    InstrumentType getInstrumentType();

    CharSequence getOrderId();

    CharSequence getReason();

    long getSequence();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
