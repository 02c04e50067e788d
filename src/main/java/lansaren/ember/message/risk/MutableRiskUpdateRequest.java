/*
 * Mutable RiskUpdateRequest carrying a list of RiskTableCommand entries plus a changed-by user id,
 * projection, instrument type, symbol, routing ids and timestamp. Each setter stores its argument
 * unchanged and each getter returns it; nothing is validated or copied.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public class MutableRiskUpdateRequest implements RiskUpdateRequest {

    /**
     * CharSequence fields keep the caller's reference, so a reused flyweight passed here changes
     * what the getters read later.
     */
    private CharSequence changedByUserId;
    /**
     * Typed exactly ObjectList<RiskTableCommand>, so a list declared as
     * ObjectList<MutableRiskTableCommand> is not accepted by setCommands.
     */
    private ObjectList<RiskTableCommand> commands;
    /**
     * The routing ids and timestamp read 0 until set, and 0 is not told apart from an unset value.
     */
    private long destinationId;
    /**
     * Null until setInstrumentType is called.
     */
    private InstrumentType instrumentType;
    private CharSequence projection;
    private CharSequence requestId;
    private long sourceId;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public CharSequence getChangedByUserId() {
        return changedByUserId;
    }

    public void setChangedByUserId(CharSequence changedByUserId) {
        this.changedByUserId = changedByUserId;
    }

    @Override
    public ObjectList<RiskTableCommand> getCommands() {
        return commands;
    }

    public void setCommands(ObjectList<RiskTableCommand> commands) {
        this.commands = commands;
    }

    @Override
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public CharSequence getProjection() {
        return projection;
    }

    public void setProjection(CharSequence projection) {
        this.projection = projection;
    }

    @Override
    public CharSequence getRequestId() {
        return requestId;
    }

    public void setRequestId(CharSequence requestId) {
        this.requestId = requestId;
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
}
