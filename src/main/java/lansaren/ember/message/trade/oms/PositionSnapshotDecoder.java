/*
 * Reads a position snapshot back from the layout written by PositionSnapshotEncoder and fills
 * either a caller-supplied MutablePositionSnapshot or one the decoder creates itself. Fixed fields
 * come from the encoder's offset constants. The two length-prefixed strings are then taken from
 * the tail in order, projection path first and symbol second. Strings are not built fresh: the
 * decoder keeps one AsciiStringFlyweight per string field, wraps it over the buffer range and
 * hands that same instance to the object. The overload taking a journal version computes the same
 * offsets in local variables and otherwise does the same work.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;

    /**
     * Each decode call wraps the same two flyweight fields again, so an object filled by an
     * earlier call holds instances that later calls wrap once more.
     */
    public final class PositionSnapshotDecoder extends MonoDecoder<MutablePositionSnapshot> {
        protected final AsciiStringFlyweight projectionPath = new AsciiStringFlyweight();
        protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();

        public PositionSnapshotDecoder () {
            this (new MutablePositionSnapshot());
        }

        /**
         * Passes 1052, the same number PositionSnapshotEncoder gives its base class, together with
         * the object to fill.
         */
        public PositionSnapshotDecoder (MutablePositionSnapshot object) {
            super(1052, object);
        }

        @Override
        public MutablePositionSnapshot newObject() {
            // Always a new instance, separate from the one given to the constructor.
            return new MutablePositionSnapshot();
        }

        @Override
        public int decode (MutablePositionSnapshot          object, Buffer buffer, int offset) {
            object.setDestinationId (buffer.getLong (offset + PositionSnapshotEncoder.DESTINATION_ID_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setSourceId (buffer.getLong (offset + PositionSnapshotEncoder.SOURCE_ID_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setAverageCost (buffer.getLong (offset + PositionSnapshotEncoder.AVERAGE_COST_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setRealizedPnL (buffer.getLong (offset + PositionSnapshotEncoder.REALIZED_PN_L_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setSize (buffer.getLong (offset + PositionSnapshotEncoder.SIZE_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setTimestamp (buffer.getLong (offset + PositionSnapshotEncoder.TIMESTAMP_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setLast (buffer.getBool (offset + PositionSnapshotEncoder.LAST_OFFSET));
            object.setRelative (buffer.getBool (offset + PositionSnapshotEncoder.RELATIVE_OFFSET));
            object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + PositionSnapshotEncoder.INSTRUMENT_TYPE_OFFSET)));
            AsciiStringFlyweight field;
            // Text starts right after the 55-byte fixed block, and the read order must match the
            // encoder's write order: projection path, then symbol.
            int resultingOffset = offset + PositionSnapshotEncoder.ROOT_BLOCK_SIZE;
            short fieldSize = buffer.getShort (offset + PositionSnapshotEncoder.PROJECTION_PATH_LENGTH_OFFSET, PositionSnapshotEncoder.BYTE_ORDER);
            // -1 is encoding of null value.
            if (fieldSize >= 0) {
                // Any negative length gives null, not only -1. A zero length gives an empty
                // flyweight rather than null, so empty and null text stay distinct.
                field = projectionPath;
                projectionPath.wrap (buffer, resultingOffset, fieldSize);
                // Skips past the projection bytes so the symbol is read from where it begins. For
                // example, a projection length of 4 puts the symbol at offset + 59.
                resultingOffset += fieldSize;
            } else {
                field = null;
            }
            object.setProjectionPath (field);
            fieldSize = buffer.getShort (offset + PositionSnapshotEncoder.SYMBOL_LENGTH_OFFSET, PositionSnapshotEncoder.BYTE_ORDER);
            // -1 is encoding of null value.
            if (fieldSize >= 0) {
                field = symbol;
                symbol.wrap (buffer, resultingOffset, fieldSize);
                resultingOffset += fieldSize;
            } else {
                field = null;
            }
            object.setSymbol (field);
            // End of this record: offset + 55 plus each non-negative length. With both strings
            // null it is offset + 55.
            return (resultingOffset);
        }

        public int getAlignment(int journalVersion) {
            // Uses the encoder's constant 8, so reader and writer report the same alignment for
            // any journal version.
            return PositionSnapshotEncoder.ALIGNMENT;
        }

        @Override
        public int decode (MutablePositionSnapshot          object, Buffer buffer, int offset, int journalVersion) {
            // Sums widths for six 8-byte longs, two 2-byte lengths and three 1-byte fields into
            // locals that shadow the encoder's names. ROOT_BLOCK_SIZE comes out as 55, giving the
            // same layout for every journalVersion.
            int fieldsOffset = 0;
            int DESTINATION_ID_OFFSET = fieldsOffset;
            fieldsOffset += 8;
            int SOURCE_ID_OFFSET = fieldsOffset;
            fieldsOffset += 8;
            int AVERAGE_COST_OFFSET = fieldsOffset;
            fieldsOffset += 8;
            int REALIZED_PN_L_OFFSET = fieldsOffset;
            fieldsOffset += 8;
            int SIZE_OFFSET = fieldsOffset;
            fieldsOffset += 8;
            int TIMESTAMP_OFFSET = fieldsOffset;
            fieldsOffset += 8;
            int PROJECTION_PATH_LENGTH_OFFSET = fieldsOffset;
            fieldsOffset += 2;
            int SYMBOL_LENGTH_OFFSET = fieldsOffset;
            fieldsOffset += 2;
            int LAST_OFFSET = fieldsOffset;
            fieldsOffset += 1;
            int RELATIVE_OFFSET = fieldsOffset;
            fieldsOffset += 1;
            int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
            fieldsOffset += 1;
            int ROOT_BLOCK_SIZE = fieldsOffset;

            object.setDestinationId (buffer.getLong (offset + DESTINATION_ID_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setSourceId (buffer.getLong (offset + SOURCE_ID_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setAverageCost (buffer.getLong (offset + AVERAGE_COST_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setRealizedPnL (buffer.getLong (offset + REALIZED_PN_L_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setSize (buffer.getLong (offset + SIZE_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setTimestamp (buffer.getLong (offset + TIMESTAMP_OFFSET, PositionSnapshotEncoder.BYTE_ORDER));
            object.setLast (buffer.getBool (offset + LAST_OFFSET));
            object.setRelative (buffer.getBool (offset + RELATIVE_OFFSET));
            object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + INSTRUMENT_TYPE_OFFSET)));
            AsciiStringFlyweight field;
            int resultingOffset = offset + ROOT_BLOCK_SIZE;
            short fieldSize = buffer.getShort (offset + PROJECTION_PATH_LENGTH_OFFSET, PositionSnapshotEncoder.BYTE_ORDER);
            // -1 is encoding of null value.
            if (fieldSize >= 0) {
                field = projectionPath;
                projectionPath.wrap (buffer, resultingOffset, fieldSize);
                resultingOffset += fieldSize;
            } else {
                field = null;
            }
            object.setProjectionPath (field);

                // Same rule as for the projection path: a negative length gives a null symbol and
                // leaves resultingOffset where it was.
                fieldSize = buffer.getShort (offset + SYMBOL_LENGTH_OFFSET, PositionSnapshotEncoder.BYTE_ORDER);
                // -1 is encoding of null value.
                if (fieldSize >= 0) {
                    field = symbol;
                    symbol.wrap (buffer, resultingOffset, fieldSize);
                    resultingOffset += fieldSize;
                } else {
                    field = null;
                }
                object.setSymbol (field);

            return resultingOffset;
        }
}
