/*
 * Serializes a position reset request into a buffer. The layout is a fixed 30-byte block followed
 * by the projection characters and then the symbol characters, one byte each. size() predicts the
 * end offset that encode() returns for the same object and starting offset, so a caller can
 * reserve room before writing. Both encode overloads write the same bytes; the one taking a
 * journal version rebuilds the offsets from field widths in local variables instead of reading the
 * class constants. Each string's length sits in a fixed two-byte slot, so a reader finds the text
 * by walking the tail in order.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class PositionResetRequestEncoder extends MonoEncoder<PositionResetRequest> {
    /**
     * Sole instance; the constructor is private, so all callers share this one encoder.
     */
    public static final PositionResetRequestEncoder    INSTANCE = new PositionResetRequestEncoder();

    /**
     * Returned by getAlignment for every journal version.
     */
    public static final int                      ALIGNMENT = 8;
    public static final int              DESTINATION_ID_OFFSET = 0;
    public static final int                    SOURCE_ID_OFFSET = 8;
    public static final int                    TIMESTAMP_OFFSET = 16;
    /**
     * Two-byte length slots for the two strings, with -1 marking null; the characters themselves
     * are stored after ROOT_BLOCK_SIZE, not here.
     */
    public static final int            PROJECTION_LENGTH_OFFSET = 24;
    public static final int                SYMBOL_LENGTH_OFFSET = 26;
    public static final int                      IS_DAILY_OFFSET = 28;
    public static final int               INSTRUMENT_TYPE_OFFSET = 29;
    /**
     * The fixed block ends after the one-byte instrument type at 29, so it is 30 bytes long and
     * the variable text starts at offset + 30.
     */
    public static final int                      ROOT_BLOCK_SIZE = 30;

    private PositionResetRequestEncoder () {
        super (1053);
    }

    @Override
    public int size (PositionResetRequest          object, int offset) {
        // Returns an absolute end offset, not a length. For example, offset 100 with projection
        // "abc" and a null symbol gives 100 + 30 + 3 = 133, which is what encode returns. A null
        // string adds nothing, because only its -1 length slot is written and that slot is already
        // inside the block.
        int size = offset + ROOT_BLOCK_SIZE;
        CharSequence field = object.getProjection ();
        if (field != null) {
            size += field.length ();
        }
        field = object.getSymbol ();
        if (field != null) {
            size += field.length ();
        }
        return size;
    }

    @Override
    public int encode (PositionResetRequest          object, MutableBuffer buffer, int offset) {
        buffer.putLong( (offset + DESTINATION_ID_OFFSET), object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putBool (offset + IS_DAILY_OFFSET, object.isDaily ());
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));
        // Projection bytes must be written before symbol bytes, because a reader finds the symbol
        // only by skipping the projection's stored length.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence projection = object.getProjection ();
        // Null value is encoded as -1.
        if (projection == null) {
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // Length up to 32767.
            short fieldSize = (short)projection.length ();
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, fieldSize, BYTE_ORDER);
            for (int i = 0; i < fieldSize; ++i) {
                // Each char is written as a single byte that holds its low eight bits.
                buffer.putByte (resultingOffset++, (byte)projection.charAt (i));
            }
        }
        CharSequence symbol = object.getSymbol ();
        // Null value is encoded as -1.
        if (symbol == null) {
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // Length up to 32767.
            short fieldSize = (short)symbol.length ();
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, fieldSize, BYTE_ORDER);
            for (int i = 0; i < fieldSize; ++i) {
                buffer.putByte (resultingOffset++, (byte)symbol.charAt (i));
            }
        }
        // Offset just past the last text byte. For example, offset 0 with projection "ab" and
        // symbol "XYZ" returns 30 + 2 + 3 = 35.
        return (resultingOffset);
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode (PositionResetRequest          object, MutableBuffer buffer, int offset, int journalVersion) {
        // Rebuilds the layout by summing field widths 8, 8, 8, 2, 2, 1, 1. These locals shadow the
        // class constants, reach the same values and end at ROOT_BLOCK_SIZE 30, whatever
        // journalVersion is.
        int fieldsOffset = 0;
        int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int PROJECTION_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int IS_DAILY_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong( (offset + DESTINATION_ID_OFFSET) , object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putBool (offset + IS_DAILY_OFFSET, object.isDaily ());
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));
        // Same starting point for the text as the constant-based overload, since the local
        // ROOT_BLOCK_SIZE is also 30.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence projection = object.getProjection ();
        // Null value is encoded as -1.
        if (projection == null) {
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // Length up to 32767.
            short fieldSize = (short)projection.length ();
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, fieldSize, BYTE_ORDER);
            for (int i = 0; i < fieldSize; ++i) {
                buffer.putByte (resultingOffset++, (byte)projection.charAt (i));
            }
        }

            CharSequence symbol = object.getSymbol ();

        // Null value is encoded as -1.
        if (symbol == null) {
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // Length up to 32767.
            short fieldSize = (short)symbol.length ();
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, fieldSize, BYTE_ORDER);
            for (int i = 0; i < fieldSize; ++i) {
                buffer.putByte (resultingOffset++, (byte)symbol.charAt (i));
            }
        }

        return resultingOffset;
    }
}
