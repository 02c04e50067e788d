/*
 * Writes a custom attribute as a 4-byte int key, a 2-byte signed length and then one byte per
 * character of the value, the layout CustomAttributeDecoder reads back. The size method returns
 * the same end offset encode would reach for that object, so a caller can reserve room before
 * writing. Only the shared INSTANCE exists, since the constructor is private. Both encode variants
 * write identical bytes.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class CustomAttributeEncoder
    extends MonoEncoder<CustomAttribute> {

    public static final CustomAttributeEncoder INSTANCE =
        new CustomAttributeEncoder();

    /**
     * The same value is returned for every journal version.
     */
    public static final int ALIGNMENT = 4;

    public static final int KEY_OFFSET = 0;

    public static final int VALUE_LENGTH_OFFSET = 4;

    /**
     * These are the key (4 bytes) plus the length prefix (2 bytes).
     */
    public static final int ROOT_BLOCK_SIZE = 6;

    private CustomAttributeEncoder() {
        super(1046);
    }

    public int size(CustomAttribute object, int offset) {
        CharSequence charSequence;
        offset += ROOT_BLOCK_SIZE;
        
        // A null value adds no bytes, matching the -1 prefix that encode writes.
        charSequence = object.getValue();
        if (charSequence != null)
            offset += charSequence.length();

        return offset;
    }

    public int encode(CustomAttribute object, MutableBuffer buffer, int offset) {
        buffer.putInt(offset + KEY_OFFSET, object.getKey(), BYTE_ORDER);
        int offsetVar;

        offset += ROOT_BLOCK_SIZE;

        // a length prefix of -1 marks a null value
        CharSequence charSequence = object.getValue();
        if (charSequence == null)
            buffer.putShort(offset - 2, (short) -1, BYTE_ORDER);
        else {
            offsetVar = offset;
            short charSequenceSizeVar = (short) charSequence.length();
            buffer.putShort(offset - 2, charSequenceSizeVar, BYTE_ORDER);
            for (int i = 0; i < charSequenceSizeVar; i++) {
                // Each char is narrowed to its low byte, so only characters up to 0xFF keep their
                // value.
                byte byteVar = (byte) charSequence.charAt(i);
                buffer.putByte(offsetVar, byteVar);
                offsetVar++;
            }
            // For example, offset 0 and value "ab" write 2 at 4 and bytes at 6 and 7, and return
            // 8, the same as size.
            offset += charSequenceSizeVar;
        }

        return offset;
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(CustomAttribute object, MutableBuffer buffer, int offset, int journalVersion) {
        // field layout does not depend on the journal version
        int fieldsOffset = 0;
        int keyOffset = fieldsOffset;
        fieldsOffset += 4;
        int valueLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        // These give offsets 0 and 4 and a 6-byte root block, the same as the constants above.
        int rootBlockSize = fieldsOffset;

        buffer.putInt(offset + keyOffset, object.getKey(), BYTE_ORDER);

        int resultingOffset = offset + rootBlockSize;

        CharSequence charSequence = object.getValue();
        if (charSequence == null)
            buffer.putShort(offset + valueLengthOffset, (short) -1, BYTE_ORDER);
        else {
            short charSequenceSizeVar = (short) charSequence.length();
            buffer.putShort(offset + valueLengthOffset, charSequenceSizeVar, BYTE_ORDER);
            for (int i = 0; i < charSequenceSizeVar; i++) {
                byte byteVar = (byte) charSequence.charAt(i);
                buffer.putByte(resultingOffset, byteVar);
                resultingOffset++;
            }
        }

        // For a null value this is just offset + 6.
        return resultingOffset;
    }
}
