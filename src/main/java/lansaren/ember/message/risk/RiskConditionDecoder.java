/*
 * Reads a RiskCondition written by RiskConditionEncoder into a MutableRiskCondition, using that
 * encoder's offsets and byte order. The projection key byte is mapped back through
 * ProjectionKeyCodec. The value string is exposed by wrapping a flyweight over the buffer bytes.
 * Both decode variants return the offset just past the value bytes.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class RiskConditionDecoder extends MonoDecoder<MutableRiskCondition> {
    /**
     * One flyweight is reused by every decode call and rewrapped each time, so what it shows
     * depends on the latest call.
     */
    protected final AsciiStringFlyweight                value = new AsciiStringFlyweight();

    public RiskConditionDecoder() {
        this(new MutableRiskCondition());
    }

    public RiskConditionDecoder(MutableRiskCondition object) {
        super(1063, object);
    }

    @Override
    public MutableRiskCondition newObject() {
        return new MutableRiskCondition();
    }

    @Override
    public int decode(MutableRiskCondition object, Buffer buffer, int offset) {
        object.setProjectionKey(ProjectionKeyCodec.decode(buffer.getByte(offset + RiskConditionEncoder.PROJECTION_KEY_OFFSET)));
        // A negative length slot (the encoder writes -1 for null) sets the value to null.
        // Otherwise the flyweight covers length bytes and varOffset moves past them. Length 0
        // gives an empty, non-null value. For value "10" at offset 0, bytes 3-4 are wrapped and 5
        // is returned.
        int varOffset = offset + RiskConditionEncoder.ROOT_BLOCK_SIZE;
        { AsciiStringFlyweight value; short length; if ((length = buffer.getShort(offset + RiskConditionEncoder.VALUE_LENGTH_OFFSET, RiskConditionEncoder.BYTE_ORDER)) < 0) value = null;  else { value = this.value; value.wrap(buffer, varOffset, length);varOffset += length; } object.setValue(value); }
        return (varOffset);
    }

    public int             getAlignment(int journalVersion) {
        return RiskConditionEncoder.ALIGNMENT;
    }

    /**
     * Recomputes the same 3-byte layout locally; the version argument does not change what is
     * read.
     */
    @Override
    public int decode(MutableRiskCondition object, Buffer buffer, int offset, int version) {
        int fieldsOffset = 0;
        final int VALUE_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int PROJECTION_KEY_OFFSET = fieldsOffset; fieldsOffset +=1;
        final int ROOT_BLOCK_SIZE = fieldsOffset; ;

        {
            object.setProjectionKey(ProjectionKeyCodec.decode(buffer.getByte(offset + PROJECTION_KEY_OFFSET)));
            int varOffset = offset + ROOT_BLOCK_SIZE;
            { AsciiStringFlyweight value; short length; if ((length = buffer.getShort(offset + VALUE_LENGTH_OFFSET, RiskConditionEncoder.BYTE_ORDER)) < 0) value = null;  else { value = this.value; value.wrap(buffer, varOffset, length);varOffset += length; } object.setValue(value); }
            return (varOffset);
        }
    }
}
