/*
 * Read-only view of a synthetic instrument's reference data. It shares the option view's common
 * fields but has no strike, expiry, style or underlying, and adds a rule text and a list of legs.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public interface SyntheticUpdate {

    ObjectList<InstrumentAttribute> getAttributes();

    CharSequence getBroker();

    CharSequence getCalendar();

    long getCurrency();

    CharSequence getExchange();

    CharSequence getGateway();

    long getInactiveDate();

    InstrumentType getInstrumentType();

    long getIssueDate();

    /**
     * Each entry pairs a leg symbol with a ratio. The list order and size are whatever the
     * implementation returns.
     */
    ObjectList<SyntheticLeg> getLegs();

    long getMultiplier();

    CharSequence getName();

    CharSequence getRule();

    CharSequence getSymbol();

    long getTick();

    long getTimestamp();
}
