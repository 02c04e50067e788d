/*
 * Serializes an OrderCancelEvent into a MutableBuffer as a fixed 182-byte root block followed by a
 * variable-length part. The root block holds seventeen longs, one int, eighteen short length or
 * count slots and six one-byte enum codes. The variable part holds the string fields, one byte per
 * char, in the same order as their length slots, and then the attribute list, each entry aligned
 * and written by CustomAttributeEncoder. size computes the end position of the current layout so a
 * caller can reserve room before calling encode. The versioned encode recomputes every offset for
 * a given journal version and leaves out fields added in versions 21 and 22, which shrinks the
 * root block to 166 or 178 bytes.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * The class holds no per-call state in fields, only static constants and the shared INSTANCE. Each
 * call reads the event and writes only into the buffer it is given.
 */
public final class OrderCancelEventEncoder extends MonoEncoder<OrderCancelEvent> {
    public static final OrderCancelEventEncoder INSTANCE = new OrderCancelEventEncoder();

    /**
     * The constructor is private, so INSTANCE is the only instance created. The fixed value is
     * handed unchanged to the MonoEncoder constructor.
     */
    private OrderCancelEventEncoder() {
        super(1015);
    }

    /**
     * getAlignment returns this for every journal version. Fields are ordered widest first: longs,
     * then the int, shorts and bytes. So when a record starts on an 8-byte boundary, each fixed
     * field falls on a multiple of its own width.
     */
    public static final int ALIGNMENT = 8;

    /**
     * These are the offsets of the current layout, relative to the record start, and the trailing
     * number is the width in bytes. Each offset is the previous one plus that width. For example,
     * TIMESTAMP at 128 plus 8 gives SEQUENCE_NUMBER at 136, and 136 plus 4 gives the first length
     * slot at 140.
     */
    public static final int CURRENCY_OFFSET = 0; // 8
    public static final int DESTINATION_ID_OFFSET = 8; // 8
    public static final int EXCHANGE_ID_OFFSET = 16; // 8
    public static final int PARENT_SOURCE_ID_OFFSET = 24; // 8
    public static final int SEQUENCE_OFFSET = 32; // 8
    public static final int SOURCE_ID_OFFSET = 40; // 8
    public static final int AVERAGE_PRICE_OFFSET = 48; // 8
    public static final int CUMULATIVE_QUANTITY_OFFSET = 56; // 8
    public static final int DISPLAY_QUANTITY_OFFSET = 64; // 8
    public static final int LIMIT_PRICE_OFFSET = 72; // 8
    public static final int MIN_QUANTITY_OFFSET = 80; // 8
    public static final int QUANTITY_OFFSET = 88; // 8
    public static final int REMAINING_QUANTITY_OFFSET = 96; // 8
    public static final int STOP_PRICE_OFFSET = 104; // 8
    public static final int EXPIRE_TIME_OFFSET = 112; // 8
    public static final int ORIGINAL_TIMESTAMP_OFFSET = 120; // 8
    public static final int TIMESTAMP_OFFSET = 128; // 8
    public static final int SEQUENCE_NUMBER_OFFSET = 136; // 4
    /**
     * Each of these short slots holds the char count of one string field, or, for ATTRIBUTES, the
     * number of list entries. encode writes -1 there for a null value and 0 for an empty one.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 140; // 2
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 142; // 2
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 144; // 2
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 146; // 2
    public static final int EVENT_ID_LENGTH_OFFSET = 148; // 2
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 150; // 2
    public static final int MODULE_KEY_LENGTH_OFFSET = 152; // 2
    public static final int ORDER_ID_LENGTH_OFFSET = 154; // 2
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = 156; // 2
    public static final int PARTY_LENGTH_OFFSET = 158; // 2
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = 160; // 2
    public static final int REASON_LENGTH_OFFSET = 162; // 2
    public static final int REQUEST_ID_LENGTH_OFFSET = 164; // 2
    public static final int SYMBOL_LENGTH_OFFSET = 166; // 2
    public static final int TRADER_GROUP_LENGTH_OFFSET = 168; // 2
    public static final int TRADER_ID_LENGTH_OFFSET = 170; // 2
    public static final int USER_DATA_LENGTH_OFFSET = 172; // 2
    public static final int ATTRIBUTES_LENGTH_OFFSET = 174; // 2
    /**
     * These are the one-byte enum codes returned by the Codec encode calls. They sit last, so no
     * field after them in the block needs alignment.
     */
    public static final int CANCEL_TYPE_OFFSET = 176; // 1
    public static final int INSTRUMENT_TYPE_OFFSET = 177; // 1
    public static final int ORDER_STATUS_OFFSET = 178; // 1
    public static final int ORDER_TYPE_OFFSET = 179; // 1
    public static final int SIDE_OFFSET = 180; // 1
    public static final int TIME_IN_FORCE_OFFSET = 181; // 1
    /**
     * This is 176 plus six one-byte codes. The variable part begins immediately after, and 182 is
     * not a multiple of 8.
     */
    public static final int ROOT_BLOCK_SIZE = 182;

    /**
     * size starts counting from offset, so the result is the end position of the record, not its
     * length; the two are equal only when offset is 0. It takes no journal version and always
     * measures the 182-byte root block of the current layout.
     */
    @Override
    public int size(OrderCancelEvent object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        // Each string costs exactly its char count, because encode writes one byte per char. A
        // null string adds nothing, the same as an empty one. Example: offset 0, Account "ABC" and
        // Symbol "XY", all other strings null and attributes null gives 182 + 3 + 2 = 187.
        CharSequence Account = object.getAccount();
        if (Account != null) {
            size += Account.length();
        }

        CharSequence ClearingAccount = object.getClearingAccount();
        if (ClearingAccount != null) {
            size += ClearingAccount.length();
        }

        CharSequence ClearingBroker = object.getClearingBroker();
        if (ClearingBroker != null) {
            size += ClearingBroker.length();
        }

        CharSequence CorrelationOrderId = object.getCorrelationOrderId();
        if (CorrelationOrderId != null) {
            size += CorrelationOrderId.length();
        }

        CharSequence EventId = object.getEventId();
        if (EventId != null) {
            size += EventId.length();
        }

        CharSequence ExternalOrderId = object.getExternalOrderId();
        if (ExternalOrderId != null) {
            size += ExternalOrderId.length();
        }

        CharSequence ModuleKey = object.getModuleKey();
        if (ModuleKey != null) {
            size += ModuleKey.length();
        }

        CharSequence OrderId = object.getOrderId();
        if (OrderId != null) {
            size += OrderId.length();
        }

        CharSequence ParentOrderId = object.getParentOrderId();
        if (ParentOrderId != null) {
            size += ParentOrderId.length();
        }

        CharSequence Party = object.getParty();
        if (Party != null) {
            size += Party.length();
        }

        CharSequence PortfolioKey = object.getPortfolioKey();
        if (PortfolioKey != null) {
            size += PortfolioKey.length();
        }

        CharSequence Reason = object.getReason();
        if (Reason != null) {
            size += Reason.length();
        }

        CharSequence RequestId = object.getRequestId();
        if (RequestId != null) {
            size += RequestId.length();
        }

        CharSequence Symbol = object.getSymbol();
        if (Symbol != null) {
            size += Symbol.length();
        }

        CharSequence TraderGroup = object.getTraderGroup();
        if (TraderGroup != null) {
            size += TraderGroup.length();
        }

        CharSequence TraderId = object.getTraderId();
        if (TraderId != null) {
            size += TraderId.length();
        }

        CharSequence UserData = object.getUserData();
        if (UserData != null) {
            size += UserData.length();
        }

        // This mirrors encode: align the running position first, then let CustomAttributeEncoder
        // add the entry's size from that aligned position, so padding between entries is counted.
        // If the order of these two steps changes here but not in encode, size no longer matches
        // the bytes written.
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            int count = attributes.size();
            for (int i = 0; i < count; i++) {
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Alignment is applied before the first entry as well, so padding after the last
                // string is included.
                size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                size = CustomAttributeEncoder.INSTANCE.size(e, size);
            }
        }

        return size;
    }

    /**
     * This writes the current layout, the one the static offsets describe. Fixed fields go to
     * offset plus their constant. resultingOffset then walks forward through the variable part.
     * The method checks no capacity itself, so the buffer must already reach the position that
     * size(object, offset) returns.
     */
    @Override
    public int encode(OrderCancelEvent object, MutableBuffer buffer, int offset) {
        // BYTE_ORDER is not declared in this class; it comes from the base encoder, and every
        // multi-byte slot below uses it.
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
        // Each enum is reduced to a single byte by its codec, matching the one-byte slots at 176
        // to 181.
        buffer.putByte(offset + CANCEL_TYPE_OFFSET, CancelTypeCodec.encode(object.getCancelType()));
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // Strings are appended from here in the order of their length slots, from Account to
        // UserData, with attributes last. Where a string lands therefore depends on the lengths of
        // all the strings written before it.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence Account = object.getAccount();
        // A null value becomes length -1 with no bytes, which keeps it distinct from an empty
        // string, written as length 0 and also no bytes.
        if (Account == null) {
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The length slot is written at a fixed offset from the record start, while the chars
            // go to the moving resultingOffset; the two positions are independent.
            short size = (short) Account.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                // The byte cast keeps only the low 8 bits of each char, so exactly one byte per
                // char is written and size counts the same amount.
                buffer.putByte(resultingOffset, (byte) Account.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence ClearingAccount = object.getClearingAccount();
        if (ClearingAccount == null) {
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) ClearingAccount.length();
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) ClearingAccount.charAt(i));
                resultingOffset++;
            }
        }

        // The clearing broker string is written in every call here; only the versioned encode can
        // leave it out.
        CharSequence ClearingBroker = object.getClearingBroker();
        if (ClearingBroker == null) {
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) ClearingBroker.length();
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) ClearingBroker.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence CorrelationOrderId = object.getCorrelationOrderId();
        if (CorrelationOrderId == null) {
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) CorrelationOrderId.length();
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) CorrelationOrderId.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence EventId = object.getEventId();
        if (EventId == null) {
            buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) EventId.length();
            buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) EventId.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence ExternalOrderId = object.getExternalOrderId();
        if (ExternalOrderId == null) {
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) ExternalOrderId.length();
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) ExternalOrderId.charAt(i));
                resultingOffset++;
            }
        }

        // Module key, party and portfolio key are always written by this method, at the static
        // offsets of the current layout.
        CharSequence ModuleKey = object.getModuleKey();
        if (ModuleKey == null) {
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) ModuleKey.length();
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) ModuleKey.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence OrderId = object.getOrderId();
        if (OrderId == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) OrderId.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) OrderId.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence ParentOrderId = object.getParentOrderId();
        if (ParentOrderId == null) {
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) ParentOrderId.length();
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) ParentOrderId.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence Party = object.getParty();
        if (Party == null) {
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) Party.length();
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) Party.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence PortfolioKey = object.getPortfolioKey();
        if (PortfolioKey == null) {
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) PortfolioKey.length();
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) PortfolioKey.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence Reason = object.getReason();
        if (Reason == null) {
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) Reason.length();
            buffer.putShort(offset + REASON_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) Reason.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence RequestId = object.getRequestId();
        if (RequestId == null) {
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) RequestId.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) RequestId.charAt(i));
                resultingOffset++;
            }
        }

        // The symbol follows the same null, empty and one-byte-per-char rules as every other
        // string field.
        CharSequence Symbol = object.getSymbol();
        if (Symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) Symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) Symbol.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence TraderGroup = object.getTraderGroup();
        if (TraderGroup == null) {
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) TraderGroup.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) TraderGroup.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence TraderId = object.getTraderId();
        if (TraderId == null) {
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) TraderId.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) TraderId.charAt(i));
                resultingOffset++;
            }
        }

        // UserData is the last string, so the attribute list begins right after its bytes, before
        // any alignment.
        CharSequence UserData = object.getUserData();
        if (UserData == null) {
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) UserData.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) UserData.charAt(i));
                resultingOffset++;
            }
        }

        // The count slot holds the list size, or -1 when the list is null. An empty list writes 0
        // and no entries.
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                // The unchecked getter is only reached with i below the count just read from the
                // list.
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Every entry starts on a CustomAttributeEncoder.ALIGNMENT boundary. The gap bytes
                // skipped by alignment are not written by this method.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                // The nested encoder returns its own end position, which becomes the start of the
                // next entry.
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }

        // This end position matches what size computes for the same object and offset, since both
        // walk the same fields with the same alignment steps.
        return resultingOffset;
    }

    /**
     * The journal version is ignored, so every version gets 8.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * This writes the layout of a given journal version. Every offset is rebuilt in locals that
     * shadow the static constants, and the cursor moves past a field only when that version has
     * it. The writes below then repeat the same version tests. From version 22 on, the root block
     * is identical to the one the static constants describe.
     */
    @Override
    public int encode(OrderCancelEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // Field layout depends on the journal version: some fields only exist from version 21 or 22 on
        int fieldsOffset = 0;
        // fieldsOffset is a running cursor: each field takes the current value, then the cursor
        // moves on by that field's width.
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
        int EXPIRE_TIME_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        // Below version 21 the cursor does not move, so ORIGINAL_TIMESTAMP_OFFSET equals
        // TIMESTAMP_OFFSET. This only works because the original timestamp write below is skipped
        // under the same test. Example: version 20 puts both at 120 and SEQUENCE_NUMBER_OFFSET at
        // 128.
        int ORIGINAL_TIMESTAMP_OFFSET = fieldsOffset;
        if (journalVersion >= 21) {
            fieldsOffset += 8;
        }
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SEQUENCE_NUMBER_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CLEARING_ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // Below version 22 the clearing broker length takes no space and shares its offset with
        // the correlation order id length. Only the matching guard further down stops one from
        // overwriting the other.
        int CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }
        int CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EVENT_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The module key length exists only from version 21 on; below that it shares its slot with
        // the order id length.
        int MODULE_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21) {
            fieldsOffset += 2;
        }
        int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int PARENT_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // Both the party slot (from version 22) and the portfolio key slot (from version 21) can
        // collapse. Below version 21 both share the reason length offset.
        int PARTY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }
        int PORTFOLIO_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21) {
            fieldsOffset += 2;
        }
        int REASON_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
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
        // The enum bytes stay last in every version, so only their offsets shift when earlier
        // slots are absent.
        int CANCEL_TYPE_OFFSET = fieldsOffset;
        fieldsOffset++;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset++;
        int ORDER_STATUS_OFFSET = fieldsOffset;
        fieldsOffset++;
        int ORDER_TYPE_OFFSET = fieldsOffset;
        fieldsOffset++;
        int SIDE_OFFSET = fieldsOffset;
        fieldsOffset++;
        int TIME_IN_FORCE_OFFSET = fieldsOffset;
        fieldsOffset++;
        // The final cursor value is the root block size. It is 166 below version 21, where one
        // long and four shorts are absent (16 bytes). It is 178 at version 21, where the clearing
        // broker and party lengths are still absent. It is 182 from version 22 on.
        int ROOT_BLOCK_SIZE = fieldsOffset;

        // The fixed fields are written in the same order as the unversioned encode, but at this
        // version's offsets.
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
        // This guard must match the one that skipped the cursor above; without it, the long would
        // land on the timestamp slot.
        if (journalVersion >= 21) {
            buffer.putLong(offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp(), BYTE_ORDER);
        }
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        buffer.putByte(offset + CANCEL_TYPE_OFFSET, CancelTypeCodec.encode(object.getCancelType()));
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // The variable part starts at this version's root block end, for example offset + 166 for
        // version 20.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence Account = object.getAccount();
        if (Account == null) {
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) Account.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) Account.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence ClearingAccount = object.getClearingAccount();
        if (ClearingAccount == null) {
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) ClearingAccount.length();
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) ClearingAccount.charAt(i));
                resultingOffset++;
            }
        }

        // Below version 22 the clearing broker contributes neither a length nor bytes, so the
        // correlation order id string starts where ClearingAccount ended.
        if (journalVersion >= 22) {
            CharSequence ClearingBroker = object.getClearingBroker();
            if (ClearingBroker == null) {
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                short size = (short) ClearingBroker.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; i++) {
                    buffer.putByte(resultingOffset, (byte) ClearingBroker.charAt(i));
                    resultingOffset++;
                }
            }
        }

        // Fields not wrapped in a version test are present in every journal version, at whatever
        // offset the cursor gave them.
        CharSequence CorrelationOrderId = object.getCorrelationOrderId();
        if (CorrelationOrderId == null) {
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) CorrelationOrderId.length();
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) CorrelationOrderId.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence EventId = object.getEventId();
        if (EventId == null) {
            buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) EventId.length();
            buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) EventId.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence ExternalOrderId = object.getExternalOrderId();
        if (ExternalOrderId == null) {
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) ExternalOrderId.length();
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) ExternalOrderId.charAt(i));
                resultingOffset++;
            }
        }

        // The module key is written only from version 21 on, matching the cursor step for its
        // length slot.
        if (journalVersion >= 21) {
            CharSequence ModuleKey = object.getModuleKey();
            if (ModuleKey == null) {
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                short size = (short) ModuleKey.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; i++) {
                    buffer.putByte(resultingOffset, (byte) ModuleKey.charAt(i));
                    resultingOffset++;
                }
            }
        }

        CharSequence OrderId = object.getOrderId();
        if (OrderId == null) {
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) OrderId.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) OrderId.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence ParentOrderId = object.getParentOrderId();
        if (ParentOrderId == null) {
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) ParentOrderId.length();
            buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) ParentOrderId.charAt(i));
                resultingOffset++;
            }
        }

        // The party is written only from version 22 on. Below that, its bytes are absent and the
        // portfolio key or reason follows the parent order id directly.
        if (journalVersion >= 22) {
            CharSequence Party = object.getParty();
            if (Party == null) {
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                short size = (short) Party.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; i++) {
                    buffer.putByte(resultingOffset, (byte) Party.charAt(i));
                    resultingOffset++;
                }
            }
        }

        // The portfolio key is written only from version 21 on, using the same test as its length
        // slot.
        if (journalVersion >= 21) {
            CharSequence PortfolioKey = object.getPortfolioKey();
            if (PortfolioKey == null) {
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                short size = (short) PortfolioKey.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; i++) {
                    buffer.putByte(resultingOffset, (byte) PortfolioKey.charAt(i));
                    resultingOffset++;
                }
            }
        }

        // Reason and every later field exist in all versions; their positions shift only through
        // the slots absent before them.
        CharSequence Reason = object.getReason();
        if (Reason == null) {
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) Reason.length();
            buffer.putShort(offset + REASON_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) Reason.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence RequestId = object.getRequestId();
        if (RequestId == null) {
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) RequestId.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) RequestId.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence Symbol = object.getSymbol();
        if (Symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) Symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) Symbol.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence TraderGroup = object.getTraderGroup();
        if (TraderGroup == null) {
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) TraderGroup.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) TraderGroup.charAt(i));
                resultingOffset++;
            }
        }

        CharSequence TraderId = object.getTraderId();
        if (TraderId == null) {
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) TraderId.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) TraderId.charAt(i));
                resultingOffset++;
            }
        }

        // As in the unversioned encode, UserData is the last string and the attribute list follows
        // it.
        CharSequence UserData = object.getUserData();
        if (UserData == null) {
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) UserData.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset, (byte) UserData.charAt(i));
                resultingOffset++;
            }
        }

        // The attribute count slot exists in every version; only the alignment and nested encoding
        // of each entry depend on the version.
        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                // Here the alignment is asked of CustomAttributeEncoder per journal version,
                // whereas the unversioned encode uses its ALIGNMENT constant.
                resultingOffset = BitUtil.align(resultingOffset,
                        CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                // The version is passed down, so each entry is written in the matching version of
                // its own layout.
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }

        // This returns the end position. size takes no version and measures the current layout, so
        // it does not reflect this version's smaller root block.
        return resultingOffset;
    }

}
