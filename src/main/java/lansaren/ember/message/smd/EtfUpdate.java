/*
 * Read-only ETF data with the common instrument fields plus an underlying symbol and a leverage
 * value held in a byte, so leverage ranges from -128 to 127.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public interface EtfUpdate {

    ObjectList<InstrumentAttribute> getAttributes();

    CharSequence getBroker();

    CharSequence getCalendar();

    long getCurrency();

    CharSequence getExchange();

    CharSequence getGateway();

    long getInactiveDate();

    InstrumentType getInstrumentType();

    long getIssueDate();

    byte getLeverage();

    long getMultiplier();

    CharSequence getName();

    CharSequence getSymbol();

    long getTick();

    long getTimestamp();

    CharSequence getUnderlying();
}
