/*
 * Reads one option update record from a Buffer into a reusable MutableOptionUpdate and returns the
 * offset just past the bytes it consumed. A record has a fixed root block of seven longs, a
 * double, eight 2-byte lengths and enum bytes, followed by variable-length ASCII strings packed
 * back to back and then a run of aligned instrument attribute records. The four-argument decode
 * uses the encoder's current layout constants. The five-argument decode rebuilds the root-block
 * offsets from the journal version so that records written before version 24, which lack three
 * enum bytes, can still be read. Both paths hand out this decoder's own string holders and
 * attribute list on every call instead of allocating new ones.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.ObjectArrayList;

public final class OptionUpdateDecoder extends MonoDecoder<MutableOptionUpdate> {

    /**
     * One holder per string field; each decode rewraps this same instance over the buffer rather
     * than creating a new holder.
     */
    protected final AsciiStringFlyweight broker = new AsciiStringFlyweight();

    protected final AsciiStringFlyweight calendar = new AsciiStringFlyweight();

    protected final AsciiStringFlyweight exchange = new AsciiStringFlyweight();

    protected final AsciiStringFlyweight gateway = new AsciiStringFlyweight();

    protected final AsciiStringFlyweight name = new AsciiStringFlyweight();

    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();

    protected final AsciiStringFlyweight underlying = new AsciiStringFlyweight();

    /**
     * Shared by all decode calls and cleared before each fill; it may be supplied by the caller
     * through the constructors.
     */
    protected final ObjectArrayList<InstrumentAttribute> attributes;

    /**
     * Source of the attribute decoders; decode calls reuse() once before the loop, then create()
     * once per attribute.
     */
    protected final CachedFactory<InstrumentAttributeDecoder> attributesFactory;

    /**
     * Defaults to a list and a decoder factory sized 16; the factory builds
     * InstrumentAttributeDecoder instances through its constructor reference.
     */
    public OptionUpdateDecoder() {
        this(new MutableOptionUpdate(), new ObjectArrayList<>(16), new CachedFactory<>(16, InstrumentAttributeDecoder::new));
    }

    public OptionUpdateDecoder(ObjectArrayList<InstrumentAttribute> attributes, CachedFactory<InstrumentAttributeDecoder> attributesFactory) {
        this(new MutableOptionUpdate(), attributes, attributesFactory);
    }

    public OptionUpdateDecoder(MutableOptionUpdate object, ObjectArrayList<InstrumentAttribute> attributes, CachedFactory<InstrumentAttributeDecoder> attributesFactory) {
        super(1208,object);
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableOptionUpdate newObject() {
        return new MutableOptionUpdate();
    }

    @Override
    public int decode(MutableOptionUpdate object, Buffer buffer, int offset) {
        // Fixed fields sit at constant offsets from the record start, so the order of these reads
        // does not matter; only the variable section after the root block is read sequentially.
        object.setCurrency(buffer.getLong(offset + OptionUpdateEncoder.CURRENCY_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + OptionUpdateEncoder.MULTIPLIER_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + OptionUpdateEncoder.TICK_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setExpirationDate(buffer.getLong(offset + OptionUpdateEncoder.EXPIRATION_DATE_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + OptionUpdateEncoder.INACTIVE_DATE_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + OptionUpdateEncoder.ISSUE_DATE_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + OptionUpdateEncoder.TIMESTAMP_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setStrikePrice(buffer.getDouble(offset + OptionUpdateEncoder.STRIKE_PRICE_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + OptionUpdateEncoder.INSTRUMENT_TYPE_OFFSET)));
        object.setPutCall(OptionContractTypeCodec.decode(buffer.getByte(offset + OptionUpdateEncoder.PUT_CALL_OFFSET)));
        object.setOptionPeriodicity(OptionPeriodicityCodec.decode(buffer.getByte(offset + OptionUpdateEncoder.OPTION_PERIODICITY_OFFSET)));
        object.setOptionType(OptionTypeCodec.decode(buffer.getByte(offset + OptionUpdateEncoder.OPTION_TYPE_OFFSET)));
        // The cursor starts right after the root block, and each present variable field advances
        // it by its own length.
        int resultingOffset = offset + OptionUpdateEncoder.ROOT_BLOCK_SIZE;
        AsciiStringFlyweight broker = null;
        // A negative length marks the field absent: null is stored and the cursor stays put. A
        // zero length still wraps an empty string. For example, with the root block ending at R,
        // broker length 5, calendar -1 and exchange 3, broker spans R to R+5, calendar is null,
        // and exchange spans R+5 to R+8.
        short brokerSize = buffer.getShort(offset + OptionUpdateEncoder.BROKER_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(brokerSize >= 0) {
            broker = this.broker;
            broker.wrap(buffer, resultingOffset, brokerSize);
            resultingOffset+=brokerSize;
        }
        object.setBroker(broker);
        // The strings must be read in the encoded order, because each one starts where the
        // previous one ended.
        AsciiStringFlyweight calendar = null;
        short calendarSize = buffer.getShort(offset + OptionUpdateEncoder.CALENDAR_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(calendarSize >= 0) {
            calendar = this.calendar;
            calendar.wrap(buffer, resultingOffset, calendarSize);
            resultingOffset+=calendarSize;
        }
        object.setCalendar(calendar);
        AsciiStringFlyweight exchange = null;
        short exchangeSize = buffer.getShort(offset + OptionUpdateEncoder.EXCHANGE_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(exchangeSize >= 0) {
            exchange = this.exchange;
            exchange.wrap(buffer, resultingOffset, exchangeSize);
            resultingOffset+=exchangeSize;
        }
        object.setExchange(exchange);
        AsciiStringFlyweight gateway = null;
        short gatewaySize = buffer.getShort(offset + OptionUpdateEncoder.GATEWAY_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(gatewaySize >= 0) {
            gateway = this.gateway;
            gateway.wrap(buffer, resultingOffset, gatewaySize);
            resultingOffset+=gatewaySize;
        }
        object.setGateway(gateway);
        AsciiStringFlyweight name = null;
        short nameSize = buffer.getShort(offset + OptionUpdateEncoder.NAME_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(nameSize >= 0) {
            name = this.name;
            name.wrap(buffer, resultingOffset, nameSize);
            resultingOffset+=nameSize;
        }
        object.setName(name);
        AsciiStringFlyweight symbol = null;
        short symbolSize = buffer.getShort(offset + OptionUpdateEncoder.SYMBOL_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(symbolSize >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, symbolSize);
            resultingOffset+=symbolSize;
        }
        object.setSymbol(symbol);
        AsciiStringFlyweight underlying = null;
        short underlyingSize = buffer.getShort(offset + OptionUpdateEncoder.UNDERLYING_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(underlyingSize >= 0) {
            underlying = this.underlying;
            underlying.wrap(buffer, resultingOffset, underlyingSize);
            resultingOffset+=underlyingSize;
        }
        object.setUnderlying(underlying);
        // A negative count stores null, while zero stores the cleared, empty shared list. Each
        // element is the decoder's own object from getObject(), so the list holds objects owned by
        // the factory's decoders.
        ObjectArrayList<InstrumentAttribute> attributes = null;
        short attributesSize = buffer.getShort(offset + OptionUpdateEncoder.ATTRIBUTES_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(attributesSize >= 0) {
            attributes = this.attributes;
            attributes.clear();
            CachedFactory<InstrumentAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for(int i = 0; i < attributesSize; i++) {
                InstrumentAttributeDecoder decoder = factory.create();
                MutableInstrumentAttribute element = decoder.getObject();
                // The cursor is aligned before each attribute record, so padding left after the
                // strings or after the previous attribute is skipped.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                // The nested decode returns the end of that attribute, which feeds the next
                // iteration's alignment.
                resultingOffset = decoder.decode(element, buffer, resultingOffset);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);
        // This is the end of the last attribute or, if there are none, of the last string; no
        // trailing alignment is applied.
        return resultingOffset;
    }

    /**
     * Ignores journalVersion and returns the same alignment for every version.
     */
    public int getAlignment(int journalVersion) {
        return OptionUpdateEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableOptionUpdate object, Buffer buffer, int offset, int journalVersion) {
        // Worked layout: the seven longs and the strike double occupy 0 to 63, and the eight
        // lengths occupy 64 to 79, broker at 64 through attributes at 78. The instrument type byte
        // is at 80. From version 24, put/call is at 81, periodicity at 82, option type at 83, and
        // the root block is 84 bytes.
        int fieldsOffset = 0;
        int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int MULTIPLIER_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TICK_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int EXPIRATION_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int INACTIVE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int ISSUE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int STRIKE_PRICE_OFFSET = fieldsOffset;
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
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int UNDERLYING_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int PUT_CALL_OFFSET = fieldsOffset;
        // Each unbraced if guards only the increment after it. Below version 24, the put/call,
        // periodicity and option type offsets all stay at 81 and the root block is 81 bytes; those
        // three offsets are then never read.
        if(journalVersion >= 24)
        fieldsOffset += 1;
        int OPTION_PERIODICITY_OFFSET = fieldsOffset;
        if(journalVersion >= 24)
        fieldsOffset += 1;
        int OPTION_TYPE_OFFSET = fieldsOffset;
        if(journalVersion >= 24)
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;
        // Apart from the three version-gated enum bytes, these reads mirror the current-layout
        // decode, but they use the locally computed offsets.
        object.setCurrency(buffer.getLong(offset + CURRENCY_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + MULTIPLIER_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + TICK_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setExpirationDate(buffer.getLong(offset + EXPIRATION_DATE_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + INACTIVE_DATE_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + ISSUE_DATE_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setStrikePrice(buffer.getDouble(offset + STRIKE_PRICE_OFFSET, OptionUpdateEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        // Older records carry no put/call byte. Null is set explicitly so a value left by an
        // earlier decode into the same object does not survive.
        if(journalVersion >= 24) {
            object.setPutCall(OptionContractTypeCodec.decode(buffer.getByte(offset + PUT_CALL_OFFSET)));
            } else {
            object.setPutCall(null);
        }
        // The same version gate as put/call applies; below 24 the periodicity is cleared to null.
        if(journalVersion >= 24) {
            object.setOptionPeriodicity(OptionPeriodicityCodec.decode(buffer.getByte(offset + OPTION_PERIODICITY_OFFSET)));
            } else {
            object.setOptionPeriodicity(null);
        }
        // The same version gate applies; below 24 the option type is cleared to null.
        if(journalVersion >= 24) {
            object.setOptionType(OptionTypeCodec.decode(buffer.getByte(offset + OPTION_TYPE_OFFSET)));
            } else {
            object.setOptionType(null);
        }
        // The variable section starts at offset+84 from version 24 and at offset+81 before it. For
        // example, a version 23 record with broker length 4 has its broker at offset+81 to
        // offset+85.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        AsciiStringFlyweight broker = null;
        // Negative lengths mean absent, exactly as in the current-layout decode. The order and
        // cursor movement must match it.
        short brokerSize = buffer.getShort(offset + BROKER_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(brokerSize >= 0) {
            broker = this.broker;
            broker.wrap(buffer, resultingOffset, brokerSize);
            resultingOffset+=brokerSize;
        }
        object.setBroker(broker);
        AsciiStringFlyweight calendar = null;
        short calendarSize = buffer.getShort(offset + CALENDAR_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(calendarSize >= 0) {
            calendar = this.calendar;
            calendar.wrap(buffer, resultingOffset, calendarSize);
            resultingOffset+=calendarSize;
        }
        object.setCalendar(calendar);
        AsciiStringFlyweight exchange = null;
        short exchangeSize = buffer.getShort(offset + EXCHANGE_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(exchangeSize >= 0) {
            exchange = this.exchange;
            exchange.wrap(buffer, resultingOffset, exchangeSize);
            resultingOffset+=exchangeSize;
        }
        object.setExchange(exchange);
        AsciiStringFlyweight gateway = null;
        short gatewaySize = buffer.getShort(offset + GATEWAY_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(gatewaySize >= 0) {
            gateway = this.gateway;
            gateway.wrap(buffer, resultingOffset, gatewaySize);
            resultingOffset+=gatewaySize;
        }
        object.setGateway(gateway);
        AsciiStringFlyweight name = null;
        short nameSize = buffer.getShort(offset + NAME_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(nameSize >= 0) {
            name = this.name;
            name.wrap(buffer, resultingOffset, nameSize);
            resultingOffset+=nameSize;
        }
        object.setName(name);
        AsciiStringFlyweight symbol = null;
        short symbolSize = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(symbolSize >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, symbolSize);
            resultingOffset+=symbolSize;
        }
        object.setSymbol(symbol);
        AsciiStringFlyweight underlying = null;
        short underlyingSize = buffer.getShort(offset + UNDERLYING_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(underlyingSize >= 0) {
            underlying = this.underlying;
            underlying.wrap(buffer, resultingOffset, underlyingSize);
            resultingOffset+=underlyingSize;
        }
        object.setUnderlying(underlying);
        // Attributes use the same negative-means-null rule and the shared cleared list as the
        // current-layout decode.
        ObjectArrayList<InstrumentAttribute> attributes = null;
        short attributesSize = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, OptionUpdateEncoder.BYTE_ORDER);
        if(attributesSize >= 0) {
            attributes = this.attributes;
            attributes.clear();
            CachedFactory<InstrumentAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for(int i = 0; i < attributesSize; i++) {
                InstrumentAttributeDecoder decoder = factory.create();
                MutableInstrumentAttribute element = decoder.getObject();
                // Both the alignment and the nested decode take journalVersion, so each attribute
                // is read with the layout of the same version as its parent record.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);
        // Callers can start the next record from this offset after applying their own alignment,
        // for example from getAlignment.
        return resultingOffset;
    }

}
