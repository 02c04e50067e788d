/*
 * Plain mutable holder behind the BinaryMessage view: each setter writes one field, and the
 * matching getter returns it unchanged, with no validation and no cross-field rules. Fields start
 * at Java defaults (0 for numbers, null for references) until set, so a reader sees null data or
 * symbol on an unfilled message. Because every field can be overwritten, one instance can be
 * refilled for the next message.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.ember.message.smd.InstrumentType;

public class MutableBinaryMessage implements BinaryMessage {

    private int correlationId;
    private Buffer data;
    private long destinationId;
    private InstrumentType instrumentType;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public int getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(int correlationId) {
        this.correlationId = correlationId;
    }

    @Override
    public Buffer getData() {
        return data;
    }

    /**
     * Stores the Buffer reference as given, without copying, so writes to that buffer after this
     * call are visible through getData.
     */
    public void setData(Buffer data) {
        this.data = data;
    }

    @Override
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
