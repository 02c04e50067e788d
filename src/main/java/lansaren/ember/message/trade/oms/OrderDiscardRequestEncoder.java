/*
 * Writes an order discard request into a buffer in a fixed layout, and computes where such a write
 * would end. A static block sets the offsets of four longs, four short length fields and an
 * instrument-type byte, 41 bytes in all, and the decoder reads the same constants. encode fills
 * the fixed block, appends the order id, reason and symbol one byte per char with no padding, and
 * then aligns and writes each attribute through CustomAttributeEncoder. size walks the same steps
 * without writing, so the two have to change together. A null text field or list is marked by a
 * stored length of -1.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.ember.message.trade.CustomAttributeEncoder;
import lansaren.util.collections.generated.ObjectList;

/**
 * All shown fields are static constants, so a single shared INSTANCE is reached through a private
 * constructor.
 */
public final class OrderDiscardRequestEncoder extends MonoEncoder<OrderDiscardRequest> {

    public static final OrderDiscardRequestEncoder INSTANCE = new OrderDiscardRequestEncoder();

    /**
     * This is the alignment that getAlignment reports for the message as a whole.
     */
    public static final int ALIGNMENT = Long.BYTES;

    private OrderDiscardRequestEncoder () {
        super (1032);
    }

    /**
     * Returns the end offset that encode would return when starting from the same offset, not a
     * byte count. It starts at offset plus the fixed block, adds each text length, and aligns
     * before each attribute exactly as encode does. For example, starting at 0 with order id "AB",
     * a null reason, symbol "XYZ" and no attributes gives 41 + 2 + 3 = 46.
     */
    @Override
    public int size(OrderDiscardRequest object, int offset) {
        int size = offset + OrderDiscardRequestEncoder.ROOT_BLOCK_SIZE;

        CharSequence orderId = object.getOrderId();
        // A null adds nothing here, which matches encode, since for null encode stores only the -1
        // marker inside the fixed block.
        if (orderId != null) {
            size += orderId.length();
        }
        
        CharSequence reason = object.getReason();
        if (reason != null) {
            size += reason.length();
        }
        
        CharSequence symbol = object.getSymbol();
        if (symbol != null) {
            size += symbol.length();
        }
        
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            for (int i = 0, count = attributes.size (); i < count; i++) {
                CustomAttribute attribute = attributes.getObjectNoRangeCheck (i);
                // Aligns before asking the attribute encoder for its end, so the padding is
                // counted here the same way encode skips it.
                size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                size = CustomAttributeEncoder.INSTANCE.size(attribute, size);
            }
        }
        
        
        return size;
    }

    /**
     * Byte offsets of each field from the start of the message, set by the static block below and
     * also read by the decoder.
     */
    public static final int DESTINATION_ID_OFFSET;
    public static final int SEQUENCE_OFFSET;
    public static final int SOURCE_ID_OFFSET;
    public static final int TIMESTAMP_OFFSET;
    public static final int ORDER_ID_LENGTH_OFFSET;
    public static final int REASON_LENGTH_OFFSET;
    public static final int SYMBOL_LENGTH_OFFSET;
    public static final int ATTRIBUTES_LENGTH_OFFSET;
    public static final int INSTRUMENT_TYPE_OFFSET;
    public static final int ROOT_BLOCK_SIZE;

    static {
        // The offsets are a running sum, so reordering or resizing a field moves every later one.
        // The versioned encode and decode repeat this sum by hand and have to follow any change.
        int offset = 0;

        final int destinationId = offset;
        DESTINATION_ID_OFFSET = destinationId;
        offset += Long.BYTES;

        final int sequence = offset;
        SEQUENCE_OFFSET = sequence;
        offset += Long.BYTES;

        final int sourceId = offset;
        SOURCE_ID_OFFSET = sourceId;
        offset += Long.BYTES;

        final int timestamp = offset;
        TIMESTAMP_OFFSET = timestamp;
        offset += Long.BYTES;

        final int lenOrderId = offset;
        ORDER_ID_LENGTH_OFFSET = lenOrderId;
        offset += Short.BYTES;

        final int lenReason = offset;
        REASON_LENGTH_OFFSET = lenReason;
        offset += Short.BYTES;

        final int lenSymbol = offset;
        SYMBOL_LENGTH_OFFSET = lenSymbol;
        offset += Short.BYTES;

        final int lenAttributes = offset;
        ATTRIBUTES_LENGTH_OFFSET = lenAttributes;
        offset += Short.BYTES;

        final int instrumentType = offset;
        INSTRUMENT_TYPE_OFFSET = instrumentType;
        // This single byte brings the fixed block to 41 bytes, so the variable part starts at an
        // unaligned position.
        offset += Byte.BYTES;

        final int end = offset;
        ROOT_BLOCK_SIZE = end;
    }

    /**
     * Writes one message at offset and returns the offset after its last byte. The fixed fields
     * are written first, and each length short is filled in as its variable field is written.
     */
    @Override
    public int encode(OrderDiscardRequest object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        int resultingOffset = offset + OrderDiscardRequestEncoder.ROOT_BLOCK_SIZE;

        CharSequence orderId = object.getOrderId();
        // A null is stored as length -1 with no bytes after it, while an empty value stores 0, so
        // the decoder can tell the two apart.
        if (orderId == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The length is narrowed to a short before it is stored, and the copy loop uses this
            // same narrowed value.
            short lenOrderId = (short) orderId.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, lenOrderId, BYTE_ORDER);
            for (int i = 0; i < lenOrderId; resultingOffset++, i++) {
                // Only the low 8 bits of each char are written, one byte per char.
                buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
            }
        }

        CharSequence reason = object.getReason();
        if (reason == null) {
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short lenReason = (short) reason.length();
            buffer.putShort(offset + REASON_LENGTH_OFFSET, lenReason, BYTE_ORDER);
            for (int i = 0; i < lenReason; resultingOffset++, i++) {
                buffer.putByte(resultingOffset, (byte) reason.charAt(i));
            }
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short lenSymbol = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, lenSymbol, BYTE_ORDER);
            for (int i = 0; i < lenSymbol; resultingOffset++, i++) {
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The count is written before the elements, and the decoder loops exactly that many
            // times.
            short lenAttributes = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, lenAttributes, BYTE_ORDER);
            for (int i = 0; i < lenAttributes; i++) {
                CustomAttribute element = attributes.getObjectNoRangeCheck(i);
                // Alignment only moves the cursor, so any padding bytes between the previous field
                // and the attribute are left as they were in the buffer.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(element, buffer, resultingOffset);
            }
        }

        return resultingOffset;
    }

    /**
     * The same 8-byte alignment applies for every journal version.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * The versioned encode uses the same layout, rebuilt locally, and only the alignment and
     * encoding of the attributes take journalVersion into account.
     */
    @Override
    public int encode(OrderDiscardRequest object, MutableBuffer buffer, int offset, int journalVersion) {

        int fieldsOffset = 0;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        final int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        final int REASON_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += Byte.BYTES;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence orderId = object.getOrderId();
        if (orderId == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short lenOrderId = (short) orderId.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, lenOrderId, BYTE_ORDER);
            for (int i = 0; i < lenOrderId; resultingOffset++, i++) {
                buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
            }
        }

        CharSequence reason = object.getReason();
        if (reason == null) {
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short lenReason = (short) reason.length();
            buffer.putShort(offset + REASON_LENGTH_OFFSET, lenReason, BYTE_ORDER);
            for (int i = 0; i < lenReason; resultingOffset++, i++) {
                buffer.putByte(resultingOffset, (byte) reason.charAt(i));
            }
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short lenSymbol = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, lenSymbol, BYTE_ORDER);
            for (int i = 0; i < lenSymbol; resultingOffset++, i++) {
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short lenAttributes = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, lenAttributes, BYTE_ORDER);
            for (int i = 0; i < lenAttributes; i++) {
                CustomAttribute element = attributes.getObjectNoRangeCheck(i);
                // The padding comes from the attribute encoder for this journal version, and the
                // versioned decode asks its attribute decoder for the matching value.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(element, buffer, resultingOffset, journalVersion);
            }
        }

        return resultingOffset;
    }

}
