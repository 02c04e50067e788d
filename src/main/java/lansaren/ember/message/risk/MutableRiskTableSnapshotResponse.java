/*
 * Mutable RiskTableSnapshotResponse: each setter stores its argument unchanged and the matching
 * getter returns it. It carries condition and limit lists, identifiers, a success flag with an
 * error message, and a last flag. Until set, the booleans read false, the longs 0 and the
 * references null.
 */
package lansaren.ember.message.risk;

import lansaren.ember.message.smd.InstrumentType;
import lansaren.util.collections.generated.ObjectList;

public class MutableRiskTableSnapshotResponse implements RiskTableSnapshotResponse {

    /**
     * The wildcard lets a list of any RiskCondition subtype, such as
     * ObjectList<MutableRiskCondition>, be stored without copying, which ObjectList<RiskCondition>
     * would not accept. In return, code reading through this type sees the elements only as
     * RiskCondition.
     */
    private ObjectList<? extends RiskCondition> conditions;
    private long destinationId;
    private CharSequence errorMessage;
    private InstrumentType instrumentType;
    /**
     * Defaults to false, so a response never given setLast(true) reads as not last.
     */
    private boolean last;
    /**
     * Same wildcard rule as the conditions, for RiskLimit subtypes.
     */
    private ObjectList<? extends RiskLimit> limits;
    private CharSequence requestId;
    private long sourceId;
    /**
     * Also defaults to false; setSuccess must be called for a successful response to read as one.
     */
    private boolean success;
    private CharSequence symbol;
    private long timestamp;

    @Override
    public ObjectList<? extends RiskCondition> getConditions() {
        return conditions;
    }

    public void setConditions(ObjectList<? extends RiskCondition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    @Override
    public CharSequence getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(CharSequence errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public InstrumentType getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(InstrumentType instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public ObjectList<? extends RiskLimit> getLimits() {
        return limits;
    }

    public void setLimits(ObjectList<? extends RiskLimit> limits) {
        this.limits = limits;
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
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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
