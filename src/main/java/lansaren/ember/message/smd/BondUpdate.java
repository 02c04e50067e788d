/*
 * Read-only bond data made up of the common instrument fields (symbol, exchange, currency, tick,
 * multiplier, dates and attributes). It adds the coupon rate, frequency and schedule, the par
 * amount, the issuer, maturity and settlement days. Coupon dates come as a LongList of primitive
 * longs.
 */
package lansaren.ember.message.smd;

import lansaren.util.collections.generated.LongList;
import lansaren.util.collections.generated.ObjectList;

public interface BondUpdate {

    ObjectList<InstrumentAttribute> getAttributes();

    CharSequence getBroker();

    CharSequence getCalendar();

    double getCoupon();

    LongList getCouponDates();

    int getCouponFrequency();

    long getCurrency();

    int getDaysToSettle();

    CharSequence getExchange();

    long getFirstCouponDate();

    CharSequence getGateway();

    long getInactiveDate();

    InstrumentType getInstrumentType();

    long getIssueDate();

    CharSequence getIssuer();

    long getMaturity();

    long getMultiplier();

    CharSequence getName();

    double getParAmount();

    CharSequence getSymbol();

    long getTick();

    long getTimestamp();
}
