/*
 * Serializes a RiskTableSnapshotResponse into a MutableBuffer as a 37-byte fixed root block
 * followed by variable data. The root block holds three longs, five 16-bit length slots, two
 * booleans and an instrument-type byte, each at a fixed offset. After it come the error message,
 * request id and symbol at one byte per char, then each risk condition and each risk limit, each
 * padded to its element encoder's alignment. size walks the same fields in the same order to
 * predict the end offset, so size and both encode methods must stay in step with each other and
 * with the matching decoder.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

/**
 * Singleton: the private constructor leaves INSTANCE as the only instance, and the class declares
 * no instance fields, so each call works only on its arguments.
 */
public final class RiskTableSnapshotResponseEncoder extends MonoEncoder <RiskTableSnapshotResponse> {


    
    public static final RiskTableSnapshotResponseEncoder INSTANCE = new RiskTableSnapshotResponseEncoder ();
    /**
     * Alignment that callers pad to before this message; getAlignment returns it whatever version
     * is asked for.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Offsets are relative to the offset passed to encode. The longs sit at 0, 8 and 16, the
     * 16-bit length slots at 24 to 32, and the two booleans and the instrument byte at 34, 35 and
     * 36; the decoder must read the same positions.
     */
    public static final int DESTINATION_ID_OFFSET = 0;
    public static final int SOURCE_ID_OFFSET = 8;
    public static final int TIMESTAMP_OFFSET = 16;
    public static final int ERROR_MESSAGE_LENGTH_OFFSET = 24;
    public static final int REQUEST_ID_LENGTH_OFFSET = 26;
    public static final int SYMBOL_LENGTH_OFFSET = 28;
    public static final int CONDITIONS_LENGTH_OFFSET = 30;
    public static final int LIMITS_LENGTH_OFFSET = 32;
    public static final int IS_LAST_OFFSET = 34;
    public static final int SUCCESS_OFFSET = 35;
    public static final int INSTRUMENT_TYPE_OFFSET = 36;
    /**
     * 37 = 3*8 + 5*2 + 3*1, and variable data starts right after it with no padding.
     */
    public static final int ROOT_BLOCK_SIZE = 37;
    


    private
    RiskTableSnapshotResponseEncoder () {

        super (1071);


    }


    /**
     * Returns the offset just past the encoded message when it starts at offset, not a byte count;
     * passing 0 gives the length. Example: starting at 0 with a 5-char error message, a null
     * request id and a 3-char symbol, the strings end at 37+5+3 = 45, and the first condition is
     * then placed at 45 aligned to RiskConditionEncoder.ALIGNMENT.
     */
    @Override
    public int
    size (
            RiskTableSnapshotResponse obj,
            int                           offset
    )
    {
        offset += ROOT_BLOCK_SIZE;



        CharSequence errorMessage;
        // One byte per char, matching the low-byte writes in encode; null adds nothing because
        // encode writes only the -1 marker for it.
        if ((errorMessage = obj.getErrorMessage ()) != null)
            offset += errorMessage.length ();

        CharSequence requestId;
        if ((requestId = obj.getRequestId ()) != null)
            offset += requestId.length ();

        CharSequence symbol;
        if ((symbol = obj.getSymbol ()) != null)
            offset += symbol.length ();

        ObjectList <? extends RiskCondition> conditions;
        if ((conditions = obj.getConditions ()) != null) {
            int listSize = conditions.size ();
            for (int i = 0; i < listSize; i++) {
                RiskCondition obj1 = conditions.getObjectNoRangeCheck (i);
                // Padding before each element must be counted exactly as encode inserts it, or the
                // predicted size falls short of the bytes written.
                offset = BitUtil.align (offset, RiskConditionEncoder.ALIGNMENT);
                offset = RiskConditionEncoder.INSTANCE.size(obj1, offset);
            }
        }

        ObjectList <? extends RiskLimit> limits;
        if ((limits = obj.getLimits ()) != null) {
            int listSize = limits.size ();
            for (int i = 0; i < listSize; i++) {
                RiskLimit obj1 = limits.getObjectNoRangeCheck (i);
                offset = BitUtil.align (offset, RiskLimitEncoder.ALIGNMENT);
                offset = RiskLimitEncoder.INSTANCE.size(obj1, offset);
            }
        }

        return (offset);
    }

    /**
     * Writes the fixed fields at their constant offsets, then appends variable data from the end
     * of the root block and returns the offset just past the last byte. The buffer needs room up
     * to what size reports for the same object and offset.
     */
    @ Override
    public final int
    encode (
            RiskTableSnapshotResponse  obj,
            MutableBuffer                   buffer,
            int                             offset
    )
    {
        buffer.putLong (offset + DESTINATION_ID_OFFSET, obj.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, obj.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, obj.getTimestamp (), BYTE_ORDER);
        buffer.putBool (offset + IS_LAST_OFFSET, obj.isLast ());
        buffer.putBool (offset + SUCCESS_OFFSET, obj.isSuccess ());
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (obj.getInstrumentType ()));
        // Cursor for variable data; the length slots are still written at their fixed offsets
        // inside the root block while this cursor moves forward.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;



        CharSequence errorMessage;
        // Null is marked by length -1 and writes no bytes; an empty value writes length 0, so a
        // reader can tell the two apart.
        if ((errorMessage = obj.getErrorMessage ()) == null)
            buffer.putShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The length is narrowed to a short, and each char is stored as its low eight bits, so
            // only chars up to 255 come back unchanged.
            short len = (short) errorMessage.length ();
            buffer.putShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++, resultingOffset++)
                buffer.putByte (resultingOffset, (byte)  errorMessage.charAt (i));
        }

        CharSequence requestId;
        if ((requestId = obj.getRequestId ()) == null)
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) requestId.length ();
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++, resultingOffset++)
                buffer.putByte (resultingOffset, (byte)  requestId.charAt (i));
        }

        CharSequence symbol;
        if ((symbol = obj.getSymbol ()) == null)
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) symbol.length ();
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++, resultingOffset++)
                buffer.putByte (resultingOffset, (byte)  symbol.charAt (i));
        }

        // For lists the slot holds the element count, not a byte length; the elements follow the
        // three strings, conditions before limits.
        ObjectList <? extends RiskCondition> conditions;
        if ((conditions = obj.getConditions ()) == null)
            buffer.putShort (offset + CONDITIONS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) conditions.size ();
            buffer.putShort (offset + CONDITIONS_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++) {
                RiskCondition obj1 = conditions.getObjectNoRangeCheck (i);
                // Each condition starts at its own aligned position, so padding may sit between
                // elements as well as before the first one.
                resultingOffset = BitUtil.align(resultingOffset, RiskConditionEncoder.ALIGNMENT);
                resultingOffset = RiskConditionEncoder.INSTANCE.encode(obj1, buffer, resultingOffset);
            }
        }

        ObjectList <? extends RiskLimit> limits;
        if ((limits = obj.getLimits ()) == null)
            buffer.putShort (offset + LIMITS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) limits.size ();
            buffer.putShort (offset + LIMITS_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++) {
                RiskLimit obj1 = limits.getObjectNoRangeCheck (i);
                resultingOffset = BitUtil.align(resultingOffset, RiskLimitEncoder.ALIGNMENT);
                resultingOffset = RiskLimitEncoder.INSTANCE.encode(obj1, buffer, resultingOffset);
            }
        }

        return (resultingOffset);
    }

    /**
     * The version argument is ignored and 8 is returned for every version.
     */
    public final int getAlignment(int version) {
        return ALIGNMENT;
    }

    /**
     * Produces the same byte layout as the unversioned encode, but nested conditions and limits
     * are aligned and encoded through their encoders' versioned methods, so their layout may
     * depend on version.
     */
    @ Override
    public final int
    encode (
            RiskTableSnapshotResponse  obj,
            MutableBuffer                   buffer,
            int                             offset,
            int                             version
    )
    {
        int rootBlockSize;
        int fieldsOffset = 0;

        // root block layout: three longs, five length shorts, three single bytes
        fieldsOffset += 8;
        fieldsOffset += 8;
        fieldsOffset += 8;
        fieldsOffset += 2;
        fieldsOffset += 2;
        fieldsOffset += 2;
        fieldsOffset += 2;
        fieldsOffset += 2;
        fieldsOffset += 1;
        fieldsOffset += 1;
        fieldsOffset += 1;

        // 24 + 10 + 3 = 37, equal to ROOT_BLOCK_SIZE, so variable data starts where it does in the
        // unversioned encode.
        rootBlockSize = fieldsOffset;
// The fixed fields still use the class constants, so the summed size above must keep matching
// them.
buffer.putLong (offset + DESTINATION_ID_OFFSET, obj.getDestinationId (), BYTE_ORDER);
        buffer.putLong (offset + SOURCE_ID_OFFSET, obj.getSourceId (), BYTE_ORDER);
        buffer.putLong (offset + TIMESTAMP_OFFSET, obj.getTimestamp (), BYTE_ORDER);
        buffer.putBool (offset + IS_LAST_OFFSET, obj.isLast ());
        buffer.putBool (offset + SUCCESS_OFFSET, obj.isSuccess ());
        buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (obj.getInstrumentType ()));
        int resultingOffset = offset + rootBlockSize;

        

        // One variable serves all three strings; the write order of error message, request id,
        // then symbol must match size and the decoder.
        CharSequence v;
        if ((v = obj.getErrorMessage ()) == null)
            buffer.putShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) v.length ();
            buffer.putShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++, resultingOffset++)
                buffer.putByte (resultingOffset, (byte)  v.charAt (i));
        }

        if ((v = obj.getRequestId ()) == null)
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) v.length ();
            buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++, resultingOffset++)
                buffer.putByte (resultingOffset, (byte)  v.charAt (i));
        }

        if ((v = obj.getSymbol ()) == null)
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) v.length ();
            buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++, resultingOffset++)
                buffer.putByte (resultingOffset, (byte)  v.charAt (i));
        }

        ObjectList <? extends RiskCondition> conditions;
        if ((conditions = obj.getConditions ()) == null)
            buffer.putShort (offset + CONDITIONS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) conditions.size ();
            buffer.putShort (offset + CONDITIONS_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++) {
                RiskCondition v1 = conditions.getObjectNoRangeCheck (i);
                // Alignment comes from getAlignment(version) here, not from the ALIGNMENT constant
                // used by the unversioned path.
                resultingOffset = BitUtil.align(resultingOffset, RiskConditionEncoder.INSTANCE.getAlignment(version));
                resultingOffset = RiskConditionEncoder.INSTANCE.encode(v1, buffer, resultingOffset, version);
            }
        }

        ObjectList <? extends RiskLimit> limits;
        if ((limits = obj.getLimits ()) == null)
            buffer.putShort (offset + LIMITS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short len = (short) limits.size ();
            buffer.putShort (offset + LIMITS_LENGTH_OFFSET, len, BYTE_ORDER);

            for (int i = 0; i < len; i++) {
                RiskLimit v1 = limits.getObjectNoRangeCheck (i);
                resultingOffset = BitUtil.align(resultingOffset, RiskLimitEncoder.INSTANCE.getAlignment(version));
                resultingOffset = RiskLimitEncoder.INSTANCE.encode(v1, buffer, resultingOffset, version);
            }
        }

        return (resultingOffset);
    }


}
