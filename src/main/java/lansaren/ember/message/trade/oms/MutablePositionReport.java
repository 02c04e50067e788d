/*
 * Mutable holder behind the PositionReport view, filled one setter at a time and read back through
 * the matching getters. Each setter stores exactly the value given, references included, and
 * touches no other field. Figures such as size, open buy and sell sizes, average cost, market
 * value and both PnL values are therefore never computed or reconciled here. Fields not set keep
 * Java defaults: 0 for numbers, false for found and last, and null for text and instrumentType.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;

public class MutablePositionReport implements PositionReport {

    private CharSequence account;
    private long averageCost;
    /**
     * Kept apart from dst below: the class has both fields, and setting one leaves the other
     * unchanged.
     */
    private long destinationId;
    private long dst;
    /**
     * Null unless setError is called; the class does not tie error to found or to any numeric
     * field.
     */
    private CharSequence error;
    private long exchangeId;
    /**
     * Defaults to false, so a report whose setFound is never called reads as not found through
     * isFound.
     */
    private boolean found;
    private InstrumentType instrumentType;
    /**
     * Also false by default; a producer has to call setLast(true) explicitly for isLast to return
     * true.
     */
    private boolean last;
    private long marketValue;
    private CharSequence moduleKey;
    private long openBuySize;
    private long openSellSize;
    private CharSequence portfolioKey;
    private CharSequence projection;
    /**
     * Realized and unrealized PnL are independent fields; no getter adds them, so a caller wanting
     * a total sums getRealizedPnL and getUnrealizedPnL itself.
     */
    private long realizedPnL;
    private CharSequence requestId;
    private long size;
    private long sourceId;
    /**
     * Separate from sourceId, in the same way dst is separate from destinationId.
     */
    private long src;
    private CharSequence symbol;
    private long timestamp;
    private long totalCommission;
    /**
     * Named trader here, where MutablePositionRequest has traderId; because the field names
     * differ, copying between the two classes cannot rely on matching names.
     */
    private CharSequence trader;
    private CharSequence traderGroup;
    private long unrealizedPnL;
    private CharSequence userData;

    @Override
    public CharSequence getAccount() {
        return account;
    }

    /**
     * Stores the caller's CharSequence reference. The other CharSequence setters in this class do
     * the same, so a reused mutable buffer passed in keeps changing what the getters return.
     */
    public void setAccount(CharSequence account) {
        this.account = account;
    }

    @Override
    public long getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(long averageCost) {
        this.averageCost = averageCost;
    }

    @Override
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public long getDst() {
        return dst;
    }

    public void setDst(long dst) {
        this.dst = dst;
    }

    @Override
    public CharSequence getError() {
        return error;
    }

    public void setError(CharSequence error) {
        this.error = error;
    }

    @Override
    public long getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(long exchangeId) {
        this.exchangeId = exchangeId;
    }

    @Override
    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public long getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(long marketValue) {
        this.marketValue = marketValue;
    }

    @Override
    public CharSequence getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(CharSequence moduleKey) {
        this.moduleKey = moduleKey;
    }

    @Override
    public long getOpenBuySize() {
        return openBuySize;
    }

    public void setOpenBuySize(long openBuySize) {
        this.openBuySize = openBuySize;
    }

    @Override
    public long getOpenSellSize() {
        return openSellSize;
    }

    public void setOpenSellSize(long openSellSize) {
        this.openSellSize = openSellSize;
    }

    @Override
    public CharSequence getPortfolioKey() {
        return portfolioKey;
    }

    public void setPortfolioKey(CharSequence portfolioKey) {
        this.portfolioKey = portfolioKey;
    }

    @Override
    public CharSequence getProjection() {
        return projection;
    }

    public void setProjection(CharSequence projection) {
        this.projection = projection;
    }

    @Override
    public long getRealizedPnL() {
        return realizedPnL;
    }

    public void setRealizedPnL(long realizedPnL) {
        this.realizedPnL = realizedPnL;
    }

    @Override
    public CharSequence getRequestId() {
        return requestId;
    }

    public void setRequestId(CharSequence requestId) {
        this.requestId = requestId;
    }

    @Override
    public long getSize() {
        return size;
    }

    /**
     * Accepts any long, negatives included; nothing here compares size with openBuySize or
     * openSellSize.
     */
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public long getSrc() {
        return src;
    }

    public void setSrc(long src) {
        this.src = src;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(long totalCommission) {
        this.totalCommission = totalCommission;
    }

    @Override
    public CharSequence getTrader() {
        return trader;
    }

    public void setTrader(CharSequence trader) {
        this.trader = trader;
    }

    @Override
    public CharSequence getTraderGroup() {
        return traderGroup;
    }

    public void setTraderGroup(CharSequence traderGroup) {
        this.traderGroup = traderGroup;
    }

    @Override
    public long getUnrealizedPnL() {
        return unrealizedPnL;
    }

    public void setUnrealizedPnL(long unrealizedPnL) {
        this.unrealizedPnL = unrealizedPnL;
    }

    @Override
    public CharSequence getUserData() {
        return userData;
    }

    public void setUserData(CharSequence userData) {
        this.userData = userData;
    }
}
