/*
 * Reads a risk table snapshot request from a buffer. The root block holds three 64-bit values
 * (destination id, source id, timestamp), three 16-bit string lengths and an instrument type byte.
 * The projection, request id and symbol strings follow it back to back. Both decode overloads walk
 * the same path; the versioned one rebuilds the root layout from field widths instead of using the
 * encoder's constants. Strings are exposed through three flyweight fields, and each call wraps the
 * same three flyweights again.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

public final class RiskTableSnapshotRequestDecoder extends MonoDecoder<MutableRiskTableSnapshotRequest> {


    /**
     * Kept across decodes. Each decode calls wrap on it with the current buffer, start and length.
     */
    protected final AsciiStringFlyweight           projection;
    protected final AsciiStringFlyweight           requestId;
    protected final AsciiStringFlyweight           symbol;

    public RiskTableSnapshotRequestDecoder () {
        this (new MutableRiskTableSnapshotRequest ());
    }

    public RiskTableSnapshotRequestDecoder (MutableRiskTableSnapshotRequest object) {
        super (1070, object);
        this.projection = new AsciiStringFlyweight ();
        this.requestId = new AsciiStringFlyweight ();
        this.symbol = new AsciiStringFlyweight ();
    }

    @Override
    public MutableRiskTableSnapshotRequest  newObject () {
        return (new MutableRiskTableSnapshotRequest ());
    }

    @Override
    public int     decode (MutableRiskTableSnapshotRequest  object, Buffer buffer, int offset) {
        // Root fields are read at fixed offsets from offset, independent of the string lengths.
        object.setDestinationId (buffer.getLong (offset + RiskTableSnapshotRequestEncoder.DESTINATION_ID_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER));
        object.setSourceId (buffer.getLong (offset + RiskTableSnapshotRequestEncoder.SOURCE_ID_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER));
        object.setTimestamp (buffer.getLong (offset + RiskTableSnapshotRequestEncoder.TIMESTAMP_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + RiskTableSnapshotRequestEncoder.INSTRUMENT_TYPE_OFFSET)));
        // Strings begin right after the root block with no alignment padding between them.
        int resultingOffset = offset + RiskTableSnapshotRequestEncoder.ROOT_BLOCK_SIZE;
        AsciiStringFlyweight projection = null;
        // A negative length gives a null projection and leaves the offset unchanged. A length of
        // zero wraps an empty string.
        final short projectionSize = buffer.getShort (offset + RiskTableSnapshotRequestEncoder.PROJECTION_LENGTH_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER);
        if (projectionSize >= 0) {
            projection = this.projection;
            projection.wrap (buffer, resultingOffset, projectionSize);
            resultingOffset += projectionSize;
        }



        object.setProjection (projection);
        AsciiStringFlyweight requestId = null;
        // The request id starts where the projection ended, so its position depends on the
        // projection length read above.
        final short requestIdSize = buffer.getShort (offset + RiskTableSnapshotRequestEncoder.REQUEST_ID_LENGTH_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER);
        if (requestIdSize >= 0) {
            requestId = this.requestId;
            requestId.wrap (buffer, resultingOffset, requestIdSize);
            resultingOffset += requestIdSize;
        }



        object.setRequestId (requestId);
        AsciiStringFlyweight symbol = null;
        // The symbol follows the request id. A negative length leaves it null.
        final short symbolSize = buffer.getShort (offset + RiskTableSnapshotRequestEncoder.SYMBOL_LENGTH_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER);
        if (symbolSize >= 0) {
            symbol = this.symbol;
            symbol.wrap (buffer, resultingOffset, symbolSize);
            resultingOffset += symbolSize;
        }



        object.setSymbol (symbol);
        // Returns the end offset after the last present string, or the end of the root block if
        // all three lengths are negative.
        return resultingOffset;

    }

    public int     getAlignment (int journalVersion) {
        return RiskTableSnapshotRequestEncoder.ALIGNMENT;
    }

    @Override
    public int     decode (MutableRiskTableSnapshotRequest  object, Buffer buffer, int offset, int journalVersion) {
        // Local layout: ids at 0, 8 and 16, lengths at 24, 26 and 28, instrument type at 30, root
        // block 31 bytes.
        int     fieldsOffset = 0;
        int     DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int     SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int     TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int     PROJECTION_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int     REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int     SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int     INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;

        int     ROOT_BLOCK_SIZE = fieldsOffset;


        object.setDestinationId (buffer.getLong (offset + DESTINATION_ID_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER));
        object.setSourceId (buffer.getLong (offset + SOURCE_ID_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER));
        object.setTimestamp (buffer.getLong (offset + TIMESTAMP_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        // Example: offset 0 with lengths 3, 5 and -1 puts the projection at 31..33 and the request
        // id at 34..38, leaves the symbol null and returns 39.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        AsciiStringFlyweight projection = null;
        final short projectionSize = buffer.getShort (offset + PROJECTION_LENGTH_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER);
        if (projectionSize >= 0) {
            projection = this.projection;
            projection.wrap (buffer, resultingOffset, projectionSize);
            resultingOffset += projectionSize;
        }


        object.setProjection (projection);
        AsciiStringFlyweight requestId = null;
        final short requestIdSize = buffer.getShort (offset + REQUEST_ID_LENGTH_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER);
        if (requestIdSize >= 0) {
            requestId = this.requestId;
            requestId.wrap (buffer, resultingOffset, requestIdSize);
            resultingOffset += requestIdSize;
        }


        object.setRequestId (requestId);
        AsciiStringFlyweight symbol = null;
        final short symbolSize = buffer.getShort (offset + SYMBOL_LENGTH_OFFSET, RiskTableSnapshotRequestEncoder.BYTE_ORDER);
        if (symbolSize >= 0) {
            symbol = this.symbol;
            symbol.wrap (buffer, resultingOffset, symbolSize);
            resultingOffset += symbolSize;
        }


        // Every set call receives either the wrapped flyweight or null, so a field absent from
        // this message does not keep a value from an earlier decode.
        object.setSymbol (symbol);
        return resultingOffset;

    }


}
