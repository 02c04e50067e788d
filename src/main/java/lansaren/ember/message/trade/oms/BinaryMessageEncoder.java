/*
 * Serializes a BinaryMessage into a fixed 33-byte root block followed by a raw byte payload and
 * then the symbol text. The root block holds three longs, an int correlation id, short length
 * slots for data and symbol, and an instrument type byte from InstrumentTypeCodec. size and encode
 * walk the same fields in the same order, so size(object, offset) equals the end offset encode
 * returns.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

@SuppressWarnings("all")
public final class BinaryMessageEncoder extends MonoEncoder<BinaryMessage> {

    public static final BinaryMessageEncoder INSTANCE = new BinaryMessageEncoder();

    public static final int ALIGNMENT = 8;

    public static final int DESTINATION_ID_OFFSET = 0;

    public static final int SOURCE_ID_OFFSET = 8;

    public static final int TIMESTAMP_OFFSET = 16;

    public static final int CORRELATION_ID_OFFSET = 24;

    /**
     * Holds the payload's capacity as a short, or -1 when data is null.
     */
    public static final int DATA_LENGTH_OFFSET = 28;

    public static final int SYMBOL_LENGTH_OFFSET = 30;

    public static final int INSTRUMENT_TYPE_OFFSET = 32;

    /**
     * Evaluates to 33: 24 bytes of longs, a 4-byte int, two 2-byte lengths and one byte; it isn't
     * rounded up to ALIGNMENT.
     */
    public static final int ROOT_BLOCK_SIZE = INSTRUMENT_TYPE_OFFSET + 1;

    private BinaryMessageEncoder() {
        super(1040);
    }

    /**
     * Counts the whole capacity of the data buffer plus one byte per symbol char. With offset 100,
     * a 10-byte data buffer and symbol "XYZ": 100 + 33 + 10 + 3 = 146.
     */
    @Override
    public int size(BinaryMessage object, int offset) {
        int result;

        result = offset + ROOT_BLOCK_SIZE;

        Buffer dataVar = object.getData();
        if (dataVar != null) {
            result += dataVar.capacity();
        }

        CharSequence symbolVar = object.getSymbol();
        if (symbolVar != null) {
            result += symbolVar.length();
        }

        return result;
    }

    @Override
    public int encode(BinaryMessage object, MutableBuffer buffer, int offset) {
        int resultingOffset;
        int rootEndingOffset;

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);

        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);

        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        // All root fields are written at fixed positions from offset, so their order here doesn't
        // affect the result.
        buffer.putInt(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        resultingOffset = offset + ROOT_BLOCK_SIZE;
        {

            short length;
            Buffer dataVar;

            dataVar = object.getData();
            if (dataVar == null) {
                buffer.putShort(offset + DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                // Narrowed to short, so the slot can express at most 32767 bytes.
                length = (short) dataVar.capacity();
                buffer.putShort(offset + DATA_LENGTH_OFFSET, length, BYTE_ORDER);
                // Copies payload bytes 0 through length-1 right after the root block; in the
                // example above that is positions 133 to 142.
                buffer.putBytes(resultingOffset, dataVar, 0, length);
                resultingOffset += length;
            }
        }

        rootEndingOffset = resultingOffset;
        {
            // The symbol starts where the payload ended, 143 in the example, so the method returns
            // 146.
            resultingOffset = rootEndingOffset;

            short length;
            int i;
            int limit;

            CharSequence symbolVar = object.getSymbol();
            if (symbolVar == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) symbolVar.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0, limit = length; i < limit; ++i, ++resultingOffset) {
                    // Each char keeps only its low 8 bits.
                    buffer.putByte(resultingOffset, (byte) symbolVar.charAt(i));
                }
            }
        }

        return resultingOffset;
    }

    public int getAlignment(int version) {
        return ALIGNMENT;
    }

    /**
     * version isn't read; the local offsets sum to the static constants (0, 8, 16, 24, 28, 30, 32,
     * block 33), so output matches the three-argument encode.
     */
    @Override
    public int encode(BinaryMessage object, MutableBuffer buffer, int offset, int version) {
        int resultingOffset;
        int rootEndingOffset;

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

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);

        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);

        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putInt(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        resultingOffset = offset + ROOT_BLOCK_SIZE;
        {

            short length;
            Buffer dataVar;

            dataVar = object.getData();
            if (dataVar == null) {
                buffer.putShort(offset + DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) dataVar.capacity();
                buffer.putShort(offset + DATA_LENGTH_OFFSET, length, BYTE_ORDER);
                buffer.putBytes(resultingOffset, dataVar, 0, length);
                resultingOffset += length;
            }
        }

        rootEndingOffset = resultingOffset;
        {
            resultingOffset = rootEndingOffset;

            short length;
            int i;
            int limit;

            CharSequence symbolVar = object.getSymbol();
            if (symbolVar == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) symbolVar.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0, limit = length; i < limit; ++i, ++resultingOffset) {
                    buffer.putByte(resultingOffset, (byte) symbolVar.charAt(i));
                }
            }
        }

        return resultingOffset;
    }

}
