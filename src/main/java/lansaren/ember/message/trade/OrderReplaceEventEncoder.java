/*
 * Serializes an OrderReplaceEvent into a MutableBuffer as a fixed root block followed by a
 * variable section. The root block holds seventeen 8-byte values, one 4-byte value, seventeen
 * 2-byte length prefixes and five 1-byte enum codes. The variable section holds the string bytes
 * and then the custom attributes, in a fixed order. size walks the same steps as the
 * three-argument encode without writing anything, and returns the end position that encode would
 * reach from the same offset. The four-argument encode rebuilds the root-block offsets for a given
 * journal version. It leaves out some fields for versions below 21 or 22, so older layouts come
 * out shorter.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * Has no instance fields of its own, so the shared INSTANCE can serve every caller, and all
 * per-call state lives in method locals.
 */
public final class OrderReplaceEventEncoder extends MonoEncoder<OrderReplaceEvent> {
    /**
     * The constructor is private, so this is the only instance, and CustomAttributeEncoder is
     * reached the same way through its own INSTANCE.
     */
    public static final OrderReplaceEventEncoder INSTANCE = new OrderReplaceEventEncoder();
    /**
     * getAlignment returns this value for every journal version. All 8-byte slots start at
     * multiples of 8, so they stay 8-aligned when the event itself starts on an 8-byte boundary.
     */
    public static final int ALIGNMENT = 8;
    /**
     * The seventeen 8-byte slots run back to back from 0 to 128, so the last one ends at 136,
     * where the 4-byte value begins.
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
     * This is a 4-byte slot from 136 to 139, which makes the first length prefix start at 140.
     */
    public static final int SEQUENCE_NUMBER_OFFSET = 136;
    /**
     * Seventeen 2-byte prefixes run from 140 to 172. Each holds the char count of its string, or
     * for attributes the element count, with -1 standing for null. 140 + 17 * 2 = 174, where the
     * enum bytes begin.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 140;
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 142;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 144;
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 146;
    public static final int EVENT_ID_LENGTH_OFFSET = 148;
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 150;
    public static final int MODULE_KEY_LENGTH_OFFSET = 152;
    public static final int ORDER_ID_LENGTH_OFFSET = 154;
    public static final int ORIGINAL_ORDER_ID_LENGTH_OFFSET = 156;
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = 158;
    public static final int PARTY_LENGTH_OFFSET = 160;
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = 162;
    public static final int SYMBOL_LENGTH_OFFSET = 164;
    public static final int TRADER_GROUP_LENGTH_OFFSET = 166;
    public static final int TRADER_ID_LENGTH_OFFSET = 168;
    public static final int USER_DATA_LENGTH_OFFSET = 170;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 172;
    /**
     * Five single-byte enum codes fill 174 through 178.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = 174;
    public static final int ORDER_STATUS_OFFSET = 175;
    public static final int ORDER_TYPE_OFFSET = 176;
    public static final int SIDE_OFFSET = 177;
    public static final int TIME_IN_FORCE_OFFSET = 178;
    /**
     * 178 + 1 = 179. The root block is not padded to a multiple of 8, so the first string byte
     * lands at offset + 179.
     */
    public static final int ROOT_BLOCK_SIZE = 179;

    /**
     * Being private keeps INSTANCE as the sole instance. The argument is passed to MonoEncoder
     * unchanged.
     */
    private OrderReplaceEventEncoder() {
        super(1018);
    }

    @Override
    public int size(OrderReplaceEvent object, int offset) {
        // Starting from offset makes the result an end position rather than a length. For example,
        // offset 64 with every string null and no attributes returns 64 + 179 = 243.
        int size = offset + ROOT_BLOCK_SIZE;

        {
            // A non-null string adds one byte per char, which matches the one-byte-per-char loops
            // in encode. A null string adds nothing, because its -1 marker sits inside the root
            // block that is already counted.
            final CharSequence account = object.getAccount();
            if (account != null)
                size += account.length();
        }
        {
            final CharSequence clearingAccount = object.getClearingAccount();
            if (clearingAccount != null)
                size += clearingAccount.length();
        }
        {
            final CharSequence clearingBroker = object.getClearingBroker();
            if (clearingBroker != null)
                size += clearingBroker.length();
        }
        {
            final CharSequence correlationOrderId = object.getCorrelationOrderId();
            if (correlationOrderId != null)
                size += correlationOrderId.length();
        }
        {
            final CharSequence eventId = object.getEventId();
            if (eventId != null)
                size += eventId.length();
        }
        {
            final CharSequence externalOrderId = object.getExternalOrderId();
            if (externalOrderId != null)
                size += externalOrderId.length();
        }
        {
            final CharSequence moduleKey = object.getModuleKey();
            if (moduleKey != null)
                size += moduleKey.length();
        }
        {
            // Strings are summed in the same order that encode writes them. Order does not change
            // a plain sum, but it does matter once attribute padding is applied after the last
            // string.
            final CharSequence orderId = object.getOrderId();
            if (orderId != null)
                size += orderId.length();
        }
        {
            final CharSequence originalOrderId = object.getOriginalOrderId();
            if (originalOrderId != null)
                size += originalOrderId.length();
        }
        {
            final CharSequence parentOrderId = object.getParentOrderId();
            if (parentOrderId != null)
                size += parentOrderId.length();
        }
        {
            final CharSequence party = object.getParty();
            if (party != null)
                size += party.length();
        }
        {
            final CharSequence portfolioKey = object.getPortfolioKey();
            if (portfolioKey != null)
                size += portfolioKey.length();
        }
        {
            final CharSequence symbol = object.getSymbol();
            if (symbol != null)
                size += symbol.length();
        }
        {
            final CharSequence traderGroup = object.getTraderGroup();
            if (traderGroup != null)
                size += traderGroup.length();
        }
        {
            final CharSequence traderId = object.getTraderId();
            if (traderId != null)
                size += traderId.length();
        }
        {
            final CharSequence userData = object.getUserData();
            if (userData != null)
                size += userData.length();
        }
        {
            // A null list and an empty list both add nothing here. encode tells them apart only
            // through the root-block prefix, -1 versus 0.
            final ObjectList<CustomAttribute> attributes = object.getAttributes();
            if (attributes != null) {
                final int count = attributes.size();
                for (int i = 0; i < count; i++) {
                    final CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                    // Padding is applied before each element, including the first. The count
                    // therefore includes any gap that encode leaves between the last string byte,
                    // or the previous attribute, and the next attribute.
                    size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                    // CustomAttributeEncoder.size also takes a start position and returns an end
                    // position, so its result replaces size rather than being added to it.
                    size = CustomAttributeEncoder.INSTANCE.size(e, size);
                }
            }
        }

        // This equals the value the three-argument encode returns for the same object and offset,
        // because both walk the same fields, casts and alignment steps.
        return size;
    }

    @Override
    public int encode(OrderReplaceEvent object, MutableBuffer buffer, int offset) {
        // Each fixed-width value goes to offset plus its constant. The slots do not overlap, so
        // the order of these writes does not affect the bytes produced.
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
        // Only 4 bytes are written here, so the value is limited to the int range.
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        // Each enum is turned into a single byte by its codec before it is stored at its fixed
        // slot.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // This cursor tracks the variable section. Each block below advances it past the bytes it
        // writes, while the length prefixes go to fixed root-block offsets instead.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            // A null value gets prefix -1 and no bytes. An empty value gets prefix 0 and no bytes.
            // A reader can therefore tell null from empty even though neither moves the cursor.
            final CharSequence account = object.getAccount();
            if (account == null) {
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                // The length is narrowed to short once, and that same short serves as both the
                // stored prefix and the loop bound.
                final short size = (short) account.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

                // Each char is cast to byte, keeping only its low 8 bits, so the prefix counts
                // bytes as well as chars. For example, "ABC" starting at cursor 179 fills 179, 180
                // and 181 and leaves the cursor at 182.
                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) account.charAt(i));
            }
        }

        {
            // The order of these blocks is the order of bytes in the variable section, so moving
            // one block changes where every later string lands.
            final CharSequence clearingAccount = object.getClearingAccount();
            if (clearingAccount == null) {
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) clearingAccount.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) clearingAccount.charAt(i));
            }
        }

        {
            final CharSequence clearingBroker = object.getClearingBroker();
            if (clearingBroker == null) {
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) clearingBroker.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) clearingBroker.charAt(i));
            }
        }

        {
            final CharSequence correlationOrderId = object.getCorrelationOrderId();
            if (correlationOrderId == null) {
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) correlationOrderId.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) correlationOrderId.charAt(i));
            }
        }

        {
            final CharSequence eventId = object.getEventId();
            if (eventId == null) {
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) eventId.length();
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) eventId.charAt(i));
            }
        }

        {
            final CharSequence externalOrderId = object.getExternalOrderId();
            if (externalOrderId == null) {
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) externalOrderId.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) externalOrderId.charAt(i));
            }
        }

        {
            final CharSequence moduleKey = object.getModuleKey();
            if (moduleKey == null) {
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) moduleKey.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) moduleKey.charAt(i));
            }
        }

        {
            // As with every string, the prefix is written into the root block before the bytes
            // themselves, but each goes to a different place, so the two writes never collide.
            final CharSequence orderId = object.getOrderId();
            if (orderId == null) {
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) orderId.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
            }
        }

        {
            final CharSequence originalOrderId = object.getOriginalOrderId();
            if (originalOrderId == null) {
                buffer.putShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) originalOrderId.length();
                buffer.putShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) originalOrderId.charAt(i));
            }
        }

        {
            final CharSequence parentOrderId = object.getParentOrderId();
            if (parentOrderId == null) {
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) parentOrderId.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) parentOrderId.charAt(i));
            }
        }

        {
            final CharSequence party = object.getParty();
            if (party == null) {
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) party.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) party.charAt(i));
            }
        }

        {
            final CharSequence portfolioKey = object.getPortfolioKey();
            if (portfolioKey == null) {
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) portfolioKey.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) portfolioKey.charAt(i));
            }
        }

        {
            // The cursor reaching this point already sits past the account, clearing, correlation,
            // event, external, module, order, parent, party and portfolio bytes.
            final CharSequence symbol = object.getSymbol();
            if (symbol == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) symbol.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }

        {
            final CharSequence traderGroup = object.getTraderGroup();
            if (traderGroup == null) {
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) traderGroup.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) traderGroup.charAt(i));
            }
        }

        {
            final CharSequence traderId = object.getTraderId();
            if (traderId == null) {
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) traderId.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) traderId.charAt(i));
            }
        }

        {
            final CharSequence userData = object.getUserData();
            if (userData == null) {
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) userData.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) userData.charAt(i));
            }
        }

        {
            // For attributes, the prefix holds the number of elements, not a byte count, because
            // each element's encoded length is decided by CustomAttributeEncoder.
            final ObjectList<CustomAttribute> attributes = object.getAttributes();
            if (attributes == null) {
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) attributes.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++) {
                    // The loop bound comes from attributes.size(), so every index passed to the
                    // unchecked getter lies between 0 and size - 1.
                    final CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                    // Aligning before each element, rather than after, means the section ends
                    // right after the last attribute with no trailing padding.
                    resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                    // The element encoder returns its own end position, which becomes the start of
                    // the next element or the method's result.
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
                }
            }
        }

        // The result is an absolute buffer position, not a byte count. Subtract offset to get the
        // number of bytes used.
        return resultingOffset;
    }

    /**
     * The parameter is ignored, so every journal version sees an alignment of 8.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Writes the same fields in the same order as the three-argument encode, but against a layout
     * that drops some fields for older journal versions.
     */
    @Override
    public int encode(OrderReplaceEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // field layout depends on the journal version
        int fieldsOffset = 0;
        // These locals shadow the class constants with the same names. Inside this method, every
        // *_OFFSET name refers to the version-dependent value, not the static one.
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
        final int AVERAGE_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int CUMULATIVE_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int DISPLAY_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int LIMIT_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int MIN_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int REMAINING_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int STOP_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int EXPIRE_TIME_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        // When the version is below 21 the offset is not advanced, so this slot shares position
        // 120 with TIMESTAMP_OFFSET. The matching write is skipped under the same condition, so
        // the two never overlap in the bytes.
        final int ORIGINAL_TIMESTAMP_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SEQUENCE_NUMBER_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int CLEARING_ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The clearing broker prefix only takes space from version 22 on. Below that, it shares
        // its position with the correlation order id prefix.
        final int CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;
        final int CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int EVENT_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The module key prefix only takes space from version 21 on.
        final int MODULE_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 2;
        final int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ORIGINAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int PARENT_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The party prefix is reserved from version 22 on and the portfolio key prefix from
        // version 21 on, so each conditional step must agree with the guarded block that writes
        // that field.
        final int PARTY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;
        final int PORTFOLIO_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 2;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_GROUP_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int USER_DATA_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ORDER_STATUS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ORDER_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int TIME_IN_FORCE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // Worked sizes: version 20 gives 15 * 8 + 8 + 4 + 13 * 2 + 5 = 163. Version 21 adds 8 + 2
        // + 2 for 175. Version 22 and above add 2 + 2 for 179, which matches the static
        // ROOT_BLOCK_SIZE.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        // With version 22 or above, every local offset equals its static twin, so these writes
        // produce the same root block as the three-argument encode.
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
        // This guard uses the same version test that reserved the slot. Writing here below version
        // 21 would land on the timestamp slot, which is written next.
        if (journalVersion >= 21)
            buffer.putLong(offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode(object.getOrderStatus()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));
        buffer.putByte(offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode(object.getTimeInForce()));

        // The variable section starts right after the version-dependent root block, at offset +
        // 163, 175 or 179.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            final CharSequence account = object.getAccount();
            if (account == null) {
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) account.length();
                buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) account.charAt(i));
            }
        }

        {
            final CharSequence clearingAccount = object.getClearingAccount();
            if (clearingAccount == null) {
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) clearingAccount.length();
                buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) clearingAccount.charAt(i));
            }
        }

        // Below version 22 this whole block is skipped, with no prefix, no bytes and no cursor
        // movement. The prefix offset would otherwise coincide with the correlation order id
        // prefix.
        if (journalVersion >= 22) {
            final CharSequence clearingBroker = object.getClearingBroker();
            if (clearingBroker == null) {
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) clearingBroker.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) clearingBroker.charAt(i));
            }
        }

        {
            final CharSequence correlationOrderId = object.getCorrelationOrderId();
            if (correlationOrderId == null) {
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) correlationOrderId.length();
                buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) correlationOrderId.charAt(i));
            }
        }

        {
            final CharSequence eventId = object.getEventId();
            if (eventId == null) {
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) eventId.length();
                buffer.putShort(offset + EVENT_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) eventId.charAt(i));
            }
        }

        {
            final CharSequence externalOrderId = object.getExternalOrderId();
            if (externalOrderId == null) {
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) externalOrderId.length();
                buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) externalOrderId.charAt(i));
            }
        }

        // Below version 21, neither the module key prefix nor its bytes are written, and the
        // cursor moves straight on to the order id bytes.
        if (journalVersion >= 21) {
            final CharSequence moduleKey = object.getModuleKey();
            if (moduleKey == null) {
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) moduleKey.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) moduleKey.charAt(i));
            }
        }

        {
            final CharSequence orderId = object.getOrderId();
            if (orderId == null) {
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) orderId.length();
                buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
            }
        }

        {
            final CharSequence originalOrderId = object.getOriginalOrderId();
            if (originalOrderId == null) {
                buffer.putShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) originalOrderId.length();
                buffer.putShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) originalOrderId.charAt(i));
            }
        }

        {
            final CharSequence parentOrderId = object.getParentOrderId();
            if (parentOrderId == null) {
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) parentOrderId.length();
                buffer.putShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) parentOrderId.charAt(i));
            }
        }

        // Below version 22 the party is left out entirely. Its prefix position then coincides with
        // the portfolio key and symbol prefix positions, which stay distinct only because both the
        // reservation and this block use the same test.
        if (journalVersion >= 22) {
            final CharSequence party = object.getParty();
            if (party == null) {
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) party.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) party.charAt(i));
            }
        }

        // The portfolio key follows the version 21 rule, so a version 21 journal gets portfolio
        // key bytes but no party bytes.
        if (journalVersion >= 21) {
            final CharSequence portfolioKey = object.getPortfolioKey();
            if (portfolioKey == null) {
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) portfolioKey.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) portfolioKey.charAt(i));
            }
        }

        {
            // From here to the end, each block runs for every journal version, in the same order
            // as the three-argument encode.
            final CharSequence symbol = object.getSymbol();
            if (symbol == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) symbol.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
            }
        }

        {
            final CharSequence traderGroup = object.getTraderGroup();
            if (traderGroup == null) {
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) traderGroup.length();
                buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) traderGroup.charAt(i));
            }
        }

        {
            final CharSequence traderId = object.getTraderId();
            if (traderId == null) {
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) traderId.length();
                buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) traderId.charAt(i));
            }
        }

        {
            final CharSequence userData = object.getUserData();
            if (userData == null) {
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) userData.length();
                buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) userData.charAt(i));
            }
        }

        {
            // A null list writes -1 and an empty list writes 0. Neither adds bytes or alignment,
            // because the loop never runs.
            final ObjectList<CustomAttribute> attributes = object.getAttributes();
            if (attributes == null) {
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                final short size = (short) attributes.size();
                buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++) {
                    final CustomAttribute e = attributes.getObjectNoRangeCheck(i);
                    // Unlike the three-argument encode, the alignment comes from the element
                    // encoder's version-aware getAlignment rather than its ALIGNMENT constant, so
                    // padding follows the requested journal version.
                    resultingOffset = BitUtil.align(resultingOffset,
                            CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                    // Each element is encoded with the same journalVersion, keeping the whole
                    // event in one version's layout.
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
                }
            }
        }

        // Returns the end position in the buffer for the requested version. For version 20 with
        // all strings null and no attributes, this is offset + 163.
        return resultingOffset;
    }

}
