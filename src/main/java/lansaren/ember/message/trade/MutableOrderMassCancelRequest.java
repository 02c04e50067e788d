/*
 * Settable carrier for a mass cancel request, implementing OrderMassCancelRequest with a getter
 * and setter per private field. The MassCancelType value picks the scope, while account, symbol
 * and traderId hold text filters. The class does not check that the filter for the chosen scope is
 * filled, so BY_SYMBOL with a null symbol is stored as given. Each setter overwrites only its own
 * field.
 */
package lansaren.ember.message.trade;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public class MutableOrderMassCancelRequest implements OrderMassCancelRequest {

    private CharSequence account;
    private ObjectList<CustomAttribute> attributes;
    private long destinationId;
    private long exchangeId;
    private InstrumentType instrumentType;
    /**
     * Starts null rather than ALL, so a request whose type is never set reports no scope at all.
     */
    private MassCancelType massCancelType;
    private CharSequence requestId;
    private long sequence;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;
    private CharSequence traderId;

    @Override
    public CharSequence getAccount() {
        return account;
    }

    public void setAccount(CharSequence account) {
        this.account = account;
    }

    @Override
    public ObjectList<CustomAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Keeps the caller's list reference without copying, and null is not replaced by an empty
     * list.
     */
    public void setAttributes(ObjectList<CustomAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public long getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(long exchangeId) {
        this.exchangeId = exchangeId;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public MassCancelType getMassCancelType() {
        return massCancelType;
    }

    /**
     * Changing the type leaves account, symbol and traderId untouched, so filters from an earlier
     * use of a reused instance remain.
     */
    public void setMassCancelType(MassCancelType massCancelType) {
        this.massCancelType = massCancelType;
    }

    @Override
    public CharSequence getRequestId() {
        return requestId;
    }

    public void setRequestId(CharSequence requestId) {
        this.requestId = requestId;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public CharSequence getTraderId() {
        return traderId;
    }

    public void setTraderId(CharSequence traderId) {
        this.traderId = traderId;
    }
}
