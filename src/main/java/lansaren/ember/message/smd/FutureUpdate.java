/*
 * Read-only futures data with the common instrument fields plus a root symbol, a contract month
 * held in a byte and a contract year in a short. It also carries a contract months sequence and
 * expiration, first notice, first traded, last traded and roll dates, all as longs.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.ObjectList;

public interface FutureUpdate {

    ObjectList<InstrumentAttribute> getAttributes();

    CharSequence getBroker();

    CharSequence getCalendar();

    byte getContractMonth();

    CharSequence getContractMonths();

    short getContractYear();

    long getCurrency();

    CharSequence getExchange();

    long getExpirationDate();

    long getFirstNoticeDate();

    long getFirstTradedDate();

    CharSequence getGateway();

    long getInactiveDate();

    InstrumentType getInstrumentType();

    long getIssueDate();

    long getLastTradedDate();

    long getMultiplier();

    CharSequence getName();

    long getRollDate();

    CharSequence getRootSymbol();

    CharSequence getSymbol();

    long getTick();

    long getTimestamp();
}
