/*
 * Reads a SyntheticLeg record written in SyntheticLegEncoder's layout into a MutableSyntheticLeg,
 * using that encoder's offsets and byte order. It returns the position just after the record. The
 * symbol is exposed by rewrapping one AsciiStringFlyweight field over the buffer bytes on every
 * decode call and then passing it to setSymbol.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class SyntheticLegDecoder extends MonoDecoder<MutableSyntheticLeg> {
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();

    public SyntheticLegDecoder() {
        this(new MutableSyntheticLeg());
    }

    public SyntheticLegDecoder(MutableSyntheticLeg object) {
        super(1211, object);
    }

    @Override
    public MutableSyntheticLeg newObject() {
        return new MutableSyntheticLeg();
    }

    @Override
    public int decode(MutableSyntheticLeg object, Buffer buffer, int offset) {
        object.setRatio(buffer.getDouble(offset + SyntheticLegEncoder.RATIO_OFFSET, SyntheticLegEncoder.BYTE_ORDER));

        int resultingOffset = offset + SyntheticLegEncoder.ROOT_BLOCK_SIZE;
        AsciiStringFlyweight symbol = null;
        short size = buffer.getShort(offset + SyntheticLegEncoder.SYMBOL_LENGTH_OFFSET, SyntheticLegEncoder.BYTE_ORDER);
        // A negative length marks a symbol the encoder wrote as null; no bytes are consumed and
        // the symbol is set to null.
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);
        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        return SyntheticLegEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableSyntheticLeg object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        int RATIO_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setRatio(buffer.getDouble(offset + RATIO_OFFSET, SyntheticLegEncoder.BYTE_ORDER));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        AsciiStringFlyweight symbol = null;
        short size = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, SyntheticLegEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);
        return resultingOffset;
    }
}
