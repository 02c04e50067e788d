/*
 * Settable CurrencyUpdate whose setters each overwrite one private field with the given argument
 * and whose getters return that field as stored. No field is validated, copied or computed from
 * another, so a caller must set every value it needs. Unset fields stay zero or null, and
 * inverseQuoted stays byte zero.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public class MutableCurrencyUpdate implements CurrencyUpdate {

    /**
     * References the caller's list directly, so later changes to that list appear through
     * getAttributes.
     */
    private ObjectList<InstrumentAttribute> attributes;
    /**
     * Stored apart from currency, and nothing compares or links the two values.
     */
    private long baseCurrency;
    private CharSequence broker;
    private CharSequence calendar;
    private long currency;
    /**
     * Null until setCurrencyType is called.
     */
    private CurrencyType currencyType;
    private CharSequence exchange;
    private CharSequence gateway;
    private long inactiveDate;
    /**
     * This class does not default it to CURRENCY, so it reads null until set.
     */
    private InstrumentType instrumentType;
    /**
     * Held as a byte, so a caller can store any value from -128 to 127, not only zero or one.
     */
    private byte inverseQuoted;
    private long issueDate;
    private long multiplier;
    private CharSequence name;
    /**
     * Kept as the caller's reference, like the other CharSequence fields.
     */
    private CharSequence pricingSource;
    private CharSequence symbol;
    private long tick;
    private long timestamp;

    @Override
    public ObjectList<InstrumentAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(ObjectList<InstrumentAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public long getBaseCurrency() {
        return baseCurrency;
    }

    public void setBaseCurrency(long baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    @Override
    public CharSequence getBroker() {
        return broker;
    }

    public void setBroker(CharSequence broker) {
        this.broker = broker;
    }

    @Override
    public CharSequence getCalendar() {
        return calendar;
    }

    public void setCalendar(CharSequence calendar) {
        this.calendar = calendar;
    }

    @Override
    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    @Override
    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    @Override
    public CharSequence getExchange() {
        return exchange;
    }

    public void setExchange(CharSequence exchange) {
        this.exchange = exchange;
    }

    @Override
    public CharSequence getGateway() {
        return gateway;
    }

    public void setGateway(CharSequence gateway) {
        this.gateway = gateway;
    }

    @Override
    public long getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(long inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public byte getInverseQuoted() {
        return inverseQuoted;
    }

    /**
     * Stores the byte exactly as given, with no normalising to zero or one.
     */
    public void setInverseQuoted(byte inverseQuoted) {
        this.inverseQuoted = inverseQuoted;
    }

    @Override
    public long getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(long issueDate) {
        this.issueDate = issueDate;
    }

    @Override
    public long getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(long multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    @Override
    public CharSequence getPricingSource() {
        return pricingSource;
    }

    public void setPricingSource(CharSequence pricingSource) {
        this.pricingSource = pricingSource;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
    }

    @Override
    public long getTick() {
        return tick;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces any earlier timestamp without comparing against it.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
