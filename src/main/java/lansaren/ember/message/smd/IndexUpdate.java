/*
 * Read-only index data with only the common fields: symbol, name, exchange, currency, tick,
 * multiplier, dates, broker, gateway, calendar and attributes.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public interface IndexUpdate {

    ObjectList<InstrumentAttribute> getAttributes();

    CharSequence getBroker();

    CharSequence getCalendar();

    long getCurrency();

    CharSequence getExchange();

    CharSequence getGateway();

    long getInactiveDate();

    InstrumentType getInstrumentType();

    long getIssueDate();

    long getMultiplier();

    CharSequence getName();

    CharSequence getSymbol();

    long getTick();

    long getTimestamp();
}
