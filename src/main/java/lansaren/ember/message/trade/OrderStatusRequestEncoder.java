/*
 * Serializes an OrderStatusRequest into a MutableBuffer in three parts: a 50-byte root block, then
 * variable-length strings stored one byte per char, then custom attributes at aligned positions.
 * The root block holds four longs, eight short length slots and two enum bytes. Each string's
 * bytes follow the block in the order of the length slots, and a length of -1 marks a null field.
 * size walks the same fields in the same order to compute where encoding will end, so size and
 * encode must change together. The versioned encode builds the layout for a given journal version
 * and drops the request id slot and its bytes below version 22.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

public final class OrderStatusRequestEncoder extends MonoEncoder<OrderStatusRequest> {

    /**
     * Shared singleton; the constructor is private, so callers use this instance.
     */
    public static final OrderStatusRequestEncoder INSTANCE = new OrderStatusRequestEncoder();

    /**
     * getAlignment returns this value whatever the journal version.
     */
    public static final int ALIGNMENT = 8;

    /**
     * The four 8-byte longs fill bytes 0 to 31, so each of these offsets is the previous one plus
     * 8.
     */
    public static final int DESTINATION_ID_OFFSET = 0;

    public static final int SEQUENCE_OFFSET = 8;

    public static final int SOURCE_ID_OFFSET = 16;

    public static final int TIMESTAMP_OFFSET = 24;

    /**
     * Eight 2-byte length slots follow the longs at 32, 34 and so on up to 46. Each holds a string
     * length or attribute count, or -1 for null.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 32;

    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 34;

    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 36;

    public static final int ORDER_ID_LENGTH_OFFSET = 38;

    public static final int REQUEST_ID_LENGTH_OFFSET = 40;

    public static final int SYMBOL_LENGTH_OFFSET = 42;

    public static final int TRADER_ID_LENGTH_OFFSET = 44;

    public static final int ATTRIBUTES_LENGTH_OFFSET = 46;

    /**
     * The two one-byte enum codes sit after the length slots at 48 and 49, which makes the 50-byte
     * root block.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = 48;

    public static final int SIDE_OFFSET = 49;

    /**
     * Variable data starts this many bytes after the message offset; size and encode both start
     * counting from offset plus this value.
     */
    public static final int ROOT_BLOCK_SIZE = 50;


    private OrderStatusRequestEncoder() {
        super(1004);
    }


    @Override
    public int size(OrderStatusRequest object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        // A null string adds nothing here because encode writes no bytes for it, only -1 in its
        // length slot. An empty string also adds nothing but is stored as length 0.
        CharSequence account = object.getAccount();
        if (account != null)
            size += account.length();

        CharSequence correlationOrderId = object.getCorrelationOrderId();
        if (correlationOrderId != null)
            size += correlationOrderId.length();

        CharSequence externalOrderId = object.getExternalOrderId();
        if (externalOrderId != null)
            size += externalOrderId.length();

        CharSequence orderId = object.getOrderId();
        if (orderId != null)
            size += orderId.length();

        CharSequence requestId = object.getRequestId();
        if (requestId != null)
            size += requestId.length();

        CharSequence symbol = object.getSymbol();
        if (symbol != null)
            size += symbol.length();

        CharSequence traderId = object.getTraderId();
        if (traderId != null)
            size += traderId.length();

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            // Each attribute is aligned before it is sized, the same step encode takes before
            // writing it, so padding between attributes is counted.
            for (int i = 0, count = attributes.size(); i < count; i++) {
                CustomAttribute attribute = attributes.getObjectNoRangeCheck(i);
                size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                // The attribute encoder receives the running offset and returns the new end
                // offset, so the result carries from one iteration to the next.
                size = CustomAttributeEncoder.INSTANCE.size(attribute, size);
            }
        }

        return size;
    }

    /**
     * Ignores journalVersion.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(OrderStatusRequest object, MutableBuffer buffer, int offset) {
        // Each fixed-width field has its own slot, so the order of these writes among themselves
        // does not matter.
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));

        // Strings are appended in this order: account, correlation order id, external order id,
        // order id, request id, symbol, trader id, then attributes. A string's position is implied
        // only by the lengths before it, so a reader must use this same order.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence account = object.getAccount();
        // Null is written as length -1 with no bytes, which keeps it distinct from an empty string
        // of length 0.
        if (account == null) {
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) account.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

            // Each char is cast to a byte, so only its low 8 bits are kept, one byte per char, and
            // resultingOffset advances in the same loop. With account "AB" at offset 0, the bytes
            // go to 50 and 51 and resultingOffset ends at 52.
            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) account.charAt(i));
            }
        }

        CharSequence correlationOrderId = object.getCorrelationOrderId();
        if (correlationOrderId == null) {
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) correlationOrderId.length();
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) correlationOrderId.charAt(i));
            }
        }

        CharSequence externalOrderId = object.getExternalOrderId();
        if (externalOrderId == null) {
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) externalOrderId.length();
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) externalOrderId.charAt(i));
            }
        }

        CharSequence orderId = object.getOrderId();
        if (orderId == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) orderId.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
            }
        }

        CharSequence requestId = object.getRequestId();
        if (requestId == null) {
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) requestId.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) requestId.charAt(i));
            }
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }

        CharSequence traderId = object.getTraderId();
        if (traderId == null) {
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) traderId.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) traderId.charAt(i));
            }
        }

        // The attribute count goes in the length slot. A null list again stores -1, while an empty
        // list stores 0 and writes nothing after it.
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short length = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int i = 0; i < length; i++) {
                CustomAttribute attribute = attributes.getObjectNoRangeCheck(i);
                // The padding before each attribute matches the alignment step in size, so the end
                // offset returned here matches size.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(attribute, buffer, resultingOffset);
            }
        }

        return resultingOffset;
    }

    @Override
    public int encode(OrderStatusRequest object, MutableBuffer buffer, int offset, int journalVersion) {
        // field layout depends on the journal version: request id exists since version 22
        int fieldsOffset = 0;
        int destinationIdOffset = fieldsOffset;
        fieldsOffset += 8;
        int sequenceOffset = fieldsOffset;
        fieldsOffset += 8;
        int sourceIdOffset = fieldsOffset;
        fieldsOffset += 8;
        int timestampOffset = fieldsOffset;
        fieldsOffset += 8;
        int accountLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int correlationOrderIdLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int externalOrderIdLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int orderIdLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        // Below version 22 this offset equals symbolLengthOffset. It is read only inside the
        // version check further down, so the symbol length is never overwritten.
        int requestIdLengthOffset = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;
        int symbolLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int traderIdLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int attributesLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int instrumentTypeOffset = fieldsOffset;
        fieldsOffset += 1;
        int sideOffset = fieldsOffset;
        fieldsOffset += 1;
        // This is 50 for version 22 or later and 48 before it.
        int rootBlockSize = fieldsOffset;

        buffer.putLong(offset + destinationIdOffset, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + sequenceOffset, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + sourceIdOffset, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + timestampOffset, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + instrumentTypeOffset, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + sideOffset, SideCodec.encode(object.getSide()));

        int resultingOffset = offset + rootBlockSize;
        CharSequence account = object.getAccount();
        if (account == null) {
            buffer.putShort(offset + accountLengthOffset, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) account.length();
            buffer.putShort(offset + accountLengthOffset, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) account.charAt(i));
            }
        }

        CharSequence correlationOrderId = object.getCorrelationOrderId();
        if (correlationOrderId == null) {
            buffer.putShort(offset + correlationOrderIdLengthOffset, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) correlationOrderId.length();
            buffer.putShort(offset + correlationOrderIdLengthOffset, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) correlationOrderId.charAt(i));
            }
        }

        CharSequence externalOrderId = object.getExternalOrderId();
        if (externalOrderId == null) {
            buffer.putShort(offset + externalOrderIdLengthOffset, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) externalOrderId.length();
            buffer.putShort(offset + externalOrderIdLengthOffset, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) externalOrderId.charAt(i));
            }
        }

        CharSequence orderId = object.getOrderId();
        if (orderId == null) {
            buffer.putShort(offset + orderIdLengthOffset, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) orderId.length();
            buffer.putShort(offset + orderIdLengthOffset, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
            }
        }

        // Below version 22 the request id is skipped entirely, with no length and no bytes, so the
        // symbol starts right where the order id ended.
        if (journalVersion >= 22) {
            CharSequence requestId = object.getRequestId();
            if (requestId == null) {
                buffer.putShort(offset + requestIdLengthOffset, (short) -1, BYTE_ORDER);
            } else {
                short size = (short) requestId.length();
                buffer.putShort(offset + requestIdLengthOffset, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++) {
                    buffer.putByte(resultingOffset, (byte) requestId.charAt(i));
                }
            }
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + symbolLengthOffset, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + symbolLengthOffset, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }

        CharSequence traderId = object.getTraderId();
        if (traderId == null) {
            buffer.putShort(offset + traderIdLengthOffset, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) traderId.length();
            buffer.putShort(offset + traderIdLengthOffset, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++) {
                buffer.putByte(resultingOffset, (byte) traderId.charAt(i));
            }
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + attributesLengthOffset, (short) -1, BYTE_ORDER);
        } else {
            short length = (short) attributes.size();
            buffer.putShort(offset + attributesLengthOffset, length, BYTE_ORDER);
            for (int i = 0; i < length; i++) {
                CustomAttribute attribute = attributes.getObjectNoRangeCheck(i);
                // The attribute alignment and the attribute encoding are both taken for the
                // journal version passed in here, unlike the fixed ALIGNMENT used in the
                // unversioned encode.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(attribute, buffer, resultingOffset, journalVersion);
            }
        }

        return resultingOffset;
    }
}
