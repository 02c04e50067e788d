/*
 * Serializes a SessionStatusEvent into a fixed 30-byte root block followed by variable-length
 * text. The root block holds three longs (destination id, source id, timestamp), two short length
 * slots, and one byte each for instrument type and status, converted by InstrumentTypeCodec and
 * SessionStatusCodec. The description characters come after the root block, then the symbol
 * characters, one byte per char. size predicts the end offset that encode returns, so a caller can
 * reserve or check buffer room first.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

@SuppressWarnings("all")
public final class SessionStatusEventEncoder extends MonoEncoder<SessionStatusEvent> {

    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final SessionStatusEventEncoder INSTANCE = new SessionStatusEventEncoder();

    public static final int ALIGNMENT = 8;

    public static final int DESTINATION_ID_OFFSET = 0;

    public static final int SOURCE_ID_OFFSET = 8;

    public static final int TIMESTAMP_OFFSET = 16;

    /**
     * Short slot holding the description's char count, or -1 when the description is null; the
     * chars themselves start right after the root block.
     */
    public static final int DESCRIPTION_LENGTH_OFFSET = 24;

    /**
     * Same convention as the description slot; the symbol bytes follow the description bytes.
     */
    public static final int SYMBOL_LENGTH_OFFSET = 26;

    public static final int INSTRUMENT_TYPE_OFFSET = 28;

    public static final int STATUS_OFFSET = 29;

    /**
     * Evaluates to 30: 24 bytes of longs, 4 bytes of lengths, then the instrument type and status
     * bytes.
     */
    public static final int ROOT_BLOCK_SIZE = STATUS_OFFSET + 1;

    private SessionStatusEventEncoder() {
        super(1100);
    }

    /**
     * Returns an end offset, not a byte count: offset plus root block plus one byte per
     * description and symbol char, with null strings adding nothing. For offset 0, description
     * "Open" and symbol "XYZ" the result is 0 + 30 + 4 + 3 = 37, which is also what encode returns
     * for that input.
     */
    @Override
    public int size(SessionStatusEvent object, int offset) {
        int result;

        result = offset + ROOT_BLOCK_SIZE;

        CharSequence descriptionVar = object.getDescription();
        if (descriptionVar != null) {
            result += descriptionVar.length();
        }

        CharSequence symbolVar = object.getSymbol();
        if (symbolVar != null) {
            result += symbolVar.length();
        }

        return result;
    }

    @Override
    public int encode(SessionStatusEvent object, MutableBuffer buffer, int offset) {
        int resultingOffset;
        int rootEndingOffset;

        // Fixed fields sit at constant positions relative to offset, so only the variable part
        // below depends on write order.
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);

        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);

        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        buffer.putByte(offset + STATUS_OFFSET, SessionStatusCodec.encode(object.getStatus()));

        resultingOffset = offset + ROOT_BLOCK_SIZE;
        {

            short length;
            int i;
            int limit;

            CharSequence descriptionVar = object.getDescription();
            if (descriptionVar == null) {
                buffer.putShort(offset + DESCRIPTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                // Narrowed to short, so the slot can express at most 32767 chars.
                length = (short) descriptionVar.length();
                buffer.putShort(offset + DESCRIPTION_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0, limit = length; i < limit; ++i, ++resultingOffset) {
                    // Each char keeps only its low 8 bits, giving one byte per char as size
                    // counts.
                    buffer.putByte(resultingOffset, (byte) descriptionVar.charAt(i));
                }
            }
        }

        rootEndingOffset = resultingOffset;
        {
            // Symbol bytes continue directly from where the description ended, with no padding.
            resultingOffset = rootEndingOffset;

            short length;
            int i;
            int limit;

            CharSequence symbolVar = object.getSymbol();
            if (symbolVar == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) symbolVar.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0, limit = length; i < limit; ++i, ++resultingOffset) {
                    buffer.putByte(resultingOffset, (byte) symbolVar.charAt(i));
                }
            }
        }

        return resultingOffset;
    }

    public int getAlignment(int version) {
        return ALIGNMENT;
    }

    /**
     * version isn't read; the locally summed offsets equal the static constants (0, 8, 16, 24, 26,
     * 28, 29, block 30), so this writes the same bytes as the three-argument encode.
     */
    @Override
    public int encode(SessionStatusEvent object, MutableBuffer buffer, int offset, int version) {
        int resultingOffset;
        int rootEndingOffset;

        int blockOffset = 0;
        int DESTINATION_ID_OFFSET = blockOffset;
        blockOffset += 8 /* DESTINATION_ID_OFFSET */;
        int SOURCE_ID_OFFSET = blockOffset;
        blockOffset += 8 /* SOURCE_ID_OFFSET */;
        int TIMESTAMP_OFFSET = blockOffset;
        blockOffset += 8 /* TIMESTAMP_OFFSET */;
        int DESCRIPTION_LENGTH_OFFSET = blockOffset;
        blockOffset += 2 /* DESCRIPTION_LENGTH_OFFSET */;
        int SYMBOL_LENGTH_OFFSET = blockOffset;
        blockOffset += 2 /* SYMBOL_LENGTH_OFFSET */;
        int INSTRUMENT_TYPE_OFFSET = blockOffset;
        blockOffset += 1 /* INSTRUMENT_TYPE_OFFSET */;
        int STATUS_OFFSET = blockOffset;
        blockOffset += 1 /* STATUS_OFFSET */;
        int ROOT_BLOCK_SIZE = blockOffset;

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);

        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);

        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        buffer.putByte(offset + STATUS_OFFSET, SessionStatusCodec.encode(object.getStatus()));

        resultingOffset = offset + ROOT_BLOCK_SIZE;
        {

            short length;
            int i;
            int limit;

            CharSequence descriptionVar = object.getDescription();
            if (descriptionVar == null) {
                buffer.putShort(offset + DESCRIPTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) descriptionVar.length();
                buffer.putShort(offset + DESCRIPTION_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0, limit = length; i < limit; ++i, ++resultingOffset) {
                    buffer.putByte(resultingOffset, (byte) descriptionVar.charAt(i));
                }
            }
        }

        rootEndingOffset = resultingOffset;
        {
            resultingOffset = rootEndingOffset;

            short length;
            int i;
            int limit;

            CharSequence symbolVar = object.getSymbol();
            if (symbolVar == null) {
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            } else {
                length = (short) symbolVar.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);
                for (i = 0, limit = length; i < limit; ++i, ++resultingOffset) {
                    buffer.putByte(resultingOffset, (byte) symbolVar.charAt(i));
                }
            }
        }

        return resultingOffset;
    }

}
