/*
 * Plain settable carrier for an order cancel request, implementing the read-only
 * OrderCancelRequest by pairing each getter with a setter over one private field. Each setter
 * overwrites only its own field, and each getter returns exactly what was last set, with no
 * derivation or validation in between. An instance can be filled in any order. Nothing resets it,
 * so when it is reused, any field not written again keeps its earlier value. The class has no
 * synchronization, so sharing one instance across threads needs outside coordination.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public class MutableOrderCancelRequest implements OrderCancelRequest {

    /**
     * Reference fields start null and number fields start 0, so a getter for a field never set
     * returns null or 0.
     */
    private CharSequence account;
    /**
     * No empty list replaces null, so getAttributes returns null until a list is set.
     */
    private ObjectList<CustomAttribute> attributes;
    private CharSequence clearingAccount;
    private CharSequence clearingBroker;
    private CharSequence correlationOrderId;
    private long destinationId;
    private long exchangeId;
    private CharSequence externalOrderId;
    /**
     * Flags are a raw int; this class never decodes or checks the bits.
     */
    private int flags;
    private InstrumentType instrumentType;
    private CharSequence orderId;
    private OrderType orderType;
    private CharSequence party;
    /**
     * Any long is stored as given, including zero or negative quantities.
     */
    private long quantity;
    private CharSequence reason;
    private CharSequence requestId;
    /**
     * Sequence and timestamp are independent longs; nothing orders them or keeps them increasing.
     */
    private long sequence;
    private Side side;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;
    private CharSequence traderGroup;
    private CharSequence traderId;

    @Override
    public CharSequence getAccount() {
        return account;
    }

    /**
     * If a mutable CharSequence such as a StringBuilder is passed and then changed, getAccount
     * returns the changed text.
     */
    public void setAccount(CharSequence account) {
        this.account = account;
    }

    @Override
    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Stores the list reference itself, so adds or removes made later on that list show in
     * getAttributes.
     */
    public void setAttributes(ObjectList<CustomAttribute> attributes) {
        this.attributes = attributes;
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
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public long getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(long exchangeId) {
        this.exchangeId = exchangeId;
    }

    @Override
    public CharSequence getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(CharSequence externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public CharSequence getOrderId() {
        return orderId;
    }

    /**
     * The orderId, externalOrderId and correlationOrderId fields are separate; setting one never
     * fills or checks the others.
     */
    public void setOrderId(CharSequence orderId) {
        this.orderId = orderId;
    }

    @Override
    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    @Override
    public CharSequence getParty() {
        return party;
    }

    public void setParty(CharSequence party) {
        this.party = party;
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

    public void setReason(CharSequence reason) {
        this.reason = reason;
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

    /**
     * No gap or duplicate check is made, so the same sequence can be set on many requests.
     */
    public void setSequence(long sequence) {
        this.sequence = sequence;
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
     * There is no clock default, so a request whose timestamp is never set reports 0.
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
}
