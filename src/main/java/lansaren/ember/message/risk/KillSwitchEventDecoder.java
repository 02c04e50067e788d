/*
 * Reads a kill-switch event from a buffer into a reusable mutable object. Both decode paths read a
 * fixed 32-byte root block of three longs, three string lengths and two enum bytes. They then walk
 * the string bodies that follow it in the order projection path, reason, symbol. The byte layout
 * and byte order come from KillSwitchEventEncoder, so the two classes must change together.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class KillSwitchEventDecoder extends MonoDecoder<MutableKillSwitchEvent> {

    // ===== Root Fields =====

    protected final AsciiStringFlyweight projectionPath = new AsciiStringFlyweight();
    /**
     * One flyweight per string field, kept for the decoder's lifetime; each decode that finds a
     * non-negative length re-points it at the new bytes and sets it on the object.
     */
    protected final AsciiStringFlyweight reason = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();

    public KillSwitchEventDecoder() {
        this(new MutableKillSwitchEvent());
    }

    /**
     * Passes the message type number and the target object to MonoDecoder; the no-argument
     * constructor supplies a fresh MutableKillSwitchEvent.
     */
    public KillSwitchEventDecoder(MutableKillSwitchEvent object) {
        super(1031, object);
    }

    @Override
    public MutableKillSwitchEvent newObject() {
        return new MutableKillSwitchEvent();
    }

    @Override
    public int decode(MutableKillSwitchEvent object, Buffer buffer, int offset) {

        // Fixed fields are read from absolute positions relative to offset, so their order here
        // does not matter; the action byte 0xFF decodes to null.
        object.setDestinationId(buffer.getLong(offset + KillSwitchEventEncoder.DESTINATION_ID_OFFSET, KillSwitchEventEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + KillSwitchEventEncoder.SOURCE_ID_OFFSET, KillSwitchEventEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + KillSwitchEventEncoder.TIMESTAMP_OFFSET, KillSwitchEventEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + KillSwitchEventEncoder.INSTRUMENT_TYPE_OFFSET)));
        object.setAction(KillSwitchActionCodec.decode(buffer.getByte(offset + KillSwitchEventEncoder.ACTION_OFFSET)));
        // Variable data starts right after the 32-byte root block. resultingOffset advances past
        // each present string, so strings must be read in the order the encoder wrote them. With
        // offset 100, a 3-byte path and a 5-byte reason start at 132 and 135.
        int resultingOffset = offset + KillSwitchEventEncoder.ROOT_BLOCK_SIZE;

        // a negative length marks a null string
        {
            AsciiStringFlyweight projectionPath = null;

            short projectionPathLength = buffer.getShort(offset + KillSwitchEventEncoder.PROJECTION_PATH_LENGTH_OFFSET, KillSwitchEventEncoder.BYTE_ORDER);
            if (projectionPathLength >= 0) {
                projectionPath = this.projectionPath;
                // The flyweight covers projectionPathLength bytes from the current position; a
                // zero length gives an empty, non-null string that consumes nothing.
                projectionPath.wrap(buffer, resultingOffset, projectionPathLength);
                resultingOffset += projectionPathLength;
            }
            // A negative length leaves the field null and resultingOffset unchanged, matching the
            // encoder, which writes no body for a null string.
            object.setProjectionPath(projectionPath);
        }

        {
            AsciiStringFlyweight reason = null;

            short reasonLength = buffer.getShort(offset + KillSwitchEventEncoder.REASON_LENGTH_OFFSET, KillSwitchEventEncoder.BYTE_ORDER);
            if (reasonLength >= 0) {
                reason = this.reason;
                reason.wrap(buffer, resultingOffset, reasonLength);
                resultingOffset += reasonLength;
            }
            object.setReason(reason);
        }

        {
            AsciiStringFlyweight symbol = null;

            short symbolLength = buffer.getShort(offset + KillSwitchEventEncoder.SYMBOL_LENGTH_OFFSET, KillSwitchEventEncoder.BYTE_ORDER);
            if (symbolLength >= 0) {
                symbol = this.symbol;
                symbol.wrap(buffer, resultingOffset, symbolLength);
                resultingOffset += symbolLength;
            }
            object.setSymbol(symbol);
        }

        // Offset just past the last string body: with offset 0 and lengths 3, -1 and 4, this is 32
        // + 3 + 4 = 39.
        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        // The same 8-byte alignment is reported for every journal version.
        return KillSwitchEventEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableKillSwitchEvent object, Buffer buffer, int offset, int journalVersion) {
        // ===== Root Fields =====

        int fieldsOffset = 0;

        // Rebuilds the encoder's layout locally, with each offset the running sum of the sizes
        // before it: 0, 8, 16, 24, 26, 28, 30 and 31.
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

        // 32 bytes, equal to KillSwitchEventEncoder.ROOT_BLOCK_SIZE; the rest of this method
        // repeats the version-free decode against these local offsets.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        // ===== Decode =====

        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, KillSwitchEventEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, KillSwitchEventEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, KillSwitchEventEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        object.setAction(KillSwitchActionCodec.decode(buffer.getByte(offset + ACTION_OFFSET)));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight projectionPath = null;

            short projectionPathLength = buffer.getShort(offset + PROJECTION_PATH_LENGTH_OFFSET, KillSwitchEventEncoder.BYTE_ORDER);
            if (projectionPathLength >= 0) {
                projectionPath = this.projectionPath;
                projectionPath.wrap(buffer, resultingOffset, projectionPathLength);
                resultingOffset += projectionPathLength;
            }
            object.setProjectionPath(projectionPath);
        }

        {
            AsciiStringFlyweight reason = null;

            short reasonLength = buffer.getShort(offset + REASON_LENGTH_OFFSET, KillSwitchEventEncoder.BYTE_ORDER);
            if (reasonLength >= 0) {
                reason = this.reason;
                reason.wrap(buffer, resultingOffset, reasonLength);
                resultingOffset += reasonLength;
            }
            object.setReason(reason);
        }

        {
            AsciiStringFlyweight symbol = null;

            short symbolLength = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, KillSwitchEventEncoder.BYTE_ORDER);
            if (symbolLength >= 0) {
                symbol = this.symbol;
                symbol.wrap(buffer, resultingOffset, symbolLength);
                resultingOffset += symbolLength;
            }
            object.setSymbol(symbol);
        }

        // Same end offset as the version-free decode: offset plus 32 plus each non-negative string
        // length.
        return resultingOffset;
    }
}
