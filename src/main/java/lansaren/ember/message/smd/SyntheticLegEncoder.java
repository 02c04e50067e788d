/*
 * Writes a SyntheticLeg as a 10-byte root block, made of an 8-byte ratio double and a 16-bit
 * symbol length, followed by the symbol's chars at one byte each. It also reports the matching end
 * position. size and both encode methods agree on this layout, and the versioned encode computes
 * the same offsets for every journal version.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class SyntheticLegEncoder extends MonoEncoder<SyntheticLeg> {

    private SyntheticLegEncoder() {
        super(1211);
    }

    
    public static final SyntheticLegEncoder INSTANCE = new SyntheticLegEncoder();


    

    public static final int ALIGNMENT = 8;

    
    public static final int RATIO_OFFSET = 0;
    public static final int SYMBOL_LENGTH_OFFSET = 8;
    /**
     * The symbol bytes begin here, right after the length slot, with no padding.
     */
    public static final int ROOT_BLOCK_SIZE = 10;


    

    @Override
    public int size(SyntheticLeg object, int offset) {
        // Like encode, this returns an end position: at offset 0, a 4-char symbol gives 10 + 4 =
        // 14 and a null symbol gives 10.
        int size = offset + ROOT_BLOCK_SIZE;
        CharSequence symbol = object.getSymbol();
        if (symbol != null) {
            size += symbol.length();
        }
        return size;
    }

    @Override
    public int encode(SyntheticLeg object, MutableBuffer buffer, int offset) {
        buffer.putDouble(offset + RATIO_OFFSET, object.getRatio(), BYTE_ORDER);

        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        
        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            // Null is written as length -1 with no bytes so a reader can restore a null symbol; an
            // empty symbol writes 0.
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                // Each char is narrowed to its low 8 bits, one byte per char as size assumes.
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
            }
        }

        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(SyntheticLeg object, MutableBuffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        int RATIO_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putDouble(offset + RATIO_OFFSET, object.getRatio(), BYTE_ORDER);

        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        
        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
            }
        }

        return resultingOffset;
    }
}
