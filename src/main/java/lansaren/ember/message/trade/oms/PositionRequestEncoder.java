/*
 * Serializes a PositionRequest into a flat binary record: a fixed root block of six 8-byte
 * numbers, eleven 2-byte string lengths and a one-byte instrument type, followed by the string
 * contents packed back to back. size() predicts where the record ends, and encode() writes it and
 * returns the same end position, so a caller can reserve space with one and fill it with the
 * other. The four-argument encode builds the same record for a journal version, dropping some
 * length slots and their strings for versions below 22 or 21 and shifting every later offset down
 * to close the gaps.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

/**
 * Each string is written as a 2-byte length in the root block plus its chars in the tail. The
 * length is -1 for null, so a reader can tell null from empty.
 */
public final class PositionRequestEncoder extends MonoEncoder<PositionRequest> {
    /**
     * The constructor is private, so this shared instance is the only one the shown code creates.
     */
    public static final PositionRequestEncoder INSTANCE = new PositionRequestEncoder();

    /**
     * getAlignment reports this value for every journal version.
     */
    public static final int ALIGNMENT = 8;

    /**
     * The six numeric fields take 8 bytes each at 0, 8, ..., 40, so the first length slot starts
     * at 48.
     */
    public static final int DESTINATION_ID_OFFSET = 0;
    public static final int DST_OFFSET = 8;
    public static final int EXCHANGE_ID_OFFSET = 16;
    public static final int SOURCE_ID_OFFSET = 24;
    public static final int SRC_OFFSET = 32;
    public static final int TIMESTAMP_OFFSET = 40;
    /**
     * The eleven length slots take 2 bytes each, from 48 up to 68, in the same order their string
     * bytes follow in the tail.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 48;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 50;
    public static final int MODULE_KEY_LENGTH_OFFSET = 52;
    public static final int PARTY_LENGTH_OFFSET = 54;
    public static final int PORTFOLIO_KEY_LENGTH_OFFSET = 56;
    public static final int PROJECTION_LENGTH_OFFSET = 58;
    public static final int REQUEST_ID_LENGTH_OFFSET = 60;
    public static final int SYMBOL_LENGTH_OFFSET = 62;
    public static final int TRADER_GROUP_LENGTH_OFFSET = 64;
    public static final int TRADER_ID_LENGTH_OFFSET = 66;
    public static final int USER_DATA_LENGTH_OFFSET = 68;
    /**
     * The instrument type comes after the last length slot (68 + 2 = 70), not beside the other
     * numeric fields.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = 70;
    /**
     * 70 plus one byte for the instrument type gives 71. String bytes begin right after this.
     */
    public static final int ROOT_BLOCK_SIZE = 71;

    private PositionRequestEncoder() {
        super(1050);
    }

    /**
     * Returns the end offset of the record, not its length: offset + 71 + one byte per char of
     * each non-null string. This matches encode(), which writes one byte per char.
     */
    @Override
    public int size(PositionRequest object, int offset) {
        // Example: offset 100 with account "AB", symbol "XYZ" and all other strings null gives 100
        // + 71 + 2 + 3 = 176.
        int size = offset + ROOT_BLOCK_SIZE;

        // A null string adds nothing here, exactly like an empty one. Its -1 marker lives in the
        // root block, which is already counted.
        CharSequence account = object.getAccount();
        if (account != null)
            size += account.length();

        CharSequence clearingBroker = object.getClearingBroker();
        if (clearingBroker != null)
            size += clearingBroker.length();

        CharSequence moduleKey = object.getModuleKey();
        if (moduleKey != null)
            size += moduleKey.length();

        CharSequence party = object.getParty();
        if (party != null)
            size += party.length();

        CharSequence portfolioKey = object.getPortfolioKey();
        if (portfolioKey != null)
            size += portfolioKey.length();

        CharSequence projection = object.getProjection();
        if (projection != null)
            size += projection.length();

        CharSequence requestId = object.getRequestId();
        if (requestId != null)
            size += requestId.length();

        CharSequence symbol = object.getSymbol();
        if (symbol != null)
            size += symbol.length();

        CharSequence traderGroup = object.getTraderGroup();
        if (traderGroup != null)
            size += traderGroup.length();

        CharSequence traderId = object.getTraderId();
        if (traderId != null)
            size += traderId.length();

        CharSequence userData = object.getUserData();
        if (userData != null)
            size += userData.length();

        // Equals the value encode(object, buffer, offset) returns for the same object and offset.
        return size;
    }

    /**
     * Writes the layout given by the constants and returns the offset just past the last string
     * byte. The buffer must hold at least size(object, offset) bytes from the start.
     */
    @Override
    public int encode(PositionRequest object, MutableBuffer buffer, int offset) {

        // Root block
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        // All longs and length shorts use the byte order inherited from the base encoder.
        buffer.putLong(offset + DST_OFFSET, object.getDst(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + SRC_OFFSET, object.getSrc(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        // The codec result is stored as a single byte at 70, after the length slots' range, so it
        // never overlaps them.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        // Cursor into the tail. Each string block below advances it by its char count, so the
        // strings end up packed in block order with no padding.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;


        // Variable-length fields
        CharSequence account = object.getAccount();
        // Null is marked by length -1 with no bytes. An empty string gets length 0 and also no
        // bytes, keeping the two distinct.
        if (account == null)
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The length is narrowed to a short to fit the 2-byte slot. The loop then runs that
            // many times.
            short size = (short) account.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            // Each char is stored as one byte, its low eight bits, which is why size() counts one
            // byte per char.
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) account.charAt(i));
        }

        // These blocks run in the same order as the length slots. Example: at offset 100 with
        // account "AB", the account bytes land at 171 and 172 and clearingBroker's bytes would
        // start at 173.
        CharSequence clearingBroker = object.getClearingBroker();
        if (clearingBroker == null)
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) clearingBroker.length();
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) clearingBroker.charAt(i));
        }

        CharSequence moduleKey = object.getModuleKey();
        if (moduleKey == null)
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) moduleKey.length();
            buffer.putShort(offset + MODULE_KEY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) moduleKey.charAt(i));
        }

        CharSequence party = object.getParty();
        if (party == null)
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) party.length();
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) party.charAt(i));
        }

        CharSequence portfolioKey = object.getPortfolioKey();
        if (portfolioKey == null)
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) portfolioKey.length();
            buffer.putShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) portfolioKey.charAt(i));
        }

        CharSequence projection = object.getProjection();
        if (projection == null)
            buffer.putShort(offset + PROJECTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) projection.length();
            buffer.putShort(offset + PROJECTION_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) projection.charAt(i));
        }

        CharSequence requestId = object.getRequestId();
        if (requestId == null)
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) requestId.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) requestId.charAt(i));
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
        }

        CharSequence traderGroup = object.getTraderGroup();
        if (traderGroup == null)
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) traderGroup.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) traderGroup.charAt(i));
        }

        CharSequence traderId = object.getTraderId();
        if (traderId == null)
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) traderId.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) traderId.charAt(i));
        }

        CharSequence userData = object.getUserData();
        if (userData == null)
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) userData.length();
            buffer.putShort(offset + USER_DATA_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) userData.charAt(i));
        }

        // Example: account "AB" and symbol "XYZ" at offset 100 end here at 176, the same as
        // size().
        return resultingOffset;
    }

    /**
     * The alignment does not depend on the journal version.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Builds the record for a journal version. For versions 22 and up, the computed offsets equal
     * the constants and the output matches the three-argument encode. For lower versions, some
     * length slots are absent and every later offset shifts down by two per missing slot.
     */
    @Override
    public int encode(PositionRequest object, MutableBuffer buffer, int offset, int journalVersion) {

        // Field offsets for the given journal version
        int destinationIdOffset = DESTINATION_ID_OFFSET;
        // Offsets are chained from the previous field's width rather than read from the constants,
        // so removing a slot automatically moves everything after it.
        int dstOffset = destinationIdOffset + 8;
        int exchangeIdOffset = dstOffset + 8;
        int sourceIdOffset = exchangeIdOffset + 8;
        int srcOffset = sourceIdOffset + 8;
        int timestampOffset = srcOffset + 8;
        int accountLengthOffset = timestampOffset + 8;
        int clearingBrokerLengthOffset = accountLengthOffset + 2;
        // Each slot's offset grows by 2 only when the slot before it exists. The clearing broker
        // slot exists from 22, which is why moduleKey's offset is bumped under the version-22
        // test. At 21, moduleKey reuses offset 50.
        int moduleKeyLengthOffset = clearingBrokerLengthOffset;
        if (journalVersion >= 22) {
            moduleKeyLengthOffset += 2;
        }
        int partyLengthOffset = moduleKeyLengthOffset;
        // The moduleKey slot exists from 21, so party moves past it only then. Below 21, party,
        // portfolioKey and projection all start at 50.
        if (journalVersion >= 21) {
            partyLengthOffset += 2;
        }
        int portfolioKeyLengthOffset = partyLengthOffset;
        if (journalVersion >= 22) {
            portfolioKeyLengthOffset += 2;
        }
        // The portfolioKey slot exists from 21, so projection moves past it only then. At 21
        // projection sits at 54; below 21 it sits at 50.
        int projectionLengthOffset = portfolioKeyLengthOffset;
        if (journalVersion >= 21) {
            projectionLengthOffset += 2;
        }
        // From projection on, every slot exists in every version, so each one follows at a fixed
        // 2-byte step.
        int requestIdLengthOffset = projectionLengthOffset + 2;
        int symbolLengthOffset = requestIdLengthOffset + 2;
        int traderGroupLengthOffset = symbolLengthOffset + 2;
        int traderIdLengthOffset = traderGroupLengthOffset + 2;
        int userDataLengthOffset = traderIdLengthOffset + 2;
        int instrumentTypeOffset = userDataLengthOffset + 2;
        // The root block is 71 bytes for versions 22 and up, 67 for 21 (two slots gone), and 63
        // below 21 (four slots gone).
        int rootBlockSize = instrumentTypeOffset + 1;

        // Root block
        buffer.putLong(offset + destinationIdOffset, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + dstOffset, object.getDst(), BYTE_ORDER);
        buffer.putLong(offset + exchangeIdOffset, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + sourceIdOffset, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + srcOffset, object.getSrc(), BYTE_ORDER);
        buffer.putLong(offset + timestampOffset, object.getTimestamp(), BYTE_ORDER);
        // The instrument type byte follows the last length slot: at 70, 66 or 62 depending on the
        // version.
        buffer.putByte(offset + instrumentTypeOffset, InstrumentTypeCodec.encode(object.getInstrumentType()));
        // The tail starts at the version's root block size, so string bytes sit directly after the
        // instrument type byte.
        int resultingOffset = offset + rootBlockSize;

        // Variable-length fields
        CharSequence account = object.getAccount();
        // Account has a slot in every version, always at 48.
        if (account == null)
            buffer.putShort(offset + accountLengthOffset, (short) -1, BYTE_ORDER);
        else {
            short size = (short) account.length();
            buffer.putShort(offset + accountLengthOffset, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) account.charAt(i));
        }

        // Below 22 there is no clearing broker slot, so neither a length nor bytes are written and
        // the object's value is ignored.
        if (journalVersion >= 22) {
            CharSequence clearingBroker = object.getClearingBroker();
            if (clearingBroker == null)
                buffer.putShort(offset + clearingBrokerLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short size = (short) clearingBroker.length();
                buffer.putShort(offset + clearingBrokerLengthOffset, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i)
                    buffer.putByte(resultingOffset++, (byte) clearingBroker.charAt(i));
            }
        }

        // From 21 on, moduleKey is written. At version 21 it takes offset 50, the place that
        // clearingBroker holds from 22.
        if (journalVersion >= 21) {
            CharSequence moduleKey = object.getModuleKey();
            if (moduleKey == null)
                buffer.putShort(offset + moduleKeyLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short size = (short) moduleKey.length();
                buffer.putShort(offset + moduleKeyLengthOffset, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i)
                    buffer.putByte(resultingOffset++, (byte) moduleKey.charAt(i));
            }
        }

        // Party is written only from 22. At version 21 its computed offset equals portfolioKey's,
        // but nothing is written there for party.
        if (journalVersion >= 22) {
            CharSequence party = object.getParty();
            if (party == null)
                buffer.putShort(offset + partyLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short size = (short) party.length();
                buffer.putShort(offset + partyLengthOffset, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i)
                    buffer.putByte(resultingOffset++, (byte) party.charAt(i));
            }
        }

        // From 21 on, portfolioKey is written. At version 21 it sits at 52, right after moduleKey.
        if (journalVersion >= 21) {
            CharSequence portfolioKey = object.getPortfolioKey();
            if (portfolioKey == null)
                buffer.putShort(offset + portfolioKeyLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short size = (short) portfolioKey.length();
                buffer.putShort(offset + portfolioKeyLengthOffset, size, BYTE_ORDER);
                for (int i = 0; i < size; ++i)
                    buffer.putByte(resultingOffset++, (byte) portfolioKey.charAt(i));
            }
        }

        // Projection and all fields after it are written in every version, only at shifted
        // offsets.
        CharSequence projection = object.getProjection();
        if (projection == null)
            buffer.putShort(offset + projectionLengthOffset, (short) -1, BYTE_ORDER);
        else {
            short size = (short) projection.length();
            buffer.putShort(offset + projectionLengthOffset, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) projection.charAt(i));
        }

        // Example for version 20: requestId's length goes at offset + 52, and its bytes follow
        // whatever account and projection wrote.
        CharSequence requestId = object.getRequestId();
        if (requestId == null)
            buffer.putShort(offset + requestIdLengthOffset, (short) -1, BYTE_ORDER);
        else {
            short size = (short) requestId.length();
            buffer.putShort(offset + requestIdLengthOffset, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) requestId.charAt(i));
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null)
            buffer.putShort(offset + symbolLengthOffset, (short) -1, BYTE_ORDER);
        else {
            short size = (short) symbol.length();
            buffer.putShort(offset + symbolLengthOffset, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
        }

        CharSequence traderGroup = object.getTraderGroup();
        if (traderGroup == null)
            buffer.putShort(offset + traderGroupLengthOffset, (short) -1, BYTE_ORDER);
        else {
            short size = (short) traderGroup.length();
            buffer.putShort(offset + traderGroupLengthOffset, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) traderGroup.charAt(i));
        }

        CharSequence traderId = object.getTraderId();
        if (traderId == null)
            buffer.putShort(offset + traderIdLengthOffset, (short) -1, BYTE_ORDER);
        else {
            short size = (short) traderId.length();
            buffer.putShort(offset + traderIdLengthOffset, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) traderId.charAt(i));
        }

        // userData is the last slot and the last block in the tail, at 68, 64 or 60 depending on
        // the version.
        CharSequence userData = object.getUserData();
        if (userData == null)
            buffer.putShort(offset + userDataLengthOffset, (short) -1, BYTE_ORDER);
        else {
            short size = (short) userData.length();
            buffer.putShort(offset + userDataLengthOffset, size, BYTE_ORDER);
            for (int i = 0; i < size; ++i)
                buffer.putByte(resultingOffset++, (byte) userData.charAt(i));
        }

        // Returns the cursor past the last string byte. For versions below 22, this can be smaller
        // than the unversioned size() result, because the dropped slots and strings are not
        // written.
        return resultingOffset;
    }
}
