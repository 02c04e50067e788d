/*
 * Decodes a custom instrument update from a buffer into a mutable object that is reused between
 * calls. Six 8-byte values and an instrument-type byte come from a fixed root block. The bytes
 * after that block hold seven length-prefixed ASCII strings and then a counted list of instrument
 * attributes, read in that order. String values are flyweights owned by this decoder and wrapped
 * over the buffer. The attribute list and its per-element decoders are also held here and refilled
 * on each call. One decode path takes offsets from the encoder's constants; the other computes its
 * own layout and passes a journal version to each attribute decoder.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.ObjectArrayList;

public final class CustomInstrumentUpdateDecoder extends MonoDecoder<MutableCustomInstrumentUpdate> {
    /**
     * Each string field has one flyweight that is re-wrapped on every decode rather than
     * allocated, so the value handed to the object is a view over the buffer bytes at decode time.
     */
    protected final AsciiStringFlyweight broker = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight calendar = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight customType = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight exchange = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight gateway = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight name = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();
    /**
     * Result list that each decode clears and refills when it reads a non-negative attribute
     * count, so its contents change with every such call.
     */
    protected final ObjectArrayList<InstrumentAttribute> attributes;
    /**
     * Supplies one attribute decoder per list element; each element added to the list is that
     * decoder's own object.
     */
    protected final CachedFactory<InstrumentAttributeDecoder> attributesFactory;

    /**
     * Default wiring: a fresh target object, plus a list and a factory that are both constructed
     * with 16.
     */
    public CustomInstrumentUpdateDecoder() {
        this(
            new MutableCustomInstrumentUpdate(),
            new ObjectArrayList<>(16),
            new CachedFactory<>(16, InstrumentAttributeDecoder::new)
        );
    }

    /**
     * Lets a caller supply the attribute list and factory, for example to share them; the target
     * object is still created here.
     */
    public CustomInstrumentUpdateDecoder(
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory
    ) {
        this(
            new MutableCustomInstrumentUpdate(),
            attributes,
            attributesFactory
        );
    }

    public CustomInstrumentUpdateDecoder(
        MutableCustomInstrumentUpdate object,
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory
    ) {
        // Every other constructor ends here; the constant 1203 and the target object are passed to
        // the base decoder unchanged.
        super(1203, object);
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableCustomInstrumentUpdate newObject() {
        return (new MutableCustomInstrumentUpdate());
    }

    @Override
    public int decode(MutableCustomInstrumentUpdate object, Buffer buffer, int offset) {
        // Root-block fields sit at fixed offsets from the message start and do not depend on the
        // variable part, so the order of these seven reads does not matter.
        object.setCurrency(buffer.getLong(offset + CustomInstrumentUpdateEncoder.CURRENCY_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + CustomInstrumentUpdateEncoder.MULTIPLIER_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + CustomInstrumentUpdateEncoder.TICK_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + CustomInstrumentUpdateEncoder.INACTIVE_DATE_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + CustomInstrumentUpdateEncoder.ISSUE_DATE_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + CustomInstrumentUpdateEncoder.TIMESTAMP_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + CustomInstrumentUpdateEncoder.INSTRUMENT_TYPE_OFFSET)));

        // Variable-length data starts right after the root block. resultingOffset is the read
        // cursor for everything that follows and becomes the return value.
        int resultingOffset = offset + CustomInstrumentUpdateEncoder.ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            // Each string's length is stored in the root block, but its bytes follow the previous
            // string's bytes, so these blocks must keep the order broker, calendar, customType,
            // exchange, gateway, name, symbol.
            length = buffer.getShort(offset + CustomInstrumentUpdateEncoder.BROKER_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
            // A negative length marks a missing value: the setter receives null and the cursor
            // does not move. A length of zero wraps an empty view and also leaves the cursor in
            // place.
            if (length >= 0) {
                v = broker;
                v.wrap(buffer, resultingOffset, length);
                // Example: with a 5-byte broker, the broker covers 5 bytes starting at offset +
                // ROOT_BLOCK_SIZE, and the calendar begins 5 bytes after that.
                resultingOffset += length;
            }

            object.setBroker(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + CustomInstrumentUpdateEncoder.CALENDAR_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CustomInstrumentUpdateEncoder.CUSTOM_TYPE_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = customType;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setCustomType(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + CustomInstrumentUpdateEncoder.EXCHANGE_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CustomInstrumentUpdateEncoder.GATEWAY_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CustomInstrumentUpdateEncoder.NAME_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CustomInstrumentUpdateEncoder.SYMBOL_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            // This value counts elements, not bytes. A negative count gives a null list; zero
            // gives the shared list emptied.
            length = buffer.getShort(offset + CustomInstrumentUpdateEncoder.ATTRIBUTES_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute e;

                v = attributes;
                // Clearing first drops the previous decode's elements; without it, they would stay
                // ahead of the new ones.
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                // The factory is reset once, before the first create() for this message.
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // Each element starts at the attribute encoder's alignment, so any gap after
                    // the last string or element is skipped before decoding.
                    resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                    // The element decoder returns the offset just past its element, which is where
                    // the next element's alignment starts from.
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }

        // Offset just past the last string or attribute byte read; no trailing alignment is added
        // here.
        return (resultingOffset);
    }

    /**
     * Ignores journalVersion and returns the encoder's alignment for every version.
     */
    public int getAlignment(int journalVersion) {
        return CustomInstrumentUpdateEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableCustomInstrumentUpdate object, Buffer buffer, int offset, int journalVersion) {
        // This path builds the root-block layout from field sizes instead of the encoder's
        // constants. The six longs sit at 0, 8, 16, 24, 32 and 40, and the eight 2-byte lengths
        // run from 48 to 62. The type byte sits at 64, which gives a 65-byte root block.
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
        int CUSTOM_TYPE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EXCHANGE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int GATEWAY_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int NAME_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setCurrency(buffer.getLong(offset + CURRENCY_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + MULTIPLIER_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + TICK_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + INACTIVE_DATE_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + ISSUE_DATE_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));

        // With the 65-byte root block computed above, a message at offset 100 has its first string
        // byte at 165.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            // The null, empty and ordering rules match the unversioned path; only the offsets come
            // from the local layout.
            length = buffer.getShort(offset + BROKER_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CALENDAR_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CUSTOM_TYPE_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = customType;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setCustomType(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + EXCHANGE_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + GATEWAY_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + NAME_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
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

            // The attribute count is read from byte 62 of the root block under the local layout.
            length = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, CustomInstrumentUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute e;

                v = attributes;
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // Unlike the unversioned path, the element decoder supplies the alignment for
                    // this journal version, and the version is passed into each element decode.
                    resultingOffset = BitUtil.align(resultingOffset, localDecoder.getAlignment(journalVersion));
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset, journalVersion);
                    v.add(e);
                }
            }

            // The list, or null for a negative count, is handed to the object whether or not it
            // holds any elements.
            object.setAttributes(v);
        }

        // Offset just past the last byte read, the same as the unversioned decode returns.
        return (resultingOffset);
    }

}
