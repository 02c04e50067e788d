package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class RiskConditionDecoder extends MonoDecoder<MutableRiskCondition> {
    protected final AsciiStringFlyweight                value = new AsciiStringFlyweight();

    public RiskConditionDecoder() {
        this(new MutableRiskCondition());
    }

    public RiskConditionDecoder(MutableRiskCondition object) {
        super(1063, object);
    }

    @Override
    public MutableRiskCondition newObject() {
        return new MutableRiskCondition();
    }

    @Override
    public int decode(MutableRiskCondition object, Buffer buffer, int offset) {
        object.setProjectionKey(ProjectionKeyCodec.decode(buffer.getByte(offset + RiskConditionEncoder.PROJECTION_KEY_OFFSET)));
        int varOffset = offset + RiskConditionEncoder.ROOT_BLOCK_SIZE;
        { AsciiStringFlyweight _x; short _len; if ((_len = buffer.getShort(offset + RiskConditionEncoder.VALUE_LENGTH_OFFSET, RiskConditionEncoder.BYTE_ORDER)) < 0) _x = null;  else { _x = value; _x.wrap(buffer, varOffset, _len);varOffset += _len; } object.setValue(_x); }
        return (varOffset);
    }

    public int             getAlignment(int journalVersion) {
        return RiskConditionEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableRiskCondition object, Buffer buffer, int offset, int version) {
        int offset_ = 0;
        final int VALUE_LENGTH_OFFSET = offset_; offset_ +=2;
        final int PROJECTION_KEY_OFFSET = offset_; offset_ +=1;
        final int _ROOT_BLOCK_SIZE = offset_; ;

        {
            object.setProjectionKey(ProjectionKeyCodec.decode(buffer.getByte(offset + PROJECTION_KEY_OFFSET)));
            int varOffset = offset + _ROOT_BLOCK_SIZE;
            { AsciiStringFlyweight _x; short _len; if ((_len = buffer.getShort(offset + VALUE_LENGTH_OFFSET, RiskConditionEncoder.BYTE_ORDER)) < 0) _x = null;  else { _x = value; _x.wrap(buffer, varOffset, _len);varOffset += _len; } object.setValue(_x); }
            return (varOffset);
        }
    }
}
