/*
 * Writes an order mass status request into a buffer in the layout OrderMassStatusRequestDecoder
 * reads. Five longs, five 2-byte slots holding string lengths or the attribute count, and a
 * one-byte instrument type form a 51-byte root block. The block is followed by the raw bytes of
 * the four strings and then the aligned custom attributes. size follows the same steps as encode
 * and returns the end offset without writing anything. A null string or attribute list is marked
 * by -1 in its slot and takes no bytes. The journal-version encode computes its offsets locally
 * and drops the request id slot and its bytes for versions before 22.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

public final class OrderMassStatusRequestEncoder extends MonoEncoder<OrderMassStatusRequest> {

    /**
     * The constructor is private, so this is the only instance; it holds no per-call state,
     * because every field of the class is a static constant.
     */
    public static final OrderMassStatusRequestEncoder INSTANCE = new OrderMassStatusRequestEncoder();

    public static final int ALIGNMENT = 8;
    /**
     * Root block: five 8-byte longs at 0 through 39, length slots at 40, 42, 44, 46 and 48, and
     * the instrument type byte at 50, giving ROOT_BLOCK_SIZE 51.
     */
    public static final int DESTINATION_ID_OFFSET = 0;
    public static final int EXCHANGE_ID_OFFSET = DESTINATION_ID_OFFSET + 8;
    public static final int SEQUENCE_OFFSET = EXCHANGE_ID_OFFSET + 8;
    public static final int SOURCE_ID_OFFSET = SEQUENCE_OFFSET + 8;
    public static final int TIMESTAMP_OFFSET = SOURCE_ID_OFFSET + 8;
    public static final int ACCOUNT_LENGTH_OFFSET = TIMESTAMP_OFFSET + 8;
    public static final int REQUEST_ID_LENGTH_OFFSET = ACCOUNT_LENGTH_OFFSET + 2;
    public static final int SYMBOL_LENGTH_OFFSET = REQUEST_ID_LENGTH_OFFSET + 2;
    public static final int TRADER_ID_LENGTH_OFFSET = SYMBOL_LENGTH_OFFSET + 2;
    public static final int ATTRIBUTES_LENGTH_OFFSET = TRADER_ID_LENGTH_OFFSET + 2;
    public static final int INSTRUMENT_TYPE_OFFSET = ATTRIBUTES_LENGTH_OFFSET + 2;
    public static final int ROOT_BLOCK_SIZE = INSTRUMENT_TYPE_OFFSET + 1;

    private OrderMassStatusRequestEncoder() {
        // Passes the same value that the decoder gives its superclass.
        super(1006);
    }

    @Override
    public int size(OrderMassStatusRequest object, int offset) {
        // Starts from offset, so the result is an end offset rather than a length. For example,
        // offset 0 with account "AB" and everything else null gives 51 + 2 = 53.
        int size = offset + ROOT_BLOCK_SIZE;
        CharSequence s;
        s = object.getAccount();
        if (s != null)
            size += s.length();
        s = object.getRequestId();
        if (s != null)
            size += s.length();
        s = object.getSymbol();
        if (s != null)
            size += s.length();
        s = object.getTraderId();
        if (s != null)
            size += s.length();

        // Adds padding before each attribute exactly as encode does, so the total counts the gaps
        // as well as the elements.
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            final int count = attributes.size();
            for (int i = 0; i < count; i++) {
                final CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                size = CustomAttributeEncoder.INSTANCE.size(e, size);
            }
        }

        return size;
    }

    @Override
    public int encode(OrderMassStatusRequest object, MutableBuffer buffer, int offset) {
        // Fixed fields go to fixed positions. The instrument type byte sits in the root block, so
        // writing it before the strings does not disturb the variable data.
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        short size;
        CharSequence s;
        // Each string gets its length slot, then its characters, one byte per char through a
        // (byte) cast. The bytes are written straight after the previous string's, and the decoder
        // reads them back in this same order, so reordering these blocks would misplace every
        // later field.
        s = object.getAccount();
        // -1 marks a null string. An empty string instead writes 0 and no bytes, and the decoder
        // tells the two apart.
        if (s == null)
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            size = (short) s.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) s.charAt(i));
            }
        }
        s = object.getRequestId();
        if (s == null)
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            size = (short) s.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) s.charAt(i));
            }
        }
        s = object.getSymbol();
        if (s == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            size = (short) s.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) s.charAt(i));
            }
        }
        s = object.getTraderId();
        if (s == null)
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            size = (short) s.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) s.charAt(i));
            }
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The slot stores how many attributes follow, not how many bytes they take.
            size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                final CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Alignment only moves the offset forward; the skipped padding bytes are not
                // written here.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }

        // The end offset, which should equal what size returned for the same object and offset.
        return resultingOffset;
    }

    /**
     * Gives the same alignment for every journal version.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(OrderMassStatusRequest object, MutableBuffer buffer, int offset, int journalVersion) {
        // Builds the same version-dependent layout the decoder builds. At 22 or later the offsets
        // equal the class constants; earlier, every slot after the account length moves 2 bytes
        // down and the root block is 49 bytes.
        int fieldsOffset = 0;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        // request id length is only present from journal version 22 on
        final int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }

        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        short size;
        CharSequence s;
        s = object.getAccount();
        if (s == null)
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            size = (short) s.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) s.charAt(i));
            }
        }

        // Before version 22 the request id is dropped entirely, with no slot and no bytes, even
        // when the object has one.
        if (journalVersion >= 22) {
            s = object.getRequestId();
            if (s == null)
                buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                size = (short) s.length();
                buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; i++) {
                    buffer.putByte(resultingOffset++, (byte) s.charAt(i));
                }
            }
        }

        s = object.getSymbol();
        if (s == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            size = (short) s.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) s.charAt(i));
            }
        }
        s = object.getTraderId();
        if (s == null)
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            size = (short) s.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) s.charAt(i));
            }
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                final CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Attributes are aligned and encoded with the journal version too, so the nested
                // layout follows the same version as this message.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }

        return resultingOffset;
    }

}
