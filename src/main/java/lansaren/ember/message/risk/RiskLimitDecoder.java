/*
 * Reads a RiskLimit written by RiskLimitEncoder: two 2-byte length slots, then the name bytes
 * followed by the value bytes. Each string is exposed through its own reusable flyweight wrapped
 * over the buffer. A string is set to null when its slot is negative. The returned offset lies
 * just past the value bytes.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class RiskLimitDecoder extends MonoDecoder<MutableRiskLimit> {
    /**
     * Name and value have separate flyweights so both can be set on the object in one decode; each
     * call rewraps them.
     */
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
        // The name must be read before the value because varOffset advances past the name bytes.
        // If the name is null, its slot is -1 and the value starts right at the end of the 4-byte
        // block. Example: name "max" and value "5" at offset 0 wrap bytes 4-6 and 7, returning 8.
        int varOffset = offset + RiskLimitEncoder.ROOT_BLOCK_SIZE;
        { AsciiStringFlyweight name; short length; if ((length = buffer.getShort(offset + RiskLimitEncoder.NAME_LENGTH_OFFSET, RiskLimitEncoder.BYTE_ORDER)) < 0) name = null;  else { name = this.name; name.wrap(buffer, varOffset, length);varOffset += length; } object.setName(name); }
        { AsciiStringFlyweight value; short length; if ((length = buffer.getShort(offset + RiskLimitEncoder.VALUE_LENGTH_OFFSET, RiskLimitEncoder.BYTE_ORDER)) < 0) value = null;  else { value = this.value; value.wrap(buffer, varOffset, length);varOffset += length; } object.setValue(value); }
        return (varOffset);
    }

    public int             getAlignment(int journalVersion) {
        return RiskLimitEncoder.ALIGNMENT;
    }

    /**
     * Rebuilds the same 4-byte layout locally; the version argument does not change the result.
     */
    @Override
    public int decode(MutableRiskLimit object, Buffer buffer, int offset, int version) {
        int fieldsOffset = 0;
        final int NAME_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int VALUE_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int ROOT_BLOCK_SIZE = fieldsOffset; ;

        {
            // A length of 0 yields an empty, non-null flyweight; only a negative length yields
            // null.
            int varOffset = offset + ROOT_BLOCK_SIZE;
            { AsciiStringFlyweight name; short length; if ((length = buffer.getShort(offset + NAME_LENGTH_OFFSET, RiskLimitEncoder.BYTE_ORDER)) < 0) name = null;  else { name = this.name; name.wrap(buffer, varOffset, length);varOffset += length; } object.setName(name); }
            { AsciiStringFlyweight value; short length; if ((length = buffer.getShort(offset + VALUE_LENGTH_OFFSET, RiskLimitEncoder.BYTE_ORDER)) < 0) value = null;  else { value = this.value; value.wrap(buffer, varOffset, length);varOffset += length; } object.setValue(value); }
            return (varOffset);
        }
    }
}
