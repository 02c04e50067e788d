/*
 * Encodes an OrderPendingCancelEvent into a MutableBuffer as a fixed root block followed by
 * variable-length data. The root block holds seventeen longs, one int, eighteen short lengths or
 * counts, and five enum bytes. Each non-null string is then written one byte per char, in
 * root-block order, and each custom attribute follows, aligned and written by
 * CustomAttributeEncoder. size() walks the same order to compute the end offset for the current
 * layout. A second encode takes a journalVersion and rebuilds every offset so that fields absent
 * from older layouts get no slot and no data.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

public final class OrderPendingCancelEventEncoder extends MonoEncoder<OrderPendingCancelEvent> {
    /**
     * The constructor is private, so this is the only instance. No field holds per-call state, so
     * every caller shares it.
     */
    public static final OrderPendingCancelEventEncoder INSTANCE = new OrderPendingCancelEventEncoder();
    /**
     * getAlignment reports this value for every journalVersion. When the record offset is a
     * multiple of 8, each long below lands on an 8-byte boundary.
     */
    public static final int ALIGNMENT = 8;
    /**
     * Seventeen longs fill bytes 0 to 135, each 8 bytes after the last. Their order here is the
     * order of their slots in the buffer.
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
    public static final int EXPIRE_TIME_OFFSET = 112;
    public static final int ORIGINAL_TIMESTAMP_OFFSET = 120;
    public static final int TIMESTAMP_OFFSET = 128;
    /**
     * A 4-byte int at 136 ends at 139, so the first length short starts at 140.
     */
    public static final int SEQUENCE_NUMBER_OFFSET = 136;
    /**
     * Eighteen 2-byte shorts run from 140 to 175. Seventeen hold string lengths, with -1 for null.
     * They appear in the same order as the string bytes written after the root block.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 140;
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 142;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 144;
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 146;
    public static final int EVENT_ID_LENGTH_OFFSET = 148;
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 150;
    public static final int MODULE_KEY_LENGTH_OFFSET = 152;
    public static final int ORDER_ID_LENGTH_OFFSET = 154;
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = 156;
    public static final int PARTY_LENGTH_OFFSET = 158;
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = 160;
    public static final int REASON_LENGTH_OFFSET = 162;
    public static final int REQUEST_ID_LENGTH_OFFSET = 164;
    public static final int SYMBOL_LENGTH_OFFSET = 166;
    public static final int TRADER_GROUP_LENGTH_OFFSET = 168;
    public static final int TRADER_ID_LENGTH_OFFSET = 170;
    public static final int USER_DATA_LENGTH_OFFSET = 172;
    /**
     * Holds the attribute count rather than a byte length, or -1 when the list is null.
     */
    public static final int ATTRIBUTES_LENGTH_OFFSET = 174;
    /**
     * Five single-byte enum codes follow the shorts, at 176 to 180.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = 176;
    public static final int ORDER_STATUS_OFFSET = 177;
    public static final int ORDER_TYPE_OFFSET = 178;
    public static final int SIDE_OFFSET = 179;
    public static final int TIME_IN_FORCE_OFFSET = 180;
    /**
     * The last byte, at 180, plus one gives 181. The root block is therefore not a multiple of
     * ALIGNMENT, which is why attributes are aligned separately.
     */
    public static final int ROOT_BLOCK_SIZE = 181;

    private OrderPendingCancelEventEncoder() {
        super(1014);
    }

    /**
     * Returns an absolute end position, not a length, because it starts from offset. It counts the
     * root block, one byte per char of each non-null string, and each attribute after padding.
     * Example: at offset 0, with account "ABC", symbol "XY", every other string null and no
     * attributes, the result is 0 + 181 + 3 + 2 = 186.
     */
    public int size(OrderPendingCancelEvent object, int offset) {
        // Starting from offset lets the attribute alignment below round the real buffer position
        // rather than a relative length.
        int size = offset + ROOT_BLOCK_SIZE;
        CharSequence csq;
        // A null string adds nothing, and so does an empty one. encode writes a -1 or 0 length in
        // the root block in those cases, which is already counted in ROOT_BLOCK_SIZE.
        csq = object.getAccount();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getClearingAccount();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getClearingBroker();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getCorrelationOrderId();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getEventId();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getExternalOrderId();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getModuleKey();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getOrderId();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getParentOrderId();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getParty();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getPortfolioKey();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getReason();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getRequestId();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getSymbol();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getTraderGroup();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getTraderId();
        if (csq != null) {
            size += csq.length();
        }

        csq = object.getUserData();
        if (csq != null) {
            size += csq.length();
        }

        // align array
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        // A null or empty list adds nothing, so the result stays the end of the last string.
        if (attributes != null) {
            int count = attributes.size();
            for (int i = 0; i < count; i++) {
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Rounds up to CustomAttributeEncoder.ALIGNMENT before each element, as encode
                // does. Skipping this would make the computed size fall short of what encode
                // writes once padding is needed.
                size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                // The nested size call takes the running position and returns the position after
                // the element. This keeps the sum absolute, so each later alignment sees the true
                // offset.
                size =  CustomAttributeEncoder.INSTANCE.size(e, size);
            }
        }
        // For the same object and offset this is where encode stops writing strings and
        // attributes. Callers can use it to reserve space beforehand.
        return size;
    }

    /**
     * Writes the current layout using the static offsets and returns the offset just past the last
     * byte written. The buffer must already hold at least size(object, offset) bytes from offset
     * onward.
     */
    public int encode(OrderPendingCancelEvent object, MutableBuffer buffer, int offset) {
        // The fixed fields go to absolute slots, so their write order does not matter. Only the
        // variable data below depends on order.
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
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        // Each enum is stored as the single byte its codec returns, at one of the five slots after
        // the length shorts.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // roffset is the cursor for variable data. It starts right after the root block and
        // advances one byte per char written.
        int roffset = offset + ROOT_BLOCK_SIZE;
        CharSequence csq;
        int length;

        csq = object.getAccount();
        if (csq == null) {
            // -1 marks null, which keeps it distinct from an empty string with length 0. Neither
            // case writes any data bytes or moves roffset.
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The length is narrowed to short before storing, matching the 2-byte slot.
            length = (short) csq.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            // Each char is cast to byte, so only its low 8 bits are stored. This is why size()
            // counts one byte per char. roffset moves forward with every byte.
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        // The string data carries no separators. A string's position is known only by adding the
        // lengths before it, so reading it back needs this same order.
        csq = object.getClearingAccount();
        if (csq == null) {
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        // Clearing broker data follows clearing account, matching the order of their length shorts
        // at 142 and 144.
        csq = object.getClearingBroker();
        if (csq == null) {
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getCorrelationOrderId();
        if (csq == null) {
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getEventId();
        if (csq == null) {
            buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getExternalOrderId();
        if (csq == null) {
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        // Module key data sits between external order id and order id. The versioned encode omits
        // it for journalVersion below 21.
        csq = object.getModuleKey();
        if (csq == null) {
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getOrderId();
        if (csq == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getParentOrderId();
        if (csq == null) {
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        // Party data comes after parent order id and before portfolio key. The versioned encode
        // drops it below journalVersion 22.
        csq = object.getParty();
        if (csq == null) {
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getPortfolioKey();
        if (csq == null) {
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        // Reason, request id and symbol follow in the order of their length shorts, at 162, 164
        // and 166.
        csq = object.getReason();
        if (csq == null) {
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getRequestId();
        if (csq == null) {
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getSymbol();
        if (csq == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        // Trader group, trader id and user data complete the seventeen strings. After them roffset
        // marks where the attributes begin.
        csq = object.getTraderGroup();
        if (csq == null) {
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getTraderId();
        if (csq == null) {
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        csq = object.getUserData();
        if (csq == null) {
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }

        // align array
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            // A null list stores -1 and writes no attributes. An empty list stores 0, so a reader
            // can tell the two apart.
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // This is an element count, unlike the string slots, which hold byte lengths.
            length = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++) {
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Pads up to CustomAttributeEncoder.ALIGNMENT before each element, matching the
                // step in size(). The padding bytes are skipped, not written.
                roffset = BitUtil.align(roffset, CustomAttributeEncoder.ALIGNMENT);
                // The nested encode returns the offset past the element it wrote. That offset
                // becomes the base for the next alignment.
                roffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, roffset);
            }

        }

        // Returns the end of the variable data. With no attributes this is offset + 181 + the
        // total string bytes.
        return roffset;
    }

    /**
     * The alignment is 8 whatever journalVersion is passed, since the offsets of every layout
     * below start from 0.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Writes the layout of a given journalVersion. Local variables shadow the static offsets so
     * that the write code below keeps the same shape. For version 22 and above every offset equals
     * its static counterpart and the root block is 181 bytes. Fields missing from older layouts
     * get neither a slot nor data.
     */
    public int encode(OrderPendingCancelEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // Each offset is built from the one before it. A field absent in an older version is
        // collapsed by letting the next field reuse its offset.
        int CURRENCY_OFFSET = 0;
        int DESTINATION_ID_OFFSET = CURRENCY_OFFSET + 8;
        int EXCHANGE_ID_OFFSET = DESTINATION_ID_OFFSET + 8;
        int PARENT_SOURCE_ID_OFFSET = EXCHANGE_ID_OFFSET + 8;
        int SEQUENCE_OFFSET = PARENT_SOURCE_ID_OFFSET + 8;
        int SOURCE_ID_OFFSET = SEQUENCE_OFFSET + 8;
        int AVERAGE_PRICE_OFFSET = SOURCE_ID_OFFSET + 8;
        int CUMULATIVE_QUANTITY_OFFSET = AVERAGE_PRICE_OFFSET + 8;
        int DISPLAY_QUANTITY_OFFSET = CUMULATIVE_QUANTITY_OFFSET + 8;
        int LIMIT_PRICE_OFFSET = DISPLAY_QUANTITY_OFFSET + 8;
        int MIN_QUANTITY_OFFSET = LIMIT_PRICE_OFFSET + 8;
        int QUANTITY_OFFSET = MIN_QUANTITY_OFFSET + 8;
        int REMAINING_QUANTITY_OFFSET = QUANTITY_OFFSET + 8;
        int STOP_PRICE_OFFSET = REMAINING_QUANTITY_OFFSET + 8;
        int EXPIRE_TIME_OFFSET = STOP_PRICE_OFFSET + 8;
        int ORIGINAL_TIMESTAMP_OFFSET = EXPIRE_TIME_OFFSET + 8;
        // Below version 21 there is no original-timestamp slot, so timestamp moves from 128 to
        // 120. Sequence number then moves to 128 and the first length short to 132.
        int TIMESTAMP_OFFSET = journalVersion >= 21 ? ORIGINAL_TIMESTAMP_OFFSET + 8 : EXPIRE_TIME_OFFSET + 8;
        int SEQUENCE_NUMBER_OFFSET = TIMESTAMP_OFFSET + 8;
        int ACCOUNT_LENGTH_OFFSET = SEQUENCE_NUMBER_OFFSET + 4;
        int CLEARING_ACCOUNT_LENGTH_OFFSET = ACCOUNT_LENGTH_OFFSET + 2;
        // Below version 22 there is no clearing-broker slot. Its offset is set equal to clearing
        // account's, at 142 for version 21, so correlation order id follows at 144. The broker
        // length is never written there, so the shared offset never clashes.
        int CLEARING_BROKER_LENGTH_OFFSET = journalVersion >= 22 ? CLEARING_ACCOUNT_LENGTH_OFFSET + 2 : ACCOUNT_LENGTH_OFFSET + 2;
        int CORRELATION_ORDER_ID_LENGTH_OFFSET = CLEARING_BROKER_LENGTH_OFFSET + 2;
        int EVENT_ID_LENGTH_OFFSET = CORRELATION_ORDER_ID_LENGTH_OFFSET + 2;
        int EXTERNAL_ORDER_ID_LENGTH_OFFSET = EVENT_ID_LENGTH_OFFSET + 2;
        // Both branches give the same offset. The module-key slot is removed instead through
        // ORDER_ID_LENGTH_OFFSET on the next line.
        int MODULE_KEY_LENGTH_OFFSET = journalVersion >= 21 ? EXTERNAL_ORDER_ID_LENGTH_OFFSET + 2 : EXTERNAL_ORDER_ID_LENGTH_OFFSET + 2;
        // Below version 21, order id takes the module-key offset. For a version-20 layout both are
        // 142, and only order id is written there.
        int ORDER_ID_LENGTH_OFFSET = journalVersion >= 21 ? MODULE_KEY_LENGTH_OFFSET + 2 : MODULE_KEY_LENGTH_OFFSET;
        int PARENT_ORDER_ID_LENGTH_OFFSET = ORDER_ID_LENGTH_OFFSET + 2;
        // Both branches are equal. Party's slot disappears below version 22 because portfolio key
        // reuses its offset.
        int PARTY_LENGTH_OFFSET = journalVersion >= 22 ? PARENT_ORDER_ID_LENGTH_OFFSET + 2 : PARENT_ORDER_ID_LENGTH_OFFSET + 2;
        // Below version 22, portfolio key takes party's offset, 156 for version 21.
        int PORTFOLIO_KEY_LENGTH_OFFSET = journalVersion >= 22 ? PARTY_LENGTH_OFFSET + 2 : PARTY_LENGTH_OFFSET;
        // Below version 21, reason also takes portfolio key's offset. For version 20, party,
        // portfolio key and reason all sit at 146, and only reason is written.
        int REASON_LENGTH_OFFSET = journalVersion >= 21 ? PORTFOLIO_KEY_LENGTH_OFFSET + 2 : PORTFOLIO_KEY_LENGTH_OFFSET;
        int REQUEST_ID_LENGTH_OFFSET = REASON_LENGTH_OFFSET + 2;
        int SYMBOL_LENGTH_OFFSET = REQUEST_ID_LENGTH_OFFSET + 2;
        int TRADER_GROUP_LENGTH_OFFSET = SYMBOL_LENGTH_OFFSET + 2;
        int TRADER_ID_LENGTH_OFFSET = TRADER_GROUP_LENGTH_OFFSET + 2;
        int USER_DATA_LENGTH_OFFSET = TRADER_ID_LENGTH_OFFSET + 2;
        int ATTRIBUTES_LENGTH_OFFSET = USER_DATA_LENGTH_OFFSET + 2;
        int INSTRUMENT_TYPE_OFFSET = ATTRIBUTES_LENGTH_OFFSET + 2;
        int ORDER_STATUS_OFFSET = INSTRUMENT_TYPE_OFFSET + 1;
        int ORDER_TYPE_OFFSET = ORDER_STATUS_OFFSET + 1;
        int SIDE_OFFSET = ORDER_TYPE_OFFSET + 1;
        int TIME_IN_FORCE_OFFSET = SIDE_OFFSET + 1;
        // Traced through the branches, the root block is 181 bytes for version 22 and above, 177
        // for version 21, and 165 below 21.
        int ROOT_BLOCK_SIZE = TIME_IN_FORCE_OFFSET + 1;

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
        // This field exists only from version 21 on. For older versions its computed offset would
        // overlap timestamp, so the guard must stay.
        if (journalVersion >= 21) buffer.putLong(offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // The variable data starts right after the version's root block, so it shifts with the
        // version too.
        int roffset = offset + ROOT_BLOCK_SIZE;
        CharSequence csq;
        int length;
        csq = object.getAccount();
        if (csq == null) {
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        // Clearing account is present in every version, at 142 from version 21 on and at 134 below
        // that.
        csq = object.getClearingAccount();
        if (csq == null) {
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        // Below version 22, clearing broker writes neither a length nor data bytes, so roffset
        // does not advance for it.
        if (journalVersion >= 22) {
            csq = object.getClearingBroker();
            if (csq == null) {
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) csq.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++, roffset++) {
                    buffer.putByte(roffset, (byte)csq.charAt(i));
                }
            }
        }
        // Correlation order id sits at 146, 144 or 136 for versions 22+, 21 and below 21
        // respectively.
        csq = object.getCorrelationOrderId();
        if (csq == null) {
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        csq = object.getEventId();
        if (csq == null) {
            buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        csq = object.getExternalOrderId();
        if (csq == null) {
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        // Below version 21, module key is skipped completely. That is what lets order id reuse its
        // offset without being overwritten.
        if (journalVersion >= 21) {
            csq = object.getModuleKey();
            if (csq == null) {
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) csq.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++, roffset++) {
                    buffer.putByte(roffset, (byte)csq.charAt(i));
                }
            }
        }
        csq = object.getOrderId();
        if (csq == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        csq = object.getParentOrderId();
        if (csq == null) {
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        // Party is skipped below version 22, matching the slot that portfolio key reuses.
        if (journalVersion >= 22) {
            csq = object.getParty();
            if (csq == null) {
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) csq.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++, roffset++) {
                    buffer.putByte(roffset, (byte)csq.charAt(i));
                }
            }
        }
        // Portfolio key is written only from version 21 on. For version 21 it lands at 156, the
        // offset party would have had.
        if (journalVersion >= 21) {
            csq = object.getPortfolioKey();
            if (csq == null) {
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) csq.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++, roffset++) {
                    buffer.putByte(roffset, (byte)csq.charAt(i));
                }
            }
        }
        // For versions below 21, reason is written at 146, the single slot left after party and
        // portfolio key collapse onto it.
        csq = object.getReason();
        if (csq == null) {
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        csq = object.getRequestId();
        if (csq == null) {
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        csq = object.getSymbol();
        if (csq == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        csq = object.getTraderGroup();
        if (csq == null) {
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        csq = object.getTraderId();
        if (csq == null) {
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        // Once the last string is written, roffset marks where the attributes begin for this
        // version.
        csq = object.getUserData();
        if (csq == null) {
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) csq.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++, roffset++) {
                buffer.putByte(roffset, (byte)csq.charAt(i));
            }
        }
        // align array
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        // The attribute count short is at 174, 170 or 158, depending on the version.
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            length = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) length, BYTE_ORDER);
            for (int i = 0; i < length; i++) {
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Uses the alignment and encoding CustomAttributeEncoder gives for this
                // journalVersion, so nested elements follow the same version as the enclosing
                // record.
                roffset = BitUtil.align(roffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                roffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, roffset, journalVersion);
            }

        }
        // Returns the end of the variable data for this version's layout. Fields that were skipped
        // add no bytes here.
        return roffset;
    }
}
