/*
 * Settable FutureUpdate that is filled field by field and read back through the FutureUpdate
 * interface. Each setter writes its argument straight into one private field and each getter
 * returns it, with no validation, copying or derivation between fields. Unset fields stay at Java
 * defaults: zero for every date, month and year, and null for text, attributes and instrumentType.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public class MutableFutureUpdate implements FutureUpdate {

    /**
     * Shared with the caller, so edits to the passed list are visible through getAttributes.
     */
    private ObjectList<InstrumentAttribute> attributes;
    private CharSequence broker;
    private CharSequence calendar;
    /**
     * A byte, so only values from -128 to 127 fit, and setContractMonth applies no range check.
     */
    private byte contractMonth;
    /**
     * Kept separately from contractMonth, with nothing tying the two together.
     */
    private CharSequence contractMonths;
    /**
     * A short, so values from -32768 to 32767 fit, and no check is applied when it is set.
     */
    private short contractYear;
    private long currency;
    private CharSequence exchange;
    /**
     * Each date field is an independent long, and no ordering such as first traded before last
     * traded or expiration is enforced.
     */
    private long expirationDate;
    private long firstNoticeDate;
    private long firstTradedDate;
    private CharSequence gateway;
    private long inactiveDate;
    /**
     * This class does not set FUTURE itself, so the type stays null until setInstrumentType is
     * called.
     */
    private InstrumentType instrumentType;
    private long issueDate;
    private long lastTradedDate;
    private long multiplier;
    private CharSequence name;
    private long rollDate;
    /**
     * Stored apart from symbol, and nothing derives one from the other.
     */
    private CharSequence rootSymbol;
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
    public byte getContractMonth() {
        return contractMonth;
    }

    /**
     * Callers narrow an int to byte before calling, so (byte) 12 stores 12, while (byte) 200 wraps
     * to -56.
     */
    public void setContractMonth(byte contractMonth) {
        this.contractMonth = contractMonth;
    }

    @Override
    public CharSequence getContractMonths() {
        return contractMonths;
    }

    public void setContractMonths(CharSequence contractMonths) {
        this.contractMonths = contractMonths;
    }

    @Override
    public short getContractYear() {
        return contractYear;
    }

    /**
     * As with contractMonth, narrowing happens at the call site, so (short) 40000 arrives as
     * -25536.
     */
    public void setContractYear(short contractYear) {
        this.contractYear = contractYear;
    }

    @Override
    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    @Override
    public CharSequence getExchange() {
        return exchange;
    }

    public void setExchange(CharSequence exchange) {
        this.exchange = exchange;
    }

    @Override
    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public long getFirstNoticeDate() {
        return firstNoticeDate;
    }

    public void setFirstNoticeDate(long firstNoticeDate) {
        this.firstNoticeDate = firstNoticeDate;
    }

    @Override
    public long getFirstTradedDate() {
        return firstTradedDate;
    }

    public void setFirstTradedDate(long firstTradedDate) {
        this.firstTradedDate = firstTradedDate;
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
    public long getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(long issueDate) {
        this.issueDate = issueDate;
    }

    @Override
    public long getLastTradedDate() {
        return lastTradedDate;
    }

    public void setLastTradedDate(long lastTradedDate) {
        this.lastTradedDate = lastTradedDate;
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
    public long getRollDate() {
        return rollDate;
    }

    /**
     * Overwrites only rollDate and leaves the expiration and traded dates as they were.
     */
    public void setRollDate(long rollDate) {
        this.rollDate = rollDate;
    }

    @Override
    public CharSequence getRootSymbol() {
        return rootSymbol;
    }

    public void setRootSymbol(CharSequence rootSymbol) {
        this.rootSymbol = rootSymbol;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    /**
     * Keeps the reference passed in, so a reused mutable sequence would change this symbol later.
     */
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

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
