/*
 * Writes an order-reject event into a MutableBuffer as a fixed root block, followed by the text
 * bytes of each string and then the nested custom attributes. The root block holds the numeric
 * fields, one-byte enum codes and 2-byte length slots, and each attribute is padded to the
 * attribute encoder's alignment. size walks the same steps as the unversioned encode without
 * writing anything and returns the end offset, so the space can be reserved first. The unversioned
 * encode uses the static offsets, while the journal-versioned encode rebuilds the offsets locally
 * and leaves out fields that an older version has no room for. Strings are stored one byte per
 * char with the char count in their slot, or -1 when the string is null, and both encode methods
 * return the offset just past the last byte written.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

public final class OrderRejectEventEncoder extends MonoEncoder<OrderRejectEvent> {
    /**
     * The constructor is private, so this shared instance is the only way to reach the encoder's
     * methods.
     */
    public static final OrderRejectEventEncoder INSTANCE = new OrderRejectEventEncoder();

    /**
     * Returned by getAlignment for every journal version. When an event starts at a multiple of
     * this value, each long below sits on an 8-byte boundary, each int on a 4-byte one and each
     * short on a 2-byte one, because the fields are laid out widest first.
     */
    public static final int                 ALIGNMENT                   = 8;

    /**
     * The root block lists all 8-byte fields, then the 4-byte codes, then the 2-byte length slots,
     * then the 1-byte enum codes. Each offset is the previous one plus the previous field's width,
     * so inserting a field shifts every later offset and changes the stored layout.
     */
    public static final int                 CURRENCY_OFFSET             = 0;
    public static final int                 DESTINATION_ID_OFFSET       = CURRENCY_OFFSET + 8;
    public static final int                 EXCHANGE_ID_OFFSET          = DESTINATION_ID_OFFSET + 8;
    public static final int                 PARENT_SOURCE_ID_OFFSET     = EXCHANGE_ID_OFFSET + 8;
    public static final int                 SEQUENCE_OFFSET             = PARENT_SOURCE_ID_OFFSET + 8;
    public static final int                 SOURCE_ID_OFFSET            = SEQUENCE_OFFSET + 8;
    public static final int                 AVERAGE_PRICE_OFFSET        = SOURCE_ID_OFFSET + 8;
    public static final int                 CUMULATIVE_QUANTITY_OFFSET  = AVERAGE_PRICE_OFFSET + 8;
    public static final int                 DISPLAY_QUANTITY_OFFSET     = CUMULATIVE_QUANTITY_OFFSET + 8;
    public static final int                 LIMIT_PRICE_OFFSET          = DISPLAY_QUANTITY_OFFSET + 8;
    public static final int                 MIN_QUANTITY_OFFSET         = LIMIT_PRICE_OFFSET + 8;
    public static final int                 QUANTITY_OFFSET             = MIN_QUANTITY_OFFSET + 8;
    public static final int                 REMAINING_QUANTITY_OFFSET   = QUANTITY_OFFSET + 8;
    public static final int                 STOP_PRICE_OFFSET           = REMAINING_QUANTITY_OFFSET + 8;
    public static final int                 EXPIRE_TIME_OFFSET          = STOP_PRICE_OFFSET + 8;
    public static final int                 ORIGINAL_TIMESTAMP_OFFSET   = EXPIRE_TIME_OFFSET + 8;
    public static final int                 TIMESTAMP_OFFSET            = ORIGINAL_TIMESTAMP_OFFSET + 8;
    /**
     * The seventeen 8-byte fields end here, so the first int sits at 17 × 8 = 136.
     */
    public static final int                 LANSAREN_REJECT_CODE_OFFSET   = TIMESTAMP_OFFSET + 8;
    public static final int                 SEQUENCE_NUMBER_OFFSET      = LANSAREN_REJECT_CODE_OFFSET + 4;
    public static final int                 VENDOR_REJECT_CODE_OFFSET   = SEQUENCE_NUMBER_OFFSET + 4;
    /**
     * The length slots begin at 136 + 3 × 4 = 148. Each slot holds either the char count of its
     * string or -1 for null; the string's bytes are not here but after the root block, in slot
     * order.
     */
    public static final int                 ACCOUNT_LENGTH_OFFSET       = VENDOR_REJECT_CODE_OFFSET + 4;
    public static final int                 CLEARING_ACCOUNT_LENGTH_OFFSET = ACCOUNT_LENGTH_OFFSET + 2;
    public static final int                 CLEARING_BROKER_LENGTH_OFFSET = CLEARING_ACCOUNT_LENGTH_OFFSET + 2;
    public static final int                 CORRELATION_ORDER_ID_LENGTH_OFFSET = CLEARING_BROKER_LENGTH_OFFSET + 2;
    public static final int                 EVENT_ID_LENGTH_OFFSET      = CORRELATION_ORDER_ID_LENGTH_OFFSET + 2;
    public static final int                 EXTERNAL_ORDER_ID_LENGTH_OFFSET = EVENT_ID_LENGTH_OFFSET + 2;
    public static final int                 MODULE_KEY_LENGTH_OFFSET    = EXTERNAL_ORDER_ID_LENGTH_OFFSET + 2;
    public static final int                 ORDER_ID_LENGTH_OFFSET      = MODULE_KEY_LENGTH_OFFSET + 2;
    public static final int                 PARENT_ORDER_ID_LENGTH_OFFSET = ORDER_ID_LENGTH_OFFSET + 2;
    public static final int                 PARTY_LENGTH_OFFSET         = PARENT_ORDER_ID_LENGTH_OFFSET + 2;
    public static final int                 PORTFOLIO_KEY_LENGTH_OFFSET = PARTY_LENGTH_OFFSET + 2;
    public static final int                 REASON_LENGTH_OFFSET        = PORTFOLIO_KEY_LENGTH_OFFSET + 2;
    public static final int                 SYMBOL_LENGTH_OFFSET        = REASON_LENGTH_OFFSET + 2;
    public static final int                 TRADER_GROUP_LENGTH_OFFSET  = SYMBOL_LENGTH_OFFSET + 2;
    public static final int                 TRADER_ID_LENGTH_OFFSET     = TRADER_GROUP_LENGTH_OFFSET + 2;
    public static final int                 USER_DATA_LENGTH_OFFSET     = TRADER_ID_LENGTH_OFFSET + 2;
    public static final int                 ATTRIBUTES_LENGTH_OFFSET    = USER_DATA_LENGTH_OFFSET + 2;
    /**
     * Seventeen 2-byte slots end at 148 + 17 × 2 = 182, where the one-byte enum codes start.
     */
    public static final int                 INSTRUMENT_TYPE_OFFSET      = ATTRIBUTES_LENGTH_OFFSET + 2;
    public static final int                 ORDER_STATUS_OFFSET         = INSTRUMENT_TYPE_OFFSET + 1;
    public static final int                 ORDER_TYPE_OFFSET           = ORDER_STATUS_OFFSET + 1;
    public static final int                 SIDE_OFFSET                 = ORDER_TYPE_OFFSET + 1;
    public static final int                 TIME_IN_FORCE_OFFSET        = SIDE_OFFSET + 1;
    /**
     * Five enum bytes bring the fixed part to 187 bytes; the variable data starts immediately
     * after it, at offset + 187, with no padding.
     */
    public static final int                 ROOT_BLOCK_SIZE             = TIME_IN_FORCE_OFFSET + 1;

    private OrderRejectEventEncoder() {
        super(1013);
    }

    @Override
    public int size(OrderRejectEvent object, int offset) {
        // The result is an absolute end offset, not a length. Starting from offset, it adds the
        // 187-byte root block, then one byte per char of every non-null string, then each
        // attribute with its alignment padding. Example: offset 64, account "AB", symbol "XYZ",
        // every other string null and no attributes gives 64 + 187 + 2 + 3 = 256.
        int accumulator = offset;
        accumulator += ROOT_BLOCK_SIZE;
        {
            CharSequence cs = object.getAccount();
            // A null string and an empty one both add zero here; only encode tells them apart,
            // through the -1 or 0 it puts in the length slot.
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getClearingAccount();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getClearingBroker();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getCorrelationOrderId();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getEventId();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getExternalOrderId();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getModuleKey();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getOrderId();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getParentOrderId();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getParty();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getPortfolioKey();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getReason();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getSymbol();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getTraderGroup();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getTraderId();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            CharSequence cs = object.getUserData();
            accumulator += cs == null ? 0 : cs.length();
        }
        {
            ObjectList<CustomAttribute> array = object.getAttributes();
            // A null list adds nothing, the same as an empty one; in encode only the slot value
            // differs between the two.
            if (array != null) {
                int size = array.size();
                for (int i = 0; i < size; i++) {
                    CustomAttribute e = array.getObjectNoRangeCheck(i);
                    // Padding is added before every attribute, including the first, because the
                    // text bytes can end on any byte. encode pads at the same points, so the two
                    // walks stay in step.
                    accumulator = BitUtil.align(accumulator, CustomAttributeEncoder.ALIGNMENT);
                    // The nested size takes the aligned cursor and returns its own end offset, so
                    // the cursor jumps past the whole attribute instead of adding a length.
                    accumulator = CustomAttributeEncoder.INSTANCE.size(e, accumulator);
                }
            }
        }
        // Subtract the starting offset from this end offset to get the byte count of the encoded
        // event.
        return accumulator;
    }

    @Override
    public int encode(OrderRejectEvent object, MutableBuffer buffer, int offset) {
        // Fixed fields go to their static offsets relative to offset. They can be written in any
        // order because each has its own slot, unlike the text bytes below, whose positions depend
        // on everything written before them.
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
        buffer.putInt(offset + LANSAREN_REJECT_CODE_OFFSET, object.getLansarenRejectCode(), BYTE_ORDER);
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        buffer.putInt(offset + VENDOR_REJECT_CODE_OFFSET, object.getVendorRejectCode(), BYTE_ORDER);
        // Each enum is reduced by its codec to a single byte. The codec's byte value is all that
        // reaches the buffer, so changing a codec mapping changes the stored data.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));
        // The cursor starts right after the root block and only moves forward. Every string
        // appends its bytes here in the same order as the length slots, and a reader finds each
        // string only by adding up the earlier lengths.
        int accumulator = offset + ROOT_BLOCK_SIZE;
        {
            CharSequence cs = object.getAccount();
            // Null writes -1 and no bytes, while an empty string writes 0 and no bytes, so a
            // reader can tell the two apart from the slot alone.
            if (cs == null) {
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                // The char count is narrowed to a signed 16-bit slot, which holds counts up to
                // 32767.
                short length = (short) cs.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    // The cast keeps only the low 8 bits of each char, so one char becomes exactly
                    // one byte; this is why size can count bytes with cs.length().
                    c = (byte)cs.charAt(i);
                    // putByte takes an absolute index, so the running cursor, not offset, decides
                    // where each byte lands.
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // Clearing-account bytes follow the account bytes directly, with no separator or
            // padding. For example, account "AB" at offset 0 leaves the cursor at 189 for this
            // string.
            CharSequence cs = object.getClearingAccount();
            if (cs == null) {
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // Always written in this layout; the versioned encode writes it only from journal
            // version 22.
            CharSequence cs = object.getClearingBroker();
            if (cs == null) {
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // Correlation order id, event id and external order id exist in every journal layout,
            // so the versioned encode writes them unconditionally too.
            CharSequence cs = object.getCorrelationOrderId();
            if (cs == null) {
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            CharSequence cs = object.getEventId();
            if (cs == null) {
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            CharSequence cs = object.getExternalOrderId();
            if (cs == null) {
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // Module key is always written here; the versioned encode writes it only from version
            // 21.
            CharSequence cs = object.getModuleKey();
            if (cs == null) {
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // With a null module key, order-id bytes start exactly where the external-order-id
            // bytes ended.
            CharSequence cs = object.getOrderId();
            if (cs == null) {
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            CharSequence cs = object.getParentOrderId();
            if (cs == null) {
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // Party, like clearing broker, is written by the versioned encode only from version
            // 22; here it always is.
            CharSequence cs = object.getParty();
            if (cs == null) {
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // Portfolio key is always written here; the versioned encode writes it only from
            // version 21.
            CharSequence cs = object.getPortfolioKey();
            if (cs == null) {
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // Reason, symbol, trader group, trader id and user data exist in every layout and
            // always follow portfolio key in this order.
            CharSequence cs = object.getReason();
            if (cs == null) {
                buffer.putShort(offset + REASON_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + REASON_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            CharSequence cs = object.getSymbol();
            if (cs == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            CharSequence cs = object.getTraderGroup();
            if (cs == null) {
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            CharSequence cs = object.getTraderId();
            if (cs == null) {
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // User data is the last string, so the cursor after it can end on any byte; this is
            // why the attributes below are padded.
            CharSequence cs = object.getUserData();
            if (cs == null) {
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                byte c;
                int i;
                short length = (short) cs.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0; i < length; i++, accumulator++) {
                    c = (byte)cs.charAt(i);
                    buffer.putByte(accumulator, c);
                }
            }
        }
        {
            // Unlike the strings, this slot holds an element count, not a byte count. Each
            // attribute's size is decided by the nested encoder, so a reader has to walk the
            // attributes one by one.
            ObjectList<CustomAttribute> array = object.getAttributes();
            if (array == null) {
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                // The count is narrowed to 16 bits like the string lengths, and the loop runs
                // against that narrowed value.
                short length = (short) array.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    CustomAttribute e = array.getObjectNoRangeCheck(i);
                    // Padding bytes are skipped, not written, so they keep whatever the buffer
                    // already held.
                    accumulator = BitUtil.align(accumulator, CustomAttributeEncoder.ALIGNMENT);
                    // The nested encode writes the attribute at the aligned cursor and returns its
                    // end, which becomes the start point for the next attribute.
                    accumulator = CustomAttributeEncoder.INSTANCE.encode(e, buffer, accumulator);
                }
            }
        }
        // The end offset follows the same steps as size for the same object and offset, so it can
        // serve as the start of the next record.
        return accumulator;
    }

    /**
     * The journal version is ignored: every version aligns the event to 8 bytes.
     */
    public int getAlignment(int journalVersion) { return ALIGNMENT; }

    /**
     * Lays out the event for a given journal version. Offsets are recomputed on each call rather
     * than read from the static constants, and fields the version lacks take no bytes in either
     * the root block or the variable part.
     */
    @Override
    public int encode(OrderRejectEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // Field layout depends on the journal version: newer fields take space only when supported
        int accumulator = 0;
        // These locals shadow the static offsets of the same names, so every write below uses the
        // version-specific values. The running total starts at 0 and ends as this version's root
        // block size.
        final int CURRENCY_OFFSET = accumulator; accumulator += 8;
        final int DESTINATION_ID_OFFSET = accumulator; accumulator += 8;
        final int EXCHANGE_ID_OFFSET = accumulator; accumulator += 8;
        final int PARENT_SOURCE_ID_OFFSET = accumulator; accumulator += 8;
        final int SEQUENCE_OFFSET = accumulator; accumulator += 8;
        final int SOURCE_ID_OFFSET = accumulator; accumulator += 8;
        final int AVERAGE_PRICE_OFFSET = accumulator; accumulator += 8;
        final int CUMULATIVE_QUANTITY_OFFSET = accumulator; accumulator += 8;
        final int DISPLAY_QUANTITY_OFFSET = accumulator; accumulator += 8;
        final int LIMIT_PRICE_OFFSET = accumulator; accumulator += 8;
        final int MIN_QUANTITY_OFFSET = accumulator; accumulator += 8;
        final int QUANTITY_OFFSET = accumulator; accumulator += 8;
        final int REMAINING_QUANTITY_OFFSET = accumulator; accumulator += 8;
        final int STOP_PRICE_OFFSET = accumulator; accumulator += 8;
        final int EXPIRE_TIME_OFFSET = accumulator; accumulator += 8;
        // Below version 21 the original timestamp gets no space, so its offset equals
        // TIMESTAMP_OFFSET; its write further down is guarded for that reason.
        final int ORIGINAL_TIMESTAMP_OFFSET = accumulator; if (journalVersion >= 21) { accumulator += 8; }
        final int TIMESTAMP_OFFSET = accumulator; accumulator += 8;
        final int LANSAREN_REJECT_CODE_OFFSET = accumulator; accumulator += 4;
        final int SEQUENCE_NUMBER_OFFSET = accumulator; accumulator += 4;
        final int VENDOR_REJECT_CODE_OFFSET = accumulator; accumulator += 4;
        final int ACCOUNT_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int CLEARING_ACCOUNT_LENGTH_OFFSET = accumulator; accumulator += 2;
        // Below version 22 there is no clearing-broker slot, and this offset coincides with the
        // correlation-order-id slot.
        final int CLEARING_BROKER_LENGTH_OFFSET = accumulator; if (journalVersion >= 22) { accumulator += 2; }
        final int CORRELATION_ORDER_ID_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int EVENT_ID_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = accumulator; accumulator += 2;
        // Below version 21 the module-key offset coincides with the order-id slot.
        final int MODULE_KEY_LENGTH_OFFSET = accumulator; if (journalVersion >= 21) { accumulator += 2; }
        final int ORDER_ID_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int PARENT_ORDER_ID_LENGTH_OFFSET = accumulator; accumulator += 2;
        // Below version 22 the party offset coincides with the portfolio-key slot, or with the
        // reason slot when that slot is also absent.
        final int PARTY_LENGTH_OFFSET = accumulator; if (journalVersion >= 22) { accumulator += 2; }
        // Below version 21 the portfolio-key offset coincides with the reason slot.
        final int PORTFOLIO_KEY_LENGTH_OFFSET = accumulator; if (journalVersion >= 21) { accumulator += 2; }
        final int REASON_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int SYMBOL_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int TRADER_GROUP_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int TRADER_ID_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int USER_DATA_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = accumulator; accumulator += 2;
        final int INSTRUMENT_TYPE_OFFSET = accumulator; accumulator += 1;
        final int ORDER_STATUS_OFFSET = accumulator; accumulator += 1;
        final int ORDER_TYPE_OFFSET = accumulator; accumulator += 1;
        final int SIDE_OFFSET = accumulator; accumulator += 1;
        final int TIME_IN_FORCE_OFFSET = accumulator; accumulator += 1;
        // From version 22 on, the root block is 187 bytes. Version 21 drops two 2-byte slots,
        // giving 183 bytes with TIMESTAMP_OFFSET still at 128 and the enum codes starting at 178.
        // Below 21 the 8-byte original timestamp and two more slots also go, giving 171 bytes with
        // TIMESTAMP_OFFSET at 120 and the enum codes at 166.
        final int ROOT_BLOCK_SIZE = accumulator;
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
        // Below version 21 this field has no bytes of its own, so nothing is written for it.
        if (journalVersion >= 21)
            buffer.putLong(offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + LANSAREN_REJECT_CODE_OFFSET, object.getLansarenRejectCode(), BYTE_ORDER);
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        buffer.putInt(offset + VENDOR_REJECT_CODE_OFFSET, object.getVendorRejectCode(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));
        // The variable part starts right after this version's root block, for example at offset +
        // 171 for version 20.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        {
            CharSequence cs = object.getAccount();
            if (cs == null) {
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                // This is the same one-byte-per-char copy as the unversioned encode. The loop
                // advances the shared resultingOffset, so the next string starts after this one.
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            CharSequence cs = object.getClearingAccount();
            if (cs == null) {
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        // The guard covers both the slot and the bytes, because an older layout has neither.
        // Skipping only the slot write would still push clearing-broker bytes into the payload and
        // shift every later string.
        if (journalVersion >= 22) {
            {
                CharSequence cs = object.getClearingBroker();
                if (cs == null) {
                    buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
                } else {
                    short length = (short) cs.length();
                    buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, length, BYTE_ORDER);
                    for (int i = 0; i < length; i++, resultingOffset++)
                        buffer.putByte(resultingOffset, (byte)cs.charAt(i));
                }
            }
        }
        {
            CharSequence cs = object.getCorrelationOrderId();
            if (cs == null) {
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            CharSequence cs = object.getEventId();
            if (cs == null) {
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            CharSequence cs = object.getExternalOrderId();
            if (cs == null) {
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        // The gated strings are written in the same order as their slots above, so each string's
        // bytes land where a reader summing the slot lengths expects them.
        if (journalVersion >= 21) {
            {
                CharSequence cs = object.getModuleKey();
                if (cs == null) {
                    buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
                } else {
                    short length = (short) cs.length();
                    buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                    for (int i = 0; i < length; i++, resultingOffset++)
                        buffer.putByte(resultingOffset, (byte)cs.charAt(i));
                }
            }
        }
        {
            CharSequence cs = object.getOrderId();
            if (cs == null) {
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            CharSequence cs = object.getParentOrderId();
            if (cs == null) {
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        // From version 22, party bytes sit between the parent-order-id bytes and the portfolio-key
        // bytes.
        if (journalVersion >= 22) {
            {
                CharSequence cs = object.getParty();
                if (cs == null) {
                    buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
                } else {
                    short length = (short) cs.length();
                    buffer.putShort(offset + PARTY_LENGTH_OFFSET, length, BYTE_ORDER);
                    for (int i = 0; i < length; i++, resultingOffset++)
                        buffer.putByte(resultingOffset, (byte)cs.charAt(i));
                }
            }
        }
        // From version 21, portfolio-key bytes come after party bytes, or straight after
        // parent-order-id bytes when party is absent.
        if (journalVersion >= 21) {
            {
                CharSequence cs = object.getPortfolioKey();
                if (cs == null) {
                    buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
                } else {
                    short length = (short) cs.length();
                    buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, length, BYTE_ORDER);
                    for (int i = 0; i < length; i++, resultingOffset++)
                        buffer.putByte(resultingOffset, (byte)cs.charAt(i));
                }
            }
        }
        {
            // The strings from here on are written for every version, after whichever gated
            // strings the version includes.
            CharSequence cs = object.getReason();
            if (cs == null) {
                buffer.putShort(offset + REASON_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + REASON_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            CharSequence cs = object.getSymbol();
            if (cs == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            CharSequence cs = object.getTraderGroup();
            if (cs == null) {
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            CharSequence cs = object.getTraderId();
            if (cs == null) {
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            CharSequence cs = object.getUserData();
            if (cs == null) {
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) cs.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte)cs.charAt(i));
            }
        }
        {
            ObjectList<CustomAttribute> array = object.getAttributes();
            if (array == null) {
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
            } else {
                short length = (short) array.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    CustomAttribute e = array.getObjectNoRangeCheck(i);
                    // Alignment comes from the nested encoder's versioned getAlignment rather than
                    // a static constant, so the padding follows the same journal version as the
                    // attribute's contents.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                    // The version is passed down, so each attribute is laid out in the same
                    // journal version as the event around it.
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
                }
            }
        }
        // Returns the end offset in this version's layout; size does not model this layout, since
        // it takes no journal version.
        return resultingOffset;
    }
}
