/*
 * Writes an order-list request into a buffer in the layout OrderListRequestDecoder reads: a
 * 40-byte root block, then the symbol at one byte per character, then each custom attribute and
 * new-order request at aligned offsets through those encoders' shared instances. size walks the
 * same steps without writing, so a caller can reserve space before calling encode; the two must
 * stay in step. A null symbol or list is written as length -1.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

public final class OrderListRequestEncoder
        extends MonoEncoder<OrderListRequest>
{
    /**
     * The only instance, since the constructor is private; no per-call state is kept in fields.
     */
    public final static OrderListRequestEncoder       INSTANCE                 = new OrderListRequestEncoder();
    /**
     * Root layout: four longs at 0..31, the three length shorts at 32..37, then the two enum
     * bytes, for 40 bytes in all, a multiple of ALIGNMENT.
     */
    public final static int                           ALIGNMENT                = 8;
    public final static int                           DESTINATION_ID_OFFSET    = 0;
    public final static int                           SEQUENCE_OFFSET          = 8;
    public final static int                           SOURCE_ID_OFFSET         = 16;
    public final static int                           TIMESTAMP_OFFSET         = 24;
    public final static int                           SYMBOL_LENGTH_OFFSET     = 32;
    public final static int                           ATTRIBUTES_LENGTH_OFFSET = 34;
    public final static int                           ORDERS_LENGTH_OFFSET     = 36;
    public final static int                           CONTINGENCY_TYPE_OFFSET  = 38;
    public final static int                           INSTRUMENT_TYPE_OFFSET   = 39;
    public final static int                           ROOT_BLOCK_SIZE          = 40;

    private OrderListRequestEncoder () {
        super(1007);
    }

    /**
     * Returns the end offset encode would reach from offset, not a byte count: offset 0 with a
     * three-character symbol and both lists null gives 43.
     */
    @Override
    public int size (OrderListRequest object, int offset) {
        int size =  offset + ROOT_BLOCK_SIZE;

        CharSequence symbol = object.getSymbol();
        if (symbol != null) {
            size += symbol.length();
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            int count = attributes.size();
            for (int i = 0; i < count; i++) {
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Padding before each nested element is counted here exactly as encode inserts it,
                // so the result matches encode's return value.
                size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                size = CustomAttributeEncoder.INSTANCE.size(e, size);
            }
        }

        ObjectList<OrderNewRequest> orders = object.getOrders();
        if (orders != null) {
            int count = orders.size();
            for (int i = 0; i < count; i++) {
                OrderNewRequest e = orders.getObjectNoRangeCheck(i);
                size = BitUtil.align(size, OrderNewRequestEncoder.ALIGNMENT);
                size = OrderNewRequestEncoder.INSTANCE.size(e, size);
            }
        }

        return size;
    }

    @Override
    public int encode (OrderListRequest object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        // The enum bytes sit at fixed root offsets, so writing them before the variable parts does
        // not disturb the layout.
        buffer.putByte(offset + CONTINGENCY_TYPE_OFFSET, ContingencyTypeCodec.encode(object.getContingencyType()));
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence symbol = object.getSymbol();
        // -1 marks null so the decoder can tell it apart from an empty symbol of length 0.
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The length is stored as a short, so it must stay within 0..32767 for the decoder to
            // read it back; each char is cast to byte, keeping only its low eight bits, so only
            // single-byte characters round-trip.
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
            }
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The element count, not a byte length, is stored; the decoder finds each element's
            // bytes by walking from the aligned offset through the nested decoders.
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Align before each element, matching size and the decoder.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);

            }
        }

        ObjectList<OrderNewRequest> orders = object.getOrders();
        if (orders == null) {
            buffer.putShort(offset + ORDERS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) orders.size();
            buffer.putShort(offset + ORDERS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                OrderNewRequest e = orders.getObjectNoRangeCheck(i);
                resultingOffset = BitUtil.align(resultingOffset, OrderNewRequestEncoder.ALIGNMENT);
                resultingOffset = OrderNewRequestEncoder.INSTANCE.encode(e, buffer, resultingOffset);

            }
        }

        // Equal to size(object, offset) for the same object.
        return resultingOffset;
    }

    /**
     * Alignment of this message does not vary with journal version.
     */
    public int getAlignment (int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Same layout as encode above, rebuilt from field sizes, with nested alignment and encoding
     * chosen per journal version by the nested encoders.
     */
    @Override
    public int encode (OrderListRequest object, MutableBuffer buffer, int offset, int journalVersion) {

        int fieldsOffset = 0;
        int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        int ORDERS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        int CONTINGENCY_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += Byte.BYTES;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += Byte.BYTES;
        int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + CONTINGENCY_TYPE_OFFSET, ContingencyTypeCodec.encode(object.getContingencyType()));
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
            }
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Alignment is asked of the nested encoder for this journal version, as the
                // versioned decode does.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);

            }
        }

        ObjectList<OrderNewRequest> orders = object.getOrders();
        if (orders == null) {
            buffer.putShort(offset + ORDERS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) orders.size();
            buffer.putShort(offset + ORDERS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                OrderNewRequest e = orders.getObjectNoRangeCheck(i);
                // Orders are aligned per journal version the same way as the attributes.
                resultingOffset = BitUtil.align(resultingOffset, OrderNewRequestEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = OrderNewRequestEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);

            }
        }

        // The end offset of the whole message, nested elements included.
        return resultingOffset;
    }
}
