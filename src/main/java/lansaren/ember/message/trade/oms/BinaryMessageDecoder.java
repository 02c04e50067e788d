/*
 * Decodes one message from a buffer into a reusable MutableBinaryMessage and returns the offset
 * just past the last byte read. The fixed root block holds three longs, an int, two short lengths
 * and an instrument-type byte. The data bytes follow the root block, and the symbol bytes follow
 * the data. Both variable fields are views wrapped over the source buffer and kept as decoder
 * fields. Each decode call re-wraps them, so values set on a message stay valid only until the
 * next decode and only while the buffer is unchanged.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.buffer.UnsafeBuffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

@SuppressWarnings("all")
public final class BinaryMessageDecoder extends MonoDecoder<MutableBinaryMessage> {

    /**
     * One data view is reused for every decode, and the message is given this same instance rather
     * than a copy.
     */
    protected final UnsafeBuffer data = new UnsafeBuffer();

    /**
     * One symbol view is reused for every decode in the same way, so a later decode changes what
     * an earlier message's symbol shows.
     */
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();

    public BinaryMessageDecoder() {
        this(new MutableBinaryMessage());
    }

    public BinaryMessageDecoder(MutableBinaryMessage object) {
        super(1040, object);
    }

    @Override
    public MutableBinaryMessage newObject() {
        return new MutableBinaryMessage();
    }

    @Override
    public int decode(MutableBinaryMessage object, Buffer buffer, int offset) {
        int resultingOffset;
        int rootEndingOffset;

        object.setDestinationId(buffer.getLong(offset + BinaryMessageEncoder.DESTINATION_ID_OFFSET, BinaryMessageEncoder.BYTE_ORDER));

        object.setSourceId(buffer.getLong(offset + BinaryMessageEncoder.SOURCE_ID_OFFSET, BinaryMessageEncoder.BYTE_ORDER));

        object.setTimestamp(buffer.getLong(offset + BinaryMessageEncoder.TIMESTAMP_OFFSET, BinaryMessageEncoder.BYTE_ORDER));

        object.setCorrelationId(buffer.getInt(offset + BinaryMessageEncoder.CORRELATION_ID_OFFSET, BinaryMessageEncoder.BYTE_ORDER));

        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + BinaryMessageEncoder.INSTRUMENT_TYPE_OFFSET)));

        // The variable-length section starts right after the fixed root block, whatever order the
        // root fields were read in.
        resultingOffset = offset + BinaryMessageEncoder.ROOT_BLOCK_SIZE;
        {

            short length;
            UnsafeBuffer dataVar;

            dataVar = null;
            length = buffer.getShort(offset + BinaryMessageEncoder.DATA_LENGTH_OFFSET, BinaryMessageEncoder.BYTE_ORDER);
            // A negative length sets the field to null and consumes no bytes, while a zero length
            // wraps an empty view.
            if (length >= 0) {
                dataVar = data;
                dataVar.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setData(dataVar);

        }

        rootEndingOffset = resultingOffset;
        {
            resultingOffset = rootEndingOffset;

            short length;
            AsciiStringFlyweight symbolVar;

            symbolVar = null;
            // The symbol length comes from the root block, but its bytes start where the data
            // field ended.
            length = buffer.getShort(offset + BinaryMessageEncoder.SYMBOL_LENGTH_OFFSET, BinaryMessageEncoder.BYTE_ORDER);
            if (length >= 0) {
                symbolVar = symbol;
                symbolVar.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setSymbol(symbolVar);

        }

        // The returned offset covers the root block plus both variable fields, so a caller can
        // read the next message from it.
        return resultingOffset;
    }

    public int getAlignment(int version) {
        // Alignment is the same for every version.
        return BinaryMessageEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableBinaryMessage object, Buffer buffer, int offset, int version) {
        int resultingOffset;
        int rootEndingOffset;

        // The offsets rebuilt here are destination 0, source 8, timestamp 16, correlation 24, data
        // length 28, symbol length 30 and instrument type 32, which gives a root size of 33. The
        // version argument changes none of them.
        int blockOffset = 0;
        int DESTINATION_ID_OFFSET = blockOffset;
        blockOffset += 8 /* DESTINATION_ID_OFFSET */;
        int SOURCE_ID_OFFSET = blockOffset;
        blockOffset += 8 /* SOURCE_ID_OFFSET */;
        int TIMESTAMP_OFFSET = blockOffset;
        blockOffset += 8 /* TIMESTAMP_OFFSET */;
        int CORRELATION_ID_OFFSET = blockOffset;
        blockOffset += 4 /* CORRELATION_ID_OFFSET */;
        int DATA_LENGTH_OFFSET = blockOffset;
        blockOffset += 2 /* DATA_LENGTH_OFFSET */;
        int SYMBOL_LENGTH_OFFSET = blockOffset;
        blockOffset += 2 /* SYMBOL_LENGTH_OFFSET */;
        int INSTRUMENT_TYPE_OFFSET = blockOffset;
        blockOffset += 1 /* INSTRUMENT_TYPE_OFFSET */;
        int ROOT_BLOCK_SIZE = blockOffset;

        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, BinaryMessageEncoder.BYTE_ORDER));

        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, BinaryMessageEncoder.BYTE_ORDER));

        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, BinaryMessageEncoder.BYTE_ORDER));

        object.setCorrelationId(buffer.getInt(offset + CORRELATION_ID_OFFSET, BinaryMessageEncoder.BYTE_ORDER));

        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));

        resultingOffset = offset + ROOT_BLOCK_SIZE;
        {

            short length;
            UnsafeBuffer dataVar;

            dataVar = null;
            length = buffer.getShort(offset + DATA_LENGTH_OFFSET, BinaryMessageEncoder.BYTE_ORDER);
            // For example, with offset 0 and a data length of 5, the data spans bytes 33 to 37 and
            // resultingOffset becomes 38.
            if (length >= 0) {
                dataVar = data;
                dataVar.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setData(dataVar);

        }

        rootEndingOffset = resultingOffset;
        {
            resultingOffset = rootEndingOffset;

            short length;
            AsciiStringFlyweight symbolVar;

            symbolVar = null;
            // Continuing the example, a symbol length of 3 wraps bytes 38 to 40 and leaves
            // resultingOffset at 41.
            length = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, BinaryMessageEncoder.BYTE_ORDER);
            if (length >= 0) {
                symbolVar = symbol;
                symbolVar.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setSymbol(symbolVar);

        }

        // This overload returns the same end offset as the unversioned one whenever the encoder
        // constants match the layout computed above.
        return resultingOffset;
    }

}
