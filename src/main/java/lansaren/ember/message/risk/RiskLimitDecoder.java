package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class RiskLimitDecoder extends MonoDecoder<MutableRiskLimit> {
    protected final AsciiStringFlyweight                name = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight                value = new AsciiStringFlyweight();

    public RiskLimitDecoder() {
        this(new MutableRiskLimit());
    }

    public RiskLimitDecoder(MutableRiskLimit object) {
        super(1064, object);
    }

    @Override
    public MutableRiskLimit newObject() {
        return new MutableRiskLimit();
    }

    @Override
    public int decode(MutableRiskLimit object, Buffer buffer, int offset) {
        int varOffset = offset + RiskLimitEncoder.ROOT_BLOCK_SIZE;
        { AsciiStringFlyweight _x; short _len; if ((_len = buffer.getShort(offset + RiskLimitEncoder.NAME_LENGTH_OFFSET, RiskLimitEncoder.BYTE_ORDER)) < 0) _x = null;  else { _x = name; _x.wrap(buffer, varOffset, _len);varOffset += _len; } object.setName(_x); }
        { AsciiStringFlyweight _x; short _len; if ((_len = buffer.getShort(offset + RiskLimitEncoder.VALUE_LENGTH_OFFSET, RiskLimitEncoder.BYTE_ORDER)) < 0) _x = null;  else { _x = value; _x.wrap(buffer, varOffset, _len);varOffset += _len; } object.setValue(_x); }
        return (varOffset);
    }

    public int             getAlignment(int journalVersion) {
        return RiskLimitEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableRiskLimit object, Buffer buffer, int offset, int version) {
        int offset_ = 0;
        final int NAME_LENGTH_OFFSET = offset_; offset_ +=2;
        final int VALUE_LENGTH_OFFSET = offset_; offset_ +=2;
        final int _ROOT_BLOCK_SIZE = offset_; ;

        {
            int varOffset = offset + _ROOT_BLOCK_SIZE;
            { AsciiStringFlyweight _x; short _len; if ((_len = buffer.getShort(offset + NAME_LENGTH_OFFSET, RiskLimitEncoder.BYTE_ORDER)) < 0) _x = null;  else { _x = name; _x.wrap(buffer, varOffset, _len);varOffset += _len; } object.setName(_x); }
            { AsciiStringFlyweight _x; short _len; if ((_len = buffer.getShort(offset + VALUE_LENGTH_OFFSET, RiskLimitEncoder.BYTE_ORDER)) < 0) _x = null;  else { _x = value; _x.wrap(buffer, varOffset, _len);varOffset += _len; } object.setValue(_x); }
            return (varOffset);
        }
    }
}
