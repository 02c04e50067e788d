/*
 * Reads a currency update message, type id 1202, from a buffer into a MutableCurrencyUpdate. It
 * reuses its own string views, attribute list and attribute decoders on every call. A message is a
 * fixed-size root block of longs, string lengths and three single bytes, then seven ASCII strings
 * back to back, then attribute records, each aligned in the buffer. A negative string length or
 * attribute count sets that field to null. One decode path uses CurrencyUpdateEncoder's offsets;
 * the other builds its offsets from field widths and passes journalVersion to the attribute
 * decoders. Every value placed on the object stays valid only until this decoder decodes again.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.ObjectArrayList;

public final class CurrencyUpdateDecoder extends MonoDecoder<MutableCurrencyUpdate> {
    /**
     * Rewrapped on each decode, so the string values set on an object change when this decoder is
     * used again.
     */
    protected final AsciiStringFlyweight broker = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight calendar = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight exchange = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight gateway = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight name = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight pricingSource = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();
    /**
     * Handed to the decoded object itself rather than copied into it, and cleared before each
     * count of zero or more is read.
     */
    protected final ObjectArrayList<InstrumentAttribute> attributes;
    /**
     * Its reuse call at the start of each attribute run hands the same decoders out again, so it
     * grows only when a message has more attributes than any earlier one.
     */
    protected final CachedFactory<InstrumentAttributeDecoder> attributesFactory;

    /**
     * The default wiring sizes the attribute list and the decoder cache for 16 attributes.
     */
    public CurrencyUpdateDecoder() {
        this(
            new MutableCurrencyUpdate(),
            new ObjectArrayList<>(16),
            new CachedFactory<>(16, InstrumentAttributeDecoder::new)
        );
    }

    /**
     * Passing the same list and cache to two decoders makes their decodes overwrite each other's
     * attribute results.
     */
    public CurrencyUpdateDecoder(
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory
    ) {
        this(
            new MutableCurrencyUpdate(),
            attributes,
            attributesFactory
        );
    }

    public CurrencyUpdateDecoder(
        MutableCurrencyUpdate object,
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory
    ) {
        // 1202 is the id getType reports; the given object is what getObject returns.
        super(1202, object);
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableCurrencyUpdate newObject() {
        // A new object on each call, not the one held since construction.
        return (new MutableCurrencyUpdate());
    }

    @Override
    public int decode(MutableCurrencyUpdate object, Buffer buffer, int offset) {
        // Each fixed field is read at its own position in the root block, independent of the
        // others, so these reads may run in any order.
        object.setBaseCurrency(buffer.getLong(offset + CurrencyUpdateEncoder.BASE_CURRENCY_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setCurrency(buffer.getLong(offset + CurrencyUpdateEncoder.CURRENCY_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + CurrencyUpdateEncoder.MULTIPLIER_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + CurrencyUpdateEncoder.TICK_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + CurrencyUpdateEncoder.INACTIVE_DATE_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + CurrencyUpdateEncoder.ISSUE_DATE_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + CurrencyUpdateEncoder.TIMESTAMP_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        // inverseQuoted receives the raw signed byte as read, with no mapping to a boolean or an
        // enum.
        object.setInverseQuoted(buffer.getByte(offset + CurrencyUpdateEncoder.INVERSE_QUOTED_OFFSET));
        // Currency type and instrument type are each one byte, mapped by their own codec.
        object.setCurrencyType(CurrencyTypeCodec.decode(buffer.getByte(offset + CurrencyUpdateEncoder.CURRENCY_TYPE_OFFSET)));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + CurrencyUpdateEncoder.INSTRUMENT_TYPE_OFFSET)));

        // resultingOffset walks the variable part in the order of the blocks below, which must
        // match the order the strings were written.
        int resultingOffset = offset + CurrencyUpdateEncoder.ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            // With a negative length broker becomes null and nothing is consumed; with zero it
            // becomes an empty view and nothing is consumed either.
            length = buffer.getShort(offset + CurrencyUpdateEncoder.BROKER_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CurrencyUpdateEncoder.CALENDAR_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CurrencyUpdateEncoder.EXCHANGE_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CurrencyUpdateEncoder.GATEWAY_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CurrencyUpdateEncoder.NAME_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            // pricingSource sits between name and symbol in the variable part, so its length
            // shifts where symbol starts.
            length = buffer.getShort(offset + CurrencyUpdateEncoder.PRICING_SOURCE_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = pricingSource;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setPricingSource(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + CurrencyUpdateEncoder.SYMBOL_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            // This is a count of attribute records; a negative count leaves attributes null and
            // skips the loop.
            length = buffer.getShort(offset + CurrencyUpdateEncoder.ATTRIBUTES_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute e;

                v = attributes;
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                // Restarting the cache before the loop makes the decoders and their objects get
                // reused; without it each message would add new ones.
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // Aligns to the attribute alignment, a power of two, counted from the start of
                    // the buffer view; with 8, offset 163 becomes 168.
                    resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                    // Each decoder fills its own object and returns the offset past its record.
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }

        // Points just past the last string or attribute record, with no trailing padding.
        return (resultingOffset);
    }

    /**
     * Returns one alignment for every journal version.
     */
    public int getAlignment(int journalVersion) {
        return CurrencyUpdateEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableCurrencyUpdate object, Buffer buffer, int offset, int journalVersion) {
        // The offsets are built from field widths: seven longs at 0 to 48, eight 2-byte lengths at
        // 56 to 70, then inverseQuoted at 72, currency type at 73 and instrument type at 74.
        int fieldsOffset = 0;
        int BASE_CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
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
        int PRICING_SOURCE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int INVERSE_QUOTED_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int CURRENCY_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // 7 * 8 + 8 * 2 + 3 = 75 bytes.
        int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setBaseCurrency(buffer.getLong(offset + BASE_CURRENCY_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setCurrency(buffer.getLong(offset + CURRENCY_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + MULTIPLIER_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + TICK_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + INACTIVE_DATE_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + ISSUE_DATE_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER));
        object.setInverseQuoted(buffer.getByte(offset + INVERSE_QUOTED_OFFSET));
        object.setCurrencyType(CurrencyTypeCodec.decode(buffer.getByte(offset + CURRENCY_TYPE_OFFSET)));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));

        // Example: with offset 40 the strings begin at 115. A broker length of 4 takes 115 to 118;
        // a calendar length of -1 leaves calendar null, and exchange then starts at 119.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + BROKER_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CALENDAR_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + EXCHANGE_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + GATEWAY_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + NAME_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            // As with every string here, a negative length gives a null pricingSource and leaves
            // resultingOffset where it was.
            length = buffer.getShort(offset + PRICING_SOURCE_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = pricingSource;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setPricingSource(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, CurrencyUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute e;

                v = attributes;
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                // Must come before the loop, as in the current-layout decode, or the cache keeps
                // growing.
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // Alignment and record layout come from the element decoder for
                    // journalVersion; nothing else in this method depends on the version.
                    resultingOffset = BitUtil.align(resultingOffset, localDecoder.getAlignment(journalVersion));
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset, journalVersion);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }

        // Ends at the same kind of point as the current-layout decode: just past the last record
        // or string read.
        return (resultingOffset);
    }

}
