/*
 * Settable carrier for a replace-reject event, implementing OrderReplaceRejectEvent with one
 * private field per getter and a matching setter. Besides request and order identifiers, it
 * carries a snapshot of the order: prices, quantities, status, type, side, time in force, a
 * free-text reason and two int reject codes. Every setter overwrites only its own field, so
 * nothing is derived, copied or validated. There is no reset, so a reused instance keeps old
 * values in any field not written again.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public class MutableOrderReplaceRejectEvent implements OrderReplaceRejectEvent {

    /**
     * Reference fields start null and primitive fields start 0, so the getter of a field never set
     * returns null or 0.
     */
    private CharSequence account;
    private ObjectList<CustomAttribute> attributes;
    /**
     * Prices are longs, not doubles, and the setters store them raw. Whatever scale a caller uses
     * for averagePrice, limitPrice and stopPrice is what later readers get.
     */
    private long averagePrice;
    private CharSequence clearingAccount;
    private CharSequence clearingBroker;
    private CharSequence correlationOrderId;
    /**
     * The fields quantity, cumulativeQuantity and remainingQuantity are set independently, and the
     * class never keeps remaining equal to quantity minus cumulative. For a quantity of 100 and
     * cumulative 30, the caller must itself set remaining to 70.
     */
    private long cumulativeQuantity;
    private long currency;
    private long destinationId;
    /**
     * The displayQuantity and minQuantity fields are never compared with quantity, so values above
     * it are kept as given.
     */
    private long displayQuantity;
    private CharSequence eventId;
    private long exchangeId;
    /**
     * The expireTime, originalTimestamp and timestamp fields are separate longs; none is derived
     * from another.
     */
    private long expireTime;
    private CharSequence externalOrderId;
    private InstrumentType instrumentType;
    /**
     * The two reject codes are held side by side as ints, each defaulting to 0, and neither setter
     * touches the other.
     */
    private int lansarenRejectCode;
    private long limitPrice;
    private long minQuantity;
    private CharSequence moduleKey;
    private CharSequence orderId;
    /**
     * Setting orderStatus does not change any quantity, and setting a quantity does not change
     * orderStatus.
     */
    private OrderStatus orderStatus;
    private OrderType orderType;
    private long originalTimestamp;
    /**
     * The parentOrderId and parentSourceId fields are kept apart from orderId and sourceId; no
     * setter copies one into the other.
     */
    private CharSequence parentOrderId;
    private long parentSourceId;
    private CharSequence party;
    private CharSequence portfolioKey;
    private long quantity;
    private CharSequence reason;
    private long remainingQuantity;
    private CharSequence requestId;
    /**
     * The sequence field is a long and sequenceNumber is an int. They are independent, and the int
     * cannot go above Integer.MAX_VALUE.
     */
    private long sequence;
    private int sequenceNumber;
    private Side side;
    private long sourceId;
    private long stopPrice;
    private CharSequence symbol;
    private TimeInForce timeInForce;
    private long timestamp;
    private CharSequence traderGroup;
    private CharSequence traderId;
    /**
     * The userData field is free text held by reference, like the other CharSequence fields.
     */
    private CharSequence userData;
    private int vendorRejectCode;

    @Override
    public CharSequence getAccount() {
        return account;
    }

    public void setAccount(CharSequence account) {
        this.account = account;
    }

    @Override
    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getAttributes.
     */
    public void setAttributes(ObjectList<CustomAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public long getAveragePrice() {
        return averagePrice;
    }

    /**
     * Stores the long unchanged, with no rounding or scale conversion.
     */
    public void setAveragePrice(long averagePrice) {
        this.averagePrice = averagePrice;
    }

    @Override
    public CharSequence getClearingAccount() {
        return clearingAccount;
    }

    public void setClearingAccount(CharSequence clearingAccount) {
        this.clearingAccount = clearingAccount;
    }

    @Override
    public CharSequence getClearingBroker() {
        return clearingBroker;
    }

    public void setClearingBroker(CharSequence clearingBroker) {
        this.clearingBroker = clearingBroker;
    }

    @Override
    public CharSequence getCorrelationOrderId() {
        return correlationOrderId;
    }

    public void setCorrelationOrderId(CharSequence correlationOrderId) {
        this.correlationOrderId = correlationOrderId;
    }

    @Override
    public long getCumulativeQuantity() {
        return cumulativeQuantity;
    }

    /**
     * Updating the cumulative quantity does not recompute remainingQuantity or orderStatus.
     */
    public void setCumulativeQuantity(long cumulativeQuantity) {
        this.cumulativeQuantity = cumulativeQuantity;
    }

    @Override
    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    @Override
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public long getDisplayQuantity() {
        return displayQuantity;
    }

    public void setDisplayQuantity(long displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    @Override
    public CharSequence getEventId() {
        return eventId;
    }

    public void setEventId(CharSequence eventId) {
        this.eventId = eventId;
    }

    @Override
    public long getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(long exchangeId) {
        this.exchangeId = exchangeId;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public CharSequence getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(CharSequence externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public int getLansarenRejectCode() {
        return lansarenRejectCode;
    }

    /**
     * Stores the code as given. Since 0 is also the default, a stored 0 cannot be told apart from
     * a code that was never set.
     */
    public void setLansarenRejectCode(int lansarenRejectCode) {
        this.lansarenRejectCode = lansarenRejectCode;
    }

    @Override
    public long getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(long limitPrice) {
        this.limitPrice = limitPrice;
    }

    @Override
    public long getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(long minQuantity) {
        this.minQuantity = minQuantity;
    }

    @Override
    public CharSequence getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(CharSequence moduleKey) {
        this.moduleKey = moduleKey;
    }

    @Override
    public CharSequence getOrderId() {
        return orderId;
    }

    public void setOrderId(CharSequence orderId) {
        this.orderId = orderId;
    }

    @Override
    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    @Override
    public long getOriginalTimestamp() {
        return originalTimestamp;
    }

    public void setOriginalTimestamp(long originalTimestamp) {
        this.originalTimestamp = originalTimestamp;
    }

    @Override
    public CharSequence getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(CharSequence parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    @Override
    public long getParentSourceId() {
        return parentSourceId;
    }

    public void setParentSourceId(long parentSourceId) {
        this.parentSourceId = parentSourceId;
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
    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    @Override
    public CharSequence getReason() {
        return reason;
    }

    /**
     * The reason is kept by reference, so a mutable CharSequence changed afterwards changes what
     * getReason returns.
     */
    public void setReason(CharSequence reason) {
        this.reason = reason;
    }

    @Override
    public long getRemainingQuantity() {
        return remainingQuantity;
    }

    public void setRemainingQuantity(long remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    @Override
    public CharSequence getRequestId() {
        return requestId;
    }

    public void setRequestId(CharSequence requestId) {
        this.requestId = requestId;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Accepts any int, including negative values, and is not linked to setSequence.
     */
    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    @Override
    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public long getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(long stopPrice) {
        this.stopPrice = stopPrice;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
    }

    @Override
    public TimeInForce getTimeInForce() {
        return timeInForce;
    }

    public void setTimeInForce(TimeInForce timeInForce) {
        this.timeInForce = timeInForce;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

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

    public void setUserData(CharSequence userData) {
        this.userData = userData;
    }

    @Override
    public int getVendorRejectCode() {
        return vendorRejectCode;
    }

    public void setVendorRejectCode(int vendorRejectCode) {
        this.vendorRejectCode = vendorRejectCode;
    }
}
