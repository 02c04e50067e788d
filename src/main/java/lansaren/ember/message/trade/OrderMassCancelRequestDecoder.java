/*
 * Decodes an order mass cancel request from a buffer into a reusable
 * MutableOrderMassCancelRequest. A root block of five longs, five two-byte length slots and two
 * single-byte enum codes is followed back to back by four length-prefixed ASCII strings and a
 * counted list of custom attributes. The constant-layout overload and the journal-version overload
 * share the four flyweights, the attribute list and the attribute decoder factory, so each call
 * re-wraps and refills what the previous call handed out. In the versioned path the root layout is
 * the same for every version; only attribute alignment and decoding depend on it.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

public final class OrderMassCancelRequestDecoder extends MonoDecoder<MutableOrderMassCancelRequest> {

    /**
     * One flyweight per string field, re-wrapped on every decode call and handed to each decoded
     * object as the same instance.
     */
    protected final AsciiStringFlyweight account;
    protected final AsciiStringFlyweight requestId;
    protected final AsciiStringFlyweight symbol;
    protected final AsciiStringFlyweight traderId;
    /**
     * Decode clears and refills this one instance, so a caller-supplied list changes for every
     * holder on each call.
     */
    protected final ObjectArrayList<CustomAttribute> attributes;
    /**
     * Supplies one attribute decoder per element. Decode calls reuse() on it before each message's
     * attributes.
     */
    protected final CachedFactory<CustomAttributeDecoder> attributesFactory;

    /**
     * Creates its own attribute list and factory, so this decoder shares no attribute state with
     * any other decoder.
     */
    public OrderMassCancelRequestDecoder() {
        this(new MutableOrderMassCancelRequest(), new ObjectArrayList<>(16), new CachedFactory<>(16, CustomAttributeDecoder::new));
    }

    /**
     * Lets decoders share one attribute list and factory. A decode on any of them then clears and
     * refills the attributes the others handed out.
     */
    public OrderMassCancelRequestDecoder(ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        this(new MutableOrderMassCancelRequest(), attributes, attributesFactory);
    }

    /**
     * Passes 1005 and the target object to MonoDecoder, then creates the four string flyweights.
     */
    public OrderMassCancelRequestDecoder(MutableOrderMassCancelRequest object, ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        super(1005, object);
        this.account = new AsciiStringFlyweight();
        this.requestId = new AsciiStringFlyweight();
        this.symbol = new AsciiStringFlyweight();
        this.traderId = new AsciiStringFlyweight();
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableOrderMassCancelRequest newObject() {
        return new MutableOrderMassCancelRequest();
    }

    @Override
    public int decode(MutableOrderMassCancelRequest object, Buffer buffer, int offset) {
        object.setDestinationId(buffer.getLong(offset + OrderMassCancelRequestEncoder.DESTINATION_ID_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setExchangeId(buffer.getLong(offset + OrderMassCancelRequestEncoder.EXCHANGE_ID_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + OrderMassCancelRequestEncoder.SEQUENCE_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + OrderMassCancelRequestEncoder.SOURCE_ID_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + OrderMassCancelRequestEncoder.TIMESTAMP_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + OrderMassCancelRequestEncoder.INSTRUMENT_TYPE_OFFSET)));
        object.setMassCancelType(MassCancelTypeCodec.decode(buffer.getByte(offset + OrderMassCancelRequestEncoder.MASS_CANCEL_TYPE_OFFSET)));

        // The strings follow the root block in the order account, requestId, symbol, traderId, and
        // each present one advances resultingOffset by its length.
        int resultingOffset = offset + OrderMassCancelRequestEncoder.ROOT_BLOCK_SIZE;

        AsciiStringFlyweight account = null;
        // A negative length sets the field to null and consumes nothing, while zero gives a
        // non-null, empty flyweight. For example, with R = offset + ROOT_BLOCK_SIZE and lengths
        // account -1 and requestId 4, account is null and requestId covers R to R+4.
        short size = buffer.getShort(offset + OrderMassCancelRequestEncoder.ACCOUNT_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            account = this.account;
            account.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setAccount(account);

        AsciiStringFlyweight requestId = null;
        size = buffer.getShort(offset + OrderMassCancelRequestEncoder.REQUEST_ID_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            requestId = this.requestId;
            requestId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setRequestId(requestId);

        AsciiStringFlyweight symbol = null;
        size = buffer.getShort(offset + OrderMassCancelRequestEncoder.SYMBOL_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);

        AsciiStringFlyweight traderId = null;
        size = buffer.getShort(offset + OrderMassCancelRequestEncoder.TRADER_ID_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderId = this.traderId;
            traderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderId(traderId);

        ObjectArrayList<CustomAttribute> attributes = null;
        // For attributes, this slot holds an element count. A negative count gives a null list,
        // and zero gives an empty list.
        size = buffer.getShort(offset + OrderMassCancelRequestEncoder.ATTRIBUTES_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            attributes = this.attributes;
            attributes.clear();
            final CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for (int i = 0; i < size; i++) {
                final CustomAttributeDecoder decoder = factory.create();
                final MutableCustomAttribute element = decoder.getObject();
                // Each element is aligned to CustomAttributeEncoder.ALIGNMENT before decoding, and
                // the decoder returns the offset just past it.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = decoder.decode(element, buffer, resultingOffset);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);

        // Returns the end of the last present string or attribute, or offset + ROOT_BLOCK_SIZE
        // when all lengths are negative.
        return resultingOffset;
    }

    /**
     * Returns the encoder's alignment for every journal version.
     */
    public int getAlignment(int journalVersion) {
        return OrderMassCancelRequestEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableOrderMassCancelRequest object, Buffer buffer, int offset, int journalVersion) {
        // Offsets accumulate as follows: longs at 0, 8, 16, 24 and 32, length slots at 40, 42, 44,
        // 46 and 48, instrument type at 50 and mass cancel type at 51. The root block size is
        // therefore 52.
        int fieldsOffset = 0;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int MASS_CANCEL_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setExchangeId(buffer.getLong(offset + EXCHANGE_ID_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + SEQUENCE_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        object.setMassCancelType(MassCancelTypeCodec.decode(buffer.getByte(offset + MASS_CANCEL_TYPE_OFFSET)));

        // From here on, the string and attribute steps match the other overload except for the
        // version-aware attribute calls.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        AsciiStringFlyweight account = null;
        short size = buffer.getShort(offset + ACCOUNT_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            account = this.account;
            account.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setAccount(account);

        AsciiStringFlyweight requestId = null;
        size = buffer.getShort(offset + REQUEST_ID_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            requestId = this.requestId;
            requestId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setRequestId(requestId);

        AsciiStringFlyweight symbol = null;
        size = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);

        AsciiStringFlyweight traderId = null;
        size = buffer.getShort(offset + TRADER_ID_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderId = this.traderId;
            traderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderId(traderId);

        ObjectArrayList<CustomAttribute> attributes = null;
        size = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, OrderMassCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            attributes = this.attributes;
            attributes.clear();
            final CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for (int i = 0; i < size; i++) {
                final CustomAttributeDecoder decoder = factory.create();
                final MutableCustomAttribute element = decoder.getObject();
                // Alignment and element decoding both follow journalVersion, so nested attributes
                // are read with the same version as this message.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);

        // Returns the offset just past the last consumed byte.
        return resultingOffset;
    }

}
