/*
 * Read-only response that holds a list of ServiceInfo entries with the same correlation, routing,
 * instrument type, symbol and timestamp fields as ServiceListRequest.
 */
package lansaren.ember.message.service;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public interface ServiceListResponse {

    long getCorrelationId();

    long getDestinationId();

    InstrumentType getInstrumentType();

    ObjectList<ServiceInfo> getServices();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
