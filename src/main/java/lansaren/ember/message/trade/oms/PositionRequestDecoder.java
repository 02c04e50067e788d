/*
 * Turns a binary position request held in a Buffer into a MutablePositionRequest. Each decode
 * first reads the fixed-size root block, which holds six longs, a run of short length slots and
 * one instrument-type byte. It then walks the variable-length ASCII fields that follow that block,
 * in the same order as their length slots, pointing one reusable flyweight per field at its bytes.
 * The plain decode takes its positions and sizes from PositionRequestEncoder, while the
 * journal-version overload rebuilds the layout locally and drops the length slots that older
 * versions did not write. Both return the offset just past the last field read.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

/**
 * Decodes into a single target object and holds one flyweight per string field, so every decode
 * rewraps the same instances. A MutablePositionRequest that keeps the flyweight reference it is
 * given would see that value move to new bytes whenever a later decode on this decoder wraps the
 * field again.
 */
public final
class             PositionRequestDecoder
    extends       MonoDecoder <MutablePositionRequest>
{
    /**
     * Reusable views for the string fields; each is wrapped over a region of src during decode and
     * handed to the object's setter, so its content depends on that buffer region staying
     * unchanged.
     */
    protected final AsciiStringFlyweight    account               = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    clearingBroker        = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    moduleKey             = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    party                 = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    portfolioKey          = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    projection            = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    requestId             = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    symbol                = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    traderGroup           = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    traderId              = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight    userData              = new AsciiStringFlyweight ();
    //
    public PositionRequestDecoder ()
    {
        // Decodes into a fresh MutablePositionRequest created here.
        this (new MutablePositionRequest ());
    }
    //
    public PositionRequestDecoder (final MutablePositionRequest object)
    {
        // The given object becomes the decoder's target in MonoDecoder, passed along with the
        // fixed value 1050.
        super (1050, object);
    }
    //
    @Override
    public MutablePositionRequest       newObject ()
    {
        // Returns a new request on each call, separate from the instance passed to the
        // constructor.
        return (new MutablePositionRequest ());
    }
    
    /**
     * Reads a message in the layout described by PositionRequestEncoder's constants, starting at
     * offset. It returns offset plus ROOT_BLOCK_SIZE plus every non-negative string length.
     * Example: with root block size R, an account length of 3, a symbol length of 5 and every
     * other length -1, the result is offset + R + 8, and every string field except account and
     * symbol is set to null.
     */
    @Override
    public int decode (final MutablePositionRequest object, final Buffer src, int offset) {
        // Fixed fields are read from the root block at the encoder's offsets, using the encoder's
        // byte order for every multi-byte value.
        object.setDestinationId (src.getLong (offset + PositionRequestEncoder.DESTINATION_ID_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setDst (src.getLong (offset + PositionRequestEncoder.DST_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setExchangeId (src.getLong (offset + PositionRequestEncoder.EXCHANGE_ID_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setSourceId (src.getLong (offset + PositionRequestEncoder.SOURCE_ID_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setSrc (src.getLong (offset + PositionRequestEncoder.SRC_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setTimestamp (src.getLong (offset + PositionRequestEncoder.TIMESTAMP_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        // InstrumentTypeCodec turns the single raw byte at INSTRUMENT_TYPE_OFFSET into the value
        // stored on the object.
        object.setInstrumentType (InstrumentTypeCodec.decode (src.getByte (offset + PositionRequestEncoder.INSTRUMENT_TYPE_OFFSET)));
        // String bytes begin right after the fixed root block, and resultingOffset is the cursor
        // that advances past each present field in turn.
        int resultingOffset = offset + PositionRequestEncoder.ROOT_BLOCK_SIZE;
        //
        // Decode 'account' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                accountValue = null;
        // Length slots are read relative to offset, not the cursor, because they live in the root
        // block; only the string bytes themselves are read at the cursor.
        final short                         accountLength = src.getShort (offset + PositionRequestEncoder.ACCOUNT_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (accountLength >= 0) {
            accountValue = account;
            // Wrapping ties the shared flyweight to this region of src; a length of zero still
            // yields a non-null value of zero length rather than null.
            accountValue.wrap (src, resultingOffset, accountLength);
            // The cursor moves only for present fields, so the order of these blocks must match
            // the order in which the bytes were written. Swapping two blocks would hand each field
            // the other's bytes and shift every later field.
            resultingOffset += accountLength;
        }
        // The setter receives either null or this decoder's shared flyweight, never a newly
        // created object.
        object.setAccount (accountValue);
        //
        // Decode 'clearingBroker' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                clearingBrokerValue = null;
        final short                         clearingBrokerLength = src.getShort (offset + PositionRequestEncoder.CLEARING_BROKER_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (clearingBrokerLength >= 0) {
            clearingBrokerValue = clearingBroker;
            clearingBrokerValue.wrap (src, resultingOffset, clearingBrokerLength);
            resultingOffset += clearingBrokerLength;
        }
        object.setClearingBroker (clearingBrokerValue);
        //
        // Decode 'moduleKey' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                moduleKeyValue = null;
        final short                         moduleKeyLength = src.getShort (offset + PositionRequestEncoder.MODULE_KEY_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (moduleKeyLength >= 0) {
            moduleKeyValue = moduleKey;
            moduleKeyValue.wrap (src, resultingOffset, moduleKeyLength);
            resultingOffset += moduleKeyLength;
        }
        object.setModuleKey (moduleKeyValue);
        //
        // Decode 'party' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                partyValue = null;
        final short                         partyLength = src.getShort (offset + PositionRequestEncoder.PARTY_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (partyLength >= 0) {
            partyValue = party;
            partyValue.wrap (src, resultingOffset, partyLength);
            resultingOffset += partyLength;
        }
        object.setParty (partyValue);
        //
        // Decode 'portfolioKey' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                portfolioKeyValue = null;
        final short                         portfolioKeyLength = src.getShort (offset + PositionRequestEncoder.PORTFOLIO_KEY_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (portfolioKeyLength >= 0) {
            portfolioKeyValue = portfolioKey;
            portfolioKeyValue.wrap (src, resultingOffset, portfolioKeyLength);
            resultingOffset += portfolioKeyLength;
        }
        object.setPortfolioKey (portfolioKeyValue);
        //
        // Decode 'projection' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                projectionValue = null;
        final short                         projectionLength = src.getShort (offset + PositionRequestEncoder.PROJECTION_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (projectionLength >= 0) {
            projectionValue = projection;
            projectionValue.wrap (src, resultingOffset, projectionLength);
            resultingOffset += projectionLength;
        }
        object.setProjection (projectionValue);
        //
        // Decode 'requestId' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                requestIdValue = null;
        final short                         requestIdLength = src.getShort (offset + PositionRequestEncoder.REQUEST_ID_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (requestIdLength >= 0) {
            requestIdValue = requestId;
            requestIdValue.wrap (src, resultingOffset, requestIdLength);
            resultingOffset += requestIdLength;
        }
        object.setRequestId (requestIdValue);
        //
        // Decode 'symbol' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                symbolValue = null;
        final short                         symbolLength = src.getShort (offset + PositionRequestEncoder.SYMBOL_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbolValue = symbol;
            symbolValue.wrap (src, resultingOffset, symbolLength);
            resultingOffset += symbolLength;
        }
        object.setSymbol (symbolValue);
        //
        // Decode 'traderGroup' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                traderGroupValue = null;
        final short                         traderGroupLength = src.getShort (offset + PositionRequestEncoder.TRADER_GROUP_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (traderGroupLength >= 0) {
            traderGroupValue = traderGroup;
            traderGroupValue.wrap (src, resultingOffset, traderGroupLength);
            resultingOffset += traderGroupLength;
        }
        object.setTraderGroup (traderGroupValue);
        //
        // Decode 'traderId' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                traderIdValue = null;
        final short                         traderIdLength = src.getShort (offset + PositionRequestEncoder.TRADER_ID_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (traderIdLength >= 0) {
            traderIdValue = traderId;
            traderIdValue.wrap (src, resultingOffset, traderIdLength);
            resultingOffset += traderIdLength;
        }
        object.setTraderId (traderIdValue);
        //
        // Decode 'userData' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                userDataValue = null;
        final short                         userDataLength = src.getShort (offset + PositionRequestEncoder.USER_DATA_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (userDataLength >= 0) {
            userDataValue = userData;
            userDataValue.wrap (src, resultingOffset, userDataLength);
            resultingOffset += userDataLength;
        }
        object.setUserData (userDataValue);
        // Points just past the last present string, which is the end of this message in the
        // buffer.
        return resultingOffset;
    }
    /**
     * Alignment does not vary with journalVersion; the parameter is ignored and the encoder's
     * constant is returned for every version.
     */
    public int getAlignment(int journalVersion) {
        return PositionRequestEncoder.ALIGNMENT;
    }

    /**
     * Decodes a message written under a given journal format by recomputing the root-block layout
     * from journalVersion, then reading fields the same way as the plain decode. clearingBroker
     * and party exist from version 22, and moduleKey and portfolioKey exist from version 21. For
     * lower versions those length slots are absent from the message and the fields are set to
     * null.
     */
    @Override
    public int decode (final MutablePositionRequest object, final Buffer src, int offset, int journalVersion) {
        // Track variable length fields version differences
        int fieldsOffset      = 0;
        // Offsets accumulate from zero, so the six 8-byte longs put ACCOUNT_LENGTH_OFFSET at 48.
        int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int DST_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SRC_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        // A slot that is absent in this version takes no space, so its offset variable equals the
        // next slot's offset and must not be read.
        if (journalVersion >= 22) fieldsOffset += 2;
        int MODULE_KEY_LENGTH_OFFSET = fieldsOffset;
        // The moduleKey and portfolioKey slots appear from version 21, one version earlier than
        // clearingBroker and party.
        if (journalVersion >= 21) fieldsOffset += 2;
        int PARTY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22) fieldsOffset += 2;
        int PORTFOLIO_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21) fieldsOffset += 2;
        int PROJECTION_LENGTH_OFFSET = fieldsOffset;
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
        // Trace for version 22 or later: length slots run from 48 to 68 in steps of 2, the type
        // byte is at 70 and the root block is 71 bytes. For version 21 the type byte is at 66
        // (block of 67), and below version 21 it is at 62 (block of 63).
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;
        // Byte order still comes from the encoder; only the positions vary by version.
        object.setDestinationId (src.getLong (offset + DESTINATION_ID_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setDst (src.getLong (offset + DST_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setExchangeId (src.getLong (offset + EXCHANGE_ID_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setSourceId (src.getLong (offset + SOURCE_ID_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setSrc (src.getLong (offset + SRC_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setTimestamp (src.getLong (offset + TIMESTAMP_OFFSET, PositionRequestEncoder.BYTE_ORDER));
        object.setInstrumentType (InstrumentTypeCodec.decode (src.getByte (offset + INSTRUMENT_TYPE_OFFSET)));
        // The string region starts after the version-specific root block, so an older message's
        // strings begin earlier than a current one's.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        //
        // Decode 'account' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                accountValue = null;
        final short                         accountLength = src.getShort (offset + ACCOUNT_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (accountLength >= 0) {
            accountValue = account;
            accountValue.wrap (src, resultingOffset, accountLength);
            resultingOffset += accountLength;
        }
        object.setAccount (accountValue);
        //
        // Decode 'clearingBroker' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                clearingBrokerValue = null;
        // The version check guards the read itself, because below version 22 this offset is
        // another field's slot: moduleKey's at version 21 and projection's below that. Reading it
        // there would take the wrong length and misplace every following string.
        if (journalVersion >= 22) {
            final short                         clearingBrokerLength = src.getShort (offset + CLEARING_BROKER_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
            if (clearingBrokerLength >= 0) {
                clearingBrokerValue = clearingBroker;
                clearingBrokerValue.wrap (src, resultingOffset, clearingBrokerLength);
                resultingOffset += clearingBrokerLength;
            }
        }
        // Messages older than version 22 yield null here, the same as an explicit negative length.
        object.setClearingBroker (clearingBrokerValue);
        //
        // Decode 'moduleKey' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                moduleKeyValue = null;
        // Read only from version 21; below that, the computed offset is projection's slot.
        if (journalVersion >= 21) {
            final short                         moduleKeyLength = src.getShort (offset + MODULE_KEY_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
            if (moduleKeyLength >= 0) {
                moduleKeyValue = moduleKey;
                moduleKeyValue.wrap (src, resultingOffset, moduleKeyLength);
                resultingOffset += moduleKeyLength;
            }
        }
        object.setModuleKey (moduleKeyValue);
        //
        // Decode 'party' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                partyValue = null;
        // Party shares clearingBroker's version 22 gate; at version 21 its computed offset is
        // portfolioKey's slot.
        if (journalVersion >= 22) {
            final short                         partyLength = src.getShort (offset + PARTY_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
            if (partyLength >= 0) {
                partyValue = party;
                partyValue.wrap (src, resultingOffset, partyLength);
                resultingOffset += partyLength;
            }
        }
        object.setParty (partyValue);
        //
        // Decode 'portfolioKey' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                portfolioKeyValue = null;
        // portfolioKey shares moduleKey's version 21 gate, and its string bytes follow party's
        // when both are present.
        if (journalVersion >= 21) {
            final short                         portfolioKeyLength = src.getShort (offset + PORTFOLIO_KEY_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
            if (portfolioKeyLength >= 0) {
                portfolioKeyValue = portfolioKey;
                portfolioKeyValue.wrap (src, resultingOffset, portfolioKeyLength);
                resultingOffset += portfolioKeyLength;
            }
        }
        object.setPortfolioKey (portfolioKeyValue);
        //
        // Decode 'projection' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                projectionValue = null;
        // Fields from here to the end exist in every version, so they are read unconditionally at
        // the recomputed offsets.
        final short                         projectionLength = src.getShort (offset + PROJECTION_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (projectionLength >= 0) {
            projectionValue = projection;
            projectionValue.wrap (src, resultingOffset, projectionLength);
            resultingOffset += projectionLength;
        }
        object.setProjection (projectionValue);
        //
        // Decode 'requestId' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                requestIdValue = null;
        final short                         requestIdLength = src.getShort (offset + REQUEST_ID_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (requestIdLength >= 0) {
            requestIdValue = requestId;
            requestIdValue.wrap (src, resultingOffset, requestIdLength);
            resultingOffset += requestIdLength;
        }
        object.setRequestId (requestIdValue);
        //
        // Decode 'symbol' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                symbolValue = null;
        final short                         symbolLength = src.getShort (offset + SYMBOL_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbolValue = symbol;
            symbolValue.wrap (src, resultingOffset, symbolLength);
            resultingOffset += symbolLength;
        }
        object.setSymbol (symbolValue);
        //
        // Decode 'traderGroup' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                traderGroupValue = null;
        final short                         traderGroupLength = src.getShort (offset + TRADER_GROUP_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (traderGroupLength >= 0) {
            traderGroupValue = traderGroup;
            traderGroupValue.wrap (src, resultingOffset, traderGroupLength);
            resultingOffset += traderGroupLength;
        }
        object.setTraderGroup (traderGroupValue);
        //
        // Decode 'traderId' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                traderIdValue = null;
        final short                         traderIdLength = src.getShort (offset + TRADER_ID_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (traderIdLength >= 0) {
            traderIdValue = traderId;
            traderIdValue.wrap (src, resultingOffset, traderIdLength);
            resultingOffset += traderIdLength;
        }
        object.setTraderId (traderIdValue);
        //
        // Decode 'userData' variable length field. If the length is negative, the value is `null`
        //
        AsciiStringFlyweight                userDataValue = null;
        final short                         userDataLength = src.getShort (offset + USER_DATA_LENGTH_OFFSET, PositionRequestEncoder.BYTE_ORDER);
        if (userDataLength >= 0) {
            userDataValue = userData;
            userDataValue.wrap (src, resultingOffset, userDataLength);
            resultingOffset += userDataLength;
        }
        object.setUserData (userDataValue);
        // Returns the first byte after the message, computed from this version's root block size
        // plus the lengths of the fields actually present.
        return resultingOffset;
    }

}
