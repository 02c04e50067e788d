/*
 * Reads one order status request record from a Buffer into a MutableOrderStatusRequest. Fixed-size
 * fields are read from a root block at known offsets. Then the variable-length text fields and
 * custom attributes stored after that block are read in order. One decode path uses the layout
 * constants of OrderStatusRequestEncoder. The other rebuilds the offsets for a given journal
 * version, so records written before version 22, which have no request id length slot, still
 * decode. Text values are AsciiStringFlyweight views owned by this decoder, so a later decode on
 * the same instance can rewrap them.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

public final class OrderStatusRequestDecoder extends MonoDecoder<MutableOrderStatusRequest> {

    /**
     * One flyweight per text field, created once and pointed at buffer bytes by each decode
     * instead of building new strings. A decoded request holds these same instances, so its text
     * depends on the buffer bytes staying put and on no later decode rewrapping them.
     */
    protected final AsciiStringFlyweight account;
    protected final AsciiStringFlyweight correlationOrderId;
    protected final AsciiStringFlyweight externalOrderId;
    protected final AsciiStringFlyweight orderId;
    protected final AsciiStringFlyweight requestId;
    protected final AsciiStringFlyweight symbol;
    protected final AsciiStringFlyweight traderId;
    /**
     * Target list for decoded attributes. Every decode that finds a non-negative attribute count
     * clears it and refills it, so a list passed in by a caller has its contents replaced.
     */
    protected final ObjectArrayList<CustomAttribute> attributes;
    /**
     * Supplies the CustomAttributeDecoder instances, and their objects become the list elements.
     * reuse() is called on it before the first create() of each attribute loop.
     */
    protected final CachedFactory<CustomAttributeDecoder> attributesFactory;

    /**
     * Default wiring: a new target object, plus an attribute list and decoder cache each built
     * with 16 as their size argument.
     */
    public OrderStatusRequestDecoder() {
        this(new MutableOrderStatusRequest(), new ObjectArrayList<>(16), new CachedFactory<>(16, CustomAttributeDecoder::new));
    }

    public OrderStatusRequestDecoder(ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        this(new MutableOrderStatusRequest(), attributes, attributesFactory);
    }

    /**
     * All flyweights are made here, so decode itself never creates text objects; only the
     * attribute list and factory may be shared with the caller.
     */
    public OrderStatusRequestDecoder(MutableOrderStatusRequest object, ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        super(1004, object);
        this.account = new AsciiStringFlyweight();
        this.correlationOrderId = new AsciiStringFlyweight();
        this.externalOrderId = new AsciiStringFlyweight();
        this.orderId = new AsciiStringFlyweight();
        this.requestId = new AsciiStringFlyweight();
        this.symbol = new AsciiStringFlyweight();
        this.traderId = new AsciiStringFlyweight();
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    /**
     * Returns a fresh request, separate from the object given to the constructor.
     */
    @Override
    public MutableOrderStatusRequest newObject() {
        return new MutableOrderStatusRequest();
    }

    /**
     * Decodes using the current encoder layout. Fixed fields are read by absolute offset, so their
     * order here does not matter. The text fields and attributes must be read in exactly this
     * order, because each one starts where the one before it ended.
     */
    @Override
    public int decode(MutableOrderStatusRequest object, Buffer buffer, int offset) {
        object.setDestinationId(buffer.getLong(offset + OrderStatusRequestEncoder.DESTINATION_ID_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + OrderStatusRequestEncoder.SEQUENCE_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + OrderStatusRequestEncoder.SOURCE_ID_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + OrderStatusRequestEncoder.TIMESTAMP_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + OrderStatusRequestEncoder.INSTRUMENT_TYPE_OFFSET)));
        object.setSide(SideCodec.decode(buffer.getByte(offset + OrderStatusRequestEncoder.SIDE_OFFSET)));

        // Cursor into the variable section, which starts right after the root block; each present
        // text field moves it forward by its length.
        int resultingOffset = offset + OrderStatusRequestEncoder.ROOT_BLOCK_SIZE;

        AsciiStringFlyweight account = null;
        // A negative length marks a null field: no bytes are consumed and the setter gets null.
        // Zero gives an empty, non-null value. Example: with account length 5 and correlation
        // order id length -1, account covers the 5 bytes at the cursor, correlation order id is
        // null, and external order id starts 5 bytes after the root block.
        short size = buffer.getShort(offset + OrderStatusRequestEncoder.ACCOUNT_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            account = this.account;
            account.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setAccount(account);

        AsciiStringFlyweight correlationOrderId = null;
        size = buffer.getShort(offset + OrderStatusRequestEncoder.CORRELATION_ORDER_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            correlationOrderId = this.correlationOrderId;
            correlationOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setCorrelationOrderId(correlationOrderId);

        AsciiStringFlyweight externalOrderId = null;
        size = buffer.getShort(offset + OrderStatusRequestEncoder.EXTERNAL_ORDER_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            externalOrderId = this.externalOrderId;
            externalOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setExternalOrderId(externalOrderId);

        AsciiStringFlyweight orderId = null;
        size = buffer.getShort(offset + OrderStatusRequestEncoder.ORDER_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            orderId = this.orderId;
            orderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setOrderId(orderId);

        AsciiStringFlyweight requestId = null;
        size = buffer.getShort(offset + OrderStatusRequestEncoder.REQUEST_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            requestId = this.requestId;
            requestId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setRequestId(requestId);

        AsciiStringFlyweight symbol = null;
        size = buffer.getShort(offset + OrderStatusRequestEncoder.SYMBOL_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);

        AsciiStringFlyweight traderId = null;
        size = buffer.getShort(offset + OrderStatusRequestEncoder.TRADER_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderId = this.traderId;
            traderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderId(traderId);

        // The attribute count follows the same convention as the text lengths. A negative count
        // gives a null list, zero gives a cleared empty list, and n decodes n elements one after
        // another.
        ObjectArrayList<CustomAttribute> attributes = null;
        size = buffer.getShort(offset + OrderStatusRequestEncoder.ATTRIBUTES_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            attributes = this.attributes;
            attributes.clear();
            final CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for (int i = 0; i < size; i++) {
                final CustomAttributeDecoder decoder = factory.create();
                final MutableCustomAttribute element = decoder.getObject();
                // Before each element, the cursor goes through BitUtil.align with the encoder's
                // attribute alignment, so each element starts where the encoder placed it. The
                // element decoder's return value then becomes the new cursor.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = decoder.decode(element, buffer, resultingOffset);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);

        // The result is the offset just past the last text byte or attribute read, not the root
        // block end.
        return resultingOffset;
    }

    /**
     * Returns OrderStatusRequestEncoder.ALIGNMENT whatever journal version is given.
     */
    public int getAlignment(int journalVersion) {
        return OrderStatusRequestEncoder.ALIGNMENT;
    }

    /**
     * Decodes a record written under journalVersion by recomputing every offset in local variables
     * instead of using the encoder constants. Each long takes 8 bytes, each length or count slot 2
     * bytes and each enum 1 byte, all in the order declared below.
     */
    @Override
    public int decode(MutableOrderStatusRequest object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // The request id offset is always recorded, but its 2-byte slot is counted only from
        // version 22; before that, the symbol length sits at the same position. Example: version
        // 22 puts symbol length at 42 and gives a 50-byte root block; version 21 puts it at 40 and
        // gives 48 bytes.
        final int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // The variable section starts here. The four longs sit at 0, 8, 16 and 24, the length
        // slots start at 32, and the instrument type and side bytes close the block.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + SEQUENCE_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        object.setSide(SideCodec.decode(buffer.getByte(offset + SIDE_OFFSET)));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        AsciiStringFlyweight account = null;
        short size = buffer.getShort(offset + ACCOUNT_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            account = this.account;
            account.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setAccount(account);

        AsciiStringFlyweight correlationOrderId = null;
        size = buffer.getShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            correlationOrderId = this.correlationOrderId;
            correlationOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setCorrelationOrderId(correlationOrderId);

        AsciiStringFlyweight externalOrderId = null;
        size = buffer.getShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            externalOrderId = this.externalOrderId;
            externalOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setExternalOrderId(externalOrderId);

        AsciiStringFlyweight orderId = null;
        size = buffer.getShort(offset + ORDER_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            orderId = this.orderId;
            orderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setOrderId(orderId);

        AsciiStringFlyweight requestId = null;
        // Older records have neither a request id slot nor request id bytes. The read is skipped,
        // request id is set to null and the cursor does not move. Reading the slot anyway would
        // pick up the symbol length.
        if (journalVersion >= 22) {
            size = buffer.getShort(offset + REQUEST_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
            if (size >= 0) {
                requestId = this.requestId;
                requestId.wrap(buffer, resultingOffset, size);
                resultingOffset += size;
            }
        }
        object.setRequestId(requestId);

        AsciiStringFlyweight symbol = null;
        size = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);

        AsciiStringFlyweight traderId = null;
        size = buffer.getShort(offset + TRADER_ID_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderId = this.traderId;
            traderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderId(traderId);

        ObjectArrayList<CustomAttribute> attributes = null;
        size = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, OrderStatusRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            attributes = this.attributes;
            attributes.clear();
            final CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for (int i = 0; i < size; i++) {
                final CustomAttributeDecoder decoder = factory.create();
                final MutableCustomAttribute element = decoder.getObject();
                // Each element's alignment and layout come from the element decoder for the same
                // journal version, so the attributes are read with the rules of the record's own
                // version.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);

        return resultingOffset;
    }

}
