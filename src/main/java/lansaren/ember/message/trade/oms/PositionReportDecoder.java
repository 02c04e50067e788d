/*
 * Decodes a binary position report from a Buffer into a MutablePositionReport. A fixed-size root
 * block comes first: 8-byte numbers, 2-byte string lengths, then three single-byte fields. The
 * string bodies follow that block back to back, in field order. One decode reads the root block at
 * the offset constants in PositionReportEncoder. The other rebuilds the offsets for a given
 * journal version, so fields added in versions 21 and 22 take no bytes in older records and are
 * set to Long.MIN_VALUE or null instead. Both methods fill the target object and return the offset
 * just past the last string.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class PositionReportDecoder extends MonoDecoder<MutablePositionReport> {
    /**
     * One flyweight per string field, shared by both decode methods. Each call rewraps only the
     * flyweights whose length is non-negative in the record being read, so their contents follow
     * the most recent decode on this decoder.
     */
    protected final AsciiStringFlyweight account = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight error = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight moduleKey = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight portfolioKey = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight projection = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight requestId = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight trader = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight traderGroup = new AsciiStringFlyweight();
	protected final AsciiStringFlyweight userData = new AsciiStringFlyweight();


	/**
	 * Decodes into a MutablePositionReport created here. The other constructor takes a caller's
	 * instance and passes it, with 1051, to MonoDecoder.
	 */
	public PositionReportDecoder() {
        this (new MutablePositionReport());
    }

    public PositionReportDecoder(MutablePositionReport object) {
        super (1051, object);
    }

    /**
     * Returns a new instance on each call, separate from the object given to the constructor.
     */
    @Override
    public MutablePositionReport newObject() {
        return new MutablePositionReport();
    }

    /**
     * Reads every field at the fixed offsets from PositionReportEncoder with no version check. The
     * buffer must hold a record in exactly that layout. Longs and string lengths use the encoder's
     * BYTE_ORDER, found and last go through getBool, and the instrumentType byte is converted by
     * InstrumentTypeCodec.decode.
     */
    @Override
    public int decode(MutablePositionReport object, Buffer buffer, int offset) {
		object.setDestinationId(buffer.getLong(offset + PositionReportEncoder.DESTINATION_ID_OFFSET, PositionReportEncoder.BYTE_ORDER));  // destinationId

		object.setDst(buffer.getLong(offset + PositionReportEncoder.DST_OFFSET, PositionReportEncoder.BYTE_ORDER));  // dst

		object.setExchangeId(buffer.getLong(offset + PositionReportEncoder.EXCHANGE_ID_OFFSET, PositionReportEncoder.BYTE_ORDER));  // exchangeId

		object.setSourceId(buffer.getLong(offset + PositionReportEncoder.SOURCE_ID_OFFSET, PositionReportEncoder.BYTE_ORDER));  // sourceId

		object.setSrc(buffer.getLong(offset + PositionReportEncoder.SRC_OFFSET, PositionReportEncoder.BYTE_ORDER));  // src

		object.setAverageCost(buffer.getLong(offset + PositionReportEncoder.AVERAGE_COST_OFFSET, PositionReportEncoder.BYTE_ORDER));  // averageCost

		object.setMarketValue(buffer.getLong(offset + PositionReportEncoder.MARKET_VALUE_OFFSET, PositionReportEncoder.BYTE_ORDER));  // marketValue

		object.setOpenBuySize(buffer.getLong(offset + PositionReportEncoder.OPEN_BUY_SIZE_OFFSET, PositionReportEncoder.BYTE_ORDER));  // openBuySize

		object.setOpenSellSize(buffer.getLong(offset + PositionReportEncoder.OPEN_SELL_SIZE_OFFSET, PositionReportEncoder.BYTE_ORDER));  // openSellSize

		object.setRealizedPnL(buffer.getLong(offset + PositionReportEncoder.REALIZED_PN_L_OFFSET, PositionReportEncoder.BYTE_ORDER));  // realizedPnL

		object.setSize(buffer.getLong(offset + PositionReportEncoder.SIZE_OFFSET, PositionReportEncoder.BYTE_ORDER));  // size

		object.setTotalCommission(buffer.getLong(offset + PositionReportEncoder.TOTAL_COMMISSION_OFFSET, PositionReportEncoder.BYTE_ORDER));  // totalCommission

		object.setUnrealizedPnL(buffer.getLong(offset + PositionReportEncoder.UNREALIZED_PN_L_OFFSET, PositionReportEncoder.BYTE_ORDER));  // unrealizedPnL

		object.setTimestamp(buffer.getLong(offset + PositionReportEncoder.TIMESTAMP_OFFSET, PositionReportEncoder.BYTE_ORDER));  // timestamp

		object.setFound(buffer.getBool(offset + PositionReportEncoder.FOUND_OFFSET));  // found

		object.setLast(buffer.getBool(offset + PositionReportEncoder.LAST_OFFSET));  // last

		object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + PositionReportEncoder.INSTRUMENT_TYPE_OFFSET)));  // instrumentType

		// starting offset of variable-length fields
        int resultingOffset = offset + PositionReportEncoder.ROOT_BLOCK_SIZE;

		// Each string starts where the previous present string ended, so these blocks must stay in
		// this order. Reordering them would shift every later string. A negative length leaves the
		// field null and consumes no bytes, while zero wraps an empty string at the current
		// position. Example: with account 5, error -1 and moduleKey 3, account starts at the end
		// of the root block, error is null, moduleKey starts 5 bytes later, and resultingOffset
		// ends 8 bytes past the root block.
		AsciiStringFlyweight account = null;
		// length of account
		short length = buffer.getShort(offset + PositionReportEncoder.ACCOUNT_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		// The length is a signed short, so a present string can be at most 32767 bytes.
		if (length >= 0) {
			account = this.account;
			account.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setAccount(account);

		AsciiStringFlyweight error = null;
		// length of error
		length = buffer.getShort(offset + PositionReportEncoder.ERROR_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			error = this.error;
			error.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setError(error);

		AsciiStringFlyweight moduleKey = null;
		// length of moduleKey
		length = buffer.getShort(offset + PositionReportEncoder.MODULE_KEY_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			moduleKey = this.moduleKey;
			moduleKey.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setModuleKey(moduleKey);

		AsciiStringFlyweight portfolioKey = null;
		// length of portfolioKey
		length = buffer.getShort(offset + PositionReportEncoder.PORTFOLIO_KEY_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			portfolioKey = this.portfolioKey;
			portfolioKey.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setPortfolioKey(portfolioKey);

		AsciiStringFlyweight projection = null;
		// length of projection
		length = buffer.getShort(offset + PositionReportEncoder.PROJECTION_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			projection = this.projection;
			projection.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setProjection(projection);

		AsciiStringFlyweight requestId = null;
		// length of requestId
		length = buffer.getShort(offset + PositionReportEncoder.REQUEST_ID_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			requestId = this.requestId;
			requestId.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setRequestId(requestId);

		AsciiStringFlyweight symbol = null;
		// length of symbol
		length = buffer.getShort(offset + PositionReportEncoder.SYMBOL_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			symbol = this.symbol;
			symbol.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setSymbol(symbol);

		AsciiStringFlyweight trader = null;
		// length of trader
		length = buffer.getShort(offset + PositionReportEncoder.TRADER_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			trader = this.trader;
			trader.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setTrader(trader);

		AsciiStringFlyweight traderGroup = null;
		// length of traderGroup
		length = buffer.getShort(offset + PositionReportEncoder.TRADER_GROUP_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			traderGroup = this.traderGroup;
			traderGroup.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setTraderGroup(traderGroup);

		AsciiStringFlyweight userData = null;
		// length of userData
		length = buffer.getShort(offset + PositionReportEncoder.USER_DATA_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			userData = this.userData;
			userData.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setUserData(userData);

        // The result is offset plus ROOT_BLOCK_SIZE plus the sum of all non-negative string
        // lengths. No padding is added here; alignment is reported separately by getAlignment.
        return resultingOffset;
    }

    /**
     * Returns PositionReportEncoder.ALIGNMENT for every journal version.
     */
    public int getAlignment(int journalVersion) {
        return PositionReportEncoder.ALIGNMENT;
    }

    /**
     * Decodes a record written under the given journal version. The root-block offsets are
     * recomputed on every call from the version, rather than taken from the encoder's constants.
     */
    @Override
    public int decode(MutablePositionReport object, Buffer buffer, int offset, int journalVersion) {
        // Each offset is the running total of the sizes before it: 8 per long, 2 per string
        // length, 1 per flag or byte field. A field absent in this version gets the same offset as
        // the field after it and adds no size. Its value is never read.
        int fieldsOffset = 0;
		int DESTINATION_ID_OFFSET = fieldsOffset; // destinationId
        fieldsOffset += 8;
		int DST_OFFSET = fieldsOffset; // dst
        fieldsOffset += 8;
		int EXCHANGE_ID_OFFSET = fieldsOffset; // exchangeId
        fieldsOffset += 8;
		int SOURCE_ID_OFFSET = fieldsOffset; // sourceId
        fieldsOffset += 8;
		int SRC_OFFSET = fieldsOffset; // src
        fieldsOffset += 8;
		int AVERAGE_COST_OFFSET = fieldsOffset; // averageCost
        fieldsOffset += 8;
		int MARKET_VALUE_OFFSET = fieldsOffset; // marketValue
        fieldsOffset += 8;
		int OPEN_BUY_SIZE_OFFSET = fieldsOffset; // openBuySize
		// openBuySize and openSellSize exist only from version 22. Under version 21,
		// OPEN_BUY_SIZE_OFFSET, OPEN_SELL_SIZE_OFFSET and REALIZED_PN_L_OFFSET are all 56, and
		// realizedPnL is read there.
		if (journalVersion >= 22)
    		fieldsOffset += 8;
		int OPEN_SELL_SIZE_OFFSET = fieldsOffset; // openSellSize
		if (journalVersion >= 22)
    		fieldsOffset += 8;
		int REALIZED_PN_L_OFFSET = fieldsOffset; // realizedPnL
        fieldsOffset += 8;
		int SIZE_OFFSET = fieldsOffset; // size
        fieldsOffset += 8;
		int TOTAL_COMMISSION_OFFSET = fieldsOffset; // totalCommission
		// totalCommission takes 8 bytes only from version 21 on. Below that, unrealizedPnL moves
		// up into its slot.
		if (journalVersion >= 21)
    		fieldsOffset += 8;
		int UNREALIZED_PN_L_OFFSET = fieldsOffset; // unrealizedPnL
        fieldsOffset += 8;
		int TIMESTAMP_OFFSET = fieldsOffset; // timestamp
        fieldsOffset += 8;
		int ACCOUNT_LENGTH_OFFSET = fieldsOffset; // account
        fieldsOffset += 2;
		int ERROR_LENGTH_OFFSET = fieldsOffset; // error
        fieldsOffset += 2;
		int MODULE_KEY_LENGTH_OFFSET = fieldsOffset; // moduleKey
		// The moduleKey and portfolioKey length slots exist only from version 21. Below that, the
		// projection length sits right after the error length.
		if (journalVersion >= 21)
    		fieldsOffset += 2;
		int PORTFOLIO_KEY_LENGTH_OFFSET = fieldsOffset; // portfolioKey
		if (journalVersion >= 21)
    		fieldsOffset += 2;
		int PROJECTION_LENGTH_OFFSET = fieldsOffset; // projection
        fieldsOffset += 2;
		int REQUEST_ID_LENGTH_OFFSET = fieldsOffset; // requestId
        fieldsOffset += 2;
		int SYMBOL_LENGTH_OFFSET = fieldsOffset; // symbol
        fieldsOffset += 2;
		int TRADER_LENGTH_OFFSET = fieldsOffset; // trader
        fieldsOffset += 2;
		int TRADER_GROUP_LENGTH_OFFSET = fieldsOffset; // traderGroup
        fieldsOffset += 2;
		int USER_DATA_LENGTH_OFFSET = fieldsOffset; // userData
        fieldsOffset += 2;
		int FOUND_OFFSET = fieldsOffset; // found
        fieldsOffset ++;
		int LAST_OFFSET = fieldsOffset; // last
        fieldsOffset ++;
		int INSTRUMENT_TYPE_OFFSET = fieldsOffset; // instrumentType
        fieldsOffset ++;
		// The root block is 14 longs, 10 lengths and 3 bytes, which is 135 bytes for version 22
		// and later. Version 21 drops two longs, giving 119 bytes. Earlier versions also drop a
		// long and two lengths, giving 107 bytes.
		int ROOT_BLOCK_SIZE = fieldsOffset;


		object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, PositionReportEncoder.BYTE_ORDER));  // destinationId

		object.setDst(buffer.getLong(offset + DST_OFFSET, PositionReportEncoder.BYTE_ORDER));  // dst

		object.setExchangeId(buffer.getLong(offset + EXCHANGE_ID_OFFSET, PositionReportEncoder.BYTE_ORDER));  // exchangeId

		object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, PositionReportEncoder.BYTE_ORDER));  // sourceId

		object.setSrc(buffer.getLong(offset + SRC_OFFSET, PositionReportEncoder.BYTE_ORDER));  // src

		object.setAverageCost(buffer.getLong(offset + AVERAGE_COST_OFFSET, PositionReportEncoder.BYTE_ORDER));  // averageCost

		object.setMarketValue(buffer.getLong(offset + MARKET_VALUE_OFFSET, PositionReportEncoder.BYTE_ORDER));  // marketValue

		// For records older than version 22, Long.MIN_VALUE stands in for the absent open sizes,
		// since no bytes exist to read.
		if (journalVersion >= 22)
			object.setOpenBuySize(buffer.getLong(offset + OPEN_BUY_SIZE_OFFSET, PositionReportEncoder.BYTE_ORDER));  // openBuySize
    	else
        	object.setOpenBuySize(Long.MIN_VALUE);

		if (journalVersion >= 22)
			object.setOpenSellSize(buffer.getLong(offset + OPEN_SELL_SIZE_OFFSET, PositionReportEncoder.BYTE_ORDER));  // openSellSize
    	else
        	object.setOpenSellSize(Long.MIN_VALUE);

		object.setRealizedPnL(buffer.getLong(offset + REALIZED_PN_L_OFFSET, PositionReportEncoder.BYTE_ORDER));  // realizedPnL

		object.setSize(buffer.getLong(offset + SIZE_OFFSET, PositionReportEncoder.BYTE_ORDER));  // size

		// Below version 21, totalCommission is set to Long.MIN_VALUE rather than read.
		if (journalVersion >= 21)
			object.setTotalCommission(buffer.getLong(offset + TOTAL_COMMISSION_OFFSET, PositionReportEncoder.BYTE_ORDER));  // totalCommission
    	else
        	object.setTotalCommission(Long.MIN_VALUE);

		object.setUnrealizedPnL(buffer.getLong(offset + UNREALIZED_PN_L_OFFSET, PositionReportEncoder.BYTE_ORDER));  // unrealizedPnL

		object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, PositionReportEncoder.BYTE_ORDER));  // timestamp

		object.setFound(buffer.getBool(offset + FOUND_OFFSET));  // found

		object.setLast(buffer.getBool(offset + LAST_OFFSET));  // last

		// instrumentType is the last root byte. Its offset is ROOT_BLOCK_SIZE minus one, for
		// example 134 for version 22.
		object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));  // instrumentType

		// starting offset of variable-length fields
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

		// Strings are read exactly as in the unversioned decode: in field order, negative length
		// meaning null, each string starting where the last present one ended.
		AsciiStringFlyweight account = null;
		// length of account
		short length = buffer.getShort(offset + ACCOUNT_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			account = this.account;
			account.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setAccount(account);

		AsciiStringFlyweight error = null;
		// length of error
		length = buffer.getShort(offset + ERROR_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			error = this.error;
			error.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setError(error);

		AsciiStringFlyweight moduleKey = null;
		// Below version 21, no length is read and moduleKey stays null without consuming bytes.
		// The next present string then begins right after error's bytes.
		if (journalVersion >= 21) {
			// length of moduleKey
			length = buffer.getShort(offset + MODULE_KEY_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
			if (length >= 0) {
				moduleKey = this.moduleKey;
				moduleKey.wrap(buffer, resultingOffset, length);
				resultingOffset += length;
        	}
        }
        object.setModuleKey(moduleKey);

		AsciiStringFlyweight portfolioKey = null;
		// Same rule as moduleKey: before version 21, portfolioKey is null and takes no space in
		// the string area.
		if (journalVersion >= 21) {
			// length of portfolioKey
			length = buffer.getShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
			if (length >= 0) {
				portfolioKey = this.portfolioKey;
				portfolioKey.wrap(buffer, resultingOffset, length);
				resultingOffset += length;
        	}
        }
        object.setPortfolioKey(portfolioKey);

		AsciiStringFlyweight projection = null;
		// length of projection
		length = buffer.getShort(offset + PROJECTION_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			projection = this.projection;
			projection.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setProjection(projection);

		AsciiStringFlyweight requestId = null;
		// length of requestId
		length = buffer.getShort(offset + REQUEST_ID_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			requestId = this.requestId;
			requestId.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setRequestId(requestId);

		AsciiStringFlyweight symbol = null;
		// length of symbol
		length = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			symbol = this.symbol;
			symbol.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setSymbol(symbol);

		AsciiStringFlyweight trader = null;
		// length of trader
		length = buffer.getShort(offset + TRADER_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			trader = this.trader;
			trader.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setTrader(trader);

		AsciiStringFlyweight traderGroup = null;
		// length of traderGroup
		length = buffer.getShort(offset + TRADER_GROUP_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			traderGroup = this.traderGroup;
			traderGroup.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setTraderGroup(traderGroup);

		AsciiStringFlyweight userData = null;
		// length of userData
		length = buffer.getShort(offset + USER_DATA_LENGTH_OFFSET, PositionReportEncoder.BYTE_ORDER);
		if (length >= 0) {
			userData = this.userData;
			userData.wrap(buffer, resultingOffset, length);
			resultingOffset += length;
        }
        object.setUserData(userData);

        // The result is offset plus this version's ROOT_BLOCK_SIZE plus the non-negative lengths
        // actually read. For a version 20 record whose strings are all null, that is offset + 107.
        return resultingOffset;
    }

}
