/*
 * Serializes a RiskUpdateResponse into a MutableBuffer as a fixed 36-byte root block followed by
 * variable-length data. It also computes ahead of time the offset where that encoding ends. The
 * root block holds three longs, five short length slots, a success flag and an instrument-type
 * byte. After it come the error message, projection, request id and symbol bytes in that order,
 * then each risk table command, aligned and written by RiskTableCommandEncoder. size walks the
 * same steps as the unversioned encode, and the encoder keeps no per-call state, so the single
 * INSTANCE is shared.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

public final class RiskUpdateResponseEncoder extends MonoEncoder <RiskUpdateResponse> {

    /**
     * Shared instance: the constructor is private and the fields are all constants, so one object
     * serves every caller.
     */
    public static final RiskUpdateResponseEncoder INSTANCE = new RiskUpdateResponseEncoder ();
    /**
     * getAlignment reports this value whatever the journal version.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Byte offsets inside the root block, relative to the encode offset: longs at 0, 8 and 16,
     * five 2-byte length slots at 24, 26, 28, 30 and 32, the success flag at 34 and the
     * instrument-type byte at 35.
     */
    public static final int DESTINATION_ID_OFFSET = 0;
    public static final int SOURCE_ID_OFFSET = DESTINATION_ID_OFFSET + 8;
    public static final int TIMESTAMP_OFFSET = SOURCE_ID_OFFSET + 8;
    public static final int ERROR_MESSAGE_LENGTH_OFFSET = TIMESTAMP_OFFSET + 8;
    public static final int PROJECTION_LENGTH_OFFSET = ERROR_MESSAGE_LENGTH_OFFSET + 2;
    public static final int REQUEST_ID_LENGTH_OFFSET = PROJECTION_LENGTH_OFFSET + 2;
    public static final int SYMBOL_LENGTH_OFFSET = REQUEST_ID_LENGTH_OFFSET + 2;
    public static final int COMMANDS_LENGTH_OFFSET = SYMBOL_LENGTH_OFFSET + 2;
    public static final int SUCCESS_OFFSET = COMMANDS_LENGTH_OFFSET + 2;
    public static final int INSTRUMENT_TYPE_OFFSET = SUCCESS_OFFSET + 1;

    /**
     * Works out to 35 + 1 = 36 bytes, where variable data begins; no padding is inserted between
     * the root block and the first string byte.
     */
    public static final int ROOT_BLOCK_SIZE = INSTRUMENT_TYPE_OFFSET + 1;

    private RiskUpdateResponseEncoder () {
        super (1061);
    }

    /**
     * Returns an end offset, not a byte count: offset plus the root block, plus one byte per char
     * of each non-null string, plus each command aligned and sized in turn. For offset 0 with a
     * 2-char projection, a 3-char request id, no commands and the other strings null, it returns
     * 36 + 2 + 3 = 41. A null string adds nothing, the same as an empty one.
     */
    @Override
    public int size (RiskUpdateResponse object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        CharSequence errorMessage = object.getErrorMessage ();
        if (errorMessage != null)
            size += errorMessage.length ();

        CharSequence projection = object.getProjection ();
        if (projection != null)
            size += projection.length ();

        CharSequence requestId = object.getRequestId ();
        if (requestId != null)
            size += requestId.length ();

        CharSequence symbol = object.getSymbol ();
        if (symbol != null)
            size += symbol.length ();

        ObjectList <RiskTableCommand> commands = object.getCommands ();
        if (commands != null) {
            int count = commands.size ();
            for (int i = 0; i < count; i++) {
                RiskTableCommand command = commands.getObjectNoRangeCheck (i);
                // Alignment is applied before every command, the first included, so padding can
                // sit between the last string byte and the first command; encode pads at the same
                // points.
                size = BitUtil.align (size, RiskTableCommandEncoder.ALIGNMENT);
                size = RiskTableCommandEncoder.INSTANCE.size (command, size);
            }
        }

        return (size);
    }

    /**
     * Writes the fixed fields, then appends variable data at resultingOffset, which starts at
     * offset + 36 and advances one byte per char. Returns the offset just past the last byte
     * written; bytes skipped by alignment are not written and keep whatever the buffer held.
     */
    @Override
    public int encode (RiskUpdateResponse object, MutableBuffer buffer, int offset) {
        buffer.putLong (offset + DESTINATION_ID_OFFSET, object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putBool (offset + SUCCESS_OFFSET, object.isSuccess ());
        // InstrumentTypeCodec turns the enum into the single byte stored at offset 35.
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));

        // Variable-length fields follow the root block; a length of -1 marks a null field
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence errorMessage = object.getErrorMessage ();
        if (errorMessage == null) {
            buffer.putShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // Each char is stored as its low 8 bits, one byte per char, so the byte count equals
            // length(), which is the amount size() adds for this field.
            short errorMessageLength = (short) errorMessage.length ();
            buffer.putShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, errorMessageLength, BYTE_ORDER);
            for (int i = 0; i < errorMessageLength; i++, resultingOffset++) {
                buffer.putByte (resultingOffset, (byte) errorMessage.charAt (i));
            }
        }

        // The order of these blocks fixes the wire order. Only lengths are stored, not positions,
        // so a reader must take error message, projection, request id and symbol bytes in this
        // exact sequence.
        CharSequence projection = object.getProjection ();
        if (projection == null) {
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short projectionLength = (short) projection.length ();
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, projectionLength, BYTE_ORDER);
            for (int i = 0; i < projectionLength; i++, resultingOffset++) {
                buffer.putByte (resultingOffset, (byte) projection.charAt (i));
            }
        }

        CharSequence requestId = object.getRequestId ();
        if (requestId == null) {
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short requestIdLength = (short) requestId.length ();
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, requestIdLength, BYTE_ORDER);
            for (int i = 0; i < requestIdLength; i++, resultingOffset++) {
                buffer.putByte (resultingOffset, (byte) requestId.charAt (i));
            }
        }

        CharSequence symbol = object.getSymbol ();
        if (symbol == null) {
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short symbolLength = (short) symbol.length ();
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, symbolLength, BYTE_ORDER);
            for (int i = 0; i < symbolLength; i++, resultingOffset++) {
                buffer.putByte (resultingOffset, (byte) symbol.charAt (i));
            }
        }

        // The commands slot holds the number of commands, not a byte length: -1 for a null list, 0
        // for an empty list, and in both cases nothing follows the string bytes.
        ObjectList <RiskTableCommand> commands = object.getCommands ();
        if (commands == null) {
            buffer.putShort (offset + COMMANDS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short commandsLength = (short) commands.size ();
            buffer.putShort (offset + COMMANDS_LENGTH_OFFSET, commandsLength, BYTE_ORDER);
            // Each command starts at resultingOffset rounded up to
            // RiskTableCommandEncoder.ALIGNMENT. The nested encode returns its end offset, which
            // becomes the starting point for the next command.
            for (int i = 0; i < commandsLength; i++) {
                RiskTableCommand command = commands.getObjectNoRangeCheck (i);
                resultingOffset = BitUtil.align (resultingOffset, RiskTableCommandEncoder.ALIGNMENT);
                resultingOffset = RiskTableCommandEncoder.INSTANCE.encode (command, buffer, resultingOffset);
            }
        }

        return (resultingOffset);
    }

    /**
     * journalVersion is ignored; every version uses the 8-byte alignment.
     */
    public int getAlignment (int journalVersion) {
        return (ALIGNMENT);
    }

    /**
     * The root block and strings are laid out exactly as in the unversioned encode; only nested
     * command alignment and layout vary with journalVersion. size() has no versioned form and
     * models the unversioned command layout only.
     */
    @Override
    public int encode (RiskUpdateResponse object, MutableBuffer buffer, int offset, int journalVersion) {
        buffer.putLong (offset + DESTINATION_ID_OFFSET, object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putBool (offset + SUCCESS_OFFSET, object.isSuccess ());
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence errorMessage = object.getErrorMessage ();
        if (errorMessage == null) {
            buffer.putShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short errorMessageLength = (short) errorMessage.length ();
            buffer.putShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, errorMessageLength, BYTE_ORDER);
            for (int i = 0; i < errorMessageLength; i++, resultingOffset++) {
                buffer.putByte (resultingOffset, (byte) errorMessage.charAt (i));
            }
        }

        CharSequence projection = object.getProjection ();
        if (projection == null) {
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short projectionLength = (short) projection.length ();
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, projectionLength, BYTE_ORDER);
            for (int i = 0; i < projectionLength; i++, resultingOffset++) {
                buffer.putByte (resultingOffset, (byte) projection.charAt (i));
            }
        }

        CharSequence requestId = object.getRequestId ();
        if (requestId == null) {
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short requestIdLength = (short) requestId.length ();
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, requestIdLength, BYTE_ORDER);
            for (int i = 0; i < requestIdLength; i++, resultingOffset++) {
                buffer.putByte (resultingOffset, (byte) requestId.charAt (i));
            }
        }

        CharSequence symbol = object.getSymbol ();
        if (symbol == null) {
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short symbolLength = (short) symbol.length ();
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, symbolLength, BYTE_ORDER);
            for (int i = 0; i < symbolLength; i++, resultingOffset++) {
                buffer.putByte (resultingOffset, (byte) symbol.charAt (i));
            }
        }

        // Nested commands use the alignment and layout of the given journal version
        ObjectList <RiskTableCommand> commands = object.getCommands ();
        if (commands == null) {
            buffer.putShort (offset + COMMANDS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short commandsLength = (short) commands.size ();
            buffer.putShort (offset + COMMANDS_LENGTH_OFFSET, commandsLength, BYTE_ORDER);
            for (int i = 0; i < commandsLength; i++) {
                RiskTableCommand command = commands.getObjectNoRangeCheck (i);
                resultingOffset = BitUtil.align (resultingOffset, RiskTableCommandEncoder.INSTANCE.getAlignment (journalVersion));
                resultingOffset = RiskTableCommandEncoder.INSTANCE.encode (command, buffer, resultingOffset, journalVersion);
            }
        }

        return (resultingOffset);
    }
}
