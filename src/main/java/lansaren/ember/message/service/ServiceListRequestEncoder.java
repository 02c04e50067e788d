/*
 * Writes a service list request as a 35-byte root block followed by the symbol characters, one
 * byte each. The four longs occupy bytes 0–31, the symbol length short is at 32, and the
 * instrument-type byte is at 34. A null symbol is written as length -1 with no bytes, and
 * ServiceListRequestDecoder reads that back as null. size returns the same end position that
 * encode returns.
 */
package lansaren.ember.message.service;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class ServiceListRequestEncoder extends MonoEncoder<ServiceListRequest> {

    private ServiceListRequestEncoder() {
        super(1067);
    }

    public static final ServiceListRequestEncoder INSTANCE = new ServiceListRequestEncoder();

    /**
     * getAlignment returns this for every journal version, and ServiceListRequestDecoder returns
     * the same constant.
     */
    public static final int ALIGNMENT = 8;

    public static final int CORRELATION_ID_OFFSET = 0;

    public static final int DESTINATION_ID_OFFSET = CORRELATION_ID_OFFSET + 8;

    public static final int SOURCE_ID_OFFSET = DESTINATION_ID_OFFSET + 8;

    public static final int TIMESTAMP_OFFSET = SOURCE_ID_OFFSET + 8;

    public static final int SYMBOL_LENGTH_OFFSET = TIMESTAMP_OFFSET + 8;

    public static final int INSTRUMENT_TYPE_OFFSET = SYMBOL_LENGTH_OFFSET + 2;

    /**
     * 35 = four longs (32) + symbol length (2) + instrument type (1). There is no padding inside
     * the root block.
     */
    public static final int ROOT_BLOCK_SIZE = INSTRUMENT_TYPE_OFFSET + 1;

    @Override
    public int size(ServiceListRequest object, int offset) {
        // The result is an end position, not a length. At offset 16 with symbol "XY", it is 16 +
        // 35 + 2 = 53, matching what encode returns.
        int size = offset + ROOT_BLOCK_SIZE;
        CharSequence symbol = object.getSymbol();
        if (symbol != null) {
            size += symbol.length();
        }
        return size;
    }

    @Override
    public int encode(ServiceListRequest object, MutableBuffer buffer, int offset) {
        int resultingOffset;
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        // The symbol bytes start at the end of the root block. The length slot at offset 32 is
        // filled separately below.
        resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The length is stored as a short, so the symbol must stay within 32767 characters for
            // the stored length to match the bytes written. Each char keeps only its low 8 bits.
            final short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0;i < size; ++i, ++resultingOffset) {
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }
        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(ServiceListRequest object, MutableBuffer buffer, int offset, int journalVersion) {
        int resultingOffset;
        // The offsets are rebuilt locally and equal the static constants, so the output is
        // identical to the three-argument encode.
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
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i, ++resultingOffset) {
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }
        return resultingOffset;
    }

}
