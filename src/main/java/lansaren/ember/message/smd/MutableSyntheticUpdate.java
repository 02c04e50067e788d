/*
 * Settable SyntheticUpdate that holds the common instrument fields plus a list of SyntheticLeg
 * entries and a rule text. Each setter overwrites one private field with its argument, and each
 * getter returns that field unchanged. Nothing is validated, copied or computed, so legs, rule and
 * the other fields are only as consistent as the caller makes them. Unset fields read as zero or
 * null.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public class MutableSyntheticUpdate implements SyntheticUpdate {

    /**
     * The caller's list itself is stored, so later additions show through getAttributes.
     */
    private ObjectList<InstrumentAttribute> attributes;
    private CharSequence broker;
    private CharSequence calendar;
    private long currency;
    private CharSequence exchange;
    private CharSequence gateway;
    private long inactiveDate;
    /**
     * Left null until setInstrumentType is called, because this class does not fill in SYNTHETIC.
     */
    private InstrumentType instrumentType;
    private long issueDate;
    /**
     * Holds the caller's list of legs by reference, and null or an empty list is accepted as is.
     */
    private ObjectList<SyntheticLeg> legs;
    private long multiplier;
    private CharSequence name;
    /**
     * Opaque text stored as given; nothing here parses it or checks it against the legs.
     */
    private CharSequence rule;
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
    public ObjectList<SyntheticLeg> getLegs() {
        return legs;
    }

    /**
     * Replacing the list swaps the whole reference, so edits made to the old list afterwards no
     * longer affect this update.
     */
    public void setLegs(ObjectList<SyntheticLeg> legs) {
        this.legs = legs;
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
    public CharSequence getRule() {
        return rule;
    }

    /**
     * Stores the rule reference unchanged.
     */
    public void setRule(CharSequence rule) {
        this.rule = rule;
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
     * Overwrites any earlier timestamp without comparing against it.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
