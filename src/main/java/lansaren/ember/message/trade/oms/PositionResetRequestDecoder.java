/*
 * Decodes a binary position reset request into a reusable mutable object: a fixed root block of
 * three longs, a daily flag and an instrument type byte, followed by two length-prefixed ASCII
 * strings, projection then symbol. Both decode variants follow the same path; one reads offsets
 * from the encoder's constants, the other lays them out locally for journal reads. The two
 * flyweight fields are shared across calls, so each decode rewraps them and any object from an
 * earlier decode that still holds them sees the new contents.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class PositionResetRequestDecoder extends MonoDecoder<MutablePositionResetRequest> {
    /**
     * Reused for every decode; handed to the target object rather than created per message.
     */
    protected final AsciiStringFlyweight      projection = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight      symbol = new AsciiStringFlyweight ();

    public PositionResetRequestDecoder() {
        this(new MutablePositionResetRequest ());
    }

    public PositionResetRequestDecoder(MutablePositionResetRequest object) {
        super(1053, object);
    }

    @Override
    public MutablePositionResetRequest newObject() {
        return new MutablePositionResetRequest ();
    }

    @Override
    public int decode(MutablePositionResetRequest object, Buffer buffer, int offset) {

        // Root block
        object.setDestinationId(buffer.getLong(offset + PositionResetRequestEncoder.DESTINATION_ID_OFFSET, PositionResetRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + PositionResetRequestEncoder.SOURCE_ID_OFFSET, PositionResetRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + PositionResetRequestEncoder.TIMESTAMP_OFFSET, PositionResetRequestEncoder.BYTE_ORDER));
        object.setDaily(buffer.getBool(offset + PositionResetRequestEncoder.IS_DAILY_OFFSET));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + PositionResetRequestEncoder.INSTRUMENT_TYPE_OFFSET)));
        // String bytes begin right after the root block and are read in order, so this running
        // offset advances past each string that is present.
        int resultingOffset = offset + PositionResetRequestEncoder.ROOT_BLOCK_SIZE;


        // Variable-length fields
        AsciiStringFlyweight projectionField = null;
        short projectionLengthField = buffer.getShort(offset + PositionResetRequestEncoder.PROJECTION_LENGTH_OFFSET, PositionResetRequestEncoder.BYTE_ORDER);
        // A negative length marks an absent string: the object gets null and the offset stays put,
        // while a zero length still yields an empty wrapped string.
        if (projectionLengthField >= 0) {
            projectionField = projection;
            projectionField.wrap(buffer, resultingOffset, projectionLengthField);
            // The symbol's bytes start where the projection's end, so this advance must happen
            // before the symbol is wrapped.
            resultingOffset += projectionLengthField;
        }
        object.setProjection(projectionField);

        AsciiStringFlyweight symbolField = null;
        short symbolLengthField = buffer.getShort(offset + PositionResetRequestEncoder.SYMBOL_LENGTH_OFFSET, PositionResetRequestEncoder.BYTE_ORDER);
        if (symbolLengthField >= 0) {
            symbolField = symbol;
            symbolField.wrap(buffer, resultingOffset, symbolLengthField);
            resultingOffset += symbolLengthField;
        }
        object.setSymbol(symbolField);

        // Offset just past the last string byte, where the next record can start.
        return resultingOffset;
    }

    /**
     * The alignment is the same for every journal version.
     */
    public int getAlignment(int journalVersion) {
        return PositionResetRequestEncoder.ALIGNMENT;
    }

    /**
     * journalVersion is not read here; the layout below is fixed.
     */
    @Override
    public int decode(MutablePositionResetRequest object, Buffer buffer, int offset, int journalVersion) {

        // Field offsets
        int destinationIdOffset = 0;
        int sourceIdOffset = destinationIdOffset + 8;
        int timestampOffset = sourceIdOffset + 8;
        int projectionLengthOffset = timestampOffset + 8;
        int symbolLengthOffset = projectionLengthOffset + 2;
        int isDailyOffset = symbolLengthOffset + 2;
        int instrumentTypeOffset = isDailyOffset + 1;
        // Offsets come to 0, 8, 16, 24, 26, 28 and 29, giving a 30-byte root block. With offset
        // 100, projection length 3 and symbol length 4, the projection sits at 130, the symbol at
        // 133, and the method returns 137.
        int rootBlockSize = instrumentTypeOffset + 1;

        // Root block
        object.setDestinationId(buffer.getLong(offset + destinationIdOffset, PositionResetRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + sourceIdOffset, PositionResetRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + timestampOffset, PositionResetRequestEncoder.BYTE_ORDER));
        object.setDaily(buffer.getBool(offset + isDailyOffset));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + instrumentTypeOffset)));
        int resultingOffset = offset + rootBlockSize;

        // Variable-length fields
        AsciiStringFlyweight projectionField = null;
        short projectionLengthField = buffer.getShort(offset + projectionLengthOffset, PositionResetRequestEncoder.BYTE_ORDER);
        // The same rule as the other decode: a negative length leaves the projection null and does
        // not move the offset.
        if (projectionLengthField >= 0) {
            projectionField = projection;
            projectionField.wrap(buffer, resultingOffset, projectionLengthField);
            resultingOffset += projectionLengthField;
        }
        object.setProjection(projectionField);

        AsciiStringFlyweight symbolField = null;
        short symbolLengthField = buffer.getShort(offset + symbolLengthOffset, PositionResetRequestEncoder.BYTE_ORDER);
        if (symbolLengthField >= 0) {
            symbolField = symbol;
            symbolField.wrap(buffer, resultingOffset, symbolLengthField);
            resultingOffset += symbolLengthField;
        }
        object.setSymbol(symbolField);

        return resultingOffset;
    }

}
