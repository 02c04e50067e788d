/*
 * Read-only view of a mass cancel: a MassCancelType scope with account, symbol and trader filters,
 * plus routing ids, a request id and custom attributes.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface OrderMassCancelRequest {

    CharSequence getAccount();

    ObjectList<CustomAttribute> getAttributes();

    long getDestinationId();

    long getExchangeId();

    InstrumentType getInstrumentType();

    MassCancelType getMassCancelType();

    CharSequence getRequestId();

    long getSequence();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();

    CharSequence getTraderId();
}
