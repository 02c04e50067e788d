/*
 * Serializes an OrderTradeReportEvent into a MutableBuffer as a fixed 237-byte root block followed
 * by variable-length data. The root block holds the numeric fields, one 16-bit length slot for
 * each text field and one for the attribute list, and single-byte enum codes. The text bytes and
 * then the encoded attributes follow the root block in slot order. size() walks the same fields as
 * encode() and returns the position where an encoding started at the given offset would end. A
 * second encode overload rebuilds the root layout for a given journal version and drops the fields
 * that older versions lack. The shared INSTANCE holds no per-call state, so calls depend only on
 * their arguments.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * BYTE_ORDER, used for every multi-byte write below, is inherited from MonoEncoder rather than
 * declared here, so all longs, ints and shorts share one byte order.
 */
public final class OrderTradeReportEventEncoder extends MonoEncoder <OrderTradeReportEvent>
{
    /**
     * The single shared encoder; the private constructor below means no other instance can exist,
     * and since the class declares no instance fields, concurrent callers share no mutable state
     * through it.
     */
    public static final OrderTradeReportEventEncoder    INSTANCE = new OrderTradeReportEventEncoder ();

    private OrderTradeReportEventEncoder ()
    {
        super (1021);
    }

    /**
     * Returned by getAlignment for every journal version, so callers aligning to this encoder
     * always use 8.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Layout of the root block relative to the start offset: 24 longs at 0..184, an int at 192, 17
     * two-byte length slots at 196..228, then 7 one-byte enum codes at 230..236, giving 237 bytes
     * in total. Placing the longs first keeps each 8-byte field at a multiple of 8 from the block
     * start.
     */
    public static final int COMMISSION_CURRENCY_OFFSET = 0;
    public static final int COUNTER_PARTY_SOURCE_ID_OFFSET = 8;
    public static final int CURRENCY_OFFSET = 16;
    public static final int DESTINATION_ID_OFFSET = 24;
    public static final int EXCHANGE_ID_OFFSET = 32;
    public static final int PARENT_SOURCE_ID_OFFSET = 40;
    public static final int SEQUENCE_OFFSET = 48;
    public static final int SOURCE_ID_OFFSET = 56;
    public static final int AVERAGE_PRICE_OFFSET = 64;
    public static final int COMMISSION_OFFSET = 72;
    public static final int CUMULATIVE_QUANTITY_OFFSET = 80;
    public static final int DISPLAY_QUANTITY_OFFSET = 88;
    public static final int LIMIT_PRICE_OFFSET = 96;
    public static final int MIN_QUANTITY_OFFSET = 104;
    public static final int QUANTITY_OFFSET = 112;
    public static final int REMAINING_QUANTITY_OFFSET = 120;
    public static final int STOP_PRICE_OFFSET = 128;
    public static final int TRADE_PRICE_OFFSET = 136;
    public static final int TRADE_QUANTITY_OFFSET = 144;
    public static final int EXPIRE_TIME_OFFSET = 152;
    public static final int ORIGINAL_TIMESTAMP_OFFSET = 160;
    public static final int SETTLEMENT_DATE_OFFSET = 168;
    public static final int TIMESTAMP_OFFSET = 176;
    public static final int TRADE_DATE_OFFSET = 184;
    /**
     * The only 4-byte field; it sits right after the last long and is followed directly by the
     * 2-byte length slots.
     */
    public static final int SEQUENCE_NUMBER_OFFSET = 192;
    /**
     * Each *_LENGTH_OFFSET slot holds either the char count of its text field or -1 when that
     * field is null; the text bytes themselves live after the root block, not at this offset.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 196;
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 198;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 200;
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 202;
    public static final int COUNTER_PARTY_ORDER_ID_LENGTH_OFFSET = 204;
    public static final int EVENT_ID_LENGTH_OFFSET = 206;
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 208;
    public static final int MODULE_KEY_LENGTH_OFFSET = 210;
    public static final int ORDER_ID_LENGTH_OFFSET = 212;
    public static final int PARENT_ORDER_ID_LENGTH_OFFSET = 214;
    public static final int PARTY_LENGTH_OFFSET = 216;
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = 218;
    public static final int SYMBOL_LENGTH_OFFSET = 220;
    public static final int TRADER_GROUP_LENGTH_OFFSET = 222;
    public static final int TRADER_ID_LENGTH_OFFSET = 224;
    public static final int USER_DATA_LENGTH_OFFSET = 226;
    /**
     * Unlike the text slots, this slot stores the number of attribute elements, not a byte count,
     * since each attribute's encoded size comes from CustomAttributeEncoder.
     */
    public static final int ATTRIBUTES_LENGTH_OFFSET = 228;
    /**
     * The seven enum fields take one byte each, produced by a per-enum codec; the block ends right
     * after them, unpadded, at 237.
     */
    public static final int AGGRESSOR_SIDE_OFFSET = 230;
    public static final int INSTRUMENT_TYPE_OFFSET = 231;
    public static final int MULTI_LEG_REPORTING_TYPE_OFFSET = 232;
    public static final int ORDER_STATUS_OFFSET = 233;
    public static final int ORDER_TYPE_OFFSET = 234;
    public static final int SIDE_OFFSET = 235;
    public static final int TIME_IN_FORCE_OFFSET = 236;
    /**
     * Sum of the widths above (24*8 + 4 + 17*2 + 7 = 237); variable data starts at offset +
     * ROOT_BLOCK_SIZE with no alignment step.
     */
    public static final int ROOT_BLOCK_SIZE = 237;

    /**
     * Returns an end position, not a byte count: it starts at offset + 237 and adds one byte per
     * char of every non-null text field, then steps through the attributes. For example, offset 0
     * with account "ACC1", symbol "XYZ", every other text null and no attributes gives 0 + 237 + 4
     * + 3 = 244. Because attribute padding depends on the absolute position, the result only
     * matches encode when both start at the same offset.
     */
    public int size (OrderTradeReportEvent object, int offset)
    {
        int         size = offset + ROOT_BLOCK_SIZE;

        {
            // A null field and an empty field both add nothing here; the two cases differ only in
            // the length slot value that encode writes (-1 versus 0).
            CharSequence                account = object.getAccount ();

            if (account != null)
                size += account.length ();
        }

        {
            CharSequence                clearingAccount = object.getClearingAccount ();

            if (clearingAccount != null)
                size += clearingAccount.length ();
        }

        {
            CharSequence                clearingBroker = object.getClearingBroker ();

            if (clearingBroker != null)
                size += clearingBroker.length ();
        }

        {
            CharSequence                correlationOrderId = object.getCorrelationOrderId ();

            if (correlationOrderId != null)
                size += correlationOrderId.length ();
        }

        {
            CharSequence                counterPartyOrderId = object.getCounterPartyOrderId ();

            if (counterPartyOrderId != null)
                size += counterPartyOrderId.length ();
        }

        {
            CharSequence                eventId = object.getEventId ();

            if (eventId != null)
                size += eventId.length ();
        }

        {
            CharSequence                externalOrderId = object.getExternalOrderId ();

            if (externalOrderId != null)
                size += externalOrderId.length ();
        }

        {
            CharSequence                moduleKey = object.getModuleKey ();

            if (moduleKey != null)
                size += moduleKey.length ();
        }

        {
            CharSequence                orderId = object.getOrderId ();

            if (orderId != null)
                size += orderId.length ();
        }

        {
            CharSequence                parentOrderId = object.getParentOrderId ();

            if (parentOrderId != null)
                size += parentOrderId.length ();
        }

        {
            CharSequence                party = object.getParty ();

            if (party != null)
                size += party.length ();
        }

        {
            CharSequence                portfolioKey = object.getPortfolioKey ();

            if (portfolioKey != null)
                size += portfolioKey.length ();
        }

        {
            CharSequence                symbol = object.getSymbol ();

            if (symbol != null)
                size += symbol.length ();
        }

        {
            CharSequence                traderGroup = object.getTraderGroup ();

            if (traderGroup != null)
                size += traderGroup.length ();
        }

        {
            CharSequence                traderId = object.getTraderId ();

            if (traderId != null)
                size += traderId.length ();
        }

        {
            CharSequence                userData = object.getUserData ();

            if (userData != null)
                size += userData.length ();
        }

        {
            // A null list and an empty list both leave size unchanged; the attributes are counted
            // last because encode appends them after all text bytes.
            ObjectList <CustomAttribute>     attributes = object.getAttributes ();

            if (attributes != null)
            {
                int             count = attributes.size ();

                for (int i = 0; i < count; i++)
                {
                    // i stays below size(), so the unchecked getter stays in range.
                    CustomAttribute                   e = (attributes.getObjectNoRangeCheck (i));

                    // The same alignment step as encode applies before each attribute; if the two
                    // diverged, the end position computed here would not match the bytes encode
                    // writes.
                    size = BitUtil.align (size, CustomAttributeEncoder.ALIGNMENT);
                    // The nested encoder also takes a start position and returns an end position,
                    // so its result chains directly into the next iteration.
                    size = CustomAttributeEncoder.INSTANCE.size (e, size);
                }
            }
        }

        return size;
    }

    /**
     * Writes the root fields at fixed offsets from offset, then appends text bytes and attributes
     * starting at offset + 237, tracking the write position in resultingOffset. It returns the
     * position just past the last byte written, which is the value size() computes for the same
     * object and offset whenever every text length fits in a short. The buffer needs room up to
     * that position.
     */
    public int encode (OrderTradeReportEvent object, MutableBuffer buffer, int offset)
    {
        // Every root field has its own fixed offset, so the order of these writes does not affect
        // the result; the length slots are not written here but filled later, alongside the text
        // each one describes.
        buffer.putLong (offset + COMMISSION_CURRENCY_OFFSET, object.getCommissionCurrency (), BYTE_ORDER);
        buffer.putLong (offset + COUNTER_PARTY_SOURCE_ID_OFFSET, object.getCounterPartySourceId (), BYTE_ORDER);
        buffer.putLong (offset + CURRENCY_OFFSET, object.getCurrency (), BYTE_ORDER);
        buffer.putLong (offset + DESTINATION_ID_OFFSET, object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + EXCHANGE_ID_OFFSET, object.getExchangeId (), BYTE_ORDER);
        buffer.putLong (offset + PARENT_SOURCE_ID_OFFSET, object.getParentSourceId (), BYTE_ORDER);
        buffer.putLong (offset + SEQUENCE_OFFSET, object.getSequence (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + AVERAGE_PRICE_OFFSET, object.getAveragePrice (), BYTE_ORDER);
        buffer.putLong (offset + COMMISSION_OFFSET, object.getCommission (), BYTE_ORDER);
        buffer.putLong (offset + CUMULATIVE_QUANTITY_OFFSET, object.getCumulativeQuantity (), BYTE_ORDER);
        buffer.putLong (offset + DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity (), BYTE_ORDER);
        buffer.putLong (offset + LIMIT_PRICE_OFFSET, object.getLimitPrice (), BYTE_ORDER);
        buffer.putLong (offset + MIN_QUANTITY_OFFSET, object.getMinQuantity (), BYTE_ORDER);
        buffer.putLong (offset + QUANTITY_OFFSET, object.getQuantity (), BYTE_ORDER);
        buffer.putLong (offset + REMAINING_QUANTITY_OFFSET, object.getRemainingQuantity (), BYTE_ORDER);
        buffer.putLong (offset + STOP_PRICE_OFFSET, object.getStopPrice (), BYTE_ORDER);
        buffer.putLong (offset + TRADE_PRICE_OFFSET, object.getTradePrice (), BYTE_ORDER);
        buffer.putLong (offset + TRADE_QUANTITY_OFFSET, object.getTradeQuantity (), BYTE_ORDER);
        buffer.putLong (offset + EXPIRE_TIME_OFFSET, object.getExpireTime (), BYTE_ORDER);
        buffer.putLong (offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp (), BYTE_ORDER);
        buffer.putLong (offset + SETTLEMENT_DATE_OFFSET, object.getSettlementDate (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putLong (offset + TRADE_DATE_OFFSET, object.getTradeDate (), BYTE_ORDER);
        buffer.putInt (offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber (), BYTE_ORDER);
        // Each enum goes through its own codec to a single byte; the codecs' mappings are defined
        // outside this class.
        buffer.putByte (offset + AGGRESSOR_SIDE_OFFSET, AggressorIndicatorCodec.encode (object.getAggressorSide ()));
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));
        buffer.putByte (offset + MULTI_LEG_REPORTING_TYPE_OFFSET, MultiLegReportingTypeCodec.encode (object.getMultiLegReportingType ()));
        buffer.putByte (offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode (object.getOrderStatus ()));
        buffer.putByte (offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode (object.getOrderType ()));
        buffer.putByte (offset + SIDE_OFFSET, SideCodec.encode (object.getSide ()));
        buffer.putByte (offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode (object.getTimeInForce ()));

        // Cursor for the variable section; each text field and attribute advances it, so fields
        // are packed back to back in the order of the blocks below.
        int             resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            CharSequence                account = object.getAccount ();

            // -1 in the slot marks null so it can be told apart from an empty value, which stores
            // 0; neither writes any bytes or moves resultingOffset.
            if (account == null)
                buffer.putShort (offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                // Each char is narrowed to a byte, keeping only its low 8 bits, so one byte is
                // written per char; this is why size() adds length() for each field. For example,
                // "AB" stores 2 in the slot and advances resultingOffset by 2.
                short                   size = (short) account.length ();

                buffer.putShort (offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

                // The loop advances resultingOffset together with i, so after it the cursor points
                // at the first byte of the next field.
                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) account.charAt (i));
            }
        }

        {
            // Starts where account's bytes ended; with account "ACC1" at offset 0 this field's
            // first byte lands at 241.
            CharSequence                clearingAccount = object.getClearingAccount ();

            if (clearingAccount == null)
                buffer.putShort (offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) clearingAccount.length ();

                buffer.putShort (offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) clearingAccount.charAt (i));
            }
        }

        {
            // The order of these blocks is the order the bytes appear in the buffer, and it
            // matches the order of the length slots; reordering one block without the others
            // changes the layout.
            CharSequence                clearingBroker = object.getClearingBroker ();

            if (clearingBroker == null)
                buffer.putShort (offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) clearingBroker.length ();

                buffer.putShort (offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) clearingBroker.charAt (i));
            }
        }

        {
            CharSequence                correlationOrderId = object.getCorrelationOrderId ();

            if (correlationOrderId == null)
                buffer.putShort (offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) correlationOrderId.length ();

                buffer.putShort (offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) correlationOrderId.charAt (i));
            }
        }

        {
            CharSequence                counterPartyOrderId = object.getCounterPartyOrderId ();

            if (counterPartyOrderId == null)
                buffer.putShort (offset + COUNTER_PARTY_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) counterPartyOrderId.length ();

                buffer.putShort (offset + COUNTER_PARTY_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) counterPartyOrderId.charAt (i));
            }
        }

        {
            CharSequence                eventId = object.getEventId ();

            if (eventId == null)
                buffer.putShort (offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) eventId.length ();

                buffer.putShort (offset + EVENT_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) eventId.charAt (i));
            }
        }

        {
            CharSequence                externalOrderId = object.getExternalOrderId ();

            if (externalOrderId == null)
                buffer.putShort (offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) externalOrderId.length ();

                buffer.putShort (offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) externalOrderId.charAt (i));
            }
        }

        {
            CharSequence                moduleKey = object.getModuleKey ();

            if (moduleKey == null)
                buffer.putShort (offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) moduleKey.length ();

                buffer.putShort (offset + MODULE_KEY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) moduleKey.charAt (i));
            }
        }

        {
            // Same pattern as the fields above: the slot gets the char count or -1, and the bytes
            // go at the shared cursor.
            CharSequence                orderId = object.getOrderId ();

            if (orderId == null)
                buffer.putShort (offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) orderId.length ();

                buffer.putShort (offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) orderId.charAt (i));
            }
        }

        {
            CharSequence                parentOrderId = object.getParentOrderId ();

            if (parentOrderId == null)
                buffer.putShort (offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) parentOrderId.length ();

                buffer.putShort (offset + PARENT_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) parentOrderId.charAt (i));
            }
        }

        {
            CharSequence                party = object.getParty ();

            if (party == null)
                buffer.putShort (offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) party.length ();

                buffer.putShort (offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) party.charAt (i));
            }
        }

        {
            CharSequence                portfolioKey = object.getPortfolioKey ();

            if (portfolioKey == null)
                buffer.putShort (offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) portfolioKey.length ();

                buffer.putShort (offset + PORTFOLIO_KEY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) portfolioKey.charAt (i));
            }
        }

        {
            CharSequence                symbol = object.getSymbol ();

            if (symbol == null)
                buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) symbol.length ();

                buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) symbol.charAt (i));
            }
        }

        {
            CharSequence                traderGroup = object.getTraderGroup ();

            if (traderGroup == null)
                buffer.putShort (offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) traderGroup.length ();

                buffer.putShort (offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) traderGroup.charAt (i));
            }
        }

        {
            CharSequence                traderId = object.getTraderId ();

            if (traderId == null)
                buffer.putShort (offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) traderId.length ();

                buffer.putShort (offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) traderId.charAt (i));
            }
        }

        {
            // Last text field; the attributes that follow start only after its bytes.
            CharSequence                userData = object.getUserData ();

            if (userData == null)
                buffer.putShort (offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) userData.length ();

                buffer.putShort (offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) userData.charAt (i));
            }
        }

        {
            // The attribute list is written last, after every text field.
            ObjectList <CustomAttribute>     attributes = object.getAttributes ();

            // As with the text fields, -1 marks a null list, while an empty list stores 0 and
            // writes nothing.
            if (attributes == null)
                buffer.putShort (offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                // This count comes from the same list that size() walked, so both methods visit
                // the same elements.
                short                   size = (short) attributes.size ();

                buffer.putShort (offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++)
                {
                    CustomAttribute                   e = (attributes.getObjectNoRangeCheck (i));

                    // The cursor is passed through BitUtil.align with the attribute encoder's
                    // alignment before each element; any gap this creates is skipped, not written
                    // by this method.
                    resultingOffset = BitUtil.align (resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                    // The nested encoder returns its own end position, which becomes the start for
                    // the next attribute or the final result.
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode (e, buffer, resultingOffset);
                }
            }
        }

        // End of the encoded event; with no attributes this is offset + 237 + the total text
        // length.
        return resultingOffset;
    }

    /**
     * The journal version is ignored; every version uses the same alignment of 8.
     */
    public int getAlignment (int journalVersion)
    {
        return (ALIGNMENT);
    }

    /**
     * Rebuilds the root layout for journalVersion as local variables that shadow the static
     * constants of the same names, then writes like encode(object, buffer, offset) but skips any
     * field the version lacks. Version 22 and above gives the same 237-byte layout as the
     * constants. Version 21 drops the clearing broker and party slots, giving 233 bytes. Versions
     * below 21 also drop original timestamp, module key and portfolio key, giving 221 bytes.
     */
    public int encode (OrderTradeReportEvent object, MutableBuffer buffer, int offset, int journalVersion)
    {
        // Field layout depends on the journal version: older versions lack some fields
        int                     fieldsOffset = 0;
        // fieldsOffset is a running cursor: each local takes the current cursor and then advances
        // it by the field's width. When a field is absent in this version, the cursor is not
        // advanced, so the field's local equals the next field's offset and takes no bytes; its
        // write below is guarded by the same version test.
        int                     COMMISSION_CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     COUNTER_PARTY_SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     PARENT_SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     AVERAGE_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     COMMISSION_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     CUMULATIVE_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     DISPLAY_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     LIMIT_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     MIN_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     REMAINING_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     STOP_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     TRADE_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     TRADE_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     EXPIRE_TIME_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        // For version 20 the cursor stays at 160 here, so SETTLEMENT_DATE_OFFSET is also 160 and
        // everything after shifts down by 8.
        int                     ORIGINAL_TIMESTAMP_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 8;

        int                     SETTLEMENT_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     TRADE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     SEQUENCE_NUMBER_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        int                     ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     CLEARING_ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // Present from version 22 only; for version 21, CLEARING_BROKER_LENGTH_OFFSET and
        // CORRELATION_ORDER_ID_LENGTH_OFFSET are both 200.
        int                     CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;

        int                     CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     COUNTER_PARTY_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     EVENT_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        // Present from version 21, same threshold as the original timestamp above.
        int                     MODULE_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 2;

        int                     ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     PARENT_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // Present from version 22, same threshold as the clearing broker slot.
        int                     PARTY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22)
            fieldsOffset += 2;

        // Present from version 21; together with the module key slot and the original timestamp,
        // this accounts for the 12 further bytes dropped below version 21.
        int                     PORTFOLIO_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21)
            fieldsOffset += 2;

        int                     SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     TRADER_GROUP_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     USER_DATA_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     AGGRESSOR_SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     MULTI_LEG_REPORTING_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     ORDER_STATUS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     ORDER_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     TIME_IN_FORCE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // Cursor after the last enum byte: 237 for version 22 and above, 233 for 21, 221 below 21;
        // the variable section starts here.
        int                     ROOT_BLOCK_SIZE = fieldsOffset;

        // The unconditional writes use the version-specific local offsets, so for older versions
        // the same getters land at lower positions than in the fixed-layout encode.
        buffer.putLong (offset + COMMISSION_CURRENCY_OFFSET, object.getCommissionCurrency (), BYTE_ORDER);
        buffer.putLong (offset + COUNTER_PARTY_SOURCE_ID_OFFSET, object.getCounterPartySourceId (), BYTE_ORDER);
        buffer.putLong (offset + CURRENCY_OFFSET, object.getCurrency (), BYTE_ORDER);
        buffer.putLong (offset + DESTINATION_ID_OFFSET, object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + EXCHANGE_ID_OFFSET, object.getExchangeId (), BYTE_ORDER);
        buffer.putLong (offset + PARENT_SOURCE_ID_OFFSET, object.getParentSourceId (), BYTE_ORDER);
        buffer.putLong (offset + SEQUENCE_OFFSET, object.getSequence (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + AVERAGE_PRICE_OFFSET, object.getAveragePrice (), BYTE_ORDER);
        buffer.putLong (offset + COMMISSION_OFFSET, object.getCommission (), BYTE_ORDER);
        buffer.putLong (offset + CUMULATIVE_QUANTITY_OFFSET, object.getCumulativeQuantity (), BYTE_ORDER);
        buffer.putLong (offset + DISPLAY_QUANTITY_OFFSET, object.getDisplayQuantity (), BYTE_ORDER);
        buffer.putLong (offset + LIMIT_PRICE_OFFSET, object.getLimitPrice (), BYTE_ORDER);
        buffer.putLong (offset + MIN_QUANTITY_OFFSET, object.getMinQuantity (), BYTE_ORDER);
        buffer.putLong (offset + QUANTITY_OFFSET, object.getQuantity (), BYTE_ORDER);
        buffer.putLong (offset + REMAINING_QUANTITY_OFFSET, object.getRemainingQuantity (), BYTE_ORDER);
        buffer.putLong (offset + STOP_PRICE_OFFSET, object.getStopPrice (), BYTE_ORDER);
        buffer.putLong (offset + TRADE_PRICE_OFFSET, object.getTradePrice (), BYTE_ORDER);
        buffer.putLong (offset + TRADE_QUANTITY_OFFSET, object.getTradeQuantity (), BYTE_ORDER);
        buffer.putLong (offset + EXPIRE_TIME_OFFSET, object.getExpireTime (), BYTE_ORDER);

        // This guard must match the one at 576: for older versions ORIGINAL_TIMESTAMP_OFFSET
        // equals SETTLEMENT_DATE_OFFSET, so an unguarded write would land on the settlement date's
        // slot.
        if (journalVersion >= 21)
            buffer.putLong (offset + ORIGINAL_TIMESTAMP_OFFSET, object.getOriginalTimestamp (), BYTE_ORDER);

        buffer.putLong (offset + SETTLEMENT_DATE_OFFSET, object.getSettlementDate (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putLong (offset + TRADE_DATE_OFFSET, object.getTradeDate (), BYTE_ORDER);
        // With version 20 the int lands at 176 instead of 192, since the missing original
        // timestamp takes 8 bytes out of every later offset up to here.
        buffer.putInt (offset + SEQUENCE_NUMBER_OFFSET, object.getSequenceNumber (), BYTE_ORDER);
        buffer.putByte (offset + AGGRESSOR_SIDE_OFFSET, AggressorIndicatorCodec.encode (object.getAggressorSide ()));
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));
        buffer.putByte (offset + MULTI_LEG_REPORTING_TYPE_OFFSET, MultiLegReportingTypeCodec.encode (object.getMultiLegReportingType ()));
        buffer.putByte (offset + ORDER_STATUS_OFFSET, OrderStatusCodec.encode (object.getOrderStatus ()));
        buffer.putByte (offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode (object.getOrderType ()));
        buffer.putByte (offset + SIDE_OFFSET, SideCodec.encode (object.getSide ()));
        buffer.putByte (offset + TIME_IN_FORCE_OFFSET, TimeInForceCodec.encode (object.getTimeInForce ()));

        // Uses the local root size, so for version 21 the variable section begins at offset + 233.
        int             resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            CharSequence                account = object.getAccount ();

            if (account == null)
                buffer.putShort (offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) account.length ();

                buffer.putShort (offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) account.charAt (i));
            }
        }

        {
            CharSequence                clearingAccount = object.getClearingAccount ();

            if (clearingAccount == null)
                buffer.putShort (offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) clearingAccount.length ();

                buffer.putShort (offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) clearingAccount.charAt (i));
            }
        }

        // When the version is below 22, neither the slot nor any bytes are written, even if the
        // event holds a clearing broker; the value is simply absent from this encoding and the
        // cursor does not move.
        if (journalVersion >= 22)
        {
            CharSequence                clearingBroker = object.getClearingBroker ();

            if (clearingBroker == null)
                buffer.putShort (offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) clearingBroker.length ();

                buffer.putShort (offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) clearingBroker.charAt (i));
            }
        }

        {
            // Always written; for version 21 its slot offset is the one the clearing broker would
            // have taken.
            CharSequence                correlationOrderId = object.getCorrelationOrderId ();

            if (correlationOrderId == null)
                buffer.putShort (offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) correlationOrderId.length ();

                buffer.putShort (offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) correlationOrderId.charAt (i));
            }
        }

        {
            CharSequence                counterPartyOrderId = object.getCounterPartyOrderId ();

            if (counterPartyOrderId == null)
                buffer.putShort (offset + COUNTER_PARTY_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) counterPartyOrderId.length ();

                buffer.putShort (offset + COUNTER_PARTY_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) counterPartyOrderId.charAt (i));
            }
        }

        {
            CharSequence                eventId = object.getEventId ();

            if (eventId == null)
                buffer.putShort (offset + EVENT_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) eventId.length ();

                buffer.putShort (offset + EVENT_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) eventId.charAt (i));
            }
        }

        {
            CharSequence                externalOrderId = object.getExternalOrderId ();

            if (externalOrderId == null)
                buffer.putShort (offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) externalOrderId.length ();

                buffer.putShort (offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) externalOrderId.charAt (i));
            }
        }

        // Guarded by the same version test as the slot advance at 605; below 21 the module key's
        // slot offset coincides with the order id's, so writing here would collide with it.
        if (journalVersion >= 21)
        {
            CharSequence moduleKey = object.getModuleKey();

            if (moduleKey == null)
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) moduleKey.length();

                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) moduleKey.charAt(i));
            }
        }

        {
            // The order id is written in every version.
            CharSequence                orderId = object.getOrderId ();

            if (orderId == null)
                buffer.putShort (offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) orderId.length ();

                buffer.putShort (offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) orderId.charAt (i));
            }
        }

        {
            CharSequence                parentOrderId = object.getParentOrderId ();

            if (parentOrderId == null)
                buffer.putShort (offset + PARENT_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) parentOrderId.length ();

                buffer.putShort (offset + PARENT_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) parentOrderId.charAt (i));
            }
        }

        // Party is absent below version 22, matching the guard at 613; its text is dropped, not
        // moved elsewhere.
        if (journalVersion >= 22)
        {
            CharSequence party = object.getParty ();

            if (party == null)
                buffer.putShort (offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) party.length ();

                buffer.putShort (offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) party.charAt (i));
            }
        }

        // Portfolio key follows the version 21 threshold used at 617.
        if (journalVersion >= 21)
        {
            CharSequence                portfolioKey = object.getPortfolioKey ();

            if (portfolioKey == null)
                buffer.putShort (offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) portfolioKey.length ();

                buffer.putShort (offset + PORTFOLIO_KEY_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) portfolioKey.charAt (i));
            }
        }

        {
            // The remaining text fields exist in every version and keep their relative order.
            CharSequence                symbol = object.getSymbol ();

            if (symbol == null)
                buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) symbol.length ();

                buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) symbol.charAt (i));
            }
        }

        {
            CharSequence                traderGroup = object.getTraderGroup ();

            if (traderGroup == null)
                buffer.putShort (offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) traderGroup.length ();

                buffer.putShort (offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) traderGroup.charAt (i));
            }
        }

        {
            CharSequence                traderId = object.getTraderId ();

            if (traderId == null)
                buffer.putShort (offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) traderId.length ();

                buffer.putShort (offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) traderId.charAt (i));
            }
        }

        {
            CharSequence                userData = object.getUserData ();

            if (userData == null)
                buffer.putShort (offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) userData.length ();

                buffer.putShort (offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte (resultingOffset, (byte) userData.charAt (i));
            }
        }

        {
            // Attributes come last in every version, after whichever text fields the version
            // includes.
            ObjectList <CustomAttribute>     attributes = object.getAttributes ();

            if (attributes == null)
                buffer.putShort (offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else
            {
                short                   size = (short) attributes.size ();

                buffer.putShort (offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

                for (int i = 0; i < size; i++)
                {
                    CustomAttribute                   e = (attributes.getObjectNoRangeCheck (i));

                    // Both the alignment and the nested encoding take journalVersion, so each
                    // attribute is laid out by the same version as the event that holds it.
                    resultingOffset = BitUtil.align (resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment (journalVersion));
                    resultingOffset = CustomAttributeEncoder.INSTANCE.encode (e, buffer, resultingOffset, journalVersion);
                }
            }
        }

        // size() takes no journal version, so its result follows the fixed layout of
        // encode(object, buffer, offset), not the version-specific layout written here.
        return resultingOffset;
    }
}
