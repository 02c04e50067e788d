/*
 * Serializes an OrderReplaceRequest into a MutableBuffer as a fixed 158-byte root block followed
 * by a variable tail. The root block holds fifteen 8-byte values, a 4-byte flags word, fifteen
 * 2-byte length slots and four 1-byte enum codes. The tail holds the raw bytes of each non-null
 * string in slot order, then each custom attribute, aligned and written by CustomAttributeEncoder.
 * size() predicts the end offset that the unversioned encode() reaches, so a caller can learn how
 * far a write will go before encoding. The journalVersion overload rebuilds the field offsets at
 * run time and, for versions below 22, drops four fields to produce a shorter layout.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * Holds no instance fields, and every layout fact is a static constant, so the single INSTANCE
 * serves all callers.
 */
public final class OrderReplaceRequestEncoder extends MonoEncoder<OrderReplaceRequest> {

    /**
     * The only instance, since the constructor is private.
     */
    public static final OrderReplaceRequestEncoder INSTANCE = new OrderReplaceRequestEncoder();

    /**
     * Every 8-byte field in the root block sits at a multiple of 8 from the message start, so
     * starting a message on an 8-byte boundary keeps those fields aligned; getAlignment reports
     * this value.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Root block layout, relative to the message start. Fields are ordered by width: 8-byte values
     * first, then the 4-byte flags, the 2-byte length slots and the 1-byte enum codes, so each
     * lands on a multiple of its own width without padding.
     */
    public static final int CURRENCY_OFFSET = 0;
    public static final int DESTINATION_ID_OFFSET = 8;
    public static final int EXCHANGE_ID_OFFSET = 16;
    public static final int PARENT_SOURCE_ID_OFFSET = 24;
    public static final int SEQUENCE_OFFSET = 32;
    public static final int SOURCE_ID_OFFSET = 40;
    public static final int DISCRETION_OFFSET_OFFSET = 48;
    public static final int DISPLAY_QUANTITY_OFFSET = 56;
    public static final int LIMIT_PRICE_OFFSET = 64;
    public static final int MIN_QUANTITY_OFFSET = 72;
    public static final int PEG_DIFFERENCE_OFFSET = 80;
    public static final int QUANTITY_OFFSET = 88;
    public static final int STOP_PRICE_OFFSET = 96;
    public static final int EXPIRE_TIME_OFFSET = 104;
    public static final int TIMESTAMP_OFFSET = 112;
    /**
     * Flags is the only 4-byte field; it ends at 124, where the 2-byte length slots begin.
     */
    public static final int FLAGS_OFFSET = 120;
    /**
     * Each length slot holds the character count of the matching string, the element count for
     * attributes, or -1 when the value is null. The bytes themselves live in the tail, in the same
     * order as these slots, so a reader can walk the tail using the slot values alone.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 124;
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 126;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 128;
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 130;
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 132;
    public static final int ORDER_ID_LENGTH_OFFSET = 134;
    public static final int ORIGINAL_ORDER_ID_LENGTH_OFFSET = 136;
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = 138;
    public static final int PARTY_LENGTH_OFFSET = 140;
    public static final int QUOTE_ID_LENGTH_OFFSET = 142;
    public static final int SYMBOL_LENGTH_OFFSET = 144;
    public static final int TRADER_GROUP_LENGTH_OFFSET = 146;
    public static final int TRADER_ID_LENGTH_OFFSET = 148;
    public static final int USER_DATA_LENGTH_OFFSET = 150;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 152;
    /**
     * Enum fields take one byte each, produced by the matching codec's encode.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = 154;
    public static final int ORDER_TYPE_OFFSET = 155;
    public static final int SIDE_OFFSET = 156;
    public static final int TIME_IN_FORCE_OFFSET = 157;

    /**
     * Size of the fixed part: 154 bytes up to the enum codes plus four enum bytes. It is not a
     * multiple of 8, so the first tail string starts unaligned; only attributes are realigned.
     */
    public static final int ROOT_BLOCK_SIZE = 158;

    private OrderReplaceRequestEncoder() {
        super(1003);
    }

    /**
     * Returns the absolute offset just past the encoded message, not its length, because it starts
     * from offset. It adds the root block, then one byte per character of each non-null string
     * (null and empty both add 0), then, for each attribute, aligns the running value and lets
     * CustomAttributeEncoder add its size. Example: offset 0, account "AB", symbol "XYZ", every
     * other string null and one attribute gives 158 + 2 + 3 = 163, aligned to 168, then passed to
     * CustomAttributeEncoder.size. It follows the static layout used by the unversioned encode.
     */
    @Override
    public int size(OrderReplaceRequest object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;
        {
            // One byte per char, because encode writes each char as a single byte.
            CharSequence account = object.getAccount();
            if (account != null)
                size += account.length();
        }
        {
            CharSequence clearingAccount = object.getClearingAccount();
            if (clearingAccount != null)
                size += clearingAccount.length();
        }
        {
            CharSequence clearingBroker = object.getClearingBroker();
            if (clearingBroker != null)
                size += clearingBroker.length();
        }
        {
            CharSequence correlationOrderId = object.getCorrelationOrderId();
            if (correlationOrderId != null)
                size += correlationOrderId.length();
        }
        {
            CharSequence externalOrderId = object.getExternalOrderId();
            if (externalOrderId != null)
                size += externalOrderId.length();
        }
        {
            CharSequence orderId = object.getOrderId();
            if (orderId != null)
                size += orderId.length();
        }
        {
            CharSequence originalOrderId = object.getOriginalOrderId();
            if (originalOrderId != null)
                size += originalOrderId.length();
        }
        {
            CharSequence parentOrderId = object.getParentOrderId();
            if (parentOrderId != null)
                size += parentOrderId.length();
        }
        {
            CharSequence party = object.getParty();
            if (party != null)
                size += party.length();
        }
        {
            CharSequence quoteId = object.getQuoteId();
            if (quoteId != null)
                size += quoteId.length();
        }
        {
            CharSequence symbol = object.getSymbol();
            if (symbol != null)
                size += symbol.length();
        }
        {
            CharSequence traderGroup = object.getTraderGroup();
            if (traderGroup != null)
                size += traderGroup.length();
        }
        {
            CharSequence traderId = object.getTraderId();
            if (traderId != null)
                size += traderId.length();
        }
        {
            CharSequence userData = object.getUserData();
            if (userData != null)
                size += userData.length();
        }
        {
            // Attributes come last, as in encode; a null list adds nothing here and is marked only
            // by -1 in its length slot.
            ObjectList<CustomAttribute> attributes = object.getAttributes();
            if (attributes != null) {
                // The index never exceeds the count read just before, which is why the unchecked
                // accessor is used.
                int count = attributes.size();
                for (int i = 0; i < count; ++i) {
                    CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                    // Alignment is applied before each element, in the same place encode aligns,
                    // so the predicted end offset tracks the real one; moving or dropping this
                    // step would make the two drift apart.
                    size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                    size = CustomAttributeEncoder.INSTANCE.size(e, size);
                }
            }
        }
        return size;
    }

    /**
     * Writes the root block at offset and the tail right after it, returning the offset just past
     * the last byte written. Scalars go in first at fixed positions. Each variable field then
     * writes its length slot in the root block and appends its bytes at resultingOffset, which
     * only moves forward. size(object, offset) tells the caller how far this will write.
     */
    @Override
    public int encode(OrderReplaceRequest object, MutableBuffer buffer, int offset) {
        // Bytes 0 to 119 take the fifteen 8-byte values, each in the BYTE_ORDER that MonoEncoder
        // defines.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + PARENT_SOURCE_ID_OFFSET, object.getParentSourceId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        // discretionOffset is always written here; only the versioned overload can omit it.
        buffer.putLong(offset + DISCRETION_OFFSET_OFFSET, object.getDiscretionOffset(), BYTE_ORDER);
        buffer.putLong(offset + DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity(), BYTE_ORDER);
        buffer.putLong(offset + LIMIT_PRICE_OFFSET, object.getLimitPrice(), BYTE_ORDER);
        buffer.putLong(offset + MIN_QUANTITY_OFFSET, object.getMinQuantity(), BYTE_ORDER);
        buffer.putLong(offset + PEG_DIFFERENCE_OFFSET, object.getPegDifference(), BYTE_ORDER);
        buffer.putLong(offset + QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);
        buffer.putLong(offset + STOP_PRICE_OFFSET, object.getStopPrice(), BYTE_ORDER);
        buffer.putLong(offset + EXPIRE_TIME_OFFSET, object.getExpireTime(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + FLAGS_OFFSET, object.getFlags(), BYTE_ORDER);
        // Each enum is reduced to one byte by its codec and stored at 154 to 157, after all length
        // slots.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // The tail begins immediately after the root block with no padding; this cursor advances
        // past every string byte and every attribute.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            // A null string stores -1 and writes no bytes, while an empty one stores 0 and also
            // writes none; the slot is the only place the two cases differ.
            CharSequence account = object.getAccount();
            if (account == null)
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                // The count is stored as a 16-bit value, and each char is cast to byte, keeping
                // only its low 8 bits, so the tail holds exactly one byte per character.
                short size = (short) account.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
                // The loop advances resultingOffset, so the next string's bytes start right after
                // this one's.
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) account.charAt(i));
            }
        }
        {
            // The same pattern repeats for each following string; only the slot offset differs.
            // The order of these blocks fixes where each string sits in the tail, so it must match
            // the slot order a reader walks.
            CharSequence clearingAccount = object.getClearingAccount();
            if (clearingAccount == null)
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) clearingAccount.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) clearingAccount.charAt(i));
            }
        }
        {
            CharSequence clearingBroker = object.getClearingBroker();
            if (clearingBroker == null)
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) clearingBroker.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) clearingBroker.charAt(i));
            }
        }
        {
            CharSequence correlationOrderId = object.getCorrelationOrderId();
            if (correlationOrderId == null)
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) correlationOrderId.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) correlationOrderId.charAt(i));
            }
        }
        {
            CharSequence externalOrderId = object.getExternalOrderId();
            if (externalOrderId == null)
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) externalOrderId.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) externalOrderId.charAt(i));
            }
        }
        {
            CharSequence orderId = object.getOrderId();
            if (orderId == null)
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) orderId.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
            }
        }
        {
            CharSequence originalOrderId = object.getOriginalOrderId();
            if (originalOrderId == null)
                buffer.putShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) originalOrderId.length();
                buffer.putShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) originalOrderId.charAt(i));
            }
        }
        {
            CharSequence parentOrderId = object.getParentOrderId();
            if (parentOrderId == null)
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) parentOrderId.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) parentOrderId.charAt(i));
            }
        }
        {
            CharSequence party = object.getParty();
            if (party == null)
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) party.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) party.charAt(i));
            }
        }
        {
            CharSequence quoteId = object.getQuoteId();
            if (quoteId == null)
                buffer.putShort(offset + QUOTE_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) quoteId.length();
                buffer.putShort(offset + QUOTE_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) quoteId.charAt(i));
            }
        }
        {
            CharSequence symbol = object.getSymbol();
            if (symbol == null)
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) symbol.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }
        {
            CharSequence traderGroup = object.getTraderGroup();
            if (traderGroup == null)
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) traderGroup.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) traderGroup.charAt(i));
            }
        }
        {
            CharSequence traderId = object.getTraderId();
            if (traderId == null)
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) traderId.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) traderId.charAt(i));
            }
        }
        {
            CharSequence userData = object.getUserData();
            if (userData == null)
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) userData.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) userData.charAt(i));
            }
        }
        {
            // Attributes are written after all strings. The slot holds the element count, or -1
            // for a null list; an empty list stores 0 and writes nothing.
            ObjectList<CustomAttribute> attributes = object.getAttributes();
            if (attributes == null)
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) attributes.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i) {
                    CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                    // Each attribute starts on an 8-byte boundary. Any gap bytes skipped by
                    // alignment are not written by this method.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                    // The offset returned past each element becomes the start that is aligned for
                    // the next one.
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
                }
            }
        }

        // Equals size(object, offset) as long as CustomAttributeEncoder's size and encode agree,
        // because both walk the same fields in the same order with the same alignment steps.
        return resultingOffset;
    }

    /**
     * Returns 8 for any journal version; in both the static layout and the pre-22 layout, the
     * 8-byte fields sit at multiples of 8.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Encodes for a given journal version. Instead of the static constants, it recomputes each
     * offset by summing field widths. When journalVersion is below 22, it gives zero width to
     * discretionOffset and to the clearingBroker, party and userData length slots, then skips
     * writing those fields. For version 22 and above the offsets equal the static ones; below 22
     * the root block shrinks to 144 bytes. Attributes are encoded with the same journalVersion.
     */
    @Override
    public int encode(OrderReplaceRequest object, MutableBuffer buffer, int offset, int journalVersion) {

        // Running position inside the root block. Each local constant below shadows the static
        // field of the same name, so the writes further down use these version-dependent values
        // rather than the static ones.
        int fieldsOffset = 0;
        final int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int PARENT_SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        // Below version 22 this slot has zero width, so DISCRETION_OFFSET_OFFSET and
        // DISPLAY_QUANTITY_OFFSET both equal 48. The discretionOffset write is skipped under the
        // same condition; the two checks must stay in step, or two fields would share bytes.
        final int DISCRETION_OFFSET_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 8;
        final int DISPLAY_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int LIMIT_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int MIN_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int PEG_DIFFERENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int STOP_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int EXPIRE_TIME_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        // FLAGS_OFFSET is 120 for version 22 and above, as in the static layout, and 112 below it,
        // since only the discretion slot was removed before it.
        final int FLAGS_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int CLEARING_ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // Zero width below version 22: CLEARING_BROKER_LENGTH_OFFSET and
        // CORRELATION_ORDER_ID_LENGTH_OFFSET both equal 116 + 2 + 2 = 120 then. The clearingBroker
        // block further down is skipped under the same check.
        final int CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;
        final int CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ORIGINAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int PARENT_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // Zero width below version 22, where the party and quoteId length slots both sit at 130.
        final int PARTY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;
        final int QUOTE_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_GROUP_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // Zero width below version 22, where the userData and attributes length slots both sit at
        // 138.
        final int USER_DATA_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ORDER_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int TIME_IN_FORCE_OFFSET = fieldsOffset;
        fieldsOffset += 1;

        // For version 22 and above this is 158, matching the static ROOT_BLOCK_SIZE. Below 22 it
        // is 158 - 8 - 3 * 2 = 144, with the enum bytes at 140 to 143.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + PARENT_SOURCE_ID_OFFSET, object.getParentSourceId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        // Guarded by the same version check that gave this field zero width above.
        if (journalVersion >= 22)
            buffer.putLong(offset + DISCRETION_OFFSET_OFFSET, object.getDiscretionOffset(), BYTE_ORDER);
        buffer.putLong(offset + DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity(), BYTE_ORDER);
        buffer.putLong(offset + LIMIT_PRICE_OFFSET, object.getLimitPrice(), BYTE_ORDER);
        buffer.putLong(offset + MIN_QUANTITY_OFFSET, object.getMinQuantity(), BYTE_ORDER);
        buffer.putLong(offset + PEG_DIFFERENCE_OFFSET, object.getPegDifference(), BYTE_ORDER);
        buffer.putLong(offset + QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);
        buffer.putLong(offset + STOP_PRICE_OFFSET, object.getStopPrice(), BYTE_ORDER);
        buffer.putLong(offset + EXPIRE_TIME_OFFSET, object.getExpireTime(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + FLAGS_OFFSET, object.getFlags(), BYTE_ORDER);
        // Enum offsets shift by 14 below version 22, landing at 140 to 143 instead of 154 to 157.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // The tail starts after the version-dependent root block, so below version 22 the strings
        // begin 14 bytes earlier than in the unversioned encode.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            CharSequence account = object.getAccount();
            if (account == null)
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) account.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) account.charAt(i));
            }
        }
        {
            CharSequence clearingAccount = object.getClearingAccount();
            if (clearingAccount == null)
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) clearingAccount.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) clearingAccount.charAt(i));
            }
        }
        // Skipped entirely below version 22: no slot is written and no bytes are appended, which a
        // zero-width slot requires. The object's clearingBroker is then not encoded at all.
        if (journalVersion >= 22) {
            CharSequence clearingBroker = object.getClearingBroker();
            if (clearingBroker == null)
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) clearingBroker.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) clearingBroker.charAt(i));
            }
        }
        {
            CharSequence correlationOrderId = object.getCorrelationOrderId();
            if (correlationOrderId == null)
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) correlationOrderId.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) correlationOrderId.charAt(i));
            }
        }
        {
            CharSequence externalOrderId = object.getExternalOrderId();
            if (externalOrderId == null)
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) externalOrderId.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) externalOrderId.charAt(i));
            }
        }
        {
            CharSequence orderId = object.getOrderId();
            if (orderId == null)
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) orderId.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
            }
        }
        {
            CharSequence originalOrderId = object.getOriginalOrderId();
            if (originalOrderId == null)
                buffer.putShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) originalOrderId.length();
                buffer.putShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) originalOrderId.charAt(i));
            }
        }
        {
            CharSequence parentOrderId = object.getParentOrderId();
            if (parentOrderId == null)
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) parentOrderId.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) parentOrderId.charAt(i));
            }
        }
        // Same version rule as clearingBroker: below 22, party is neither counted in a slot nor
        // appended to the tail.
        if (journalVersion >= 22) {
            CharSequence party = object.getParty();
            if (party == null)
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) party.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) party.charAt(i));
            }
        }
        {
            CharSequence quoteId = object.getQuoteId();
            if (quoteId == null)
                buffer.putShort(offset + QUOTE_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) quoteId.length();
                buffer.putShort(offset + QUOTE_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) quoteId.charAt(i));
            }
        }
        {
            CharSequence symbol = object.getSymbol();
            if (symbol == null)
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) symbol.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }
        {
            CharSequence traderGroup = object.getTraderGroup();
            if (traderGroup == null)
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) traderGroup.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) traderGroup.charAt(i));
            }
        }
        {
            CharSequence traderId = object.getTraderId();
            if (traderId == null)
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) traderId.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) traderId.charAt(i));
            }
        }
        // userData is likewise omitted below version 22, leaving its zero-width slot unwritten and
        // adding no tail bytes.
        if (journalVersion >= 22) {
            CharSequence userData = object.getUserData();
            if (userData == null)
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) userData.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i, ++resultingOffset)
                    buffer.putByte(resultingOffset, (byte) userData.charAt(i));
            }
        }
        {
            // Attributes are encoded in every version. Only the alignment and element encoding
            // depend on journalVersion, and those are delegated.
            ObjectList<CustomAttribute> attributes = object.getAttributes();
            if (attributes == null)
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) attributes.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i) {
                    CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                    // Alignment and element layout both come from CustomAttributeEncoder for this
                    // journalVersion, so nested attributes follow the same version as the
                    // enclosing message.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
                }
            }
        }

        // size() is built on the static layout, not on the version-dependent offsets computed
        // here, so it describes the unversioned encode rather than this one.
        return resultingOffset;
    }
}
