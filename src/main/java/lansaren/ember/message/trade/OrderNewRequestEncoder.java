/*
 * Serializes an OrderNewRequest into a MutableBuffer as a fixed root block followed by variable
 * data. The root block holds sixteen 8-byte values, a 4-byte flags word, fifteen 2-byte length
 * slots and four 1-byte enum codes. After it come the bytes of each non-null string in slot order,
 * then each custom attribute, aligned and written by CustomAttributeEncoder. size predicts where
 * the two-argument encode stops, and the version-aware encode rebuilds every offset locally so
 * that fields added in journal versions 21, 22 and 23 drop out of older layouts.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * Declares no mutable fields of its own; every method works only from its arguments and the
 * constants, so the one shared INSTANCE can encode any number of requests.
 */
public final class OrderNewRequestEncoder extends MonoEncoder<OrderNewRequest> {

    /**
     * Only instance, since the constructor is private; callers reach the encoder through this
     * field.
     */
    public static final OrderNewRequestEncoder INSTANCE = new OrderNewRequestEncoder();

    private OrderNewRequestEncoder() {
        super(1001);
    }

    /**
     * The journal version is ignored, so the requested alignment is 8 under every layout,
     * including the shorter pre-23 ones.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * With the message starting on an 8-byte boundary, every 8-byte value in the root block
     * (offsets 0 to 120) also lands on one.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Current layout, equal to what the version-aware encode builds for version 23 and later:
     * sixteen 8-byte values packed from 0 to 127 with no gaps.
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
    public static final int SETTLEMENT_DATE_OFFSET = 112;
    public static final int TIMESTAMP_OFFSET = 120;
    /**
     * 4-byte flags word at 128..131, directly after the last 8-byte value.
     */
    public static final int FLAGS_OFFSET = 128;
    /**
     * Length slots, 2 bytes each from 132 to 161: fourteen for the strings plus one for the
     * attribute list. Each holds the number of bytes or attributes that follow in the variable
     * area, or -1 for null, and their order here is also the order in which the variable data is
     * written.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 132;
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 134;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 136;
    public static final int MODULE_KEY_LENGTH_OFFSET = 138;
    public static final int ORDER_ID_LENGTH_OFFSET = 140;
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = 142;
    public static final int PARTY_LENGTH_OFFSET = 144;
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = 146;
    public static final int QUOTE_ID_LENGTH_OFFSET = 148;
    public static final int SETTLEMENT_TYPE_LENGTH_OFFSET = 150;
    public static final int SYMBOL_LENGTH_OFFSET = 152;
    public static final int TRADER_GROUP_LENGTH_OFFSET = 154;
    public static final int TRADER_ID_LENGTH_OFFSET = 156;
    public static final int USER_DATA_LENGTH_OFFSET = 158;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 160;
    /**
     * Four single-byte enum codes at 162..165 close the root block.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = 162;
    public static final int ORDER_TYPE_OFFSET = 163;
    public static final int SIDE_OFFSET = 164;
    public static final int TIME_IN_FORCE_OFFSET = 165;
    /**
     * 166 = 16*8 + 4 + 15*2 + 4*1; variable data starts this many bytes after the message start.
     */
    public static final int ROOT_BLOCK_SIZE = 166;

    /**
     * Returns the offset just past where the two-argument encode writes its last byte for the same
     * object and start offset, so the byte count is the result minus offset. Strings count one
     * byte per char, null strings count nothing, and each attribute is first aligned and then
     * measured by CustomAttributeEncoder. Example: offset 0, account "ABC", symbol "XY", every
     * other string null and no attributes gives 0 + 166 + 3 + 2 = 171.
     */
    @Override
    public int size(final OrderNewRequest object, final int offset) {
        // The whole root block is counted even when every string is null and the list is absent.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence value;
        // Each string adds value.length(), matching encode's one-byte-per-char write; an empty
        // string adds 0 just as null does, although encode records the two differently in the
        // length slot.
        value = object.getAccount();
        if (value != null)
            resultingOffset += value.length();

        value = object.getClearingAccount();
        if (value != null)
            resultingOffset += value.length();

        value = object.getClearingBroker();
        if (value != null)
            resultingOffset += value.length();

        value = object.getModuleKey();
        if (value != null)
            resultingOffset += value.length();

        value = object.getOrderId();
        if (value != null)
            resultingOffset += value.length();

        value = object.getParentOrderId();
        if (value != null)
            resultingOffset += value.length();

        value = object.getParty();
        if (value != null)
            resultingOffset += value.length();

        value = object.getPortfolioKey();
        if (value != null)
            resultingOffset += value.length();

        value = object.getQuoteId();
        if (value != null)
            resultingOffset += value.length();

        value = object.getSettlementType();
        if (value != null)
            resultingOffset += value.length();

        value = object.getSymbol();
        if (value != null)
            resultingOffset += value.length();

        value = object.getTraderGroup();
        if (value != null)
            resultingOffset += value.length();

        value = object.getTraderId();
        if (value != null)
            resultingOffset += value.length();

        value = object.getUserData();
        if (value != null)
            resultingOffset += value.length();

        // Attributes are measured after all strings, in the same order as encode, so alignment is
        // applied to the same running offsets and the padding comes out the same.
        ObjectList<CustomAttribute> objectList;
        objectList = object.getAttributes();
        // A null list and an empty list both add no bytes; encode tells them apart only through
        // the length slot (-1 versus 0).
        if (objectList != null) {
            int objectListSize = objectList.size();
            for (int objectListIndex = 0; objectListIndex < objectListSize; objectListIndex++) {
                CustomAttribute v = objectList.getObjectNoRangeCheck(objectListIndex);
                // Aligning before each attribute, not just the first, mirrors encode; leaving it
                // out would make the result disagree with encode wherever alignment moves the
                // offset.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                // The nested size takes a start offset and returns an end offset, so it feeds
                // straight into the running position.
                resultingOffset = CustomAttributeEncoder.INSTANCE.size(v, resultingOffset);
            }
        }

        return resultingOffset;
    }

    /**
     * Writes the request in the current layout starting at offset and returns the first offset
     * past the last byte written. Fixed fields go in first, then the string blocks fill both their
     * length slots and the variable area, advancing resultingOffset one byte per char. Nothing
     * here checks capacity, so the caller must provide room for size(object, offset) - offset
     * bytes from offset.
     */
    @Override
    public int encode(OrderNewRequest object, MutableBuffer buffer, int offset) {
        // Multi-byte values use BYTE_ORDER from MonoEncoder; a reader must use the same order.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);

        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);

        buffer.putLong(offset + PARENT_SOURCE_ID_OFFSET, object.getParentSourceId(), BYTE_ORDER);

        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);

        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);

        buffer.putLong(offset + DISCRETION_OFFSET_OFFSET, object.getDiscretionOffset(), BYTE_ORDER);

        buffer.putLong(offset + DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity(), BYTE_ORDER);

        buffer.putLong(offset + LIMIT_PRICE_OFFSET, object.getLimitPrice(), BYTE_ORDER);

        buffer.putLong(offset + MIN_QUANTITY_OFFSET, object.getMinQuantity(), BYTE_ORDER);

        buffer.putLong(offset + PEG_DIFFERENCE_OFFSET, object.getPegDifference(), BYTE_ORDER);

        buffer.putLong(offset + QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);

        buffer.putLong(offset + STOP_PRICE_OFFSET, object.getStopPrice(), BYTE_ORDER);

        buffer.putLong(offset + EXPIRE_TIME_OFFSET, object.getExpireTime(), BYTE_ORDER);

        buffer.putLong(offset + SETTLEMENT_DATE_OFFSET, object.getSettlementDate(), BYTE_ORDER);

        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        // The 2-byte slots at 132..161, between the flags and the enum codes, are not touched
        // here; they are filled below as each string and the attribute list are written.
        buffer.putInt(offset + FLAGS_OFFSET, object.getFlags(), BYTE_ORDER);

        // Each enum is reduced to a single byte by its codec class.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));

        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));

        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // resultingOffset is the next free byte of the variable area, starting right after the
        // 166-byte root block; length slots are addressed from offset, not from this cursor.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence value;

        value = object.getAccount();
        // Null stores length -1 and writes no bytes, which keeps it distinct from an empty string,
        // whose slot holds 0.
        if (value == null) {
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // The same 16-bit value goes into the slot and bounds the copy loop, so the recorded
            // length and the number of bytes written come from one cast.
            short length = (short)value.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                // Each char is written as one byte holding its low 8 bits; 'A' (0x41) becomes byte
                // 0x41, and chars up to 0xFF come through unchanged.
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        // Strings follow one another with no separators or padding, so a reader finds their
        // boundaries only from the length slots, read in this same order. Example: account "AB"
        // and clearingAccount "XYZ" at offset 0 occupy bytes 166..167 and 168..170.
        value = object.getClearingAccount();
        if (value == null) {
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getClearingBroker();
        if (value == null) {
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getModuleKey();
        if (value == null) {
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getOrderId();
        if (value == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getParentOrderId();
        if (value == null) {
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getParty();
        if (value == null) {
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getPortfolioKey();
        if (value == null) {
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getQuoteId();
        if (value == null) {
            buffer.putShort(offset + QUOTE_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + QUOTE_ID_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getSettlementType();
        if (value == null) {
            buffer.putShort(offset + SETTLEMENT_TYPE_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + SETTLEMENT_TYPE_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getSymbol();
        if (value == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getTraderGroup();
        if (value == null) {
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getTraderId();
        if (value == null) {
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        // userData is the last string, so once this block finishes, resultingOffset is where the
        // attributes begin.
        value = object.getUserData();
        if (value == null) {
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        ObjectList<CustomAttribute> objectList;
        objectList = object.getAttributes();
        // A null list stores -1, an empty list stores 0, and neither writes anything more.
        if (objectList == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // The slot receives the 16-bit cast of size(), and the loop uses that same cast value
            // as its bound.
            short objectListSize = (short)objectList.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, objectListSize, BYTE_ORDER);
            for (int objectListIndex = 0; objectListIndex < objectListSize; objectListIndex++) {
                CustomAttribute v = objectList.getObjectNoRangeCheck(objectListIndex);
                // Each attribute starts on CustomAttributeEncoder's alignment boundary; the gap
                // bytes skipped by alignment are not written here, so they keep whatever the
                // buffer already held.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                // The nested encode returns its own end offset, which becomes the start for the
                // next attribute.
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(v, buffer, resultingOffset);
            }
        }

        // size(object, offset) takes the same steps through fields, lengths and alignment to
        // predict this value.
        return resultingOffset;
    }

    /**
     * Writes the request in the layout of the given journal version and returns the end offset. It
     * recomputes every offset in local variables that shadow the class constants of the same
     * names. Fields added later leave both the root block and the variable area: moduleKey and
     * portfolioKey need version 21; discretionOffset, settlementDate, clearingBroker and party
     * need 22; settlementType needs 23. From version 23 on, the local offsets equal the static
     * ones.
     */
    @Override
    public int encode(final OrderNewRequest object, final MutableBuffer buffer, final int offset, final int journalVersion) {
        // Running position inside the root block: each field takes the current value as its offset
        // and then advances by its width, so a missing field shifts every later one down.
        int currentOffset = 0;

        final int CURRENCY_OFFSET = currentOffset;
        currentOffset += 8;

        final int DESTINATION_ID_OFFSET = currentOffset;
        currentOffset += 8;

        final int EXCHANGE_ID_OFFSET = currentOffset;
        currentOffset += 8;

        final int PARENT_SOURCE_ID_OFFSET = currentOffset;
        currentOffset += 8;

        final int SEQUENCE_OFFSET = currentOffset;
        currentOffset += 8;

        final int SOURCE_ID_OFFSET = currentOffset;
        currentOffset += 8;

        // Below version 22 the cursor is not advanced, so this offset equals
        // DISPLAY_QUANTITY_OFFSET (48) and the field takes no space.
        final int DISCRETION_OFFSET_OFFSET = currentOffset;
        if (journalVersion >= 22) {
            currentOffset += 8;
        }

        final int DISPLAY_QUANTITY_OFFSET = currentOffset;
        currentOffset += 8;

        final int LIMIT_PRICE_OFFSET = currentOffset;
        currentOffset += 8;

        final int MIN_QUANTITY_OFFSET = currentOffset;
        currentOffset += 8;

        final int PEG_DIFFERENCE_OFFSET = currentOffset;
        currentOffset += 8;

        final int QUANTITY_OFFSET = currentOffset;
        currentOffset += 8;

        final int STOP_PRICE_OFFSET = currentOffset;
        currentOffset += 8;

        final int EXPIRE_TIME_OFFSET = currentOffset;
        currentOffset += 8;

        // Below version 22 settlementDate also collapses onto the next field; at version 21 both
        // this offset and TIMESTAMP_OFFSET are 104 instead of 120.
        final int SETTLEMENT_DATE_OFFSET = currentOffset;
        if (journalVersion >= 22) {
            currentOffset += 8;
        }

        final int TIMESTAMP_OFFSET = currentOffset;
        currentOffset += 8;

        // At version 21 the flags land at 112 instead of 128, because two 8-byte values are
        // missing.
        final int FLAGS_OFFSET = currentOffset;
        currentOffset += 4;

        // Length slots are gated the same way as the 8-byte fields: an absent slot shares its
        // offset with the slot after it.
        final int ACCOUNT_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        final int CLEARING_ACCOUNT_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        final int CLEARING_BROKER_LENGTH_OFFSET = currentOffset;
        if (journalVersion >= 22) {
            currentOffset += 2;
        }

        // moduleKey and portfolioKey need one version less than clearingBroker and party, so
        // version 21 has them while version 20 has none of the four.
        final int MODULE_KEY_LENGTH_OFFSET = currentOffset;
        if (journalVersion >= 21) {
            currentOffset += 2;
        }

        final int ORDER_ID_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        final int PARENT_ORDER_ID_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        final int PARTY_LENGTH_OFFSET = currentOffset;
        if (journalVersion >= 22) {
            currentOffset += 2;
        }

        final int PORTFOLIO_KEY_LENGTH_OFFSET = currentOffset;
        if (journalVersion >= 21) {
            currentOffset += 2;
        }

        final int QUOTE_ID_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        // settlementType alone needs version 23, so at version 22 the root block is 164 bytes, two
        // short of the static ROOT_BLOCK_SIZE.
        final int SETTLEMENT_TYPE_LENGTH_OFFSET = currentOffset;
        if (journalVersion >= 23) {
            currentOffset += 2;
        }

        final int SYMBOL_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        final int TRADER_GROUP_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        final int TRADER_ID_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        final int USER_DATA_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        final int ATTRIBUTES_LENGTH_OFFSET = currentOffset;
        currentOffset += 2;

        // The four enum bytes are never gated and always close the root block; at version 21 they
        // sit at 140..143.
        final int INSTRUMENT_TYPE_OFFSET = currentOffset;
        currentOffset += 1;

        final int ORDER_TYPE_OFFSET = currentOffset;
        currentOffset += 1;

        final int SIDE_OFFSET = currentOffset;
        currentOffset += 1;

        final int TIME_IN_FORCE_OFFSET = currentOffset;
        currentOffset += 1;

        // Worked from the steps above: 140 bytes below version 21, 144 at 21, 164 at 22 and 166
        // from 23 on. This version's variable data starts right after it.
        final int ROOT_BLOCK_SIZE = currentOffset;

        // Fixed fields are written in the same order and byte order as the two-argument encode;
        // only the offsets and the gated writes differ.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);

        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);

        buffer.putLong(offset + PARENT_SOURCE_ID_OFFSET, object.getParentSourceId(), BYTE_ORDER);

        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);

        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);

        // The write must use the same test as the layout step above; without it, older versions
        // would write discretionOffset into the bytes assigned to displayQuantity. For those
        // versions the object's value is not stored at all.
        if (journalVersion >= 22) {
            buffer.putLong(offset + DISCRETION_OFFSET_OFFSET, object.getDiscretionOffset(), BYTE_ORDER);
        }

        buffer.putLong(offset + DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity(), BYTE_ORDER);

        buffer.putLong(offset + LIMIT_PRICE_OFFSET, object.getLimitPrice(), BYTE_ORDER);

        buffer.putLong(offset + MIN_QUANTITY_OFFSET, object.getMinQuantity(), BYTE_ORDER);

        buffer.putLong(offset + PEG_DIFFERENCE_OFFSET, object.getPegDifference(), BYTE_ORDER);

        buffer.putLong(offset + QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);

        buffer.putLong(offset + STOP_PRICE_OFFSET, object.getStopPrice(), BYTE_ORDER);

        buffer.putLong(offset + EXPIRE_TIME_OFFSET, object.getExpireTime(), BYTE_ORDER);

        // Same pairing for settlementDate, whose slot coincides with TIMESTAMP_OFFSET below
        // version 22; the layout test and this test must change together.
        if (journalVersion >= 22) {
            buffer.putLong(offset + SETTLEMENT_DATE_OFFSET, object.getSettlementDate(), BYTE_ORDER);
        }

        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putInt(offset + FLAGS_OFFSET, object.getFlags(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));

        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));

        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // Variable data starts at this version's own root block end, for example offset + 144 at
        // version 21, not at offset + 166.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence value;

        value = object.getAccount();
        if (value == null) {
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getClearingAccount();
        if (value == null) {
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        // An omitted string writes neither its slot nor its bytes, so the next string follows
        // directly in the variable area. The object's value is dropped, not recorded as null (-1).
        if (journalVersion >= 22) {
            value = object.getClearingBroker();
            if (value == null) {
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short)value.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                    buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                    resultingOffset++;
                }
            }
        }

        // Version 21 keeps moduleKey while dropping clearingBroker, so at that version its slot is
        // at 120 and its bytes follow clearingAccount's directly.
        if (journalVersion >= 21) {
            value = object.getModuleKey();
            if (value == null) {
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short)value.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                    buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                    resultingOffset++;
                }
            }
        }

        value = object.getOrderId();
        if (value == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getParentOrderId();
        if (value == null) {
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        if (journalVersion >= 22) {
            value = object.getParty();
            if (value == null) {
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short)value.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                    buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                    resultingOffset++;
                }
            }
        }

        // Each gate here must match the one used when its slot offset was computed; a mismatch
        // would write a length into another field's slot or leave a reserved slot unwritten.
        if (journalVersion >= 21) {
            value = object.getPortfolioKey();
            if (value == null) {
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short)value.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                    buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                    resultingOffset++;
                }
            }
        }

        value = object.getQuoteId();
        if (value == null) {
            buffer.putShort(offset + QUOTE_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + QUOTE_ID_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        // settlementType is dropped for every version below 23, including 22.
        if (journalVersion >= 23) {
            value = object.getSettlementType();
            if (value == null) {
                buffer.putShort(offset + SETTLEMENT_TYPE_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short)value.length();
                buffer.putShort(offset + SETTLEMENT_TYPE_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                    buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                    resultingOffset++;
                }
            }
        }

        // From symbol on, every string is written at every version, though its slot offset still
        // depends on which earlier slots exist; at version 21, SYMBOL_LENGTH_OFFSET is 130.
        value = object.getSymbol();
        if (value == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getTraderGroup();
        if (value == null) {
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getTraderId();
        if (value == null) {
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        value = object.getUserData();
        if (value == null) {
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short length = (short)value.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, length, BYTE_ORDER);
            for (int offset_charSequence = 0; offset_charSequence < length; offset_charSequence++) {
                buffer.putByte(resultingOffset, (byte)value.charAt(offset_charSequence));
                resultingOffset++;
            }
        }

        // The attribute count follows the same rules as in the two-argument encode: -1 for a null
        // list, the 16-bit cast of size() otherwise.
        ObjectList<CustomAttribute> objectList;
        objectList = object.getAttributes();
        if (objectList == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            short objectListSize = (short)objectList.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, objectListSize, BYTE_ORDER);
            for (int objectListIndex = 0; objectListIndex < objectListSize; objectListIndex++) {
                CustomAttribute v = objectList.getObjectNoRangeCheck(objectListIndex);
                // Alignment and encoding are both requested for this journal version, so
                // attributes follow the same versioned layout as the request around them.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(v, buffer, resultingOffset, journalVersion);
            }
        }

        // This is the end offset for this version's layout; below version 23 it can be smaller
        // than size(object, offset), which measures the current layout. With all strings null and
        // no attributes, version 21 ends at offset + 144 while size returns offset + 166.
        return resultingOffset;
    }
}
