/*
 * Writes a position snapshot as a 55-byte fixed block followed by the projection path characters
 * and then the symbol characters, one byte each. The block holds six longs, two string lengths and
 * three one-byte fields. PositionSnapshotDecoder reads its fixed fields at this class's offset
 * constants, so changing any offset, width or the string order here changes what it reads. size()
 * gives the end offset that encode() returns for the same object, so a caller can reserve space
 * before writing. The journal-version overload derives the same offsets by summing widths and
 * writes identical bytes.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class PositionSnapshotEncoder extends MonoEncoder<PositionSnapshot> {
    /**
     * Sole instance; the constructor is private.
     */
    public static final PositionSnapshotEncoder    INSTANCE = new PositionSnapshotEncoder();

    /**
     * Reported by getAlignment here and by PositionSnapshotDecoder.getAlignment.
     */
    public static final int                      ALIGNMENT = 8;
    public static final int              DESTINATION_ID_OFFSET = 0;
    public static final int                    SOURCE_ID_OFFSET = 8;
    public static final int                 AVERAGE_COST_OFFSET = 16;
    public static final int                REALIZED_PN_L_OFFSET = 24;
    public static final int                            SIZE_OFFSET = 32;
    public static final int                    TIMESTAMP_OFFSET = 40;
    /**
     * Two-byte length slots; -1 marks a null string, and the characters are stored after
     * ROOT_BLOCK_SIZE.
     */
    public static final int     PROJECTION_PATH_LENGTH_OFFSET = 48;
    public static final int                SYMBOL_LENGTH_OFFSET = 50;
    /**
     * Three one-byte fields: two booleans at 52 and 53, and the instrument type byte at 54.
     */
    public static final int                          LAST_OFFSET = 52;
    public static final int                      RELATIVE_OFFSET = 53;
    public static final int               INSTRUMENT_TYPE_OFFSET = 54;
    /**
     * 55 = 6 × 8 + 2 × 2 + 3 × 1; string characters start at offset + 55.
     */
    public static final int                      ROOT_BLOCK_SIZE = 55;

    private PositionSnapshotEncoder () {
        super (1052);
    }

    @Override
    public int size (PositionSnapshot          object, int offset) {
        // Returns an end offset, not a length. For example, starting at 0 with projection path
        // "a/b" and symbol "ES" gives 0 + 55 + 3 + 2 = 60. A null string adds no bytes.
        int size = offset + ROOT_BLOCK_SIZE;
        CharSequence field = object.getProjectionPath ();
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
    public int encode (PositionSnapshot          object, MutableBuffer buffer, int offset) {
        buffer.putLong( (offset + DESTINATION_ID_OFFSET), object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + AVERAGE_COST_OFFSET, object.getAverageCost (), BYTE_ORDER);
        buffer.putLong (offset + REALIZED_PN_L_OFFSET, object.getRealizedPnL (), BYTE_ORDER);
        buffer.putLong (offset + SIZE_OFFSET, object.getSize (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putBool (offset + LAST_OFFSET, object.isLast ());
        buffer.putBool (offset + RELATIVE_OFFSET, object.isRelative ());
        // InstrumentTypeCodec turns the instrument type into the single byte stored at 54, and the
        // decoder reverses it with InstrumentTypeCodec.decode.
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));
        // Projection path bytes go first, immediately after the block, and the symbol bytes follow
        // them; the decoder relies on this order.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence projectionPath = object.getProjectionPath ();
        // Null value is encoded as -1.
        if (projectionPath == null) {
            buffer.putShort (offset + PROJECTION_PATH_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // Length up to 32767.
            short fieldSize = (short)projectionPath.length ();
            buffer.putShort (offset + PROJECTION_PATH_LENGTH_OFFSET, fieldSize, BYTE_ORDER);
            for (int i = 0; i < fieldSize; ++i) {
                // Each char is stored as one byte holding its low eight bits, and resultingOffset
                // advances by one per char.
                buffer.putByte (resultingOffset++, (byte)projectionPath.charAt (i));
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
        // Offset just past the symbol text, or past the projection path or fixed block when later
        // strings are null.
        return (resultingOffset);
    }

    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode (PositionSnapshot          object, MutableBuffer buffer, int offset, int journalVersion) {
        // Recomputes every offset in locals that shadow the class constants and reach the same
        // values. ROOT_BLOCK_SIZE is again 55 for any journalVersion.
        int fieldsOffset = 0;
        int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int AVERAGE_COST_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int REALIZED_PN_L_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int SIZE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int PROJECTION_PATH_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int LAST_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int RELATIVE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong( (offset + DESTINATION_ID_OFFSET) , object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + AVERAGE_COST_OFFSET, object.getAverageCost (), BYTE_ORDER);
        buffer.putLong (offset + REALIZED_PN_L_OFFSET, object.getRealizedPnL (), BYTE_ORDER);
        buffer.putLong (offset + SIZE_OFFSET, object.getSize (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putBool (offset + LAST_OFFSET, object.isLast ());
        buffer.putBool (offset + RELATIVE_OFFSET, object.isRelative ());
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        // One variable is reused for both strings, but the write order (projection path, then
        // symbol) and the null handling match the other overload.
        CharSequence field = object.getProjectionPath ();
        // Null value is encoded as -1.
        if (field == null) {
            buffer.putShort (offset + PROJECTION_PATH_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // Length up to 32767.
            short fieldSize = (short)field.length ();
            buffer.putShort (offset + PROJECTION_PATH_LENGTH_OFFSET, fieldSize, BYTE_ORDER);
            for (int i = 0; i < fieldSize; ++i) {
                buffer.putByte (resultingOffset++, (byte)field.charAt (i));
            }
        }

            field = object.getSymbol ();

        // Null value is encoded as -1.
        if (field == null) {
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short)-1, BYTE_ORDER);
        } else {
            // Length up to 32767.
            short fieldSize = (short)field.length ();
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, fieldSize, BYTE_ORDER);
            for (int i = 0; i < fieldSize; ++i) {
                buffer.putByte (resultingOffset++, (byte)field.charAt (i));
            }
        }

        // Same end offset as the constant-based encode gives for the same object and starting
        // offset.
        return resultingOffset;
    }
}
