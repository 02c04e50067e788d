/*
 * Reads a custom attribute laid out as a 4-byte int key, a 2-byte signed length and then that many
 * ASCII bytes, and fills a MutableCustomAttribute. The value is set as the one
 * AsciiStringFlyweight field wrapped over the buffer. A later decode therefore rewraps the same
 * object. Both decode methods return the offset just past the attribute.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class CustomAttributeDecoder
    extends MonoDecoder<MutableCustomAttribute>{

    /**
     * This is reused by every decode and handed to the object only when the length is
     * non-negative.
     */
    protected final AsciiStringFlyweight value = new AsciiStringFlyweight();

    public CustomAttributeDecoder() {
       this(new MutableCustomAttribute());
    }

    public CustomAttributeDecoder(MutableCustomAttribute object) {
        // This is the same 1046 that CustomAttributeEncoder passes to its superclass.
        super(1046, object);
    }

    public MutableCustomAttribute newObject() {
        return new MutableCustomAttribute();
    }

    public int decode(MutableCustomAttribute object, Buffer buffer, int offset) {
        object.setKey(
            buffer.getInt(offset + CustomAttributeEncoder.KEY_OFFSET, CustomAttributeEncoder.BYTE_ORDER));

        offset += CustomAttributeEncoder.ROOT_BLOCK_SIZE;

        // a negative length prefix marks a null value
        AsciiStringFlyweight value = null;
        int offsetVar = offset;
        // The length prefix fills the last two bytes of the 6-byte root block, at start + 4.
        short lengthVar = buffer.getShort(offset - 2, CustomAttributeEncoder.BYTE_ORDER);
        if (lengthVar >= 0) {
            offsetVar = offset;
            value = this.value;
            value.wrap(buffer, offsetVar, lengthVar);
            // For example, start 100 with length 3 puts the key at 100, the length at 104 and the
            // characters at 106 to 108, and the method returns 109.
            offset += lengthVar;
        }
        object.setValue(value);

        return offset;
    }

    public int getAlignment(int journalVersion) {
        return CustomAttributeEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableCustomAttribute object, Buffer buffer, int offset, int journalVersion) {
        // field layout does not depend on the journal version
        int fieldsOffset = 0;
        int keyOffset = fieldsOffset;
        fieldsOffset += 4;
        int valueLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        // These are 6 bytes, the same as CustomAttributeEncoder.ROOT_BLOCK_SIZE.
        int rootBlockSize = fieldsOffset;

        object.setKey(
            buffer.getInt(offset + keyOffset, CustomAttributeEncoder.BYTE_ORDER));

        int resultingOffset = offset + rootBlockSize;

        AsciiStringFlyweight value = null;
        short lengthVar = buffer.getShort(offset + valueLengthOffset, CustomAttributeEncoder.BYTE_ORDER);
        if (lengthVar >= 0) {
            value = this.value;
            value.wrap(buffer, resultingOffset, lengthVar);
            resultingOffset += lengthVar;
        }
        // This is null when the prefix was negative, and then no value bytes are consumed.
        object.setValue(value);

        return resultingOffset;
    }

}
