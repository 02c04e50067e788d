/*
 * Serialises a RiskCondition as a 3-byte fixed block followed by the value's characters at one
 * byte each. The block holds a 2-byte value length, then a 1-byte projection key. size returns the
 * end offset that encode will reach. RiskConditionDecoder reads the layout through the public
 * constants here.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class RiskConditionEncoder extends MonoEncoder<RiskCondition> {
    public static final RiskConditionEncoder INSTANCE = new RiskConditionEncoder();

    /**
     * Returned by getAlignment regardless of journal version.
     */
    public static final int              ALIGNMENT                       = 2;
    public static final int              VALUE_LENGTH_OFFSET = 0;
    public static final int              PROJECTION_KEY_OFFSET = VALUE_LENGTH_OFFSET + 2;
    public static final int              ROOT_BLOCK_SIZE = PROJECTION_KEY_OFFSET + 1;

    private RiskConditionEncoder() {
        super(1063);
    }

    @Override
    public int  size(RiskCondition object, int offset) {
        // Gives an end offset, not a length. For offset 0 and value "10" it gives 0+3+2 = 5; a
        // null value gives 3.
        int size = offset + ROOT_BLOCK_SIZE;
        { CharSequence value; if ((value = object.getValue()) != null) size += (value  .length()); };
        return (size);
    }

    @Override
    public int encode(RiskCondition object, MutableBuffer buffer, int offset) {
        // The key is written first; the length slot is written in the value block below, as -1
        // when the value is null.
        buffer.putByte(offset + PROJECTION_KEY_OFFSET, ProjectionKeyCodec.encode(object.getProjectionKey()));
        // With value "10" at offset 0, the bytes land at 3 and 4 and 5 is returned. Characters are
        // narrowed to their low 8 bits and the length is stored as a short.
        int varOffset = offset + ROOT_BLOCK_SIZE;
        { CharSequence value; if ((value = object.getValue()) == null) buffer.putShort(offset + VALUE_LENGTH_OFFSET, (short)-1, BYTE_ORDER); else { short length = (short)value.length();buffer.putShort(offset + VALUE_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte)value.charAt(i)); ++varOffset; } } }
        return (varOffset);
    }

    public int             getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Same layout rebuilt locally, so the output does not depend on version.
     */
    @Override
    public int encode(RiskCondition object, MutableBuffer buffer, int offset, int version) {
        int fieldsOffset = 0;
        final int VALUE_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int PROJECTION_KEY_OFFSET = fieldsOffset; fieldsOffset +=1;
        final int ROOT_BLOCK_SIZE = fieldsOffset; ;

        {
            buffer.putByte(offset + PROJECTION_KEY_OFFSET, ProjectionKeyCodec.encode(object.getProjectionKey()));
            // Value bytes start after the 3-byte block, with the same -1 null marker as above.
            int varOffset = offset + ROOT_BLOCK_SIZE;
            { CharSequence value; if ((value = object.getValue()) == null) buffer.putShort(offset + VALUE_LENGTH_OFFSET, (short) -1, BYTE_ORDER); else { short length = (short) value.length(); buffer.putShort(offset + VALUE_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte) value.charAt(i)); ++varOffset; } } };
            return (varOffset);
        }
    }
}
