/*
 * Read-only getters for a position report. It carries position figures (size, open buy and sell
 * sizes, average cost, market value, realized and unrealized PnL, total commission), identifying
 * keys, found and last flags, and an error text. The booleans are read through isFound and isLast.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;

public interface PositionReport {

    CharSequence getAccount();

    long getAverageCost();

    long getDestinationId();

    long getDst();

    CharSequence getError();

    long getExchangeId();

    boolean isFound();

    InstrumentType getInstrumentType();

    boolean isLast();

    long getMarketValue();

    CharSequence getModuleKey();

    long getOpenBuySize();

    long getOpenSellSize();

    CharSequence getPortfolioKey();

    CharSequence getProjection();

    long getRealizedPnL();

    CharSequence getRequestId();

    long getSize();

    long getSourceId();

    long getSrc();

    CharSequence getSymbol();

    long getTimestamp();

    long getTotalCommission();

    CharSequence getTrader();

    CharSequence getTraderGroup();

    long getUnrealizedPnL();

    CharSequence getUserData();
}
