/*
 * Writes a key/value pair as a 4-byte root block of two short lengths, followed by the key bytes
 * and then the value bytes, one byte per char. A null string is recorded as length -1 and adds no
 * bytes. size mirrors encode and returns the same end offset. For example, key "ab" with a null
 * value at offset 10 writes lengths at 10 and 12 and key bytes at 14 and 15, then returns 16.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class InstrumentAttributeEncoder extends MonoEncoder<InstrumentAttribute> {
    public static final InstrumentAttributeEncoder INSTANCE = new InstrumentAttributeEncoder();

    /**
     * IndexUpdateEncoder aligns each record's start to this before calling encode.
     */
    public static final int ALIGNMENT = 2;

    public static final int KEY_LENGTH_OFFSET = 0;
    public static final int VALUE_LENGTH_OFFSET = KEY_LENGTH_OFFSET + 2;

    public static final int ROOT_BLOCK_SIZE = VALUE_LENGTH_OFFSET + 2;

    private InstrumentAttributeEncoder() {
        super(1048);
    }

    @Override
    public int size(InstrumentAttribute object, int offset) {
        // Like encode, this returns the end offset rather than a length, so nested callers can
        // chain it directly.
        int size = offset + ROOT_BLOCK_SIZE;

        CharSequence key = object.getKey();
        if (key != null)
            size += key.length();

        CharSequence value = object.getValue();
        if (value != null)
            size += value.length();

        return size;
    }

    @Override
    public int encode(InstrumentAttribute object, MutableBuffer buffer, int offset) {
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence key = object.getKey();
        if (key == null)
            buffer.putShort(offset + KEY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The length and the loop bound share this short value, and each char is narrowed to
            // its low 8 bits.
            short size = (short) key.length();
            buffer.putShort(offset + KEY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) key.charAt(i));
        }

        CharSequence value = object.getValue();
        if (value == null)
            buffer.putShort(offset + VALUE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) value.length();
            buffer.putShort(offset + VALUE_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) value.charAt(i));
        }

        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(InstrumentAttribute object, MutableBuffer buffer, int offset, int journalVersion) {
        // The layout is the same for every journal version.
        return encode(object, buffer, offset);
    }
}
