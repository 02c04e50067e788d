/*
 * Reads an attribute record in the layout InstrumentAttributeEncoder writes and sets its key and
 * value on a MutableInstrumentAttribute. Two flyweight fields are wrapped over the buffer bytes
 * instead of allocating strings. A stored length of -1, or any negative length, sets null and
 * consumes no bytes. For example, key "ab" and value "xyz" at offset 0 occupy bytes 4–5 and 6–8,
 * and decode returns 9.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class InstrumentAttributeDecoder extends MonoDecoder<MutableInstrumentAttribute> {
    /**
     * Rewrapped on every decode call, so what it exposes changes with each record decoded by this
     * instance.
     */
    protected final AsciiStringFlyweight key = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight value = new AsciiStringFlyweight();

    public InstrumentAttributeDecoder() {
        this(new MutableInstrumentAttribute());
    }

    public InstrumentAttributeDecoder(MutableInstrumentAttribute object) {
        super(1048, object);
    }

    @Override
    public MutableInstrumentAttribute newObject() {
        return new MutableInstrumentAttribute();
    }

    @Override
    public int decode(MutableInstrumentAttribute object, Buffer buffer, int offset) {
        // Reading starts after the 4-byte root block, with value bytes directly following key
        // bytes, so the key length must be consumed before the value can be located.
        int resultingOffset = offset + InstrumentAttributeEncoder.ROOT_BLOCK_SIZE;

        AsciiStringFlyweight key = null;
        short size = buffer.getShort(offset + InstrumentAttributeEncoder.KEY_LENGTH_OFFSET, InstrumentAttributeEncoder.BYTE_ORDER);
        if (size >= 0) {
            key = this.key;
            key.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setKey(key);

        AsciiStringFlyweight value = null;
        size = buffer.getShort(offset + InstrumentAttributeEncoder.VALUE_LENGTH_OFFSET, InstrumentAttributeEncoder.BYTE_ORDER);
        if (size >= 0) {
            value = this.value;
            value.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setValue(value);

        return resultingOffset;
    }

    /**
     * Returns the encoder's alignment of 2 for any version, so reads start at the same boundaries
     * the writer used.
     */
    public int getAlignment(int journalVersion) {
        return InstrumentAttributeEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableInstrumentAttribute object, Buffer buffer, int offset, int journalVersion) {
        // The layout is the same for every journal version.
        return decode(object, buffer, offset);
    }
}
