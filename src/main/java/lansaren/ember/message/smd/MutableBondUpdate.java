/*
 * Settable BondUpdate that a caller fills one field at a time and then passes on through the
 * BondUpdate view. Each setter overwrites a single private field with its argument unchanged, and
 * each getter returns that field. The last write wins, and nothing is validated, copied or
 * derived. Fields that are never set keep Java defaults: zero for integer types, 0.0 for coupon
 * and parAmount, and null for text, lists and instrumentType.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.LongList;
import lansaren.util.collections.generated.ObjectList;

public class MutableBondUpdate implements BondUpdate {

    /**
     * Holds the list the caller passed, not a copy, so adding to that list afterwards changes what
     * getAttributes returns.
     */
    private ObjectList<InstrumentAttribute> attributes;
    private CharSequence broker;
    private CharSequence calendar;
    /**
     * Kept as the double given, with no rounding or range check.
     */
    private double coupon;
    /**
     * Shares the caller's LongList, so reusing or clearing that list after setCouponDates also
     * changes this update.
     */
    private LongList couponDates;
    /**
     * Stored independently of couponDates, and nothing keeps the frequency and the number of dates
     * consistent.
     */
    private int couponFrequency;
    private long currency;
    /**
     * Any int is accepted, including zero or negative values.
     */
    private int daysToSettle;
    private CharSequence exchange;
    private long firstCouponDate;
    private CharSequence gateway;
    private long inactiveDate;
    /**
     * This class does not fill in BOND on its own, so the type reads null until setInstrumentType
     * is called.
     */
    private InstrumentType instrumentType;
    private long issueDate;
    private CharSequence issuer;
    /**
     * Like the other date fields, this is an opaque long, and no ordering against issueDate or
     * firstCouponDate is enforced.
     */
    private long maturity;
    private long multiplier;
    private CharSequence name;
    /**
     * Par amount kept as a double, independent of multiplier.
     */
    private double parAmount;
    private CharSequence symbol;
    private long tick;
    private long timestamp;

    @Override
    public ObjectList<InstrumentAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Passing null is allowed and makes getAttributes return null.
     */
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
    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    @Override
    public LongList getCouponDates() {
        return couponDates;
    }

    /**
     * The same list instance is later returned by getCouponDates.
     */
    public void setCouponDates(LongList couponDates) {
        this.couponDates = couponDates;
    }

    @Override
    public int getCouponFrequency() {
        return couponFrequency;
    }

    public void setCouponFrequency(int couponFrequency) {
        this.couponFrequency = couponFrequency;
    }

    @Override
    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    @Override
    public int getDaysToSettle() {
        return daysToSettle;
    }

    public void setDaysToSettle(int daysToSettle) {
        this.daysToSettle = daysToSettle;
    }

    @Override
    public CharSequence getExchange() {
        return exchange;
    }

    public void setExchange(CharSequence exchange) {
        this.exchange = exchange;
    }

    @Override
    public long getFirstCouponDate() {
        return firstCouponDate;
    }

    public void setFirstCouponDate(long firstCouponDate) {
        this.firstCouponDate = firstCouponDate;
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
    public CharSequence getIssuer() {
        return issuer;
    }

    public void setIssuer(CharSequence issuer) {
        this.issuer = issuer;
    }

    @Override
    public long getMaturity() {
        return maturity;
    }

    public void setMaturity(long maturity) {
        this.maturity = maturity;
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
    public double getParAmount() {
        return parAmount;
    }

    public void setParAmount(double parAmount) {
        this.parAmount = parAmount;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    /**
     * Keeps the CharSequence reference, so editing a reused StringBuilder would also change this
     * symbol.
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

    /**
     * Overwrites any previous timestamp with no check that it increases.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
