/*
 * Serialises a RiskLimit as two 2-byte length slots, name then value, followed by the characters
 * of each non-null string at one byte apiece. A null string is marked by length -1 and contributes
 * no bytes. size adds the same per-string counts, so its result equals the offset that encode
 * returns. RiskLimitDecoder reads using the public offsets and byte order declared here.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class RiskLimitEncoder extends MonoEncoder<RiskLimit> {
    public static final RiskLimitEncoder INSTANCE = new RiskLimitEncoder();

    /**
     * Returned by getAlignment for any journal version.
     */
    public static final int              ALIGNMENT                       = 2;
    public static final int              NAME_LENGTH_OFFSET = 0;
    public static final int              VALUE_LENGTH_OFFSET = NAME_LENGTH_OFFSET + 2;
    /**
     * The fixed block holds only the two length slots, 4 bytes in all.
     */
    public static final int              ROOT_BLOCK_SIZE = VALUE_LENGTH_OFFSET + 2;

    private RiskLimitEncoder() {
        super(1064);
    }

    @Override
    public int  size(RiskLimit object, int offset) {
        // Example: offset 10, name "max" and value "5" give 10+4+3+1 = 18; both null would give
        // 14.
        int size = offset + ROOT_BLOCK_SIZE;
        { CharSequence name; if ((name = object.getName()) != null) size += (name  .length()); };
        { CharSequence value; if ((value = object.getValue()) != null) size += (value  .length()); };
        return (size);
    }

    @Override
    public int encode(RiskLimit object, MutableBuffer buffer, int offset) {
        // Name bytes are written before value bytes, the order in which RiskLimitDecoder reads
        // them. For the example above, the name fills 14-16, the value fills 17, and 18 is
        // returned. Characters are narrowed to their low 8 bits and lengths are stored as shorts.
        int varOffset = offset + ROOT_BLOCK_SIZE;
        { CharSequence name; if ((name = object.getName()) == null) buffer.putShort(offset + NAME_LENGTH_OFFSET, (short)-1, BYTE_ORDER); else { short length = (short)name.length();buffer.putShort(offset + NAME_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte)name.charAt(i)); ++varOffset; } } }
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
    public int encode(RiskLimit object, MutableBuffer buffer, int offset, int version) {
        int fieldsOffset = 0;
        final int NAME_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int VALUE_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int ROOT_BLOCK_SIZE = fieldsOffset; ;

        {
            // String bytes start after the 4-byte block, in the same order and with the same -1
            // null marker as above.
            int varOffset = offset + ROOT_BLOCK_SIZE;
            { CharSequence name; if ((name = object.getName()) == null) buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER); else { short length = (short) name.length(); buffer.putShort(offset + NAME_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte) name.charAt(i)); ++varOffset; } } };
            { CharSequence value; if ((value = object.getValue()) == null) buffer.putShort(offset + VALUE_LENGTH_OFFSET, (short) -1, BYTE_ORDER); else { short length = (short) value.length(); buffer.putShort(offset + VALUE_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte) value.charAt(i)); ++varOffset; } } };
            return (varOffset);
        }
    }
}
