/*
 * Decodes a kill-switch request from a buffer into a MutableServiceKillSwitchRequest. Four longs,
 * an enable flag and an instrument-type byte are read at fixed offsets taken from
 * ServiceKillSwitchRequestEncoder. The reason and symbol text are then read from the bytes after
 * the root block. The text fields are handed to the object as this decoder's two flyweight
 * instances, wrapped over the buffer region, rather than as new strings. Both decode methods read
 * the same layout; journalVersion changes nothing.
 */
package lansaren.ember.message.service;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class ServiceKillSwitchRequestDecoder extends MonoDecoder <MutableServiceKillSwitchRequest> {

    /**
     * One flyweight per text field, reused by every decode. Decoded objects receive these very
     * instances, so the next decode through this decoder rewraps the reason and symbol that
     * earlier objects still hold.
     */
    protected final AsciiStringFlyweight reason = new AsciiStringFlyweight ();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight ();

    public ServiceKillSwitchRequestDecoder () {
        this (new MutableServiceKillSwitchRequest ());
    }

    /**
     * The given object goes to MonoDecoder as the reused decode target; newObject supplies fresh
     * ones.
     */
    public ServiceKillSwitchRequestDecoder (MutableServiceKillSwitchRequest object) {
        super (1066, object);
    }

    @Override
    public MutableServiceKillSwitchRequest newObject () {
        return (new MutableServiceKillSwitchRequest ());
    }

    @Override
    public int decode (MutableServiceKillSwitchRequest object, Buffer buffer, int offset) {
        object.setCorrelationId (buffer.getLong (offset + ServiceKillSwitchRequestEncoder.CORRELATION_ID_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setDestinationId (buffer.getLong (offset + ServiceKillSwitchRequestEncoder.DESTINATION_ID_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setSourceId (buffer.getLong (offset + ServiceKillSwitchRequestEncoder.SOURCE_ID_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setTimestamp (buffer.getLong (offset + ServiceKillSwitchRequestEncoder.TIMESTAMP_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setEnable (buffer.getBool (offset + ServiceKillSwitchRequestEncoder.ENABLE_OFFSET));
        object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + ServiceKillSwitchRequestEncoder.INSTRUMENT_TYPE_OFFSET)));

        // Variable-length fields follow the 38-byte root block; a negative length means null
        int resultingOffset = offset + ServiceKillSwitchRequestEncoder.ROOT_BLOCK_SIZE;

        short reasonLength;
        AsciiStringFlyweight reasonFlyweight = null;
        // Any negative length, not only -1, leaves the reason null and consumes no bytes. A length
        // of zero gives an empty flyweight, not null.
        reasonLength = buffer.getShort (offset + ServiceKillSwitchRequestEncoder.REASON_LENGTH_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER);
        if (reasonLength >= 0) {
            reasonFlyweight = reason;
            reasonFlyweight.wrap (buffer, resultingOffset, reasonLength);

            resultingOffset += reasonLength;
        }
        object.setReason (reasonFlyweight);

        short symbolLength;
        AsciiStringFlyweight symbolFlyweight = null;
        // Symbol bytes start where the reason ended. With a reason length of 5 and a symbol length
        // of 3, symbol starts at offset + root block + 5 and the method returns offset + root
        // block + 8; with a null reason, symbol starts right at the root block's end.
        symbolLength = buffer.getShort (offset + ServiceKillSwitchRequestEncoder.SYMBOL_LENGTH_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbolFlyweight = symbol;
            symbolFlyweight.wrap (buffer, resultingOffset, symbolLength);

            resultingOffset += symbolLength;
        }
        object.setSymbol (symbolFlyweight);

        // This is the offset just past the last text byte; no alignment padding is added after it.
        return (resultingOffset);
    }

    /**
     * Returns the encoder's alignment for every journal version.
     */
    public int getAlignment (int journalVersion) {
        return (ServiceKillSwitchRequestEncoder.ALIGNMENT);
    }

    @Override
    public int decode (MutableServiceKillSwitchRequest object, Buffer buffer, int offset, int journalVersion) {
        object.setCorrelationId (buffer.getLong (offset + ServiceKillSwitchRequestEncoder.CORRELATION_ID_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setDestinationId (buffer.getLong (offset + ServiceKillSwitchRequestEncoder.DESTINATION_ID_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setSourceId (buffer.getLong (offset + ServiceKillSwitchRequestEncoder.SOURCE_ID_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setTimestamp (buffer.getLong (offset + ServiceKillSwitchRequestEncoder.TIMESTAMP_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER));
        object.setEnable (buffer.getBool (offset + ServiceKillSwitchRequestEncoder.ENABLE_OFFSET));
        object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + ServiceKillSwitchRequestEncoder.INSTRUMENT_TYPE_OFFSET)));

        int resultingOffset = offset + ServiceKillSwitchRequestEncoder.ROOT_BLOCK_SIZE;

        short reasonLength;
        AsciiStringFlyweight reasonFlyweight = null;
        reasonLength = buffer.getShort (offset + ServiceKillSwitchRequestEncoder.REASON_LENGTH_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER);
        if (reasonLength >= 0) {
            reasonFlyweight = reason;
            reasonFlyweight.wrap (buffer, resultingOffset, reasonLength);

            resultingOffset += reasonLength;
        }
        object.setReason (reasonFlyweight);

        short symbolLength;
        AsciiStringFlyweight symbolFlyweight = null;
        symbolLength = buffer.getShort (offset + ServiceKillSwitchRequestEncoder.SYMBOL_LENGTH_OFFSET, ServiceKillSwitchRequestEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbolFlyweight = symbol;
            symbolFlyweight.wrap (buffer, resultingOffset, symbolLength);

            resultingOffset += symbolLength;
        }
        object.setSymbol (symbolFlyweight);

        return (resultingOffset);
    }
}
