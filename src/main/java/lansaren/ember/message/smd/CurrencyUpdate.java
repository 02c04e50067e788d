/*
 * Read-only currency instrument data that shares the common instrument fields. It adds a base
 * currency, a CurrencyType, a pricing source and an inverse-quoted value held in a byte rather
 * than a boolean.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public interface CurrencyUpdate {

    ObjectList<InstrumentAttribute> getAttributes();

    long getBaseCurrency();

    CharSequence getBroker();

    CharSequence getCalendar();

    long getCurrency();

    CurrencyType getCurrencyType();

    CharSequence getExchange();

    CharSequence getGateway();

    long getInactiveDate();

    InstrumentType getInstrumentType();

    byte getInverseQuoted();

    long getIssueDate();

    long getMultiplier();

    CharSequence getName();

    CharSequence getPricingSource();

    CharSequence getSymbol();

    long getTick();

    long getTimestamp();
}
