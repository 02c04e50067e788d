/*
 * Serializes a ServiceListResponse into a MutableBuffer as a fixed 37-byte root block followed by
 * a variable tail, and computes how far that encoding will reach. The root block holds four longs,
 * the 16-bit lengths of the symbol and the service list, and a one-byte instrument type. The tail
 * holds the symbol's bytes and then each ServiceInfo, each aligned and written by the shared
 * ServiceInfoEncoder. size must walk the same fields in the same order as encode, so that both
 * arrive at the same end offset.
 */
package lansaren.ember.message.service;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

public final class ServiceListResponseEncoder extends MonoEncoder<ServiceListResponse> {
    /**
     * The only instance, since the constructor is private. The class declares no instance fields,
     * so one object serves every call.
     */
    public static final ServiceListResponseEncoder INSTANCE = new ServiceListResponseEncoder();

    public static final int ALIGNMENT = 8;

    /**
     * Root block layout relative to the start offset: four 8-byte longs fill 0 to 31, the two
     * short lengths sit at 32 and 34, and the instrument type byte is at 36, which gives 37 bytes.
     */
    public static final int CORRELATION_ID_OFFSET = 0;
    public static final int DESTINATION_ID_OFFSET = 8;
    public static final int SOURCE_ID_OFFSET = 16;
    public static final int TIMESTAMP_OFFSET = 24;
    public static final int SYMBOL_LENGTH_OFFSET = 32;
    public static final int SERVICES_LENGTH_OFFSET = 34;
    public static final int INSTRUMENT_TYPE_OFFSET = 36;
    public static final int ROOT_BLOCK_SIZE = 37;

    private ServiceListResponseEncoder() {
        super(1068);
    }

    @Override
    public int size(ServiceListResponse object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        CharSequence symbol;
        symbol = object.getSymbol();
        if (symbol != null)
            size += symbol.length();

        ObjectList<ServiceInfo> services;
        services = object.getServices();
        if (services != null) {
            int count = services.size();
            for (int i = 0; i < count; i++) {
                ServiceInfo e = services.getObjectNoRangeCheck(i);

                // Padding is counted before each entry exactly where encode inserts it; without
                // this, the total would fall short of what encode writes.
                size = BitUtil.align(size, ServiceInfoEncoder.ALIGNMENT);
                size = ServiceInfoEncoder.INSTANCE.size(e, size);
            }
        }

        return (size);
    }

    @Override
    public int encode(ServiceListResponse object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        // The instrument type fills the last root slot; the two length slots before it are written
        // in the symbol and services steps below.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            // -1 marks a null symbol, distinct from 0 for an empty one, and no tail bytes follow
            // it.
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // Each char is narrowed to its low 8 bits, one byte apiece, so "ABC" at offset 0 fills
            // bytes 37 to 39 and leaves resultingOffset at 40.
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0;; i++) {
                if (i >= size)
                    break;

                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
                resultingOffset += 1;
            }
        }
        ObjectList<ServiceInfo> services = object.getServices();
        if (services == null) {
            buffer.putShort(offset + SERVICES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) services.size();
            buffer.putShort(offset + SERVICES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                ServiceInfo e = services.getObjectNoRangeCheck(i);

                // Each entry starts on a ServiceInfoEncoder.ALIGNMENT boundary, and the nested
                // encode returns the offset where the next entry begins.
                resultingOffset = BitUtil.align(resultingOffset, ServiceInfoEncoder.ALIGNMENT);
                resultingOffset = ServiceInfoEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }

        return (resultingOffset);
    }

    /**
     * Ignores journalVersion and returns 8.
     */
    public int getAlignment(int journalVersion) {
        return (ALIGNMENT);
    }


    @Override
    public int encode(ServiceListResponse object, MutableBuffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SERVICES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;
        buffer.putLong(offset + CORRELATION_ID_OFFSET, object.getCorrelationId(), BYTE_ORDER);
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0;; i++) {
                if (i >= size)
                    break;

                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
                resultingOffset += 1;
            }
        }
        ObjectList<ServiceInfo> services = object.getServices();
        if (services == null) {
            buffer.putShort(offset + SERVICES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) services.size();
            buffer.putShort(offset + SERVICES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                ServiceInfo e = services.getObjectNoRangeCheck(i);

                // The nested alignment is asked for per journal version rather than read from the
                // ALIGNMENT constant.
                resultingOffset = BitUtil.align(resultingOffset, ServiceInfoEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = ServiceInfoEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }

        return (resultingOffset);
    }

}
