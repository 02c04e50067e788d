/*
 * Writes a kill-switch event into a buffer in the layout its decoder reads. The layout is a
 * 32-byte root block of three longs, three signed 16-bit string lengths and two enum bytes,
 * followed by the string bodies packed back to back in the order projection path, reason, symbol.
 * size returns the same end offset that encode returns for the same object whenever each string is
 * at most 32767 chars. A null string is recorded as length -1 with no body.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class KillSwitchEventEncoder extends MonoEncoder<KillSwitchEvent> {

    /**
     * Shared instance; the constructor is private and the class holds no fields that change
     * between calls.
     */
    public static final KillSwitchEventEncoder INSTANCE = new KillSwitchEventEncoder();
    public static final int ALIGNMENT = 8;

    // ===== Root Fields =====

    public static final int DESTINATION_ID_OFFSET = 0;
    /**
     * Each offset chains from the previous field's size: 0, 8, 16, 24, 26, 28, 30 and 31. This
     * gives a 32-byte root block, a multiple of ALIGNMENT.
     */
    public static final int SOURCE_ID_OFFSET = DESTINATION_ID_OFFSET + Long.BYTES;
    public static final int TIMESTAMP_OFFSET = SOURCE_ID_OFFSET + Long.BYTES;
    public static final int PROJECTION_PATH_LENGTH_OFFSET = TIMESTAMP_OFFSET + Long.BYTES;
    public static final int REASON_LENGTH_OFFSET = PROJECTION_PATH_LENGTH_OFFSET + Short.BYTES;
    public static final int SYMBOL_LENGTH_OFFSET = REASON_LENGTH_OFFSET + Short.BYTES;
    public static final int INSTRUMENT_TYPE_OFFSET = SYMBOL_LENGTH_OFFSET + Short.BYTES;
    public static final int ACTION_OFFSET = INSTRUMENT_TYPE_OFFSET + Byte.BYTES;
    public static final int ROOT_BLOCK_SIZE = ACTION_OFFSET + Byte.BYTES;

    private KillSwitchEventEncoder() {
        super(1031);
    }

    @Override
    public int size(KillSwitchEvent object, int offset) {
        // Counts the root block plus one byte per char of each non-null string. Nulls add nothing,
        // since only their -1 length, already inside the root block, is written. A 3-char path,
        // null reason and 4-char symbol from offset 0 give 39.
        offset += ROOT_BLOCK_SIZE;

        {
            CharSequence projectionPath = object.getProjectionPath();
            if (projectionPath != null)
                offset += projectionPath.length();
        }
        {
            CharSequence reason = object.getReason();
            if (reason != null)
                offset += reason.length();
        }
        {
            CharSequence symbol = object.getSymbol();
            if (symbol != null)
                offset += symbol.length();
        }
        // Returns an end offset rather than a byte count, so callers passing a non-zero offset get
        // offset plus the message size.
        return offset;
    }

    @Override
    public int encode(KillSwitchEvent object, MutableBuffer buffer, int offset) {

        // Fixed fields go to absolute positions from offset, so they can be written before the
        // string bodies without tracking the write position.
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        // Action is written as its ordinal, or 0xFF when null, via KillSwitchActionCodec.
        buffer.putByte(offset + ACTION_OFFSET, KillSwitchActionCodec.encode(object.getAction()));
        // String bodies start right after the root block; resultingOffset moves forward by one for
        // each byte copied.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        // a length of -1 marks a null string
        {
            CharSequence projectionPath = object.getProjectionPath();
            if (projectionPath == null)
                buffer.putShort(offset + PROJECTION_PATH_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                // The length is cast to short before both the header write and the copy loop. A
                // value over 32767 therefore wraps: 40000 becomes -25536 and copies nothing, while
                // 70000 becomes 4464. Up to 32767 chars round-trip exactly.
                int length = (short) projectionPath.length();
                buffer.putShort(offset + PROJECTION_PATH_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    // Each char keeps only its low 8 bits, so only chars below 256 are stored
                    // unchanged.
                    buffer.putByte(resultingOffset++, (byte) projectionPath.charAt(i));
                }
            }
        }

        {
            CharSequence reason = object.getReason();
            if (reason == null)
                buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                int length = (short) reason.length();
                buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    buffer.putByte(resultingOffset++, (byte) reason.charAt(i));
                }
            }
        }

        {
            CharSequence symbol = object.getSymbol();
            if (symbol == null)
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                int length = (short) symbol.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
                }
            }
        }

        // Offset just past the last byte written.
        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        // 8 for every journal version.
        return ALIGNMENT;
    }

    @Override
    public int encode(KillSwitchEvent object, MutableBuffer buffer, int offset, int journalVersion) {
        // ===== Root Fields =====

        int fieldsOffset = 0;

        // Rebuilds the same offsets locally and then writes exactly as the version-free encode
        // does, so journalVersion does not change the layout here.
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;

        final int PROJECTION_PATH_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;

        final int REASON_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;

        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;

        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += Byte.BYTES;

        final int ACTION_OFFSET = fieldsOffset;
        fieldsOffset += Byte.BYTES;

        // 32 bytes, which must equal the class constant ROOT_BLOCK_SIZE, since the version-free
        // decoder reads through those constants.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        // ===== Encode =====

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ACTION_OFFSET, KillSwitchActionCodec.encode(object.getAction()));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            CharSequence projectionPath = object.getProjectionPath();
            if (projectionPath == null)
                buffer.putShort(offset + PROJECTION_PATH_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                int length = (short) projectionPath.length();
                buffer.putShort(offset + PROJECTION_PATH_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    buffer.putByte(resultingOffset++, (byte) projectionPath.charAt(i));
                }
            }
        }

        {
            CharSequence reason = object.getReason();
            if (reason == null)
                buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                int length = (short) reason.length();
                buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    buffer.putByte(resultingOffset++, (byte) reason.charAt(i));
                }
            }
        }

        {
            CharSequence symbol = object.getSymbol();
            if (symbol == null)
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                int length = (short) symbol.length();
                buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) length, BYTE_ORDER);
                for (int i = 0; i < length; i++) {
                    buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
                }
            }
        }

        return resultingOffset;
    }
}
