/*
 * Serializes a RiskTableSnapshotRequest into a buffer as a fixed 31-byte root block followed by
 * the text of the projection, request id and symbol. The root block holds destination id, source
 * id and timestamp as longs, three short length slots and one instrument-type byte. The strings
 * are then appended in that order, one byte per char. size reports the end offset that encode
 * reaches for the same object and start offset, so a caller can check buffer room before encoding.
 * The journal-version overload builds the identical layout from local offsets.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class RiskTableSnapshotRequestEncoder
    extends MonoEncoder<RiskTableSnapshotRequest>
{
    /**
     * Shared singleton: the constructor is private and the encoder keeps no per-call state, so one
     * instance can serve every caller.
     */
    public static final RiskTableSnapshotRequestEncoder INSTANCE =
        new RiskTableSnapshotRequestEncoder ();

    /**
     * Returned by getAlignment for every journal version.
     */
    public static final int                             ALIGNMENT  = 8;

    public static final int                             DESTINATION_ID_OFFSET = 0;
    public static final int                             SOURCE_ID_OFFSET   = 8;
    public static final int                             TIMESTAMP_OFFSET   = 16;
    public static final int                             PROJECTION_LENGTH_OFFSET = 24;
    public static final int                             REQUEST_ID_LENGTH_OFFSET = 26;
    public static final int                             SYMBOL_LENGTH_OFFSET = 28;
    public static final int                             INSTRUMENT_TYPE_OFFSET = 30;
    /**
     * Sum of the fixed slots: 3 longs (24 bytes) + 3 shorts (6) + 1 byte = 31. Variable text
     * begins right after it, with no padding.
     */
    public static final int                             ROOT_BLOCK_SIZE = 31;

    private RiskTableSnapshotRequestEncoder ()
    {
        super (1070);
    }

    @Override
    public int size (
        RiskTableSnapshotRequest   object,
        int                     offset
    )
    {
        // Mirrors encode: 31 fixed bytes plus one byte per char of each non-null string. Example:
        // projection "ab", request id null and symbol "XYZ" from offset 100 give 100 + 31 + 2 + 0
        // + 3 = 136.
        int                     resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence            projection = object.getProjection ();

        if (projection != null)
            resultingOffset += projection.length ();

        CharSequence            requestId = object.getRequestId ();

        if (requestId != null)
            resultingOffset += requestId.length ();

        CharSequence            symbol = object.getSymbol ();

        if (symbol != null)
            resultingOffset += symbol.length ();

        return resultingOffset;
    }

    @Override
    public int encode (
        RiskTableSnapshotRequest   object,
        MutableBuffer           buffer,
        int                     offset
    )
    {
        buffer.putLong (offset + DESTINATION_ID_OFFSET, object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        // Fixed fields go to absolute positions, so their order among themselves does not matter;
        // only the text below depends on sequence.
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET,
            InstrumentTypeCodec.encode (object.getInstrumentType ()));

        // Text starts right after the root block and resultingOffset advances one byte per char.
        // Projection, request id and symbol must be written in this order so that each string
        // begins where the previous one ended.
        int                     resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence            projection = object.getProjection ();

        // A null string is marked by length -1 and writes no bytes, which keeps it distinct from
        // an empty string stored as length 0.
        if (projection == null)
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short               storedLength = (short) projection.length ();

            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, storedLength, BYTE_ORDER);

            // Each char is narrowed to its low 8 bits, so exactly one byte per char is written.
            for (int ii = 0; ii < storedLength; ++ii, ++resultingOffset)
                buffer.putByte (resultingOffset, (byte) projection.charAt (ii));
        }

        CharSequence            requestId = object.getRequestId ();

        if (requestId == null)
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short               storedLength = (short) requestId.length ();

            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, storedLength, BYTE_ORDER);

            for (int ii = 0; ii < storedLength; ++ii, ++resultingOffset)
                buffer.putByte (resultingOffset, (byte) requestId.charAt (ii));
        }

        CharSequence            symbol = object.getSymbol ();

        if (symbol == null)
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short               storedLength = (short) symbol.length ();

            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, storedLength, BYTE_ORDER);

            for (int ii = 0; ii < storedLength; ++ii, ++resultingOffset)
                buffer.putByte (resultingOffset, (byte) symbol.charAt (ii));
        }

        // The first byte after the last string, equal to size(object, offset) for the same object;
        // no padding to ALIGNMENT is added here.
        return resultingOffset;
    }

    /**
     * journalVersion is not consulted.
     */
    public int getAlignment (int journalVersion)
    {
        return ALIGNMENT;
    }

    @Override
    public int encode (
        RiskTableSnapshotRequest   object,
        MutableBuffer           buffer,
        int                     offset,
        int                     journalVersion
    )
    {
        // field layout computed per journal version
        int                     fieldsOffset = 0;
        // Rebuilds the offsets from the field widths 8, 8, 8, 2, 2, 2 and 1. This reaches the same
        // values as the class constants and a ROOT_BLOCK_SIZE of 31. journalVersion changes none
        // of them, so the output matches the three-argument encode.
        int                     DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     PROJECTION_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong (offset + DESTINATION_ID_OFFSET, object.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET,
            InstrumentTypeCodec.encode (object.getInstrumentType ()));

        int                     resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence            projection = object.getProjection ();

        if (projection == null)
            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short               storedLength = (short) projection.length ();

            buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, storedLength, BYTE_ORDER);

            for (int ii = 0; ii < storedLength; ++ii, ++resultingOffset)
                buffer.putByte (resultingOffset, (byte) projection.charAt (ii));
        }

        CharSequence            requestId = object.getRequestId ();

        if (requestId == null)
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short               storedLength = (short) requestId.length ();

            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, storedLength, BYTE_ORDER);

            for (int ii = 0; ii < storedLength; ++ii, ++resultingOffset)
                buffer.putByte (resultingOffset, (byte) requestId.charAt (ii));
        }

        CharSequence            symbol = object.getSymbol ();

        if (symbol == null)
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short               storedLength = (short) symbol.length ();

            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, storedLength, BYTE_ORDER);

            for (int ii = 0; ii < storedLength; ++ii, ++resultingOffset)
                buffer.putByte (resultingOffset, (byte) symbol.charAt (ii));
        }

        return resultingOffset;
    }
}
