package lansaren.ember.message.service;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class ServiceKillSwitchRequestDecoder extends MonoDecoder <MutableServiceKillSwitchRequest> {

    protected final AsciiStringFlyweight reason = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight ();

    public ServiceKillSwitchRequestDecoder () {
        this (new MutableServiceKillSwitchRequest ());
    }

    public ServiceKillSwitchRequestDecoder (MutableServiceKillSwitchRequest object) {
        super (1066, object);
    }

    @Override
    public MutableServiceKillSwitchRequest newObject () {
        return (new MutableServiceKillSwitchRequest ());
    }

    @Override
    public int decode (MutableServiceKillSwitchRequest object, Buffer buffer, int offset) {
        object.setCorrelationId (buffer.getLong (offset + 0, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setDestinationId (buffer.getLong (offset + 8, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setSourceId (buffer.getLong (offset + 16, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setTimestamp (buffer.getLong (offset + 24, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setEnable (buffer.getBool (offset + 36));
        object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + 37)));

        // Variable-length fields follow the 38-byte root block; a negative length means null
        int resultingOffset = offset + 38;

        short reasonLength;
        AsciiStringFlyweight reasonFlyweight = null;
        reasonLength = buffer.getShort (offset + 32, ServiceKillSwitchRequestEncoder.BYTE_ORDER);
        if (reasonLength >= 0) {
            reasonFlyweight = reason;
            reasonFlyweight.wrap (buffer, resultingOffset, reasonLength);

            resultingOffset += reasonLength;
        }
        object.setReason (reasonFlyweight);

        short symbolLength;
        AsciiStringFlyweight symbolFlyweight = null;
        symbolLength = buffer.getShort (offset + 34, ServiceKillSwitchRequestEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbolFlyweight = symbol;
            symbolFlyweight.wrap (buffer, resultingOffset, symbolLength);

            resultingOffset += symbolLength;
        }
        object.setSymbol (symbolFlyweight);

        return (resultingOffset);
    }

    public int getAlignment (int journalVersion) {
        return (8);
    }

    @Override
    public int decode (MutableServiceKillSwitchRequest object, Buffer buffer, int offset, int journalVersion) {
        object.setCorrelationId (buffer.getLong (offset + 0, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setDestinationId (buffer.getLong (offset + 8, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setSourceId (buffer.getLong (offset + 16, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setTimestamp (buffer.getLong (offset + 24, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setEnable (buffer.getBool (offset + 36));
        object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + 37)));

        int resultingOffset = offset + 38;

        short reasonLength;
        AsciiStringFlyweight reasonFlyweight = null;
        reasonLength = buffer.getShort (offset + 32, ServiceKillSwitchRequestEncoder.BYTE_ORDER);
        if (reasonLength >= 0) {
            reasonFlyweight = reason;
            reasonFlyweight.wrap (buffer, resultingOffset, reasonLength);

            resultingOffset += reasonLength;
        }
        object.setReason (reasonFlyweight);

        short symbolLength;
        AsciiStringFlyweight symbolFlyweight = null;
        symbolLength = buffer.getShort (offset + 34, ServiceKillSwitchRequestEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbolFlyweight = symbol;
            symbolFlyweight.wrap (buffer, resultingOffset, symbolLength);

            resultingOffset += symbolLength;
        }
        object.setSymbol (symbolFlyweight);

        return (resultingOffset);
    }
}
