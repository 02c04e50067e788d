/*
 * Mutable holder behind the PositionRequest view: a producer fills the fields it needs through
 * setters and passes the object on as a PositionRequest, whose consumers only read. Setters store
 * values and references as given and never touch other fields, so nothing here enforces which keys
 * are combined. Unset fields read as 0 for the numeric ids and timestamp, and null for every
 * CharSequence and instrumentType.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;

public class MutablePositionRequest implements PositionRequest {

    private CharSequence account;
    private CharSequence clearingBroker;
    /**
     * destinationId and dst are two independent fields; setting either leaves the other at its
     * previous value.
     */
    private long destinationId;
    private long dst;
    private long exchangeId;
    private InstrumentType instrumentType;
    private CharSequence moduleKey;
    private CharSequence party;
    private CharSequence portfolioKey;
    /**
     * Held as any CharSequence; the class does not parse or check its content.
     */
    private CharSequence projection;
    /**
     * Null until setRequestId is called; this class never generates one.
     */
    private CharSequence requestId;
    private long sourceId;
    /**
     * Independent of sourceId, just as dst is independent of destinationId.
     */
    private long src;
    private CharSequence symbol;
    private long timestamp;
    private CharSequence traderGroup;
    /**
     * Called traderId here, but trader in MutablePositionReport.
     */
    private CharSequence traderId;
    private CharSequence userData;

    @Override
    public CharSequence getAccount() {
        return account;
    }

    /**
     * Keeps the caller's reference, so if that CharSequence is a mutable buffer edited later,
     * getAccount reflects the edit. The other CharSequence setters behave the same way.
     */
    public void setAccount(CharSequence account) {
        this.account = account;
    }

    @Override
    public CharSequence getClearingBroker() {
        return clearingBroker;
    }

    public void setClearingBroker(CharSequence clearingBroker) {
        this.clearingBroker = clearingBroker;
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
    public long getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(long exchangeId) {
        this.exchangeId = exchangeId;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public CharSequence getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(CharSequence moduleKey) {
        this.moduleKey = moduleKey;
    }

    @Override
    public CharSequence getParty() {
        return party;
    }

    public void setParty(CharSequence party) {
        this.party = party;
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
    public CharSequence getRequestId() {
        return requestId;
    }

    public void setRequestId(CharSequence requestId) {
        this.requestId = requestId;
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

    /**
     * Any long is accepted; the class reads no clock of its own, so the timestamp stays 0 unless a
     * caller sets it.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public CharSequence getTraderGroup() {
        return traderGroup;
    }

    public void setTraderGroup(CharSequence traderGroup) {
        this.traderGroup = traderGroup;
    }

    @Override
    public CharSequence getTraderId() {
        return traderId;
    }

    public void setTraderId(CharSequence traderId) {
        this.traderId = traderId;
    }

    @Override
    public CharSequence getUserData() {
        return userData;
    }

    /**
     * Like every setter here it returns void, so calls cannot be chained.
     */
    public void setUserData(CharSequence userData) {
        this.userData = userData;
    }
}
