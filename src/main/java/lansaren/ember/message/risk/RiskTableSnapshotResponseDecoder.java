/*
 * Reads a RiskTableSnapshotResponse from a buffer into a mutable object. It takes the fixed fields
 * from a root block, then three length-prefixed strings, then counted lists of risk conditions and
 * risk limits. The strings go through three flyweights owned by the decoder, which are rewrapped
 * over the buffer on every call. The two lists are likewise cleared and refilled each time. Each
 * list element is decoded by a decoder obtained from a CachedFactory, with the read position
 * aligned before every element. One overload reads offsets from RiskTableSnapshotResponseEncoder
 * constants; the journal-version overload computes them locally and passes the version on to the
 * element decoders.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

public final class RiskTableSnapshotResponseDecoder extends
    MonoDecoder<MutableRiskTableSnapshotResponse>
{
    /**
     * Reused by every decode: each flyweight is rewrapped over the current buffer instead of a new
     * string being allocated.
     */
    protected final AsciiStringFlyweight                 errorMessage   = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight                 requestId      = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight                 symbol         = new AsciiStringFlyweight();
    /**
     * Stored by reference and cleared and refilled by each decode. If one list is shared by
     * several decoders, every decode replaces what the others put there.
     */
    protected final ObjectArrayList<RiskCondition>      conditions;
    protected final ObjectArrayList<RiskLimit>          limits;
    protected final CachedFactory<RiskConditionDecoder>  conditionsFactory;
    protected final CachedFactory<RiskLimitDecoder>      limitsFactory;

    /**
     * Defaults to lists and factories with capacity 16; the factories get
     * RiskConditionDecoder::new and RiskLimitDecoder::new as suppliers.
     */
    public RiskTableSnapshotResponseDecoder ()
    {
        this (
                new MutableRiskTableSnapshotResponse (),
                new ObjectArrayList<RiskCondition> (16),
                new ObjectArrayList<RiskLimit> (16),
                new CachedFactory<RiskConditionDecoder> (
                        16,
                        RiskConditionDecoder::new),
                new CachedFactory<RiskLimitDecoder> (
                        16,
                        RiskLimitDecoder::new));
    }

    public RiskTableSnapshotResponseDecoder (ObjectArrayList<RiskCondition> conditions
            , ObjectArrayList<RiskLimit> limits
            , CachedFactory<RiskConditionDecoder> conditionsFactory
            , CachedFactory<RiskLimitDecoder> limitsFactory)
    {
        this (
                new MutableRiskTableSnapshotResponse (),
                conditions,
                limits,
                conditionsFactory,
                limitsFactory);
    }

    /**
     * The lists and factories are kept by reference, not copied; 1071 and the object go to
     * MonoDecoder.
     */
    public RiskTableSnapshotResponseDecoder (
            MutableRiskTableSnapshotResponse  object, 
            ObjectArrayList<RiskCondition> conditions, 
            ObjectArrayList<RiskLimit> limits, 
            CachedFactory<RiskConditionDecoder> conditionsFactory, 
            CachedFactory<RiskLimitDecoder> limitsFactory)
    {
        super (1071, object);

        this.conditions = conditions;
        this.limits = limits;
        this.conditionsFactory = conditionsFactory;
        this.limitsFactory = limitsFactory;
    }

    @Override
    public MutableRiskTableSnapshotResponse newObject ()
    {
        // Returns a fresh instance each call, separate from the one given to the constructor.
        return (new MutableRiskTableSnapshotResponse ());
    }

    @Override
    public int decode (
        MutableRiskTableSnapshotResponse  object,
        Buffer                  buffer,
        int                     offset
    ) 
    {
        int                     resultingOffset;

        // Fixed fields are read at absolute offsets within the root block, so their read order
        // among themselves is free.
        object.setDestinationId (buffer.getLong (offset + RiskTableSnapshotResponseEncoder.DESTINATION_ID_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER));
        object.setSourceId (buffer.getLong (offset + RiskTableSnapshotResponseEncoder.SOURCE_ID_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER));
        object.setTimestamp (buffer.getLong (offset + RiskTableSnapshotResponseEncoder.TIMESTAMP_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER));
        object.setLast (buffer.getBool (offset + RiskTableSnapshotResponseEncoder.IS_LAST_OFFSET));
        object.setSuccess (buffer.getBool (offset + RiskTableSnapshotResponseEncoder.SUCCESS_OFFSET));
        object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + RiskTableSnapshotResponseEncoder.INSTRUMENT_TYPE_OFFSET)));

        // Variable data starts right after the root block. resultingOffset then advances past each
        // part, so the strings and lists must be read in exactly this sequence.
        resultingOffset = offset + RiskTableSnapshotResponseEncoder.ROOT_BLOCK_SIZE;

        AsciiStringFlyweight    v  = null;
        // A negative length means null: the setter receives null and no bytes are consumed. A
        // length of 0 gives an empty string.
        short                   storedLength = buffer.getShort (offset + RiskTableSnapshotResponseEncoder.ERROR_MESSAGE_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (storedLength >= 0) {
            v = errorMessage;
            v.wrap (buffer, resultingOffset, storedLength);
            resultingOffset += storedLength;
        }

        object.setErrorMessage (v);

        v  = null;
        storedLength = buffer.getShort (offset + RiskTableSnapshotResponseEncoder.REQUEST_ID_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (storedLength >= 0) {
            v = requestId;
            v.wrap (buffer, resultingOffset, storedLength);
            resultingOffset += storedLength;
        }

        object.setRequestId (v);

        v  = null;
        storedLength = buffer.getShort (offset + RiskTableSnapshotResponseEncoder.SYMBOL_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (storedLength >= 0) {
            v = symbol;
            v.wrap (buffer, resultingOffset, storedLength);
            resultingOffset += storedLength;
        }

        object.setSymbol (v);

        // A negative count yields a null list; zero yields the cleared, empty list. The count is a
        // short widened to int, so at most 32767 elements can be read.
        ObjectArrayList<RiskCondition> list = null;
        int     size = buffer.getShort (offset + RiskTableSnapshotResponseEncoder.CONDITIONS_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (size >= 0) {
            // preallocated capacity
            list = this.conditions;
            // Clearing first keeps elements from the previous decode out of the result.
            list.clear();
            final CachedFactory<RiskConditionDecoder> factory = conditionsFactory;
            factory.reuse();

            for (int ii = 0; ii < size; ++ii) {
                RiskConditionDecoder decoder = factory.create ();
                MutableRiskCondition element = decoder.getObject ();
                // The offset is aligned to the condition encoder's alignment before each element,
                // so every element is read from an aligned position. Each decoder returns the
                // offset just past its element, which feeds the next iteration.
                resultingOffset = BitUtil.align (resultingOffset, RiskConditionEncoder.ALIGNMENT);
                resultingOffset = decoder.decode (element, buffer, resultingOffset);
                list.add (element);
            }
        }

        object.setConditions (list);

        ObjectArrayList<RiskLimit> limitList = null;
        size = buffer.getShort (offset + RiskTableSnapshotResponseEncoder.LIMITS_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (size >= 0) {
            // preallocated capacity
            limitList = this.limits;
            limitList.clear();
            final CachedFactory<RiskLimitDecoder> factory = limitsFactory;
            factory.reuse();

            for (int ii = 0; ii < size; ++ii) {
                RiskLimitDecoder decoder = factory.create ();
                MutableRiskLimit element = decoder.getObject ();
                // Limits continue from wherever the last condition ended, aligned the same way
                // with the limit encoder's alignment.
                resultingOffset = BitUtil.align (resultingOffset, RiskLimitEncoder.ALIGNMENT);
                resultingOffset = decoder.decode (element, buffer, resultingOffset);
                limitList.add (element);
            }
        }

        object.setLimits (limitList);

        // The offset after the last limit, or after the last condition or string when the lists
        // are null or empty.
        return resultingOffset;
    }

    /**
     * The value is the same for any journalVersion.
     */
    public int getAlignment (int journalVersion)
    {
        return RiskTableSnapshotResponseEncoder.ALIGNMENT;
    }

    @Override
    public int decode (
        MutableRiskTableSnapshotResponse  object,
        Buffer                  buffer,
        int                     offset,
        int                     journalVersion
    ) 
    {
        // field layout computed per journal version
        int                     fieldsOffset = 0;
        // Offsets are rebuilt from the field widths: three longs, five shorts (three string
        // lengths and two list counts), then the is-last, success and instrument-type bytes. This
        // puts CONDITIONS_LENGTH at 30, LIMITS_LENGTH at 32, IS_LAST at 34 and ROOT_BLOCK_SIZE at
        // 37. journalVersion does not alter any of them.
        int                     DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int                     ERROR_MESSAGE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     CONDITIONS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     LIMITS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int                     IS_LAST_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     SUCCESS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int                     ROOT_BLOCK_SIZE = fieldsOffset;

        int                     resultingOffset;

        object.setDestinationId (buffer.getLong (offset + DESTINATION_ID_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER));
        object.setSourceId (buffer.getLong (offset + SOURCE_ID_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER));
        object.setTimestamp (buffer.getLong (offset + TIMESTAMP_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER));
        object.setLast (buffer.getBool (offset + IS_LAST_OFFSET));
        object.setSuccess (buffer.getBool (offset + SUCCESS_OFFSET));
        object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + INSTRUMENT_TYPE_OFFSET)));

        resultingOffset = offset + ROOT_BLOCK_SIZE;

        AsciiStringFlyweight    v  = null;
        // Example from offset 0 with lengths -1, 2 and 4: error message is null and consumes
        // nothing. The request id then covers bytes 37..38 and the symbol 39..42, leaving
        // resultingOffset at 43 before the lists.
        short                   storedLength = buffer.getShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (storedLength >= 0) {
            v = errorMessage;
            v.wrap (buffer, resultingOffset, storedLength);
            resultingOffset += storedLength;
        }

        object.setErrorMessage (v);

        v  = null;
        storedLength = buffer.getShort (offset + REQUEST_ID_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (storedLength >= 0) {
            v = requestId;
            v.wrap (buffer, resultingOffset, storedLength);
            resultingOffset += storedLength;
        }

        object.setRequestId (v);

        v  = null;
        storedLength = buffer.getShort (offset + SYMBOL_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (storedLength >= 0) {
            v = symbol;
            v.wrap (buffer, resultingOffset, storedLength);
            resultingOffset += storedLength;
        }

        object.setSymbol (v);

        ObjectArrayList<RiskCondition> list = null;
        int     size = buffer.getShort (offset + CONDITIONS_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (size >= 0) {
            // preallocated capacity
            list = this.conditions;
            list.clear();
            final CachedFactory<RiskConditionDecoder> factory = conditionsFactory;
            factory.reuse();

            for (int ii = 0; ii < size; ++ii) {
                RiskConditionDecoder decoder = factory.create ();
                MutableRiskCondition element = decoder.getObject ();
                // Unlike the unversioned decode, alignment and decoding come from the element
                // decoder for this journalVersion, so the version reaches each element.
                resultingOffset = BitUtil.align (resultingOffset, decoder.getAlignment (journalVersion));
                resultingOffset = decoder.decode (element, buffer, resultingOffset, journalVersion);
                list.add (element);
            }
        }

        object.setConditions (list);

        ObjectArrayList<RiskLimit> limitList = null;
        size = buffer.getShort (offset + LIMITS_LENGTH_OFFSET, RiskTableSnapshotResponseEncoder.BYTE_ORDER);

        if (size >= 0) {
            // preallocated capacity
            limitList = this.limits;
            limitList.clear();
            final CachedFactory<RiskLimitDecoder> factory = limitsFactory;
            factory.reuse();

            for (int ii = 0; ii < size; ++ii) {
                RiskLimitDecoder decoder = factory.create ();
                MutableRiskLimit element = decoder.getObject ();
                // Limits follow the same versioned path, starting from the offset where the
                // conditions ended.
                resultingOffset = BitUtil.align (resultingOffset, decoder.getAlignment (journalVersion));
                resultingOffset = decoder.decode (element, buffer, resultingOffset, journalVersion);
                limitList.add (element);
            }
        }

        object.setLimits (limitList);

        // The offset just past the last decoded part, as in the unversioned decode.
        return resultingOffset;
    }
}
