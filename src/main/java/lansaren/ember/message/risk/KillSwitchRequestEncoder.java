/*
 * Serialises a KillSwitchRequest into a buffer as a 33-byte fixed block followed by the bytes of
 * three optional strings. size predicts the end offset that encode returns, so a caller can
 * reserve room before writing. Both size and encode count one byte per character. The three longs,
 * a boolean, two codec-mapped bytes and three short length slots sit at the offsets declared as
 * constants. The version-taking encode rebuilds the same offsets locally and writes the same
 * bytes.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class KillSwitchRequestEncoder extends MonoEncoder<KillSwitchRequest> {
    /**
     * Shared singleton; the constructor is private, so this is the only instance.
     */
    public static final KillSwitchRequestEncoder INSTANCE = new KillSwitchRequestEncoder();

    /**
     * Returned by getAlignment whatever the journal version.
     */
    public static final int              ALIGNMENT                       = 8;
    /**
     * Fixed block: three 8-byte longs at 0, 8 and 16, three 2-byte length slots at 24, 26 and 28,
     * then three single bytes at 30, 31 and 32.
     */
    public static final int              DESTINATION_ID_OFFSET = 0;
    public static final int              SOURCE_ID_OFFSET = DESTINATION_ID_OFFSET + 8;
    public static final int              TIMESTAMP_OFFSET = SOURCE_ID_OFFSET + 8;
    public static final int              PROJECTION_PATH_LENGTH_OFFSET = TIMESTAMP_OFFSET + 8;
    public static final int              REASON_LENGTH_OFFSET = PROJECTION_PATH_LENGTH_OFFSET + 2;
    public static final int              SYMBOL_LENGTH_OFFSET = REASON_LENGTH_OFFSET + 2;
    public static final int              CANCEL_ORDERS_OFFSET = SYMBOL_LENGTH_OFFSET + 2;
    public static final int              INSTRUMENT_TYPE_OFFSET = CANCEL_ORDERS_OFFSET + 1;
    public static final int              ACTION_OFFSET = INSTRUMENT_TYPE_OFFSET + 1;
    /**
     * Comes to 33, where the string bytes start. Each offset is derived from the one before, so
     * inserting a field shifts every field after it.
     */
    public static final int              ROOT_BLOCK_SIZE = ACTION_OFFSET + 1;

    private KillSwitchRequestEncoder() {
        super(1030);
    }

    @Override
    public int  size(KillSwitchRequest object, int offset) {
        // The result is an end offset, not a length. It starts from the caller's offset, adds the
        // fixed block, then adds one byte per character of each non-null string. A null adds
        // nothing, matching encode, which writes only the -1 marker for it. For offset 100, path
        // "a/b", a null reason and symbol "X" this gives 100+33+3+1 = 137.
        int size = offset + ROOT_BLOCK_SIZE;
        { CharSequence projectionPath; if ((projectionPath = object.getProjectionPath()) != null) size += (projectionPath  .length()); };
        { CharSequence reason; if ((reason = object.getReason()) != null) size += (reason  .length()); };
        { CharSequence symbol; if ((symbol = object.getSymbol()) != null) size += (symbol  .length()); };
        return (size);
    }

    @Override
    public int encode(KillSwitchRequest object, MutableBuffer buffer, int offset) {
        // Fixed fields go at offset plus their constant; the length slots are filled later, inside
        // the string blocks.
        buffer.putLong  (offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong  (offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong  (offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putBool  (offset + CANCEL_ORDERS_OFFSET, object.isCancelOrders());
        // Enum fields are stored as one byte each through their codecs.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ACTION_OFFSET, KillSwitchActionCodec.encode(object.getAction()));
        // Strings are appended in the order path, reason, symbol, so a reader must consume them in
        // that order. A null string gets length -1 and no bytes. Each char is narrowed to its low
        // 8 bits, and the length is stored as a short.
        int varOffset = offset + ROOT_BLOCK_SIZE;
        { CharSequence projectionPath; if ((projectionPath = object.getProjectionPath()) == null) buffer.putShort(offset + PROJECTION_PATH_LENGTH_OFFSET, (short)-1, BYTE_ORDER); else { short length = (short)projectionPath.length();buffer.putShort(offset + PROJECTION_PATH_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte)projectionPath.charAt(i)); ++varOffset; } } }
        { CharSequence reason; if ((reason = object.getReason()) == null) buffer.putShort(offset + REASON_LENGTH_OFFSET, (short)-1, BYTE_ORDER); else { short length = (short)reason.length();buffer.putShort(offset + REASON_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte)reason.charAt(i)); ++varOffset; } } }
        { CharSequence symbol; if ((symbol = object.getSymbol()) == null) buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short)-1, BYTE_ORDER); else { short length = (short)symbol.length();buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte)symbol.charAt(i)); ++varOffset; } } }
        // With the example above, the path fills 133-135, the reason gets only its -1 length, the
        // symbol fills 136, and 137 is returned, equal to size.
        return (varOffset);
    }

    /**
     * journalVersion does not change the alignment.
     */
    public int             getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Writes the same layout as the three-argument encode. The offsets are recomputed locally with
     * identical sizes, so these locals shadow the static constants with equal values and the bytes
     * do not depend on version.
     */
    @Override
    public int encode(KillSwitchRequest object, MutableBuffer buffer, int offset, int version) {
        int fieldsOffset = 0;
        final int DESTINATION_ID_OFFSET = fieldsOffset; fieldsOffset +=8;
        final int SOURCE_ID_OFFSET = fieldsOffset; fieldsOffset +=8;
        final int TIMESTAMP_OFFSET = fieldsOffset; fieldsOffset +=8;
        final int PROJECTION_PATH_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int REASON_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset; fieldsOffset +=2;
        final int CANCEL_ORDERS_OFFSET = fieldsOffset; fieldsOffset +=1;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset; fieldsOffset +=1;
        final int ACTION_OFFSET = fieldsOffset; fieldsOffset +=1;
        // Comes to 33, as in the static layout.
        final int ROOT_BLOCK_SIZE = fieldsOffset; ;

        {
            buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
            buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
            buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
            buffer.putBool(offset + CANCEL_ORDERS_OFFSET, object.isCancelOrders());
            buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
            buffer.putByte(offset + ACTION_OFFSET, KillSwitchActionCodec.encode(object.getAction()));
            // String data starts after the 33-byte block, in the same order and with the same -1
            // null marker as above.
            int varOffset = offset + ROOT_BLOCK_SIZE;
            { CharSequence projectionPath; if ((projectionPath = object.getProjectionPath()) == null) buffer.putShort(offset + PROJECTION_PATH_LENGTH_OFFSET, (short) -1, BYTE_ORDER); else { short length = (short) projectionPath.length(); buffer.putShort(offset + PROJECTION_PATH_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte) projectionPath.charAt(i)); ++varOffset; } } };
            { CharSequence reason; if ((reason = object.getReason()) == null) buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER); else { short length = (short) reason.length(); buffer.putShort(offset + REASON_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte) reason.charAt(i)); ++varOffset; } } };
            { CharSequence symbol; if ((symbol = object.getSymbol()) == null) buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER); else { short length = (short) symbol.length(); buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER); for (int i = 0; i < length; ++i) { buffer.putByte(varOffset, (byte) symbol.charAt(i)); ++varOffset; } } };
            // The end offset: one past the last byte written.
            return (varOffset);
        }
    }
}
