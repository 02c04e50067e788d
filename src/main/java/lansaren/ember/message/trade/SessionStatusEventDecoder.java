/*
 * Reads a session status event from a buffer into a MutableSessionStatusEvent. It reads three
 * longs, an instrument type byte and a status byte, then a description and a symbol stored as
 * length-prefixed byte runs after the root block. The strings are exposed through two
 * AsciiStringFlyweight fields owned by the decoder, and the same instances are passed to every
 * object it decodes. The versioned decode computes its offsets locally and gets the same values
 * for every journal version.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class SessionStatusEventDecoder extends MonoDecoder<MutableSessionStatusEvent> {

    /**
     * Reused on every decode and set on the object only when the stored length is non-negative.
     */
    protected final AsciiStringFlyweight    description = new AsciiStringFlyweight();

    protected final AsciiStringFlyweight      symbol = new AsciiStringFlyweight();

    public SessionStatusEventDecoder() {
        this(new MutableSessionStatusEvent());
    }

    public SessionStatusEventDecoder(MutableSessionStatusEvent object) {
        super(1100, object);
    }

    @Override
    public MutableSessionStatusEvent newObject() {
        return new MutableSessionStatusEvent();
    }

    @Override
    public int decode(MutableSessionStatusEvent object, Buffer buffer, int offset) {
        object.setDestinationId(buffer.getLong(offset + SessionStatusEventEncoder.DESTINATION_ID_OFFSET, SessionStatusEventEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SessionStatusEventEncoder.SOURCE_ID_OFFSET, SessionStatusEventEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + SessionStatusEventEncoder.TIMESTAMP_OFFSET, SessionStatusEventEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + SessionStatusEventEncoder.INSTRUMENT_TYPE_OFFSET)));
        object.setStatus(SessionStatusCodec.decode(buffer.getByte(offset + SessionStatusEventEncoder.STATUS_OFFSET)));

        int resultingOffset = offset + SessionStatusEventEncoder.ROOT_BLOCK_SIZE;
        AsciiStringFlyweight description = null;
        // A negative length means the field was null: the object gets null and resultingOffset
        // does not move. A length of 0 still wraps the flyweight, which gives an empty string.
        short descriptionSize = buffer.getShort(offset + SessionStatusEventEncoder.DESCRIPTION_LENGTH_OFFSET, SessionStatusEventEncoder.BYTE_ORDER);
        if (descriptionSize >= 0) {
            description = this.description;
            description.wrap(buffer, resultingOffset, descriptionSize);

            // The symbol bytes follow the description bytes directly, so the description length
            // must be added before the symbol is located.
            resultingOffset += descriptionSize;
        }
        object.setDescription(description);
        AsciiStringFlyweight symbol = null;
        short symbolSize = buffer.getShort(offset + SessionStatusEventEncoder.SYMBOL_LENGTH_OFFSET, SessionStatusEventEncoder.BYTE_ORDER);
        if (symbolSize >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, symbolSize);

            resultingOffset += symbolSize;
        }
        object.setSymbol(symbol);

        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        return SessionStatusEventEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableSessionStatusEvent object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        int destinationIdOffset = fieldsOffset;
        fieldsOffset += 8;
        int sourceIdOffset = fieldsOffset;
        fieldsOffset += 8;
        int timestampOffset = fieldsOffset;
        fieldsOffset += 8;
        int descriptionLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int symbolLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int instrumentTypeOffset = fieldsOffset;
        fieldsOffset += 1;
        int statusOffset = fieldsOffset;
        fieldsOffset += 1;
        int rootBlockSize = fieldsOffset;

        object.setDestinationId(buffer.getLong(offset + destinationIdOffset, SessionStatusEventEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + sourceIdOffset, SessionStatusEventEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + timestampOffset, SessionStatusEventEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + instrumentTypeOffset)));
        object.setStatus(SessionStatusCodec.decode(buffer.getByte(offset + statusOffset)));

        // Example: with offset 100, description length 5 and symbol length 3, the description
        // wraps bytes 130 to 134, the symbol wraps 135 to 137, and 138 is returned.
        int resultingOffset = offset + rootBlockSize;
        AsciiStringFlyweight description = null;
        short descriptionSize = buffer.getShort(offset + descriptionLengthOffset, SessionStatusEventEncoder.BYTE_ORDER);
        if (descriptionSize >= 0) {
            description = this.description;
            description.wrap(buffer, resultingOffset, descriptionSize);

            resultingOffset += descriptionSize;
        }
        object.setDescription(description);
        AsciiStringFlyweight symbol = null;
        short symbolSize = buffer.getShort(offset + symbolLengthOffset, SessionStatusEventEncoder.BYTE_ORDER);
        if (symbolSize >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, symbolSize);

            resultingOffset += symbolSize;
        }
        object.setSymbol(symbol);

        return resultingOffset;
    }
}
