package lansaren.ember.message.trade;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class SessionStatusEventDecoder extends MonoDecoder<MutableSessionStatusEvent> {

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
        object.setDestinationId(buffer.getLong(offset + 0, SessionStatusEventEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + 8, SessionStatusEventEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + 16, SessionStatusEventEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + 28)));
        object.setStatus(SessionStatusCodec.decode(buffer.getByte(offset + 29)));

        int resultingOffset = offset + 30;
        AsciiStringFlyweight description = null;
        short descriptionSize = buffer.getShort(offset + 24, SessionStatusEventEncoder.BYTE_ORDER);
        if (descriptionSize >= 0) {
            description = this.description;
            description.wrap(buffer, resultingOffset, descriptionSize);

            resultingOffset += descriptionSize;
        }
        object.setDescription(description);
        AsciiStringFlyweight symbol = null;
        short symbolSize = buffer.getShort(offset + 26, SessionStatusEventEncoder.BYTE_ORDER);
        if (symbolSize >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, symbolSize);

            resultingOffset += symbolSize;
        }
        object.setSymbol(symbol);

        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        return 8;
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
