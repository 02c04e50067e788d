/*
 * Read-only getters for a position request: a request id plus keys such as account, trader, trader
 * group, portfolio, module, party, clearing broker, exchange and symbol, along with routing ids
 * and a timestamp.
 */
package lansaren.ember.message.trade.oms;

import lansaren.ember.message.smd.InstrumentType;

public interface PositionRequest {

    CharSequence getAccount();

    CharSequence getClearingBroker();

    long getDestinationId();

    long getDst();

    long getExchangeId();

    InstrumentType getInstrumentType();

    CharSequence getModuleKey();

    CharSequence getParty();

    CharSequence getPortfolioKey();

    CharSequence getProjection();

    CharSequence getRequestId();

    long getSourceId();

    long getSrc();

    CharSequence getSymbol();

    long getTimestamp();

    CharSequence getTraderGroup();

    CharSequence getTraderId();

    CharSequence getUserData();
}
