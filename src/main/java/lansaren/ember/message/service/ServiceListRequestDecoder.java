/*
 * Reads a service list request from a buffer into a reusable MutableServiceListRequest, using the
 * offsets and byte order published by ServiceListRequestEncoder. The four longs and the
 * instrument-type byte come from the fixed root block, and the optional symbol comes from the
 * bytes after it. The symbol is not copied: one AsciiStringFlyweight owned by the decoder is
 * rewrapped on each call and set on the object. A symbol taken from an earlier decode therefore
 * changes when decode runs again. Both decode methods return the offset just past the last symbol
 * byte.
 */
package lansaren.ember.message.service;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class ServiceListRequestDecoder extends MonoDecoder<MutableServiceListRequest> {

    public ServiceListRequestDecoder() {
        this(new MutableServiceListRequest());
    }

    public ServiceListRequestDecoder(MutableServiceListRequest object) {
        super(1067, object);
        this.symbol = new AsciiStringFlyweight();
    }

    /**
     * The same instance is handed to every decoded object, so its content follows the most recent
     * decode.
     */
    protected final AsciiStringFlyweight symbol;

    @Override
    public MutableServiceListRequest newObject() {
        return new MutableServiceListRequest();
    }

    @Override
    public int decode(MutableServiceListRequest object, Buffer buffer, int offset) {
        int resultingOffset;
        object.setCorrelationId(buffer.getLong(offset + ServiceListRequestEncoder.CORRELATION_ID_OFFSET, ServiceListRequestEncoder.BYTE_ORDER));
        object.setDestinationId(buffer.getLong(offset + ServiceListRequestEncoder.DESTINATION_ID_OFFSET, ServiceListRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + ServiceListRequestEncoder.SOURCE_ID_OFFSET, ServiceListRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + ServiceListRequestEncoder.TIMESTAMP_OFFSET, ServiceListRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + ServiceListRequestEncoder.INSTRUMENT_TYPE_OFFSET)));
        resultingOffset = offset + ServiceListRequestEncoder.ROOT_BLOCK_SIZE;
        CharSequence symbol = null;
        // A negative length marks a null symbol and leaves resultingOffset at the end of the root
        // block. A length of zero gives an empty, non-null symbol. For example, length 3 at offset
        // 0 wraps bytes 35–37 and returns 38.
        final short symbolLength = buffer.getShort(offset + ServiceListRequestEncoder.SYMBOL_LENGTH_OFFSET, ServiceListRequestEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbol = this.symbol;
            this.symbol.wrap(buffer, resultingOffset, symbolLength);
            resultingOffset += symbolLength;
        }
        object.setSymbol(symbol);
        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        return ServiceListRequestEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableServiceListRequest object, Buffer buffer, int offset, int journalVersion) {
        int resultingOffset;
        // The local offsets match ServiceListRequestEncoder's constants, with a 35-byte root
        // block. This reads the same layout as the three-argument decode.
        int fieldsOffset = 0;
        final int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, ServiceListRequestEncoder.BYTE_ORDER));
        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, ServiceListRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, ServiceListRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, ServiceListRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence symbol = null;
        final short symbolLength = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, ServiceListRequestEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbol = this.symbol;
            this.symbol.wrap(buffer, resultingOffset, symbolLength);
            resultingOffset += symbolLength;
        }
        object.setSymbol(symbol);
        return resultingOffset;
    }

}
