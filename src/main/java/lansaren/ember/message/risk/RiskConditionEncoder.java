package lansaren.ember.message.risk;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class RiskConditionEncoder extends MonoEncoder<RiskCondition> {
    public static final RiskConditionEncoder INSTANCE = new RiskConditionEncoder();

    public static final int              ALIGNMENT                       = 2;
    public static final int              VALUE_LENGTH_OFFSET = 0;
    public static final int              PROJECTION_KEY_OFFSET = VALUE_LENGTH_OFFSET + 2;
    public static final int              ROOT_BLOCK_SIZE = PROJECTION_KEY_OFFSET + 1;

    private RiskConditionEncoder() {
        super(1063);
    }

    @Override
    public int  size(RiskCondition object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;
        { CharSequence _x; if ((_x = object.getValue()) != null) size += (_x  .length()); };
        return (size);
    }

    @Override
    public int encode(RiskCondition object, MutableBuffer buffer, int offset) {
        buffer.putByte(offset + PROJECTION_KEY_OFFSET, ProjectionKeyCodec.encode(object.getProjectionKey()));
        int varOffset = offset + ROOT_BLOCK_SIZE;
        { CharSequence _x; if ((_x = object.getValue()) == null) buffer.putShort(offset + VALUE_LENGTH_OFFSET, (short)-1, BYTE_ORDER); else { short length = (short)_x.length();buffer.putShort(offset + VALUE_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte)_x.charAt(i)); ++varOffset; } } }
        return (varOffset);
    }

    public int             getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(RiskCondition object, MutableBuffer buffer, int offset, int version) {
        int offset_ = 0;
        final int VALUE_LENGTH_OFFSET = offset_; offset_ +=2;
        final int PROJECTION_KEY_OFFSET = offset_; offset_ +=1;
        final int _ROOT_BLOCK_SIZE = offset_; ;

        {
            buffer.putByte(offset + PROJECTION_KEY_OFFSET, ProjectionKeyCodec.encode(object.getProjectionKey()));
            int varOffset = offset + _ROOT_BLOCK_SIZE;
            { CharSequence _x; if ((_x = object.getValue()) == null) buffer.putShort(offset + VALUE_LENGTH_OFFSET, (short) -1, BYTE_ORDER); else { short length = (short) _x.length(); buffer.putShort(offset + VALUE_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte) _x.charAt(i)); ++varOffset; } } };
            return (varOffset);
        }
    }
}
