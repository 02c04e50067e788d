/*
 * Read-only view of one option instrument's reference data, with getters and no setters. Text
 * comes back as CharSequence, and dates, currency, tick and multiplier come back as long. The
 * strike is the only double. Style, periodicity and put or call use enums from this package.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public interface OptionUpdate {

    ObjectList<InstrumentAttribute> getAttributes();

    CharSequence getBroker();

    CharSequence getCalendar();

    long getCurrency();

    CharSequence getExchange();

    long getExpirationDate();

    CharSequence getGateway();

    long getInactiveDate();

    InstrumentType getInstrumentType();

    long getIssueDate();

    long getMultiplier();

    CharSequence getName();

    OptionPeriodicity getOptionPeriodicity();

    OptionType getOptionType();

    OptionContractType getPutCall();

    double getStrikePrice();

    CharSequence getSymbol();

    long getTick();

    long getTimestamp();

    CharSequence getUnderlying();
}
