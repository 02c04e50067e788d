/*
 * Reads a risk table command from a buffer. The layout is a fixed root block holding the command
 * type byte and two 16-bit element counts, followed by condition entries and then limit entries,
 * each at an aligned offset. Both decode overloads follow the same path. One uses the encoder's
 * layout constants; the other rebuilds the layout locally and passes the journal version to each
 * element decoder. The element lists and element decoders are fields kept across calls, so each
 * decode clears and refills the same lists.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.ObjectArrayList;

public final class RiskTableCommandDecoder extends MonoDecoder<MutableRiskTableCommand> {

    /**
     * Cleared and refilled on each decode call, so entries from the previous message do not remain
     * after the next one is read.
     */
    protected final ObjectArrayList<RiskCondition>       conditions;
    protected final ObjectArrayList<RiskLimit>       limits;
    /**
     * Each decode calls reuse() on the factory once, then calls create() once per entry. Each
     * entry is the object from that decoder's getObject().
     */
    protected final CachedFactory<RiskConditionDecoder> conditionsFactory;
    protected final CachedFactory<RiskLimitDecoder> limitsFactory;

    /**
     * Builds a fresh command object and passes 16 to each list and each factory.
     */
    public RiskTableCommandDecoder () {
        this (new MutableRiskTableCommand (), new ObjectArrayList<RiskCondition> (16),  new ObjectArrayList<RiskLimit> (16), new CachedFactory<> (16, RiskConditionDecoder::new), new CachedFactory<> (16, RiskLimitDecoder::new));
    }

    public RiskTableCommandDecoder (ObjectArrayList<RiskCondition> conditions,  ObjectArrayList<RiskLimit> limits, CachedFactory<RiskConditionDecoder> conditionsFactory, CachedFactory<RiskLimitDecoder> limitsFactory )
    {
        this (new MutableRiskTableCommand (), conditions,  limits, conditionsFactory, limitsFactory);
    }

    public RiskTableCommandDecoder (MutableRiskTableCommand object, ObjectArrayList<RiskCondition> conditions,  ObjectArrayList<RiskLimit> limits, CachedFactory<RiskConditionDecoder> conditionsFactory, CachedFactory<RiskLimitDecoder> limitsFactory)
    {
        super (1062, object);
        this.conditions = conditions;
        this.limits = limits;
        this.conditionsFactory = conditionsFactory;
        this.limitsFactory = limitsFactory;
    }

    @Override
    public MutableRiskTableCommand newObject () {
        return (new MutableRiskTableCommand ());
    }

    @Override
    public int     decode (MutableRiskTableCommand object, Buffer buffer, int offset) {
        // Root block fields sit at fixed offsets from offset, so the type byte can be read before
        // any variable part.
        object.setCmdType(RiskTableCommandTypeCodec.decode(buffer.getByte(offset + RiskTableCommandEncoder.CMD_TYPE_OFFSET)));
        // Entries start right after the 5-byte root block. For example, with offset 100 the type
        // byte is at 104 and the first condition is aligned up from 105.
        int resultingOffset = offset + RiskTableCommandEncoder.ROOT_BLOCK_SIZE;
        ObjectArrayList<RiskCondition> conditions = null;
        // A negative count, which the encoder writes as -1 for a null list, leaves conditions
        // null. A count of zero gives an empty, non-null list.
        final short conditionsSize = buffer.getShort (offset + RiskTableCommandEncoder.CONDITIONS_LENGTH_OFFSET, RiskTableCommandEncoder.BYTE_ORDER);
        if (conditionsSize >= 0) {
            conditions = this.conditions;
            conditions.clear ();
            final CachedFactory<RiskConditionDecoder> f = conditionsFactory;
            f.reuse ();
            for (int i = 0; i < conditionsSize; i++) {
                final RiskConditionDecoder d = f.create ();
                final MutableRiskCondition obj = d.getObject ();
                // Pads to the element alignment the same way encode does, or the element would be
                // read from the wrong bytes. The element decode returns the offset just past that
                // element.
                resultingOffset = BitUtil.align (resultingOffset,  RiskConditionEncoder.ALIGNMENT);
                resultingOffset = d.decode (obj, buffer, resultingOffset);
                conditions.add (obj);
            }
        }



        object.setConditions (conditions);
        ObjectArrayList<RiskLimit> limits = null;
        // Limits follow the last condition, so resultingOffset carries on from the conditions loop
        // instead of restarting at the root block.
        final short limitsSize = buffer.getShort (offset + RiskTableCommandEncoder.LIMITS_LENGTH_OFFSET, RiskTableCommandEncoder.BYTE_ORDER);
        if (limitsSize >= 0) {
            limits = this.limits;
            limits.clear ();
            final CachedFactory<RiskLimitDecoder> f = limitsFactory;
            f.reuse ();
            for (int i = 0; i < limitsSize; i++) {
                final RiskLimitDecoder d = f.create ();
                final MutableRiskLimit obj = d.getObject ();
                resultingOffset = BitUtil.align (resultingOffset,  RiskLimitEncoder.ALIGNMENT);
                resultingOffset = d.decode (obj, buffer, resultingOffset);
                limits.add (obj);
            }
        }



        object.setLimits (limits);
        // Returns an end offset, not a length: offset plus the root block plus all aligned
        // entries.
        return resultingOffset;

    }

    /**
     * Returns the same alignment for every journal version.
     */
    public int     getAlignment (int journalVersion) {
        return RiskTableCommandEncoder.ALIGNMENT;
    }

    @Override
    public int     decode (MutableRiskTableCommand object, Buffer buffer, int offset, int journalVersion) {
        // Rebuilds the root layout from field widths: counts at 0 and 2, type at 4, block size 5.
        // These locals shadow the encoder constants, so this path takes its offsets from them.
        int     fieldsOffset = 0;
        int     CONDITIONS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int     LIMITS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int     CMD_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int     ROOT_BLOCK_SIZE = fieldsOffset;


        object.setCmdType(RiskTableCommandTypeCodec.decode(buffer.getByte(offset + CMD_TYPE_OFFSET)));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        ObjectArrayList<RiskCondition> conditions = null;
        final short conditionsSize = buffer.getShort (offset + CONDITIONS_LENGTH_OFFSET, RiskTableCommandEncoder.BYTE_ORDER);
        if (conditionsSize >= 0) {
            conditions = this.conditions;
            conditions.clear ();
            final CachedFactory<RiskConditionDecoder> f = conditionsFactory;
            f.reuse ();
            for (int i = 0; i < conditionsSize; i++) {
                final RiskConditionDecoder d = f.create ();
                final MutableRiskCondition obj = d.getObject ();
                // Both alignment and element layout come from the element decoder for this journal
                // version, not from the encoder's fixed ALIGNMENT.
                resultingOffset = BitUtil.align (resultingOffset,  d.getAlignment (journalVersion));
                resultingOffset = d.decode (obj, buffer, resultingOffset, journalVersion);
                conditions.add (obj);
            }
        }


        object.setConditions (conditions);
        ObjectArrayList<RiskLimit> limits = null;
        final short limitsSize = buffer.getShort (offset + LIMITS_LENGTH_OFFSET, RiskTableCommandEncoder.BYTE_ORDER);
        // As in the unversioned path, a negative count leaves limits null and a zero count gives
        // an empty list.
        if (limitsSize >= 0) {
            limits = this.limits;
            limits.clear ();
            final CachedFactory<RiskLimitDecoder> f = limitsFactory;
            f.reuse ();
            for (int i = 0; i < limitsSize; i++) {
                final RiskLimitDecoder d = f.create ();
                final MutableRiskLimit obj = d.getObject ();
                resultingOffset = BitUtil.align (resultingOffset,  d.getAlignment (journalVersion));
                resultingOffset = d.decode (obj, buffer, resultingOffset, journalVersion);
                limits.add (obj);
            }
        }


        object.setLimits (limits);
        return resultingOffset;

    }


}
