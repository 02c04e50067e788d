/*
 * Serializes an OrderTradeCancelEvent into a MutableBuffer as a fixed-size root block followed by
 * variable-length data. The root block holds 21 longs, one int, 17 two-byte length slots and 7
 * one-byte enum codes at fixed offsets. The string payloads and then the custom attributes follow
 * it back to back. size() predicts the end offset that the unversioned encode() reaches, so
 * callers can reserve room before writing. The journalVersion overload rebuilds the offsets per
 * version, dropping fields that older journals lack. Its output therefore matches the constant
 * layout only for versions 22 and up.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * Generated encoder for messages {@link lansaren.ember.message.trade.OrderTradeCancelEvent}.
 */
public final class OrderTradeCancelEventEncoder extends MonoEncoder<OrderTradeCancelEvent> {
    /**
     * Shared singleton: the constructor is private and the class holds no mutable fields, so every
     * caller uses this one instance from both size() and encode().
     */
    public static final OrderTradeCancelEventEncoder INSTANCE = new OrderTradeCancelEventEncoder();

    /**
     * Start offsets of a message must fall on this boundary, as getAlignment() reports; the 8-byte
     * longs placed first then sit on their natural alignment when the message itself is aligned.
     */
    public static final int ALIGNMENT = 8;
    /**
     * Offsets are relative to the message start passed to encode(). The 21 long fields take 8
     * bytes each, from 0 to 167, packed with no gaps.
     */
    public static final int CURRENCY_OFFSET = 0;
    public static final int DESTINATION_ID_OFFSET = 8;
    public static final int EXCHANGE_ID_OFFSET = 16;
    public static final int PARENT_SOURCE_ID_OFFSET = 24;
    public static final int SEQUENCE_OFFSET = 32;
    public static final int SOURCE_ID_OFFSET = 40;
    public static final int AVERAGE_PRICE_OFFSET = 48;
    public static final int CUMULATIVE_QUANTITY_OFFSET = 56;
    public static final int DISPLAY_QUANTITY_OFFSET = 64;
    public static final int LIMIT_PRICE_OFFSET = 72;
    public static final int MIN_QUANTITY_OFFSET = 80;
    public static final int QUANTITY_OFFSET = 88;
    public static final int REMAINING_QUANTITY_OFFSET = 96;
    public static final int STOP_PRICE_OFFSET = 104;
    public static final int TRADE_PRICE_OFFSET = 112;
    public static final int TRADE_QUANTITY_OFFSET = 120;
    public static final int EXPIRE_TIME_OFFSET = 128;
    public static final int ORIGINAL_TIMESTAMP_OFFSET = 136;
    public static final int SETTLEMENT_DATE_OFFSET = 144;
    public static final int TIMESTAMP_OFFSET = 152;
    public static final int TRADE_DATE_OFFSET = 160;
    /**
     * The single int field follows the last long: 160 + 8 = 168, and it takes bytes 168 to 171.
     */
    public static final int SEQUENCE_NUMBER_OFFSET = 168;
    /**
     * Seventeen 2-byte length slots, 172 to 205, one per string field plus one for the attribute
     * count. A slot holds the string length or list size, or -1 for null, so null and empty stay
     * distinct.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 172;
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 174;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 176;
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 178;
    public static final int EVENT_ID_LENGTH_OFFSET = 180;
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 182;
    public static final int MODULE_KEY_LENGTH_OFFSET = 184;
    public static final int ORDER_ID_LENGTH_OFFSET = 186;
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = 188;
    public static final int PARTY_LENGTH_OFFSET = 190;
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = 192;
    public static final int REFERENCE_EVENT_ID_LENGTH_OFFSET = 194;
    public static final int SYMBOL_LENGTH_OFFSET = 196;
    public static final int TRADER_GROUP_LENGTH_OFFSET = 198;
    public static final int TRADER_ID_LENGTH_OFFSET = 200;
    public static final int USER_DATA_LENGTH_OFFSET = 202;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 204;
    /**
     * Seven one-byte enum codes, produced by the matching Codec classes, occupy 206 to 212.
     */
    public static final int AGGRESSOR_SIDE_OFFSET = 206;
    public static final int INSTRUMENT_TYPE_OFFSET = 207;
    public static final int MULTI_LEG_REPORTING_TYPE_OFFSET = 208;
    public static final int ORDER_STATUS_OFFSET = 209;
    public static final int ORDER_TYPE_OFFSET = 210;
    public static final int SIDE_OFFSET = 211;
    public static final int TIME_IN_FORCE_OFFSET = 212;
    
    /**
     * The fixed part ends after the last enum byte: 212 + 1 = 213. Variable data starts right
     * after it, unpadded, so the first string may begin on an odd offset.
     */
    public static final int ROOT_BLOCK_SIZE = 213;

    /**
     * Private so that INSTANCE is the only encoder; the value handed to the superclass is kept as
     * given.
     */
    private OrderTradeCancelEventEncoder() {
        super(1022);
    }

    /**
     * Returns an absolute end offset, not a byte count, because attribute padding depends on where
     * in the buffer the message starts. Subtract offset to get the length. It mirrors the
     * unversioned encode(): the root block, then one byte per character of each non-null string,
     * then each attribute aligned and sized by CustomAttributeEncoder.
     */
    @Override
    public int size(OrderTradeCancelEvent object, int offset) {
        // The 213-byte root block is always counted, even when every string and the attribute list
        // are null.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        // A null string adds no bytes; encode() marks it with -1 in its length slot instead. A
        // non-null one adds length(), matching the one byte per char that encode() writes.
        CharSequence account = object.getAccount();
        if (account != null)
            resultingOffset += account.length();
        CharSequence clearingAccount = object.getClearingAccount();
        if (clearingAccount != null)
            resultingOffset += clearingAccount.length();
        CharSequence clearingBroker = object.getClearingBroker();
        if (clearingBroker != null)
            resultingOffset += clearingBroker.length();
        CharSequence correlationOrderId = object.getCorrelationOrderId();
        if (correlationOrderId != null)
            resultingOffset += correlationOrderId.length();
        CharSequence eventId = object.getEventId();
        if (eventId != null)
            resultingOffset += eventId.length();
        CharSequence externalOrderId = object.getExternalOrderId();
        if (externalOrderId != null)
            resultingOffset += externalOrderId.length();
        CharSequence moduleKey = object.getModuleKey();
        if (moduleKey != null)
            resultingOffset += moduleKey.length();
        CharSequence orderId = object.getOrderId();
        if (orderId != null)
            resultingOffset += orderId.length();
        CharSequence parentOrderId = object.getParentOrderId();
        if (parentOrderId != null)
            resultingOffset += parentOrderId.length();
        CharSequence party = object.getParty();
        if (party != null)
            resultingOffset += party.length();
        CharSequence portfolioKey = object.getPortfolioKey();
        if (portfolioKey != null)
            resultingOffset += portfolioKey.length();
        CharSequence referenceEventId = object.getReferenceEventId();
        if (referenceEventId != null)
            resultingOffset += referenceEventId.length();
        CharSequence symbol = object.getSymbol();
        if (symbol != null)
            resultingOffset += symbol.length();
        CharSequence traderGroup = object.getTraderGroup();
        if (traderGroup != null)
            resultingOffset += traderGroup.length();
        CharSequence traderId = object.getTraderId();
        if (traderId != null)
            resultingOffset += traderId.length();
        CharSequence userData = object.getUserData();
        if (userData != null)
            resultingOffset += userData.length();
        // A null list, like an empty one, adds nothing here. Each element is first padded to the
        // attribute alignment, then measured by CustomAttributeEncoder starting from that padded
        // position.
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            for (int i = 0, length = attributes.size(); i < length; i++) {
                CustomAttribute attributes$i = attributes.getObjectNoRangeCheck(i);
                // Example: offset 0 with only account "AB" set gives 213 + 2 = 215. The first
                // attribute then starts at 216 after 1 byte of padding; with "ABC" it would
                // already sit at 216 and need none.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                // The nested size() also returns an end offset, so it is fed back in as the
                // running position rather than added.
                resultingOffset = CustomAttributeEncoder.INSTANCE.size(attributes$i, resultingOffset);
            }
        }
        
        // For a message with no strings and no attributes at offset 100 this yields 313.
        return resultingOffset;
    }

    /**
     * Writes the current full layout and returns the absolute offset just past the last byte
     * written, the same value size() returns for the same object and offset. The caller must
     * ensure the buffer can hold that many bytes from offset.
     */
    @Override
    public int encode(OrderTradeCancelEvent object, MutableBuffer buffer, int offset) {
        // Fixed fields go to offset plus their constant, so their order of writing here has no
        // effect on the layout.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + PARENT_SOURCE_ID_OFFSET, object.getParentSourceId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + AVERAGE_PRICE_OFFSET, object.getAveragePrice(), BYTE_ORDER);
        buffer.putLong(offset + CUMULATIVE_QUANTITY_OFFSET, object.getCumulativeQuantity(), BYTE_ORDER);
        buffer.putLong(offset + DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity(), BYTE_ORDER);
        buffer.putLong(offset + LIMIT_PRICE_OFFSET, object.getLimitPrice(), BYTE_ORDER);
        buffer.putLong(offset + MIN_QUANTITY_OFFSET, object.getMinQuantity(), BYTE_ORDER);
        buffer.putLong(offset + QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);
        buffer.putLong(offset + REMAINING_QUANTITY_OFFSET, object.getRemainingQuantity(), BYTE_ORDER);
        buffer.putLong(offset + STOP_PRICE_OFFSET, object.getStopPrice(), BYTE_ORDER);
        buffer.putLong(offset + TRADE_PRICE_OFFSET, object.getTradePrice(), BYTE_ORDER);
        buffer.putLong(offset + TRADE_QUANTITY_OFFSET, object.getTradeQuantity(), BYTE_ORDER);
        buffer.putLong(offset + EXPIRE_TIME_OFFSET, object.getExpireTime(), BYTE_ORDER);
        buffer.putLong(offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp(), BYTE_ORDER);
        buffer.putLong(offset + SETTLEMENT_DATE_OFFSET, object.getSettlementDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putLong(offset + TRADE_DATE_OFFSET, object.getTradeDate(), BYTE_ORDER);
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        // Each enum getter result is turned into a single byte by its codec. The byte slots follow
        // the length slots and need no alignment.
        buffer.putByte(offset + AGGRESSOR_SIDE_OFFSET, AggressorIndicatorCodec.encode(object.getAggressorSide()));
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + MULTI_LEG_REPORTING_TYPE_OFFSET, MultiLegReportingTypeCodec.encode(object.getMultiLegReportingType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));
        
        // Cursor for variable data: it starts after the root block and advances past each payload
        // byte, and it is what the method finally returns.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        {
            // Each string block follows one pattern: write the length slot in the root block, then
            // append the characters at the cursor. No per-string offset is stored, so a string's
            // position is implied by the lengths of those before it. Reordering these blocks
            // therefore changes the layout.
            CharSequence seq = object.getAccount();
            // Null is written as length -1 and consumes no payload bytes; an empty string writes 0
            // and also consumes none.
            if (seq == null)
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                // The length is narrowed to a short both for the slot and for the loop bound, so
                // the slot and the number of bytes written always agree.
                short length = (short) seq.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                // Each char is cast to byte, keeping only its low 8 bits, so one byte is written
                // per char; this is the per-char count that size() assumes.
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            // The clearing account bytes continue directly after the account bytes; strings are
            // never padded between each other.
            CharSequence seq = object.getClearingAccount();
            if (seq == null)
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getClearingBroker();
            if (seq == null)
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getCorrelationOrderId();
            if (seq == null)
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getEventId();
            if (seq == null)
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getExternalOrderId();
            if (seq == null)
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getModuleKey();
            if (seq == null)
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getOrderId();
            if (seq == null)
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getParentOrderId();
            if (seq == null)
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getParty();
            if (seq == null)
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getPortfolioKey();
            if (seq == null)
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getReferenceEventId();
            if (seq == null)
                buffer.putShort(offset + REFERENCE_EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + REFERENCE_EVENT_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getSymbol();
            if (seq == null)
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getTraderGroup();
            if (seq == null)
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getTraderId();
            if (seq == null)
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getUserData();
            if (seq == null)
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            // The attribute list comes last, after all strings, because each element is aligned
            // and its padding depends on the cursor position reached by the strings.
            ObjectList<CustomAttribute> attributes = object.getAttributes();
            // Null list becomes count -1 with no element bytes; an empty list writes count 0.
            if (attributes == null)
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                // The count is narrowed to short and used as the loop bound; elements are read
                // with getObjectNoRangeCheck, so the loop relies on the size() bound for indexing.
                short length = (short) attributes.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    CustomAttribute item = attributes.getObjectNoRangeCheck(i);
                    // Aligning only advances the cursor. Skipped gap bytes are not written here
                    // and keep whatever the buffer already held.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                    // The nested encoder returns its own end offset, which becomes the cursor for
                    // the next element.
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(item, buffer, resultingOffset);
                }
            }
        }
        // Equals the end offset size() computes for the same object and starting offset.
        return resultingOffset;
    }

    /**
     * The alignment is the same 8 for every journal version; the parameter is not used.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Version-aware form of encode(). It rebuilds every offset locally by summing field widths in
     * the same order as the constants, giving a zero width to each field the version lacks and
     * skipping its write. For journalVersion 22 and above the result equals the constant layout.
     * Its return value can be smaller than what size() reports for the same object, since size()
     * always assumes the full layout.
     */
    @Override
    public int encode(OrderTradeCancelEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // Layout depends on the journal version: fields introduced in later versions
        // take no space and are not written for older journals.
        int fieldsOffset = 0;
        // These locals shadow the static constants of the same names, so every offset used below
        // in this method comes from this running sum, not from the class constants.
        int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int PARENT_SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int AVERAGE_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int CUMULATIVE_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int DISPLAY_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int LIMIT_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int MIN_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int REMAINING_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int STOP_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TRADE_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TRADE_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int EXPIRE_TIME_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        // ORIGINAL_TIMESTAMP takes 8 bytes only from version 21. Below that it takes none, and
        // everything after shifts down 8, so SETTLEMENT_DATE sits at 136 instead of 144.
        int ORIGINAL_TIMESTAMP_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 8;
        int SETTLEMENT_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TRADE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SEQUENCE_NUMBER_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CLEARING_ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The clearing broker slot takes 2 bytes only from version 22. Below it, this offset
        // equals the next slot's offset, which is harmless because the write is also skipped.
        int CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;
        int CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EVENT_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The module key slot exists from version 21.
        int MODULE_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 2;
        int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int PARENT_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The party slot exists from version 22.
        int PARTY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;
        // The portfolio key slot exists from version 21.
        int PORTFOLIO_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 2;
        int REFERENCE_EVENT_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int TRADER_GROUP_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int USER_DATA_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int AGGRESSOR_SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int MULTI_LEG_REPORTING_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ORDER_STATUS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ORDER_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int TIME_IN_FORCE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // Worked sizes: version 20 drops 8 + 2 + 2 + 2 + 2 bytes, giving 213 - 16 = 197. Version
        // 21 drops only the two version-22 slots, giving 209. Version 22 or later gives the full
        // 213.
        int ROOT_BLOCK_SIZE = fieldsOffset;

        // Fixed fields are written as in the unversioned encode(), but at the version-specific
        // offsets computed above.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + PARENT_SOURCE_ID_OFFSET, object.getParentSourceId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + AVERAGE_PRICE_OFFSET, object.getAveragePrice(), BYTE_ORDER);
        buffer.putLong(offset + CUMULATIVE_QUANTITY_OFFSET, object.getCumulativeQuantity(), BYTE_ORDER);
        buffer.putLong(offset + DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity(), BYTE_ORDER);
        buffer.putLong(offset + LIMIT_PRICE_OFFSET, object.getLimitPrice(), BYTE_ORDER);
        buffer.putLong(offset + MIN_QUANTITY_OFFSET, object.getMinQuantity(), BYTE_ORDER);
        buffer.putLong(offset + QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);
        buffer.putLong(offset + REMAINING_QUANTITY_OFFSET, object.getRemainingQuantity(), BYTE_ORDER);
        buffer.putLong(offset + STOP_PRICE_OFFSET, object.getStopPrice(), BYTE_ORDER);
        buffer.putLong(offset + TRADE_PRICE_OFFSET, object.getTradePrice(), BYTE_ORDER);
        buffer.putLong(offset + TRADE_QUANTITY_OFFSET, object.getTradeQuantity(), BYTE_ORDER);
        buffer.putLong(offset + EXPIRE_TIME_OFFSET, object.getExpireTime(), BYTE_ORDER);
        // Below version 21 this field is neither written nor given room, so the value from the
        // event is dropped for such journals.
        if (journalVersion >= 21)
            buffer.putLong(offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp(), BYTE_ORDER);
        buffer.putLong(offset + SETTLEMENT_DATE_OFFSET, object.getSettlementDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putLong(offset + TRADE_DATE_OFFSET, object.getTradeDate(), BYTE_ORDER);
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        buffer.putByte(offset + AGGRESSOR_SIDE_OFFSET, AggressorIndicatorCodec.encode(object.getAggressorSide()));
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + MULTI_LEG_REPORTING_TYPE_OFFSET, MultiLegReportingTypeCodec.encode(object.getMultiLegReportingType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // Variable data starts after this version's root block, so a smaller root block moves all
        // payload bytes earlier.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        {
            CharSequence seq = object.getAccount();
            if (seq == null)
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getClearingAccount();
            if (seq == null)
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        // A missing slot must also mean no payload bytes, otherwise the following strings would be
        // shifted. For versions below 22 the clearing broker is skipped entirely, slot and
        // characters alike.
        if (journalVersion >= 22) {
            CharSequence seq = object.getClearingBroker();
            if (seq == null)
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getCorrelationOrderId();
            if (seq == null)
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getEventId();
            if (seq == null)
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getExternalOrderId();
            if (seq == null)
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        // Module key slot and bytes are written only from version 21, matching the width given to
        // its slot above.
        if (journalVersion >= 21) {
            CharSequence seq = object.getModuleKey();
            if (seq == null)
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getOrderId();
            if (seq == null)
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getParentOrderId();
            if (seq == null)
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        // Party slot and bytes are written only from version 22.
        if (journalVersion >= 22) {
            CharSequence seq = object.getParty();
            if (seq == null)
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        // Portfolio key slot and bytes are written only from version 21.
        if (journalVersion >= 21) {
            CharSequence seq = object.getPortfolioKey();
            if (seq == null)
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getReferenceEventId();
            if (seq == null)
                buffer.putShort(offset + REFERENCE_EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + REFERENCE_EVENT_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getSymbol();
            if (seq == null)
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getTraderGroup();
            if (seq == null)
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getTraderId();
            if (seq == null)
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            CharSequence seq = object.getUserData();
            if (seq == null)
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) seq.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) seq.charAt(i));
            }
        }
        {
            // The attribute count slot exists in every version handled here; only the element
            // encoding varies.
            ObjectList<CustomAttribute> attributes = object.getAttributes();
            if (attributes == null)
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) attributes.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    CustomAttribute item = attributes.getObjectNoRangeCheck(i);
                    // Alignment and element encoding go through the version-aware methods of
                    // CustomAttributeEncoder, so nested layouts also follow the journal version.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(item, buffer, resultingOffset, journalVersion);
                }
            }
        }
        // Absolute offset just past this message in the version's layout. At version 20 with no
        // strings or attributes and offset 0 this is 197.
        return resultingOffset;
    }
}
