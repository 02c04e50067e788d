/*
 * Read-only getters for a message whose payload is an opaque Buffer, tagged with an int
 * correlation id, routing ids, symbol, instrument type and timestamp.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.ember.message.smd.InstrumentType;

public interface BinaryMessage {

    int getCorrelationId();

    Buffer getData();

    long getDestinationId();

    InstrumentType getInstrumentType();

    long getSourceId();

    CharSequence getSymbol();

    long getTimestamp();
}
