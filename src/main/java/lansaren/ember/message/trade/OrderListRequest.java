/*
 * Read-only view of a request that carries several OrderNewRequest entries under one contingency
 * type, plus shared routing, symbol, sequence and timestamp.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface OrderListRequest {

    ObjectList<CustomAttribute> getAttributes();

    ContingencyType getContingencyType();

    long getDestinationId();

    InstrumentType getInstrumentType();

    ObjectList<OrderNewRequest> getOrders();

    long getSequence();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
