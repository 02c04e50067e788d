/*
 * Serializes an OrderPendingNewEvent into a MutableBuffer as a fixed root block followed by
 * variable-length data. The root block holds the 8-byte longs, the 4-byte sequence number, a
 * 2-byte length slot for each text field and for the attribute list, and one byte per enum. After
 * it come the raw characters of each text field in a fixed order, then each custom attribute,
 * padded to the attribute encoder's alignment and written by CustomAttributeEncoder. size walks
 * the same sequence to report the end position an encode would reach, so a caller can reserve room
 * first. The unversioned encode writes the current full layout, while the versioned encode
 * rebuilds the offsets so that fields missing from older versions take no space.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * Keeps no per-call state in fields: every position is either a constant or a local, so the single
 * INSTANCE serves all callers.
 */
public final class OrderPendingNewEventEncoder extends MonoEncoder<OrderPendingNewEvent> {
    /**
     * Shared singleton; the private constructor prevents other instances from being created.
     */
    public static final OrderPendingNewEventEncoder INSTANCE = new OrderPendingNewEventEncoder();

    /**
     * getAlignment reports this value for every version. If a caller aligns the message start to
     * it, every long slot also lands on an 8-byte boundary, because each long offset is a multiple
     * of 8.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Offsets are relative to the message start and ordered by width. Seventeen 8-byte longs fill
     * bytes 0 to 135, so the int at 136 and the 2-byte slots after it stay naturally aligned
     * without padding.
     */
    public static final int CURRENCY_OFFSET = 0; // 8 bytes
    public static final int DESTINATION_ID_OFFSET = 8; // 8 bytes
    public static final int EXCHANGE_ID_OFFSET = 16; // 8 bytes
    public static final int PARENT_SOURCE_ID_OFFSET = 24; // 8 bytes
    public static final int SEQUENCE_OFFSET = 32; // 8 bytes
    public static final int SOURCE_ID_OFFSET = 40; // 8 bytes
    public static final int AVERAGE_PRICE_OFFSET = 48; // 8 bytes
    public static final int CUMULATIVE_QUANTITY_OFFSET = 56; // 8 bytes
    public static final int DISPLAY_QUANTITY_OFFSET = 64; // 8 bytes
    public static final int LIMIT_PRICE_OFFSET = 72; // 8 bytes
    public static final int MIN_QUANTITY_OFFSET = 80; // 8 bytes
    public static final int QUANTITY_OFFSET = 88; // 8 bytes
    public static final int REMAINING_QUANTITY_OFFSET = 96; // 8 bytes
    public static final int STOP_PRICE_OFFSET = 104; // 8 bytes
    public static final int EXPIRE_TIME_OFFSET = 112; // 8 bytes
    public static final int ORIGINAL_TIMESTAMP_OFFSET = 120; // 8 bytes
    public static final int TIMESTAMP_OFFSET = 128; // 8 bytes
    public static final int SEQUENCE_NUMBER_OFFSET = 136; // 4 bytes
    /**
     * Each length slot holds the char count of its text field, or -1 when the field is null, so a
     * reader can tell null from empty. The attributes slot holds the attribute count instead; the
     * sixteen slots take bytes 140 to 171.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 140; // 2 bytes
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 142; // 2 bytes
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 144; // 2 bytes
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 146; // 2 bytes
    public static final int EVENT_ID_LENGTH_OFFSET = 148; // 2 bytes
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 150; // 2 bytes
    public static final int MODULE_KEY_LENGTH_OFFSET = 152; // 2 bytes
    public static final int ORDER_ID_LENGTH_OFFSET = 154; // 2 bytes
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = 156; // 2 bytes
    public static final int PARTY_LENGTH_OFFSET = 158; // 2 bytes
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = 160; // 2 bytes
    public static final int SYMBOL_LENGTH_OFFSET = 162; // 2 bytes
    public static final int TRADER_GROUP_LENGTH_OFFSET = 164; // 2 bytes
    public static final int TRADER_ID_LENGTH_OFFSET = 166; // 2 bytes
    public static final int USER_DATA_LENGTH_OFFSET = 168; // 2 bytes
    public static final int ATTRIBUTES_LENGTH_OFFSET = 170; // 2 bytes
    /**
     * Enums take one byte each, as mapped by their codecs. They come last, so the five of them end
     * the block at 177 with no gaps inside it.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = 172; // 1 bytes
    public static final int ORDER_STATUS_OFFSET = 173; // 1 bytes
    public static final int ORDER_TYPE_OFFSET = 174; // 1 bytes
    public static final int SIDE_OFFSET = 175; // 1 bytes
    public static final int TIME_IN_FORCE_OFFSET = 176; // 1 bytes
    /**
     * 172 plus five enum bytes. Variable data begins at offset + 177, which is not a multiple of
     * 8, so any alignment for attributes has to be added explicitly.
     */
    public static final int ROOT_BLOCK_SIZE = 177;


    private OrderPendingNewEventEncoder() {
        super(1011);
    }

    /**
     * Returns an absolute end position, not a byte count. It starts from offset, adds the root
     * block and one byte per character of each non-null text field, then rounds up to the
     * attribute alignment before each attribute and lets CustomAttributeEncoder add that
     * attribute's size. Because padding depends on the absolute position, the same offset must be
     * given here and to encode. Example: offset 0, only a 4-char symbol set and no attributes
     * gives 0 + 177 + 4 = 181.
     */
    @Override
    public int size(OrderPendingNewEvent object, int offset) {
        // A null text field counts as zero bytes. This matches encode, which writes -1 into that
        // field's slot and no characters.
        final int accountLength = object == null ? 0 : object.getAccount() == null ? 0 : object.getAccount().length();
        final int clearingAccountLength = object == null ? 0 : object.getClearingAccount() == null ? 0 : object.getClearingAccount().length();
        final int clearingBrokerLength = object == null ? 0 : object.getClearingBroker() == null ? 0 : object.getClearingBroker().length();
        final int correlationOrderIdLength = object == null ? 0 : object.getCorrelationOrderId() == null ? 0 : object.getCorrelationOrderId().length();
        final int eventIdLength = object == null ? 0 : object.getEventId() == null ? 0 : object.getEventId().length();
        final int externalOrderIdLength = object == null ? 0 : object.getExternalOrderId() == null ? 0 : object.getExternalOrderId().length();
        final int moduleKeyLength = object == null ? 0 : object.getModuleKey() == null ? 0 : object.getModuleKey().length();
        final int orderIdLength = object == null ? 0 : object.getOrderId() == null ? 0 : object.getOrderId().length();
        final int parentOrderIdLength = object == null ? 0 : object.getParentOrderId() == null ? 0 : object.getParentOrderId().length();
        final int partyLength = object == null ? 0 : object.getParty() == null ? 0 : object.getParty().length();
        final int portfolioKeyLength = object == null ? 0 : object.getPortfolioKey() == null ? 0 : object.getPortfolioKey().length();
        final int symbolLength = object == null ? 0 : object.getSymbol() == null ? 0 : object.getSymbol().length();
        final int traderGroupLength = object == null ? 0 : object.getTraderGroup() == null ? 0 : object.getTraderGroup().length();
        final int traderIdLength = object == null ? 0 : object.getTraderId() == null ? 0 : object.getTraderId().length();
        final int userDataLength = object == null ? 0 : object.getUserData() == null ? 0 : object.getUserData().length();

        // Each character counts as one byte because encode stores only the low 8 bits of every
        // char.
        int size = offset + ROOT_BLOCK_SIZE + accountLength + clearingAccountLength + clearingBrokerLength + correlationOrderIdLength + eventIdLength + externalOrderIdLength + moduleKeyLength + orderIdLength + parentOrderIdLength + partyLength + portfolioKeyLength + symbolLength + traderGroupLength + traderIdLength + userDataLength;

        // custom attributes, each aligned to 4 bytes
        if (object.getAttributes() != null) {
            // A null or empty attribute list adds nothing, not even padding. Its 2-byte count slot
            // is already included in ROOT_BLOCK_SIZE.
            for (int i = 0; i < object.getAttributes().size(); i++) {
                CustomAttribute e = object.getAttributes().getObjectNoRangeCheck(i);
                // Aligning before each attribute mirrors the encode loop step for step. If the two
                // walks differed, the reserved size would no longer match the bytes written.
                size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                // Each call returns the end position after that attribute, which becomes the base
                // for the next alignment.
                size = CustomAttributeEncoder.INSTANCE.size(e, size);
            }
        }

		return size;
    }

    /**
     * Writes the layout given by the class constants, the same one the versioned encode produces
     * at version 22 or later. It returns the position just past the last byte written. The root
     * block goes first at fixed offsets; text fields and then attributes are appended from offset
     * + ROOT_BLOCK_SIZE, each one advancing resultingOffset.
     */
    @Override
    public int encode(OrderPendingNewEvent object, MutableBuffer buffer, int offset) {
        // Fixed-size fields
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
        buffer.putLong(offset + EXPIRE_TIME_OFFSET, object.getExpireTime(), BYTE_ORDER);
        buffer.putLong(offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        // The int sits at 136, right after the seventeen longs, which keeps the following 2-byte
        // slots on even offsets.
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);

        // Each enum is reduced to one byte by its codec. The length slots at 140 to 171 are not
        // written here; each is filled below as its variable field is appended.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // Dynamic fields
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        {
            // Text fields are appended in exactly this order, with no separators or padding. A
            // reader finds each field only by summing the earlier lengths, so this order, the
            // order in size and the slot assignments must stay in step.
            CharSequence chars = object.getAccount();
            // Null writes only the -1 marker, so resultingOffset does not move and the next field
            // starts where this one would have.
            if (chars == null)
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                // The slot receives the char count as a short, then each char is narrowed to a
                // single byte. Example: a 3-char account with offset 0 fills bytes 177, 178 and
                // 179 and leaves resultingOffset at 180.
                short length = (short) chars.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            // Clearing account starts exactly where account ended; every text field below repeats
            // this pattern, with its own slot.
            CharSequence chars = object.getClearingAccount();
            if (chars == null)
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getClearingBroker();
            if (chars == null)
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getCorrelationOrderId();
            if (chars == null)
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getEventId();
            if (chars == null)
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getExternalOrderId();
            if (chars == null)
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getModuleKey();
            if (chars == null)
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getOrderId();
            if (chars == null)
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getParentOrderId();
            if (chars == null)
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getParty();
            if (chars == null)
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getPortfolioKey();
            if (chars == null)
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getSymbol();
            if (chars == null)
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getTraderGroup();
            if (chars == null)
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getTraderId();
            if (chars == null)
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            // User data is the last text field. The attributes that follow start from its end
            // position before any padding is added.
            CharSequence chars = object.getUserData();
            if (chars == null)
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        // custom attributes, each aligned to 4 bytes
        {
            ObjectList<CustomAttribute> list = object.getAttributes();
            // A null list writes -1 and nothing else, while an empty list writes 0, so the two
            // cases stay distinguishable on the wire.
            if (list == null)
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                // The count is stored as a short and drives the loop. Entries are fetched without
                // range checks, so the loop depends on size() reflecting the list contents.
                short length = (short) list.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    CustomAttribute e = list.getObjectNoRangeCheck(i);
                    // Padding comes before every attribute, including the first, because the text
                    // data can end on any byte. Example: if the text ends at 181 and the alignment
                    // is 4, the attribute starts at 184. The three skipped bytes are not written
                    // here.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                    // The attribute encoder writes at the aligned position and returns its own
                    // end, which becomes the base for the next attribute.
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
                }
            }
        }

        // This is an end position; subtract the starting offset to get the encoded length.
        return resultingOffset;
    }

    /**
     * The same 8 is returned whatever the version, although the root block size depends on it.
     */
    public int getAlignment(int version) {
        return ALIGNMENT;
    }

    /**
     * Rebuilds the root block offsets for the requested version. Each field adds its width to the
     * previous offset. A field introduced in a later version adds 0 instead, so it shares the
     * previous field's offset, the next field starts where the previous one ends, and the block
     * shrinks. Version 21 adds the original timestamp, module key and portfolio key; version 22
     * adds clearing broker and party. At 22 or above every local equals its class constant.
     */
    @Override
    public int encode(OrderPendingNewEvent object, MutableBuffer buffer, int offset, int version) {
        // These are locals rather than the constants because every position after the first
        // version-dependent field shifts with the version.
        int _CURRENCY_OFFSET = 0; // 8 bytes
		int _DESTINATION_ID_OFFSET = _CURRENCY_OFFSET + 8; // 8 bytes
		int _EXCHANGE_ID_OFFSET = _DESTINATION_ID_OFFSET + 8; // 8 bytes
		int _PARENT_SOURCE_ID_OFFSET = _EXCHANGE_ID_OFFSET + 8; // 8 bytes
		int _SEQUENCE_OFFSET = _PARENT_SOURCE_ID_OFFSET + 8; // 8 bytes
		int _SOURCE_ID_OFFSET = _SEQUENCE_OFFSET + 8; // 8 bytes
		int _AVERAGE_PRICE_OFFSET = _SOURCE_ID_OFFSET + 8; // 8 bytes
		int _CUMULATIVE_QUANTITY_OFFSET = _AVERAGE_PRICE_OFFSET + 8; // 8 bytes
		int _DISPLAY_QUANTITY_OFFSET = _CUMULATIVE_QUANTITY_OFFSET + 8; // 8 bytes
		int _LIMIT_PRICE_OFFSET = _DISPLAY_QUANTITY_OFFSET + 8; // 8 bytes
		int _MIN_QUANTITY_OFFSET = _LIMIT_PRICE_OFFSET + 8; // 8 bytes
		int _QUANTITY_OFFSET = _MIN_QUANTITY_OFFSET + 8; // 8 bytes
		int _REMAINING_QUANTITY_OFFSET = _QUANTITY_OFFSET + 8; // 8 bytes
		int _STOP_PRICE_OFFSET = _REMAINING_QUANTITY_OFFSET + 8; // 8 bytes
		int _EXPIRE_TIME_OFFSET = _STOP_PRICE_OFFSET + 8; // 8 bytes
		int _ORIGINAL_TIMESTAMP_OFFSET = 0;
		// Below 21 the original timestamp takes no space. Its offset equals the expire time
		// offset, 112, and the timestamp moves from 128 down to 120.
		if (version >= 21) {
			_ORIGINAL_TIMESTAMP_OFFSET = _EXPIRE_TIME_OFFSET + 8; // 8 bytes
		} else {
			_ORIGINAL_TIMESTAMP_OFFSET = _EXPIRE_TIME_OFFSET + 0;
		}
		int _TIMESTAMP_OFFSET = _ORIGINAL_TIMESTAMP_OFFSET + 8; // 8 bytes
		int _SEQUENCE_NUMBER_OFFSET = _TIMESTAMP_OFFSET + 8; // 4 bytes
		int _ACCOUNT_LENGTH_OFFSET = _SEQUENCE_NUMBER_OFFSET + 4; // 2 bytes
		int _CLEARING_ACCOUNT_LENGTH_OFFSET = _ACCOUNT_LENGTH_OFFSET + 2; // 2 bytes
		int _CLEARING_BROKER_LENGTH_OFFSET = -1;
		// Below 22 the clearing broker slot shares the clearing account slot. At version 21 that
		// places it at 142 and moves the correlation order id slot from 146 to 144.
		if (version >= 22) {
			_CLEARING_BROKER_LENGTH_OFFSET = _CLEARING_ACCOUNT_LENGTH_OFFSET + 2; // 2 bytes
		} else {
			_CLEARING_BROKER_LENGTH_OFFSET = _CLEARING_ACCOUNT_LENGTH_OFFSET + 0;
		}
		int _CORRELATION_ORDER_ID_LENGTH_OFFSET = _CLEARING_BROKER_LENGTH_OFFSET + 2; // 2 bytes
		int _EVENT_ID_LENGTH_OFFSET = _CORRELATION_ORDER_ID_LENGTH_OFFSET + 2; // 2 bytes
		int _EXTERNAL_ORDER_ID_LENGTH_OFFSET = _EVENT_ID_LENGTH_OFFSET + 2; // 2 bytes
		// Below 21 the module key slot shares the external order id slot, and the order id slot
		// follows directly after it.
		int _MODULE_KEY_LENGTH_OFFSET = -1;
		if (version >= 21) {
			_MODULE_KEY_LENGTH_OFFSET = _EXTERNAL_ORDER_ID_LENGTH_OFFSET + 2; // 2 bytes
		} else {
			_MODULE_KEY_LENGTH_OFFSET = _EXTERNAL_ORDER_ID_LENGTH_OFFSET + 0;
		}
		int _ORDER_ID_LENGTH_OFFSET = _MODULE_KEY_LENGTH_OFFSET + 2; // 2 bytes
		int _PARENT_ORDER_ID_LENGTH_OFFSET = _ORDER_ID_LENGTH_OFFSET + 2; // 2 bytes
		// At version 21 the party slot shares the parent order id slot at 154, and the portfolio
		// key follows at 156. Below 21, party and portfolio key both share the parent order id
		// slot at 144.
		int _PARTY_LENGTH_OFFSET = -1;
		if (version >= 22) {
			_PARTY_LENGTH_OFFSET = _PARENT_ORDER_ID_LENGTH_OFFSET + 2; // 2 bytes
		} else {
			_PARTY_LENGTH_OFFSET = _PARENT_ORDER_ID_LENGTH_OFFSET + 0;
		}
		int _PORTFOLIO_KEY_LENGTH_OFFSET = -1;
		if (version >= 21) {
			_PORTFOLIO_KEY_LENGTH_OFFSET = _PARTY_LENGTH_OFFSET + 2; // 2 bytes
		} else {
			_PORTFOLIO_KEY_LENGTH_OFFSET = _PARTY_LENGTH_OFFSET + 0;
		}
		int _SYMBOL_LENGTH_OFFSET = _PORTFOLIO_KEY_LENGTH_OFFSET + 2; // 2 bytes
		int _TRADER_GROUP_LENGTH_OFFSET = _SYMBOL_LENGTH_OFFSET + 2; // 2 bytes
		int _TRADER_ID_LENGTH_OFFSET = _TRADER_GROUP_LENGTH_OFFSET + 2; // 2 bytes
		int _USER_DATA_LENGTH_OFFSET = _TRADER_ID_LENGTH_OFFSET + 2; // 2 bytes
		int _ATTRIBUTES_LENGTH_OFFSET = _USER_DATA_LENGTH_OFFSET + 2; // 2 bytes
		int _INSTRUMENT_TYPE_OFFSET = _ATTRIBUTES_LENGTH_OFFSET + 2; // 1 bytes
		int _ORDER_STATUS_OFFSET = _INSTRUMENT_TYPE_OFFSET + 1; // 1 bytes
		int _ORDER_TYPE_OFFSET = _ORDER_STATUS_OFFSET + 1; // 1 bytes
		int _SIDE_OFFSET = _ORDER_TYPE_OFFSET + 1; // 1 bytes
		int _TIME_IN_FORCE_OFFSET = _SIDE_OFFSET + 1; // 1 bytes
		// Worked sizes: 177 for version 22 and up, and 173 for version 21, where two 2-byte slots
		// drop. Below 21 it is 161, because one 8-byte long and four 2-byte slots drop, two of
		// them since the version-22 checks also fail.
		int _ROOT_BLOCK_SIZE = _TIME_IN_FORCE_OFFSET + 1;

        // Fixed-size fields
        buffer.putLong(offset + _CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + _DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + _EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + _PARENT_SOURCE_ID_OFFSET, object.getParentSourceId(), BYTE_ORDER);
        buffer.putLong(offset + _SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + _SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + _AVERAGE_PRICE_OFFSET, object.getAveragePrice(), BYTE_ORDER);
        buffer.putLong(offset + _CUMULATIVE_QUANTITY_OFFSET, object.getCumulativeQuantity(), BYTE_ORDER);
        buffer.putLong(offset + _DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity(), BYTE_ORDER);
        buffer.putLong(offset + _LIMIT_PRICE_OFFSET, object.getLimitPrice(), BYTE_ORDER);
        buffer.putLong(offset + _MIN_QUANTITY_OFFSET, object.getMinQuantity(), BYTE_ORDER);
        buffer.putLong(offset + _QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);
        buffer.putLong(offset + _REMAINING_QUANTITY_OFFSET, object.getRemainingQuantity(), BYTE_ORDER);
        buffer.putLong(offset + _STOP_PRICE_OFFSET, object.getStopPrice(), BYTE_ORDER);
        buffer.putLong(offset + _EXPIRE_TIME_OFFSET, object.getExpireTime(), BYTE_ORDER);
        // The write itself must be skipped, not just the space. Below 21 this offset equals the
        // expire time offset, and writing here would overwrite that value.
        if (version >= 21) {
            buffer.putLong(offset + _ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp(), BYTE_ORDER);
        }

        // From here on every write uses the shifted locals, so the same getter lands at a
        // different position depending on the version.
        buffer.putLong(offset + _TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + _SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);

        // The five enum bytes always end the block at _ROOT_BLOCK_SIZE - 1, for example byte 160
        // below version 21.
        buffer.putByte(offset + _INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + _ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + _ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + _SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + _TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // Dynamic fields
        int resultingOffset = offset + _ROOT_BLOCK_SIZE;
        {
            // Text handling matches the unversioned encode; only the slot offsets and the gating
            // of newer fields differ.
            CharSequence chars = object.getAccount();
            if (chars == null)
                buffer.putShort(offset + _ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getClearingAccount();
            if (chars == null)
                buffer.putShort(offset + _CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _CLEARING_ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        // Below 22 this whole block is skipped, so neither a length nor any characters are
        // written. Its offset is the clearing account slot written just above, and the clearing
        // broker value is left out of the output.
        if (version >= 22) {
            CharSequence chars = object.getClearingBroker();
            if (chars == null)
                buffer.putShort(offset + _CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _CLEARING_BROKER_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getCorrelationOrderId();
            if (chars == null)
                buffer.putShort(offset + _CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _CORRELATION_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getEventId();
            if (chars == null)
                buffer.putShort(offset + _EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _EVENT_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getExternalOrderId();
            if (chars == null)
                buffer.putShort(offset + _EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _EXTERNAL_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        // Below 21 the module key is omitted entirely. Its offset equals the external order id
        // slot, which must keep the value written just above.
        if (version >= 21) {
            CharSequence chars = object.getModuleKey();
            if (chars == null)
                buffer.putShort(offset + _MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _MODULE_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getOrderId();
            if (chars == null)
                buffer.putShort(offset + _ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getParentOrderId();
            if (chars == null)
                buffer.putShort(offset + _PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _PARENT_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        // Party and portfolio key are gated separately: at version 21 only the party is dropped,
        // below 21 both are. Their skipped offsets coincide with the parent order id slot just
        // written.
        if (version >= 22) {
            CharSequence chars = object.getParty();
            if (chars == null)
                buffer.putShort(offset + _PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _PARTY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        // At version 21 the portfolio key is written at 156, directly after the parent order id
        // slot at 154, because the party gave up its 2 bytes.
        if (version >= 21) {
            CharSequence chars = object.getPortfolioKey();
            if (chars == null)
                buffer.putShort(offset + _PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _PORTFOLIO_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getSymbol();
            if (chars == null)
                buffer.putShort(offset + _SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getTraderGroup();
            if (chars == null)
                buffer.putShort(offset + _TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _TRADER_GROUP_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getTraderId();
            if (chars == null)
                buffer.putShort(offset + _TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _TRADER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        {
            CharSequence chars = object.getUserData();
            if (chars == null)
                buffer.putShort(offset + _USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short length = (short) chars.length();
                buffer.putShort(offset + _USER_DATA_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++)
                    buffer.putByte(resultingOffset++, (byte) chars.charAt(i));
            }
        }

        // custom attributes, aligned as their encoder requires
        {
            ObjectList<CustomAttribute> list = object.getAttributes();
            if (list == null)
                buffer.putShort(offset + _ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                // Each attribute is encoded at the same version as the event, so its own layout
                // follows the version rules of CustomAttributeEncoder.
                short length = (short) list.size();
                buffer.putShort(offset + _ATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    CustomAttribute e = list.getObjectNoRangeCheck(i);
                    // Unlike the unversioned path, this asks the attribute encoder for its
                    // alignment at this version instead of reading its constant.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(version));
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, version);
                }
            }
        }

        // size takes no version and adds the full ROOT_BLOCK_SIZE. For older versions it therefore
        // reports the end position of the current layout, not of the shorter layout written here.
        return resultingOffset;
    }
}
