/*
 * Serializes an order-cancel-reject event into a mutable buffer as a fixed root block followed by
 * variable-length data. The root block holds the longs, then the ints, then one short per string
 * or list carrying its length (or -1 for null), then one byte per enum. The string characters and
 * the aligned custom attributes follow the root block in field order. size mirrors the
 * three-argument encode step by step to predict where the record ends; the four-argument encode
 * rebuilds every offset per journal version so older journals leave fields out. Both encode
 * methods return the offset just past the last byte written.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * Has no instance fields, only static constants, so one shared instance can serve every caller;
 * each method works only on its arguments.
 */
public final class OrderCancelRejectEventEncoder extends MonoEncoder<OrderCancelRejectEvent> {

    /**
     * The private constructor makes this the only instance.
     */
    public static final OrderCancelRejectEventEncoder INSTANCE = new OrderCancelRejectEventEncoder();

    /**
     * The value getAlignment reports for every journal version.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Offsets are relative to the record start. Fields run from widest to narrowest, which keeps
     * every long at a multiple of 8, every int at a multiple of 4 and every short at an even
     * offset from that start.
     */
    public static final int CURRENCY_OFFSET               = 0;
    /**
     * Each constant is the previous one plus that field's width, so inserting or resizing a field
     * shifts every later constant. The version-22 branch of the four-argument encode computes the
     * same positions on its own and must be changed to match.
     */
    public static final int DESTINATION_ID_OFFSET         = CURRENCY_OFFSET               + Long.BYTES;
    public static final int EXCHANGE_ID_OFFSET            = DESTINATION_ID_OFFSET         + Long.BYTES;
    public static final int PARENT_SOURCE_ID_OFFSET       = EXCHANGE_ID_OFFSET            + Long.BYTES;
    public static final int SEQUENCE_OFFSET               = PARENT_SOURCE_ID_OFFSET       + Long.BYTES;
    public static final int SOURCE_ID_OFFSET              = SEQUENCE_OFFSET               + Long.BYTES;
    public static final int AVERAGE_PRICE_OFFSET          = SOURCE_ID_OFFSET              + Long.BYTES;
    public static final int CUMULATIVE_QUANTITY_OFFSET    = AVERAGE_PRICE_OFFSET          + Long.BYTES;
    public static final int DISPLAY_QUANTITY_OFFSET       = CUMULATIVE_QUANTITY_OFFSET    + Long.BYTES;
    public static final int LIMIT_PRICE_OFFSET            = DISPLAY_QUANTITY_OFFSET       + Long.BYTES;
    public static final int MIN_QUANTITY_OFFSET           = LIMIT_PRICE_OFFSET            + Long.BYTES;
    public static final int QUANTITY_OFFSET               = MIN_QUANTITY_OFFSET           + Long.BYTES;
    public static final int REMAINING_QUANTITY_OFFSET     = QUANTITY_OFFSET               + Long.BYTES;
    public static final int STOP_PRICE_OFFSET             = REMAINING_QUANTITY_OFFSET     + Long.BYTES;
    public static final int EXPIRE_TIME_OFFSET            = STOP_PRICE_OFFSET             + Long.BYTES;
    public static final int ORIGINAL_TIMESTAMP_OFFSET     = EXPIRE_TIME_OFFSET            + Long.BYTES;
    public static final int TIMESTAMP_OFFSET              = ORIGINAL_TIMESTAMP_OFFSET     + Long.BYTES;
    /**
     * Here this is 136, since 17 longs of 8 bytes fill 0 to 135. The three ints then occupy 136 to
     * 147.
     */
    public static final int LANSAREN_REJECT_CODE_OFFSET     = TIMESTAMP_OFFSET              + Long.BYTES;
    public static final int SEQUENCE_NUMBER_OFFSET        = LANSAREN_REJECT_CODE_OFFSET     + Integer.BYTES;
    public static final int VENDOR_REJECT_CODE_OFFSET     = SEQUENCE_NUMBER_OFFSET        + Integer.BYTES;
    /**
     * From here on, each short holds only a count: characters for a string, elements for the
     * attributes list. The data itself sits after the root block. The 18 shorts run from 148 to
     * 183.
     */
    public static final int ACCOUNT_LENGTH_OFFSET         = VENDOR_REJECT_CODE_OFFSET     + Integer.BYTES;
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET= ACCOUNT_LENGTH_OFFSET         + Short.BYTES;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = CLEARING_ACCOUNT_LENGTH_OFFSET+ Short.BYTES;
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET=CLEARING_BROKER_LENGTH_OFFSET+Short.BYTES;
    public static final int EVENT_ID_LENGTH_OFFSET        = CORRELATION_ORDER_ID_LENGTH_OFFSET  + Short.BYTES;
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = EVENT_ID_LENGTH_OFFSET      + Short.BYTES;
    public static final int MODULE_KEY_LENGTH_OFFSET      = EXTERNAL_ORDER_ID_LENGTH_OFFSET + Short.BYTES;
    public static final int ORDER_ID_LENGTH_OFFSET        = MODULE_KEY_LENGTH_OFFSET + Short.BYTES;
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = ORDER_ID_LENGTH_OFFSET + Short.BYTES;
    public static final int PARTY_LENGTH_OFFSET           = PARENT_ORDER_ID_LENGTH_OFFSET + Short.BYTES;
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET   = PARTY_LENGTH_OFFSET + Short.BYTES;
    public static final int REASON_LENGTH_OFFSET          = PORTFOLIO_KEY_LENGTH_OFFSET + Short.BYTES;
    public static final int REQUEST_ID_LENGTH_OFFSET      = REASON_LENGTH_OFFSET + Short.BYTES;
    public static final int SYMBOL_LENGTH_OFFSET          = REQUEST_ID_LENGTH_OFFSET + Short.BYTES;
    public static final int TRADER_GROUP_LENGTH_OFFSET    = SYMBOL_LENGTH_OFFSET + Short.BYTES;
    public static final int TRADER_ID_LENGTH_OFFSET       = TRADER_GROUP_LENGTH_OFFSET + Short.BYTES;
    public static final int USER_DATA_LENGTH_OFFSET       = TRADER_ID_LENGTH_OFFSET + Short.BYTES;
    public static final int ATTRIBUTES_LENGTH_OFFSET      = USER_DATA_LENGTH_OFFSET + Short.BYTES;
    /**
     * The five enum bytes sit at 184 to 188, and each is produced by its own codec.
     */
    public static final int INSTRUMENT_TYPE_OFFSET        = ATTRIBUTES_LENGTH_OFFSET + Short.BYTES;
    public static final int ORDER_STATUS_OFFSET           = INSTRUMENT_TYPE_OFFSET + Byte.BYTES;
    public static final int ORDER_TYPE_OFFSET             = ORDER_STATUS_OFFSET + Byte.BYTES;
    public static final int SIDE_OFFSET                   = ORDER_TYPE_OFFSET + Byte.BYTES;
    public static final int TIME_IN_FORCE_OFFSET          = SIDE_OFFSET + Byte.BYTES;

    /**
     * 17×8 + 3×4 + 18×2 + 5×1 = 136 + 12 + 36 + 5 = 189. The variable section begins here in the
     * three-argument encode and for journal version 22 or later.
     */
    public static final int ROOT_BLOCK_SIZE = TIME_IN_FORCE_OFFSET + Byte.BYTES;

    private OrderCancelRejectEventEncoder() {
        super(1016);
    }

    /**
     * Returns the end offset the three-argument encode would reach if it started at offset. It
     * counts the root block, one byte per character of every non-null string, and each attribute
     * after padding to the attribute alignment. It takes and returns an absolute position, not a
     * length, because the padding depends on where the record starts. Example: starting at 0 with
     * only a symbol "ABC" set and no attributes gives 189 + 3 = 192.
     */
    @Override
    public int size(OrderCancelRejectEvent object, int offset) {
        // The root block always counts in full, because a null field keeps its length slot and is
        // marked with -1 instead of being dropped.
        offset += ROOT_BLOCK_SIZE;

        {
            // Counts one byte per char to match the encode loop, which narrows each char to a
            // single byte. Null and empty strings both add nothing.
            CharSequence field = object.getAccount();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getClearingAccount();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getClearingBroker();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getCorrelationOrderId();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getEventId();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getExternalOrderId();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getModuleKey();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getOrderId();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getParentOrderId();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getParty();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getPortfolioKey();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getReason();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getRequestId();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getSymbol();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getTraderGroup();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getTraderId();
            if (field != null)
                offset += field.length();
        }
        {
            CharSequence field = object.getUserData();
            if (field != null)
                offset += field.length();
        }
        {
            // Each element is sized by CustomAttributeEncoder from the already-aligned running
            // offset, so the padding before each element is included. A null list adds nothing
            // here, and encode writes -1 as its count.
            ObjectList<CustomAttribute> list = object.getAttributes();
            if (list != null) {
                int count = list.size();

                // The index stays below size(), so the unchecked accessor only ever receives valid
                // positions.
                for (int i = 0; i < count; i++) {
                        CustomAttribute e = list.getObjectNoRangeCheck(i);
                        // Padding comes before each element, matching the encode loop, so both
                        // reach the same positions.
                        offset = BitUtil.align(offset, CustomAttributeEncoder.ALIGNMENT);
                        offset = CustomAttributeEncoder.INSTANCE.size(e, offset);
                }
            }
        }

        // Subtracting the starting offset gives the record's byte count.
        return offset;
    }

    /**
     * Writes the full layout at the public offset constants and returns the first offset after the
     * record. Given the same object and starting offset, the result matches size, because both
     * walk the strings and attributes in the same order with the same padding.
     */
    @Override
    public int encode(OrderCancelRejectEvent object, MutableBuffer buffer, int offset) {
        // Each fixed field goes into its own slot at offset plus its constant, so the order of
        // these writes does not matter. The order of the string blocks below does matter.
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
        // The three ints follow the last long, starting at 136.
        buffer.putInt(offset + LANSAREN_REJECT_CODE_OFFSET, object.getLansarenRejectCode(), BYTE_ORDER);
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        buffer.putInt(offset + VENDOR_REJECT_CODE_OFFSET, object.getVendorRejectCode(), BYTE_ORDER);

        // Each enum becomes one byte through its codec. The length shorts between the ints and
        // these bytes are filled later, inside the string blocks, where each is written along with
        // its characters.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // The cursor starts right after the 189-byte root block. Every string and the attributes
        // append here in field order with no separators, so a reader must consume them in the same
        // order using the lengths stored in the root block.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            final CharSequence str = object.getAccount();
            // Null writes -1 and no bytes, while an empty string writes 0 and no bytes, so the two
            // stay distinguishable.
            if (str == null) {
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                // The length must fit in a short, so strings are limited to 32767 characters. A
                // longer length wraps in the cast, e.g. 32768 becomes -32768, and the loop then
                // writes nothing.
                short len = (short) str.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, len, BYTE_ORDER);
                // The byte cast keeps only the low 8 bits of each char. For example, 'A' (65) is
                // stored as 65, but a char above 255 loses its high bits.
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            // Every string block follows this pattern: its length goes to its own slot, but its
            // characters go to the shared cursor. Reordering these blocks therefore changes the
            // byte layout.
            final CharSequence str = object.getClearingAccount();
            if (str == null) {
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getClearingBroker();
            if (str == null) {
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getCorrelationOrderId();
            if (str == null) {
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getEventId();
            if (str == null) {
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getExternalOrderId();
            if (str == null) {
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getModuleKey();
            if (str == null) {
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getOrderId();
            if (str == null) {
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getParentOrderId();
            if (str == null) {
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getParty();
            if (str == null) {
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getPortfolioKey();
            if (str == null) {
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getReason();
            if (str == null) {
                buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + REASON_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getRequestId();
            if (str == null) {
                buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getSymbol();
            if (str == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getTraderGroup();
            if (str == null) {
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getTraderId();
            if (str == null) {
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getUserData();
            if (str == null) {
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            // The attributes list comes last in the variable section, after all string bytes.
            final ObjectList<CustomAttribute> list = object.getAttributes();
            if (list == null) {
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            }
            else {
                // The element count is narrowed to a short, like the string lengths, and the loop
                // runs on the narrowed value.
                final short count = (short) list.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, count, BYTE_ORDER);
                for (int i = 0; i < count; i++) {
                    final CustomAttribute e = list.getObjectNoRangeCheck(i);
                    // Padding before each element lets it start aligned even when the strings
                    // leave the cursor at an odd offset.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
                }
            }
        }

        // This matches the value size returns for the same object and starting offset.
        return resultingOffset;
    }

    /**
     * Returns 8 regardless of the journal version; the argument is not used here.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Rebuilds each offset locally, giving a field no bytes when the journal version predates it,
     * so later fields move down. Below 21 it drops originalTimestamp, moduleKey and portfolioKey;
     * below 22 it also drops clearingBroker and party. The root block is 173 bytes below 21, 185
     * at 21, and 189 at 22 or later, where every offset equals its public constant.
     */
    @Override
    public int encode(OrderCancelRejectEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // Fixed-length block; some fields exist only in newer journal versions
        int fieldsOffset = 0;

        // fieldsOffset is a cursor relative to the record start. Each field takes the current
        // value and then moves it forward by its width, or leaves it in place when the field does
        // not exist in this version.
        final int currency_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int destinationId_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int exchangeId_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int parentSourceId_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int sequence_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int sourceId_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int averagePrice_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int cumulativeQuantity_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int displayQuantity_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int limitPrice_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int minQuantity_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int quantity_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int remainingQuantity_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int stopPrice_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int expireTime_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        // Below version 21 the cursor does not advance, so this offset equals the timestamp's, 120
        // instead of 128. The write for this field is guarded by the same check, so only the
        // timestamp lands there.
        final int originalTimestamp_offset = fieldsOffset;
        if (journalVersion >= 21) {
            fieldsOffset += Long.BYTES;
        }

        final int timestamp_offset = fieldsOffset;
        fieldsOffset += Long.BYTES;

        // At version 20 the ints start at 128; from version 21 on they start at 136.
        final int lansarenRejectCode_offset = fieldsOffset;
        fieldsOffset += Integer.BYTES;

        final int sequenceNumber_offset = fieldsOffset;
        fieldsOffset += Integer.BYTES;

        final int vendorRejectCode_offset = fieldsOffset;
        fieldsOffset += Integer.BYTES;

            final int account_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int clearingAccount_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

        // Below 22 this slot gets no bytes and coincides with correlationOrderId's: 144 at version
        // 20, 152 at version 21.
        final int clearingBroker_offset = fieldsOffset;
        if (journalVersion >= 22) {
                fieldsOffset += Short.BYTES;
        } 

            final int correlationOrderId_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int eventId_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int externalOrderId_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

        // Below 21 moduleKey takes no bytes and shares orderId's slot, e.g. 150 at version 20.
        final int moduleKey_offset = fieldsOffset;
        if (journalVersion >= 21) {
                fieldsOffset += Short.BYTES;
        } 

            final int orderId_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int parentOrderId_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

        // Below 22 party takes no bytes. At version 21 it shares 164 with portfolioKey; at version
        // 20 both collapse onto reason's slot at 154.
        final int party_offset = fieldsOffset;
        if (journalVersion >= 22) {
                fieldsOffset += Short.BYTES;
        } 

        // Below 21 portfolioKey takes no bytes and shares the reason slot.
        final int portfolioKey_offset = fieldsOffset;
        if (journalVersion >= 21) {
                fieldsOffset += Short.BYTES;
        } 

            final int reason_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int requestId_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int symbol_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int traderGroup_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int traderId_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int userData_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

            final int attributes_offset = fieldsOffset;
        fieldsOffset += Short.BYTES;

        // The enum bytes sit at 168 to 172 at version 20, 180 to 184 at version 21, and 184 to 188
        // from 22 on.
        final int instrumentType_offset = fieldsOffset;
        fieldsOffset += Byte.BYTES;

        final int orderStatus_offset = fieldsOffset;
        fieldsOffset += Byte.BYTES;

        final int orderType_offset = fieldsOffset;
        fieldsOffset += Byte.BYTES;

        final int side_offset = fieldsOffset;
        fieldsOffset += Byte.BYTES;

        final int timeInForce_offset = fieldsOffset;
        fieldsOffset += Byte.BYTES;

        // Traced at version 20: 15 longs up to 120, then timestamp at 120, three ints to 140, 14
        // shorts to 168 and 5 bytes give 173.
        final int rootBlockSize = fieldsOffset;

        // Unconditional writes can use their computed offsets directly. Fields a version lacks are
        // skipped by guards that match the checks used when their offsets were computed.
        buffer.putLong(offset + currency_offset, object.getCurrency(), BYTE_ORDER);

        buffer.putLong(offset + destinationId_offset, object.getDestinationId(), BYTE_ORDER);

        buffer.putLong(offset + exchangeId_offset, object.getExchangeId(), BYTE_ORDER);

        buffer.putLong(offset + parentSourceId_offset, object.getParentSourceId(), BYTE_ORDER);

        buffer.putLong(offset + sequence_offset, object.getSequence(), BYTE_ORDER);

        buffer.putLong(offset + sourceId_offset, object.getSourceId(), BYTE_ORDER);

        buffer.putLong(offset + averagePrice_offset, object.getAveragePrice(), BYTE_ORDER);

        buffer.putLong(offset + cumulativeQuantity_offset, object.getCumulativeQuantity(), BYTE_ORDER);

        buffer.putLong(offset + displayQuantity_offset, object.getDisplayQuantity(), BYTE_ORDER);

        buffer.putLong(offset + limitPrice_offset, object.getLimitPrice(), BYTE_ORDER);

        buffer.putLong(offset + minQuantity_offset, object.getMinQuantity(), BYTE_ORDER);

        buffer.putLong(offset + quantity_offset, object.getQuantity(), BYTE_ORDER);

        buffer.putLong(offset + remainingQuantity_offset, object.getRemainingQuantity(), BYTE_ORDER);

        buffer.putLong(offset + stopPrice_offset, object.getStopPrice(), BYTE_ORDER);

        buffer.putLong(offset + expireTime_offset, object.getExpireTime(), BYTE_ORDER);

        // Uses the same check that decided whether this field got its 8 bytes. For older versions
        // the value is not stored, and the slot belongs to timestamp.
        if (journalVersion >= 21) {
            buffer.putLong(offset + originalTimestamp_offset, object.getOriginalTimestamp(), BYTE_ORDER);
        }

        buffer.putLong(offset + timestamp_offset, object.getTimestamp(), BYTE_ORDER);

        buffer.putInt(offset + lansarenRejectCode_offset, object.getLansarenRejectCode(), BYTE_ORDER);

        buffer.putInt(offset + sequenceNumber_offset, object.getSequenceNumber(), BYTE_ORDER);

        buffer.putInt(offset + vendorRejectCode_offset, object.getVendorRejectCode(), BYTE_ORDER);

        // Enum bytes go to their shifted positions, e.g. timeInForce at 172 for version 20.
        buffer.putByte(offset + instrumentType_offset, InstrumentTypeCodec.encode(object.getInstrumentType()));

        buffer.putByte(offset + orderStatus_offset, OrderStatusCodec.encode(object.getOrderStatus()));

        buffer.putByte(offset + orderType_offset, OrderTypeCodec.encode(object.getOrderType()));

        buffer.putByte(offset + side_offset, SideCodec.encode(object.getSide()));

        buffer.putByte(offset + timeInForce_offset, TimeInForceCodec.encode(object.getTimeInForce()));

        // The variable section starts after the version-dependent root block, e.g. at offset + 173
        // for version 20.
        int resultingOffset = offset + rootBlockSize;

        {
            final CharSequence str = object.getAccount();
            if (str == null) {
                buffer.putShort(offset + account_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + account_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getClearingAccount();
            if (str == null) {
                buffer.putShort(offset + clearingAccount_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + clearingAccount_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        // Below 22 clearingBroker writes neither its length nor its characters. Its shared slot is
        // then filled by correlationOrderId, and its string bytes are absent from the variable
        // section.
        if (journalVersion >= 22) {
            {
                final CharSequence str = object.getClearingBroker();
                if (str == null) {
                    buffer.putShort(offset + clearingBroker_offset, (short) -1, BYTE_ORDER);
                }
                else {
                    short len = (short) str.length();
                    buffer.putShort(offset + clearingBroker_offset, len, BYTE_ORDER);
                    for (int i = 0; i < len; i++)
                        buffer.putByte(resultingOffset++, (byte) str.charAt(i));
                }
            }
        }

        {
            final CharSequence str = object.getCorrelationOrderId();
            if (str == null) {
                buffer.putShort(offset + correlationOrderId_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + correlationOrderId_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getEventId();
            if (str == null) {
                buffer.putShort(offset + eventId_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + eventId_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getExternalOrderId();
            if (str == null) {
                buffer.putShort(offset + externalOrderId_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + externalOrderId_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        // Below 21 moduleKey contributes no length and no characters; the orderId block that
        // follows writes into the slot it shares.
        if (journalVersion >= 21) {
            {
                final CharSequence str = object.getModuleKey();
                if (str == null) {
                    buffer.putShort(offset + moduleKey_offset, (short) -1, BYTE_ORDER);
                }
                else {
                    short len = (short) str.length();
                    buffer.putShort(offset + moduleKey_offset, len, BYTE_ORDER);
                    for (int i = 0; i < len; i++)
                        buffer.putByte(resultingOffset++, (byte) str.charAt(i));
                }
            }
        }

        {
            final CharSequence str = object.getOrderId();
            if (str == null) {
                buffer.putShort(offset + orderId_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + orderId_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getParentOrderId();
            if (str == null) {
                buffer.putShort(offset + parentOrderId_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + parentOrderId_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        // Below 22 party is skipped entirely, matching the zero width its slot received.
        if (journalVersion >= 22) {
            {
                final CharSequence str = object.getParty();
                if (str == null) {
                    buffer.putShort(offset + party_offset, (short) -1, BYTE_ORDER);
                }
                else {
                    short len = (short) str.length();
                    buffer.putShort(offset + party_offset, len, BYTE_ORDER);
                    for (int i = 0; i < len; i++)
                        buffer.putByte(resultingOffset++, (byte) str.charAt(i));
                }
            }
        }

        // Below 21 portfolioKey is skipped, and reason's length goes into the slot it would have
        // used.
        if (journalVersion >= 21) {
            {
                final CharSequence str = object.getPortfolioKey();
                if (str == null) {
                    buffer.putShort(offset + portfolioKey_offset, (short) -1, BYTE_ORDER);
                }
                else {
                    short len = (short) str.length();
                    buffer.putShort(offset + portfolioKey_offset, len, BYTE_ORDER);
                    for (int i = 0; i < len; i++)
                        buffer.putByte(resultingOffset++, (byte) str.charAt(i));
                }
            }
        }

        {
            // From reason through userData every journal version writes these fields; only their
            // slots move, as traced above.
            final CharSequence str = object.getReason();
            if (str == null) {
                buffer.putShort(offset + reason_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + reason_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getRequestId();
            if (str == null) {
                buffer.putShort(offset + requestId_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + requestId_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getSymbol();
            if (str == null) {
                buffer.putShort(offset + symbol_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + symbol_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getTraderGroup();
            if (str == null) {
                buffer.putShort(offset + traderGroup_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + traderGroup_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getTraderId();
            if (str == null) {
                buffer.putShort(offset + traderId_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + traderId_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            final CharSequence str = object.getUserData();
            if (str == null) {
                buffer.putShort(offset + userData_offset, (short) -1, BYTE_ORDER);
            }
            else {
                short len = (short) str.length();
                buffer.putShort(offset + userData_offset, len, BYTE_ORDER);
                for (int i = 0; i < len; i++)
                    buffer.putByte(resultingOffset++, (byte) str.charAt(i));
            }
        }
        {
            // A null list writes -1, and an empty list writes 0 with no element bytes.
            final ObjectList<CustomAttribute> list = object.getAttributes();
            if (list == null) {
                buffer.putShort(offset + attributes_offset, (short) -1, BYTE_ORDER);
            }
            else {
                final short count = (short) list.size();
                buffer.putShort(offset + attributes_offset, count, BYTE_ORDER);
                for (int i = 0; i < count; i++) {
                    final CustomAttribute e = list.getObjectNoRangeCheck(i);
                    // Both the alignment and the element encoding are asked for this journal
                    // version, so nested attributes follow the same version's layout as the
                    // enclosing record.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
                }
            }
        }

        // The returned end offset includes the padding before any attribute but none after the
        // last byte.
        return resultingOffset;
    }
}
