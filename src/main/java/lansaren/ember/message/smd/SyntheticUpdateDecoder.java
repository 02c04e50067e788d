/*
 * Reads a synthetic instrument update from a buffer into a reused MutableSyntheticUpdate and
 * returns the offset just past the bytes it consumed. A fixed root block holds six longs, seven
 * string lengths, an attribute count, a leg count and an instrument-type byte; the string bytes,
 * then attribute elements, then leg elements follow it in that order. One decode reads the layout
 * constants from SyntheticUpdateEncoder; the other rebuilds the offsets for a journal version and
 * skips legs below version 21. String flyweights and lists belong to the decoder and are rewritten
 * on each call.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.ObjectArrayList;

public final class SyntheticUpdateDecoder extends MonoDecoder<MutableSyntheticUpdate> {
    /**
     * One flyweight per string field, created once and handed to the decoded object on every call
     * that finds a non-negative length; a caller that needs a value after the next decode must
     * copy it first, because the next decode rewraps the same instance.
     */
    protected final AsciiStringFlyweight broker = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight calendar = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight exchange = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight gateway = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight name = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight rule = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();
    /**
     * Output list for attribute elements; each decode that reads a non-negative count clears and
     * refills this same instance and passes it to the object.
     */
    protected final ObjectArrayList<InstrumentAttribute> attributes;
    /**
     * Called with reuse() before each list is filled and create() once per element; each list
     * entry is the created decoder's getObject() result.
     */
    protected final CachedFactory<InstrumentAttributeDecoder> attributesFactory;
    protected final ObjectArrayList<SyntheticLeg> legs;
    protected final CachedFactory<SyntheticLegDecoder> legsFactory;

    /**
     * Builds its own target object, two lists and two factories, passing 16 to each list and
     * factory constructor; the factories make element decoders through their no-argument
     * constructors.
     */
    public SyntheticUpdateDecoder() {
        this(
            new MutableSyntheticUpdate(),
            new ObjectArrayList<>(16),
            new CachedFactory<>(16, InstrumentAttributeDecoder::new),
            new ObjectArrayList<>(16),
            new CachedFactory<>(16, SyntheticLegDecoder::new)
        );
    }

    /**
     * Lets the caller supply the lists and factories while still creating a fresh target object.
     */
    public SyntheticUpdateDecoder(
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory,
        ObjectArrayList<SyntheticLeg> legs,
        CachedFactory<SyntheticLegDecoder> legsFactory
    ) {
        this(
            new MutableSyntheticUpdate(),
            attributes,
            attributesFactory,
            legs,
            legsFactory
        );
    }

    /**
     * The object given here goes to MonoDecoder together with 1209; the lists and factories are
     * kept for every later decode.
     */
    public SyntheticUpdateDecoder(
        MutableSyntheticUpdate object,
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory,
        ObjectArrayList<SyntheticLeg> legs,
        CachedFactory<SyntheticLegDecoder> legsFactory
    ) {
        super(1209, object);
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
        this.legs = legs;
        this.legsFactory = legsFactory;
    }

    /**
     * Returns a new instance on each call, separate from the object given to the constructor.
     */
    @Override
    public MutableSyntheticUpdate newObject() {
        return (new MutableSyntheticUpdate());
    }

    /**
     * Uses the encoder's layout constants and fixed element alignments; fixed fields are read at
     * absolute positions from offset, while resultingOffset walks the variable part.
     */
    @Override
    public int decode(MutableSyntheticUpdate object, Buffer buffer, int offset) {
        object.setCurrency(buffer.getLong(offset + SyntheticUpdateEncoder.CURRENCY_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + SyntheticUpdateEncoder.MULTIPLIER_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + SyntheticUpdateEncoder.TICK_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + SyntheticUpdateEncoder.INACTIVE_DATE_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + SyntheticUpdateEncoder.ISSUE_DATE_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + SyntheticUpdateEncoder.TIMESTAMP_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + SyntheticUpdateEncoder.INSTRUMENT_TYPE_OFFSET)));

        // Variable data begins right after the root block; each variable field below advances this
        // cursor, so their order must match the order the bytes were written in.
        int resultingOffset = offset + SyntheticUpdateEncoder.ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            // A negative length marks an absent value: the field is set to null and no bytes are
            // consumed. A length of 0 still gives a non-null flyweight of zero length.
            length = buffer.getShort(offset + SyntheticUpdateEncoder.BROKER_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = broker;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setBroker(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SyntheticUpdateEncoder.CALENDAR_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = calendar;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setCalendar(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SyntheticUpdateEncoder.EXCHANGE_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = exchange;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setExchange(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SyntheticUpdateEncoder.GATEWAY_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = gateway;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setGateway(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SyntheticUpdateEncoder.NAME_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = name;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setName(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SyntheticUpdateEncoder.RULE_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = rule;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setRule(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SyntheticUpdateEncoder.SYMBOL_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = symbol;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setSymbol(v);
        }
        {
            ObjectArrayList<InstrumentAttribute> v = null;
            short length;

            // Here the length is an element count, not a byte count; a negative count leaves
            // attributes null, and 0 gives an empty but non-null list.
            length = buffer.getShort(offset + SyntheticUpdateEncoder.ATTRIBUTES_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute e;

                v = attributes;
                // Clearing first drops the elements from the previous decode, since the same list
                // instance comes back each time.
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // The cursor is aligned before each element, and the element decoder returns
                    // the offset after that element, which becomes the start of the next one.
                    resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }
        {
            ObjectArrayList<SyntheticLeg> v = null;
            short length;

            // Legs follow the attributes, so the cursor here already includes every attribute
            // element and its alignment padding.
            length = buffer.getShort(offset + SyntheticUpdateEncoder.LEGS_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableSyntheticLeg e;

                v = legs;
                v.clear();

                CachedFactory<SyntheticLegDecoder> localLegsFactory = legsFactory;
                localLegsFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final SyntheticLegDecoder localDecoder = localLegsFactory.create();

                    e = localDecoder.getObject();
                    resultingOffset = BitUtil.align(resultingOffset, SyntheticLegEncoder.ALIGNMENT);
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset);
                    v.add(e);
                }
            }

            object.setLegs(v);
        }

        // No alignment is applied after the last field, so any padding a following record needs is
        // left to the caller.
        return (resultingOffset);
    }

    /**
     * Returns the encoder's alignment for any journal version; the argument is not used.
     */
    public int getAlignment(int journalVersion) {
        return SyntheticUpdateEncoder.ALIGNMENT;
    }

    /**
     * Rebuilds the root-block layout from field sizes for the given journal version instead of
     * using the encoder constants, so records written under an earlier layout can still be read.
     */
    @Override
    public int decode(MutableSyntheticUpdate object, Buffer buffer, int offset, int journalVersion) {
        // Offsets add field sizes in order: the six longs sit at 0, 8, 16, 24, 32 and 40, and the
        // two-byte lengths for broker through attributes sit at 48, 50, 52, 54, 56, 58, 60 and 62,
        // putting the legs count at 64.
        int fieldsOffset = 0;
        int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int MULTIPLIER_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TICK_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int INACTIVE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int ISSUE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int BROKER_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CALENDAR_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EXCHANGE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int GATEWAY_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int NAME_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int RULE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int LEGS_LENGTH_OFFSET = fieldsOffset;
        // For journalVersion 21 or later the legs count fills bytes 64 and 65, the instrument type
        // sits at 66 and the root block is 67 bytes; below 21 the instrument type sits at 64 and
        // the block is 65 bytes, so variable data starts two bytes earlier.
        if (journalVersion >= 21) {
            fieldsOffset += 2;
        }
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setCurrency(buffer.getLong(offset + CURRENCY_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + MULTIPLIER_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + TICK_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + INACTIVE_DATE_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + ISSUE_DATE_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + BROKER_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = broker;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setBroker(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + CALENDAR_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = calendar;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setCalendar(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + EXCHANGE_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = exchange;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setExchange(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + GATEWAY_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = gateway;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setGateway(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + NAME_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = name;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setName(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + RULE_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = rule;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setRule(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = symbol;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setSymbol(v);
        }
        {
            ObjectArrayList<InstrumentAttribute> v = null;
            short length;

            length = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute e;

                v = attributes;
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // Element alignment comes from the element decoder for this journal version,
                    // not from the encoder constant used by the other decode.
                    resultingOffset = BitUtil.align(resultingOffset, localDecoder.getAlignment(journalVersion));
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset, journalVersion);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }
        {
            ObjectArrayList<SyntheticLeg> v = null;
            short length;

            // Below version 21 no legs count is read, v stays null and the object gets null legs;
            // the legs list and its factory keep whatever an earlier decode left in them.
            if (journalVersion >= 21) {
                length = buffer.getShort(offset + LEGS_LENGTH_OFFSET, SyntheticUpdateEncoder.BYTE_ORDER);
                if (length >= 0) {
                    MutableSyntheticLeg e;

                    v = legs;
                    v.clear();

                    CachedFactory<SyntheticLegDecoder> localLegsFactory = legsFactory;
                    localLegsFactory.reuse();
                    for (int i = 0; i < length; i++) {
                        final SyntheticLegDecoder localDecoder = localLegsFactory.create();

                        e = localDecoder.getObject();
                        resultingOffset = BitUtil.align(resultingOffset, localDecoder.getAlignment(journalVersion));
                        resultingOffset = localDecoder.decode(e, buffer, resultingOffset, journalVersion);
                        v.add(e);
                    }
                }
            }

            object.setLegs(v);
        }

        return (resultingOffset);
    }

}
