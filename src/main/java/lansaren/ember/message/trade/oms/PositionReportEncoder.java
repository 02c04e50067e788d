/*
 * Serializes a PositionReport into a flat binary record: a fixed root block of fourteen longs, ten
 * 16-bit string lengths, two booleans and an instrument-type byte, followed by the string contents
 * packed back to back. size() reports where that record ends. The two-argument encode writes the
 * current layout at the class constants. The versioned encode rebuilds the offsets locally, so
 * older journal versions get a narrower root block with their missing fields left out. Both
 * encoders write a null string as length -1 with no bytes, and both append the strings after the
 * root block in the same order.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

/**
 * Holds no fields of its own; every method works only from its arguments and the constants below.
 */
public final class PositionReportEncoder extends MonoEncoder<PositionReport> {
    /**
     * Private, so INSTANCE is the only instance this class creates.
     */
    private PositionReportEncoder() { super(1051); }

    /**
     * Shared instance used in place of construction.
     */
    public static final PositionReportEncoder INSTANCE = new PositionReportEncoder();

    /**
     * Eight bytes, the width of the widest field; getAlignment returns it for every journal
     * version.
     */
    public static final int               ALIGNMENT = 8 /* long */;
    /**
     * Offsets are relative to the record start passed to encode, and each adds the width of the
     * previous field. The fourteen longs fill bytes 0 to 111, so each long sits on an 8-byte
     * boundary whenever the record start does.
     */
    public static final int  DESTINATION_ID_OFFSET = 0;
    public static final int              DST_OFFSET = DESTINATION_ID_OFFSET + 8 /* long */;
    public static final int      EXCHANGE_ID_OFFSET = DST_OFFSET + 8 /* long */;
    public static final int         SOURCE_ID_OFFSET = EXCHANGE_ID_OFFSET + 8 /* long */;
    public static final int              SRC_OFFSET = SOURCE_ID_OFFSET + 8 /* long */;
    public static final int      AVERAGE_COST_OFFSET = SRC_OFFSET + 8 /* long */;
    public static final int     MARKET_VALUE_OFFSET = AVERAGE_COST_OFFSET + 8 /* long */;
    public static final int    OPEN_BUY_SIZE_OFFSET = MARKET_VALUE_OFFSET + 8 /* long */;
    public static final int   OPEN_SELL_SIZE_OFFSET = OPEN_BUY_SIZE_OFFSET + 8 /* long */;
    public static final int    REALIZED_PN_L_OFFSET = OPEN_SELL_SIZE_OFFSET + 8 /* long */;
    public static final int               SIZE_OFFSET = REALIZED_PN_L_OFFSET + 8 /* long */;
    public static final int  TOTAL_COMMISSION_OFFSET = SIZE_OFFSET + 8 /* long */;
    public static final int  UNREALIZED_PN_L_OFFSET = TOTAL_COMMISSION_OFFSET + 8 /* long */;
    public static final int          TIMESTAMP_OFFSET = UNREALIZED_PN_L_OFFSET + 8 /* long */;
    /**
     * The ten length slots are shorts at bytes 112 to 131, one per string in the order their bytes
     * are appended; -1 marks null and 0 an empty string.
     */
    public static final int     ACCOUNT_LENGTH_OFFSET = TIMESTAMP_OFFSET + 8 /* long */;
    public static final int       ERROR_LENGTH_OFFSET = ACCOUNT_LENGTH_OFFSET + 2 /* short */;
    public static final int  MODULE_KEY_LENGTH_OFFSET = ERROR_LENGTH_OFFSET + 2 /* short */;
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = MODULE_KEY_LENGTH_OFFSET + 2 /* short */;
    public static final int    PROJECTION_LENGTH_OFFSET = PORTFOLIO_KEY_LENGTH_OFFSET + 2 /* short */;
    public static final int    REQUEST_ID_LENGTH_OFFSET = PROJECTION_LENGTH_OFFSET + 2 /* short */;
    public static final int         SYMBOL_LENGTH_OFFSET = REQUEST_ID_LENGTH_OFFSET + 2 /* short */;
    public static final int         TRADER_LENGTH_OFFSET = SYMBOL_LENGTH_OFFSET + 2 /* short */;
    public static final int   TRADER_GROUP_LENGTH_OFFSET = TRADER_LENGTH_OFFSET + 2 /* short */;
    public static final int      USER_DATA_LENGTH_OFFSET = TRADER_GROUP_LENGTH_OFFSET + 2 /* short */;
    /**
     * The two flags take one byte each, at 132 and 133.
     */
    public static final int                  FOUND_OFFSET = USER_DATA_LENGTH_OFFSET + 2 /* short */;
    public static final int                   LAST_OFFSET = FOUND_OFFSET + 1 /* bool */;
    public static final int          INSTRUMENT_TYPE_OFFSET = LAST_OFFSET + 1 /* bool */;
    /**
     * 135 bytes: the instrument type sits at 134 and takes one byte. The string bytes begin right
     * after it, with no padding.
     */
    public static final int           ROOT_BLOCK_SIZE = INSTRUMENT_TYPE_OFFSET + 1 /* byte */;

    /**
     * Returns an end offset, not a length: offset plus 135 plus one byte per character of each
     * non-null string. For example, offset 0 with symbol "ABC", account "X" and all other strings
     * null gives 139. This matches the two-argument encode. The versioned encode writes a shorter
     * root block (119 bytes at version 21, 107 below it) and, below 21, skips two strings, so its
     * end can be smaller.
     */
    @Override
    public int        size(PositionReport object, int offset) {
        offset += ROOT_BLOCK_SIZE;
        CharSequence tmp;
        // Null and empty strings both add nothing here; encode tells them apart only through the
        // stored length.
        if ((tmp = object.getAccount()) != null)
            offset += tmp.length();
        if ((tmp = object.getError()) != null)
            offset += tmp.length();
        if ((tmp = object.getModuleKey()) != null)
            offset += tmp.length();
        if ((tmp = object.getPortfolioKey()) != null)
            offset += tmp.length();
        if ((tmp = object.getProjection()) != null)
            offset += tmp.length();
        if ((tmp = object.getRequestId()) != null)
            offset += tmp.length();
        if ((tmp = object.getSymbol()) != null)
            offset += tmp.length();
        if ((tmp = object.getTrader()) != null)
            offset += tmp.length();
        if ((tmp = object.getTraderGroup()) != null)
            offset += tmp.length();
        if ((tmp = object.getUserData()) != null)
            offset += tmp.length();
        return (offset);
    }

    /**
     * Writes the current layout at the class offsets and returns the offset just past the last
     * string byte. The buffer needs room from offset up to size(object, offset).
     */
    @Override
    public int     encode(PositionReport object, MutableBuffer buffer, int offset) {
        // Fixed fields go to fixed slots whatever the strings hold, so the order of these puts
        // does not matter; only the string loops below depend on sequence.
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + DST_OFFSET, object.getDst(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + SRC_OFFSET, object.getSrc(), BYTE_ORDER);
        buffer.putLong(offset + AVERAGE_COST_OFFSET, object.getAverageCost(), BYTE_ORDER);
        buffer.putLong(offset + MARKET_VALUE_OFFSET, object.getMarketValue(), BYTE_ORDER);
        buffer.putLong(offset + OPEN_BUY_SIZE_OFFSET, object.getOpenBuySize(), BYTE_ORDER);
        buffer.putLong(offset + OPEN_SELL_SIZE_OFFSET, object.getOpenSellSize(), BYTE_ORDER);
        buffer.putLong(offset + REALIZED_PN_L_OFFSET, object.getRealizedPnL(), BYTE_ORDER);
        buffer.putLong(offset + SIZE_OFFSET, object.getSize(), BYTE_ORDER);
        buffer.putLong(offset + TOTAL_COMMISSION_OFFSET, object.getTotalCommission(), BYTE_ORDER);
        buffer.putLong(offset + UNREALIZED_PN_L_OFFSET, object.getUnrealizedPnL(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        // The flags and the instrument type fill the last three bytes of the root block.
        buffer.putBool(offset + FOUND_OFFSET, object.isFound());
        buffer.putBool(offset + LAST_OFFSET, object.isLast());
        // InstrumentTypeCodec.encode turns the instrument type into the single byte stored at 134.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        // Cursor for the variable tail. It starts at the first byte after the root block and
        // advances by one per character, across all ten strings.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence tmp;
        // Null is stored as length -1 and contributes no bytes, so the cursor stays put and the
        // next string begins at the same place.
        if ((tmp = object.getAccount()) == null)
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            // The loop runs on the stored short rather than on tmp.length(), so the bytes written
            // follow the recorded length.
            short len = (short) tmp.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                // Each char is cast to a byte, which keeps only its low 8 bits; the tail therefore
                // holds one byte per character.
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        // Every string follows the same pattern. The order is account, error, module key,
        // portfolio key, projection, request id, symbol, trader, trader group, user data. No
        // per-string offset is stored, so a string's start is found by summing the lengths before
        // it in this order, counting -1 as zero bytes.
        if ((tmp = object.getError()) == null)
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getModuleKey()) == null)
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getPortfolioKey()) == null)
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getProjection()) == null)
            buffer.putShort(offset + PROJECTION_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + PROJECTION_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getRequestId()) == null)
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getSymbol()) == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getTrader()) == null)
            buffer.putShort(offset + TRADER_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + TRADER_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getTraderGroup()) == null)
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getUserData()) == null)
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        // Equals size(object, offset) for the same object. For example, offset 64 with symbol
        // "ABC" and every other string null gives 64 + 135 + 3 = 202.
        return (resultingOffset);
    }

    /**
     * Gives 8 regardless of journalVersion, even though the versioned root block sizes differ.
     */
    public int                 getAlignment(int journalVersion) { return (ALIGNMENT); }

    /**
     * Writes the record in the layout of the given journal version. A field the version lacks gets
     * the same offset as the next field, and its write is skipped, so it takes no space. At
     * version 22 and above every offset matches the class constants, and the output equals the
     * two-argument encode.
     */
    @Override
    public int     encode(PositionReport object, MutableBuffer buffer, int offset, int journalVersion) {
        // field layout depends on the journal version
        int fieldsOffset = 0;
        // These locals hide the static constants of the same names, so every put in this method
        // uses the version's offsets. Dropping one declaration would make the matching put fall
        // back to the current-layout constant.
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int DST_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int SRC_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int AVERAGE_COST_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int MARKET_VALUE_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        // The open buy size slot exists only from version 22; below it, OPEN_SELL_SIZE_OFFSET gets
        // the same value, 56.
        final int OPEN_BUY_SIZE_OFFSET = fieldsOffset;

        if (journalVersion >= 22) {
            fieldsOffset += 8 /* long */;
        }
        final int OPEN_SELL_SIZE_OFFSET = fieldsOffset;

        // The same applies to open sell size. Below version 22, REALIZED_PN_L_OFFSET is 56 instead
        // of 72, and every later offset shifts down by 16.
        if (journalVersion >= 22) {
            fieldsOffset += 8 /* long */;
        }
        final int REALIZED_PN_L_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int SIZE_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int TOTAL_COMMISSION_OFFSET = fieldsOffset;

        // Total commission exists from version 21. Below 21, UNREALIZED_PN_L_OFFSET stays at 72,
        // equal to TOTAL_COMMISSION_OFFSET, and the block loses another 8 bytes.
        if (journalVersion >= 21) {
            fieldsOffset += 8 /* long */;
        }
        final int UNREALIZED_PN_L_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8 /* long */;
        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2 /* short */;
        final int ERROR_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2 /* short */;
        final int MODULE_KEY_LENGTH_OFFSET = fieldsOffset;

        // The module key and portfolio key lengths exist only from version 21; below it both
        // collapse onto PROJECTION_LENGTH_OFFSET.
        if (journalVersion >= 21) {
            fieldsOffset += 2 /* short */;
        }
        final int PORTFOLIO_KEY_LENGTH_OFFSET = fieldsOffset;

        if (journalVersion >= 21) {
            fieldsOffset += 2 /* short */;
        }
        final int PROJECTION_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2 /* short */;
        final int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2 /* short */;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2 /* short */;
        final int TRADER_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2 /* short */;
        final int TRADER_GROUP_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2 /* short */;
        final int USER_DATA_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2 /* short */;
        final int FOUND_OFFSET = fieldsOffset;
        fieldsOffset += 1 /* boolean */;
        final int LAST_OFFSET = fieldsOffset;
        fieldsOffset += 1 /* boolean */;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1 /* byte */;
        // Root block totals: 135 bytes from version 22, 119 at version 21 and 107 below 21. The
        // tail starts here, so a wrong total would misplace every string.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + DST_OFFSET, object.getDst(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + SRC_OFFSET, object.getSrc(), BYTE_ORDER);
        buffer.putLong(offset + AVERAGE_COST_OFFSET, object.getAverageCost(), BYTE_ORDER);
        buffer.putLong(offset + MARKET_VALUE_OFFSET, object.getMarketValue(), BYTE_ORDER);

        // Below version 22 this offset coincides with the next field's, so the value is not
        // written at all and the slot belongs to the field after it.
        if (journalVersion >= 22) {
            buffer.putLong(offset + OPEN_BUY_SIZE_OFFSET, object.getOpenBuySize(), BYTE_ORDER);
        }

        if (journalVersion >= 22) {
            buffer.putLong(offset + OPEN_SELL_SIZE_OFFSET, object.getOpenSellSize(), BYTE_ORDER);
        }
        buffer.putLong(offset + REALIZED_PN_L_OFFSET, object.getRealizedPnL(), BYTE_ORDER);
        buffer.putLong(offset + SIZE_OFFSET, object.getSize(), BYTE_ORDER);

        // Written only when its slot exists, from version 21.
        if (journalVersion >= 21) {
            buffer.putLong(offset + TOTAL_COMMISSION_OFFSET, object.getTotalCommission(), BYTE_ORDER);
        }
        buffer.putLong(offset + UNREALIZED_PN_L_OFFSET, object.getUnrealizedPnL(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putBool(offset + FOUND_OFFSET, object.isFound());
        buffer.putBool(offset + LAST_OFFSET, object.isLast());
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        // Tail cursor after this version's root block; at version 21 with offset 0, the first
        // string byte goes to 119.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence tmp;
        if ((tmp = object.getAccount()) == null)
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getError()) == null)
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + ERROR_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }

        // The guard covers the bytes as well as the length, so below version 21 nothing is
        // appended for module key. The strings after it then start where the error string ended.
        if (journalVersion >= 21) {
            if ((tmp = object.getModuleKey()) == null)
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
            else {
                short len = (short) tmp.length();
                buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; ++i) {
                    buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                    ++resultingOffset;
                }
            }
        }

        // Same rule for portfolio key: below version 21 neither its length nor its bytes are
        // written.
        if (journalVersion >= 21) {
            if ((tmp = object.getPortfolioKey()) == null)
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
            else {
                short len = (short) tmp.length();
                buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, len, BYTE_ORDER);
                for (int i = 0; i < len; ++i) {
                    buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                    ++resultingOffset;
                }
            }
        }
        // From here the strings are written for every version, with their lengths at that
        // version's shifted offsets.
        if ((tmp = object.getProjection()) == null)
            buffer.putShort(offset + PROJECTION_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + PROJECTION_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getRequestId()) == null)
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getSymbol()) == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getTrader()) == null)
            buffer.putShort(offset + TRADER_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + TRADER_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getTraderGroup()) == null)
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        if ((tmp = object.getUserData()) == null)
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, ((short) -1), BYTE_ORDER);
        else {
            short len = (short) tmp.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, len, BYTE_ORDER);
            for (int i = 0; i < len; ++i) {
                buffer.putByte(resultingOffset, ((byte) tmp.charAt(i)));
                ++resultingOffset;
            }
        }
        // End of the record for this version. For example, version 20, offset 0, symbol "ABC",
        // module key "MK" and the rest null gives 107 + 3 = 110, while size() returns 140 because
        // it counts the full layout and both strings.
        return (resultingOffset);
    }
}
