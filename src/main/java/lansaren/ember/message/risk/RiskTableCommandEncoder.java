/*
 * Writes a risk table command into a buffer in the layout the matching decoder reads. That layout
 * is a 5-byte root block with the condition count at 0, the limit count at 2 and the command type
 * at 4, then each condition and then each limit at an offset aligned for its element encoder.
 * size() walks the same steps without writing, to find where an encode starting at a given offset
 * would end. The versioned encode rebuilds the root layout locally and asks each element encoder
 * for its alignment and layout by journal version. The private constructor leaves INSTANCE as the
 * only instance.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

public final class RiskTableCommandEncoder extends MonoEncoder<RiskTableCommand> {

    
    public static final RiskTableCommandEncoder INSTANCE = new RiskTableCommandEncoder ();
    
    /**
     * Returned by getAlignment for every journal version.
     */
    public static final int     ALIGNMENT                         = 2;
    public static final int     CONDITIONS_LENGTH_OFFSET                        =   0;            //  2 bytes

    public static final int     LIMITS_LENGTH_OFFSET                        =   2;            //  2 bytes

    public static final int     CMD_TYPE_OFFSET                        =   4;           // 1 bytes
    /**
     * The sum of the three fixed fields: 2 + 2 + 1.
     */
    public static final int     ROOT_BLOCK_SIZE                                 =   5; // bytes

    private RiskTableCommandEncoder () {
        super (1062);
    }

    @Override
    public int     size (RiskTableCommand object, int offset) {
        // Starts at offset, so the result is an end position. For example, offset 10 with both
        // lists null gives 15.
        int size = offset + ROOT_BLOCK_SIZE;
        ObjectList<RiskCondition> conditions = object.getConditions ();

        // A null list adds no bytes, matching encode, which writes only a -1 count for it.
        if (conditions != null) {
            final int count = conditions.size ();

            for (int i = 0; i < count; i++) {
                final RiskCondition e = conditions.getObjectNoRangeCheck (i);
                // Padding must be counted here exactly as encode adds it, or the computed end
                // would fall short of the bytes actually written.
                size = BitUtil.align (size, RiskConditionEncoder.ALIGNMENT);
                size = RiskConditionEncoder.INSTANCE.size (e, size);
            }
        }
        ObjectList<RiskLimit> limits = object.getLimits ();

        if (limits != null) {
            final int count = limits.size ();

            for (int i = 0; i < count; i++) {
                final RiskLimit e = limits.getObjectNoRangeCheck (i);
                size = BitUtil.align (size, RiskLimitEncoder.ALIGNMENT);
                size = RiskLimitEncoder.INSTANCE.size (e, size);
            }
        }
        return (size);
    }

    @Override
    public int     encode (RiskTableCommand object, MutableBuffer buffer, int offset) {
        // Fields are written at fixed offsets, so writing the type before the counts does not
        // change the layout.
        buffer.putByte(offset + CMD_TYPE_OFFSET, RiskTableCommandTypeCodec.encode(object.getCmdType()));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        ObjectList<RiskCondition> conditions = object.getConditions ();

        // -1 marks a null list, and the decoder turns any negative count back into null. An empty
        // list is written as 0 and decodes as an empty list.
        if (conditions == null) {
            buffer.putShort (offset + CONDITIONS_LENGTH_OFFSET, ( short ) -1, BYTE_ORDER);
        }
        else {
            // The count is stored as a 16-bit value in the root block, and the loop runs up to
            // that stored value.
            final short size = ( short ) conditions.size ();
            buffer.putShort (offset + CONDITIONS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                final RiskCondition e = conditions.getObjectNoRangeCheck (i);
                resultingOffset = BitUtil.align (resultingOffset, RiskConditionEncoder.ALIGNMENT);
                resultingOffset = RiskConditionEncoder.INSTANCE.encode (e, buffer, resultingOffset);
            }
        }
        // Limits continue from where the last condition ended.
        ObjectList<RiskLimit> limits = object.getLimits ();

        if (limits == null) {
            buffer.putShort (offset + LIMITS_LENGTH_OFFSET, ( short ) -1, BYTE_ORDER);
        }
        else {
            final short size = ( short ) limits.size ();
            buffer.putShort (offset + LIMITS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                final RiskLimit e = limits.getObjectNoRangeCheck (i);
                resultingOffset = BitUtil.align (resultingOffset, RiskLimitEncoder.ALIGNMENT);
                resultingOffset = RiskLimitEncoder.INSTANCE.encode (e, buffer, resultingOffset);
            }
        }
        // Returns the offset just past the last limit, or just past the root block when both lists
        // are null or empty.
        return (resultingOffset);
    }

    public int     getAlignment (int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int     encode (RiskTableCommand object, MutableBuffer buffer, int offset, int journalVersion) {
        // The local layout mirrors the class constants (0, 2, 4, block 5). These locals shadow the
        // static fields within this method.
        int     fieldsOffset = 0;
        int     CONDITIONS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int     LIMITS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int     CMD_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int     ROOT_BLOCK_SIZE = fieldsOffset;
        buffer.putByte(offset + CMD_TYPE_OFFSET, RiskTableCommandTypeCodec.encode(object.getCmdType()));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        ObjectList<RiskCondition> conditions = object.getConditions ();

        if (conditions == null) {
            buffer.putShort (offset + CONDITIONS_LENGTH_OFFSET, ( short ) -1, BYTE_ORDER);
        }
        else {
            final short size = ( short ) conditions.size ();
            buffer.putShort (offset + CONDITIONS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                final RiskCondition e = conditions.getObjectNoRangeCheck (i);
                // Alignment comes from the element encoder for this journal version, so the
                // padding matches what the versioned decoder gets from
                // getAlignment(journalVersion).
                resultingOffset = BitUtil.align (resultingOffset, RiskConditionEncoder.INSTANCE.getAlignment (journalVersion));
                resultingOffset = RiskConditionEncoder.INSTANCE.encode (e, buffer, resultingOffset, journalVersion);
            }
        }
        ObjectList<RiskLimit> limits = object.getLimits ();

        if (limits == null) {
            buffer.putShort (offset + LIMITS_LENGTH_OFFSET, ( short ) -1, BYTE_ORDER);
        }
        else {
            final short size = ( short ) limits.size ();
            buffer.putShort (offset + LIMITS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                final RiskLimit e = limits.getObjectNoRangeCheck (i);
                resultingOffset = BitUtil.align (resultingOffset, RiskLimitEncoder.INSTANCE.getAlignment (journalVersion));
                resultingOffset = RiskLimitEncoder.INSTANCE.encode (e, buffer, resultingOffset, journalVersion);
            }
        }
        return (resultingOffset);
    }


}
