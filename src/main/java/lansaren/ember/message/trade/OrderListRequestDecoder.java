/*
 * Reads an order-list request from a buffer into a reusable mutable request. The buffer holds a
 * 40-byte root block of ids, timestamp and two enum bytes, then the symbol bytes, then each custom
 * attribute and each new-order request, each started at an aligned offset and read by its own
 * nested decoder. Offsets come from OrderListRequestEncoder, so the two classes must change
 * together. The symbol flyweight, the two lists and the nested decoders live in fields and are
 * refilled by every decode, so a request's symbol and lists are overwritten by the next decode on
 * this decoder.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

public final class OrderListRequestDecoder
        extends MonoDecoder<MutableOrderListRequest>
{
    /**
     * One flyweight serves every decode; each message rewraps it over that message's symbol bytes
     * instead of allocating a new string.
     */
    protected final AsciiStringFlyweight           symbol = new AsciiStringFlyweight();
    /**
     * Output lists handed to the decoded request; they are cleared and refilled on each decode, so
     * a caller that keeps one across decodes must copy it first.
     */
    protected final ObjectArrayList<CustomAttribute> attributes;
    protected final ObjectArrayList<OrderNewRequest> orders;
    /**
     * Caches of nested decoders; each list element is the nested decoder's own object, so the
     * decoders in the cache supply the elements instead of fresh allocations.
     */
    protected final CachedFactory<CustomAttributeDecoder> attributesFactory;
    protected final CachedFactory<OrderNewRequestDecoder> ordersFactory;

    /**
     * Starts both lists and both decoder caches at 16 entries.
     */
    public OrderListRequestDecoder () {
        this(new MutableOrderListRequest(), new ObjectArrayList<CustomAttribute>(16), new ObjectArrayList<OrderNewRequest>(16), new CachedFactory<CustomAttributeDecoder>(16, CustomAttributeDecoder::new), new CachedFactory<OrderNewRequestDecoder>(16, OrderNewRequestDecoder::new));
    }

    /**
     * Lets callers supply their own lists and factories; a new MutableOrderListRequest is still
     * created as the decoder's own object.
     */
    public OrderListRequestDecoder (ObjectArrayList<CustomAttribute> attributes, ObjectArrayList<OrderNewRequest> orders, CachedFactory<CustomAttributeDecoder> attributesFactory, CachedFactory<OrderNewRequestDecoder> ordersFactory) {
        this(new MutableOrderListRequest(), attributes, orders, attributesFactory, ordersFactory);
    }

    public OrderListRequestDecoder (MutableOrderListRequest object, ObjectArrayList<CustomAttribute> attributes, ObjectArrayList<OrderNewRequest> orders, CachedFactory<CustomAttributeDecoder> attributesFactory, CachedFactory<OrderNewRequestDecoder> ordersFactory) {
        // 1007 is the same type id the encoder passes to its super constructor, so the pair agree
        // on which message they handle.
        super(1007, object);
        this.attributes = attributes;
        this.orders = orders;
        this.attributesFactory = attributesFactory;
        this.ordersFactory = ordersFactory;
    }

     @Override
    public MutableOrderListRequest newObject () {
        return new MutableOrderListRequest();
    }

    /**
     * Returns the offset just past the last byte read, not a length, so a caller can read on from
     * it. Any negative length short, which the encoder writes as -1 for null, leaves that field
     * null; zero gives an empty symbol or empty list.
     */
    @Override
    public int decode (MutableOrderListRequest object, Buffer buffer, int offset) {
        object.setDestinationId(buffer.getLong(offset + OrderListRequestEncoder.DESTINATION_ID_OFFSET, OrderListRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + OrderListRequestEncoder.SEQUENCE_OFFSET, OrderListRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + OrderListRequestEncoder.SOURCE_ID_OFFSET, OrderListRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + OrderListRequestEncoder.TIMESTAMP_OFFSET, OrderListRequestEncoder.BYTE_ORDER));
        object.setContingencyType(ContingencyTypeCodec.decode(buffer.getByte(offset + OrderListRequestEncoder.CONTINGENCY_TYPE_OFFSET)));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + OrderListRequestEncoder.INSTRUMENT_TYPE_OFFSET)));
        // Variable parts start right after the root block: with offset 100 and symbol length 4,
        // the root is 100..139, the symbol 140..143, and resultingOffset becomes 144.
        int resultingOffset = offset + OrderListRequestEncoder.ROOT_BLOCK_SIZE;
        AsciiStringFlyweight symbol = null;
        short size = buffer.getShort(offset + OrderListRequestEncoder.SYMBOL_LENGTH_OFFSET, OrderListRequestEncoder.BYTE_ORDER);
        if (size >= 0) {

            symbol = this.symbol;

            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }

        object.setSymbol(symbol);
         ObjectArrayList<CustomAttribute> attributes = null;
        short attributesSize = buffer.getShort(offset + OrderListRequestEncoder.ATTRIBUTES_LENGTH_OFFSET, OrderListRequestEncoder.BYTE_ORDER);
        if (attributesSize >= 0) {

            attributes = this.attributes;
            // The list and factory are reset before the loop so this message's elements replace
            // the previous message's instead of being appended to them.
            attributes.clear();

            CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();

            for (int i = 0; i < attributesSize; i++) {
                CustomAttributeDecoder decoder = factory.create();
                MutableCustomAttribute element = decoder.getObject();

                // Each attribute starts on an aligned offset, matching the padding the encoder
                // inserts; without it every later byte would be read from the wrong place.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = decoder.decode(element, buffer, resultingOffset);

                attributes.add(element);

            }

        }

        object.setAttributes(attributes);
         ObjectArrayList<OrderNewRequest> orders = null;
        short ordersSize = buffer.getShort(offset + OrderListRequestEncoder.ORDERS_LENGTH_OFFSET, OrderListRequestEncoder.BYTE_ORDER);
        if (ordersSize >= 0) {

            orders = this.orders;
            orders.clear();

            CachedFactory<OrderNewRequestDecoder> factory = ordersFactory;
            // Same reset as for attributes, done before any order is decoded.
            factory.reuse();

            for (int i = 0; i < ordersSize; i++) {
                OrderNewRequestDecoder decoder = factory.create();
                MutableOrderNewRequest element = decoder.getObject();

                // Orders follow the attributes and each is aligned the same way, so the attributes
                // must be read in full first to know where the orders begin.
                resultingOffset = BitUtil.align(resultingOffset, OrderNewRequestEncoder.ALIGNMENT);
                resultingOffset = decoder.decode(element, buffer, resultingOffset);

                orders.add(element);

            }

        }

        object.setOrders(orders);

        return resultingOffset;
    }

    /**
     * The root block's alignment is the same for every journal version.
     */
    public int getAlignment(int journalVersion) {
        return OrderListRequestEncoder.ALIGNMENT;
    }

    /**
     * Same walk as decode above, but offsets are rebuilt locally and each nested decoder gets
     * journalVersion, both for its alignment and its decoding.
     */
    @Override
    public int decode (MutableOrderListRequest object, Buffer buffer, int offset, int journalVersion) {

        // Builds the root layout from field sizes: four longs end at 32, three shorts at 38, two
        // bytes at 40, matching the encoder's constants.
        int fieldsOffset = 0;
        int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        int ORDERS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        int CONTINGENCY_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += Byte.BYTES;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += Byte.BYTES;
        int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, OrderListRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + SEQUENCE_OFFSET, OrderListRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, OrderListRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, OrderListRequestEncoder.BYTE_ORDER));
        object.setContingencyType(ContingencyTypeCodec.decode(buffer.getByte(offset + CONTINGENCY_TYPE_OFFSET)));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        AsciiStringFlyweight symbol = null;
        short size = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, OrderListRequestEncoder.BYTE_ORDER);
        if (size >= 0) {

            symbol = this.symbol;

            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }

        object.setSymbol(symbol);
         ObjectArrayList<CustomAttribute> attributes = null;
        short attributesSize = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, OrderListRequestEncoder.BYTE_ORDER);
        if (attributesSize >= 0) {

            attributes = this.attributes;
            attributes.clear();

            CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();

            for (int i = 0; i < attributesSize; i++) {
                CustomAttributeDecoder decoder = factory.create();
                MutableCustomAttribute element = decoder.getObject();

                // Alignment comes from the nested decoder for this journal version, not from the
                // encoder constant used in the other decode.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);

                attributes.add(element);

            }

        }

        object.setAttributes(attributes);
         ObjectArrayList<OrderNewRequest> orders = null;
        short ordersSize = buffer.getShort(offset + ORDERS_LENGTH_OFFSET, OrderListRequestEncoder.BYTE_ORDER);
        if (ordersSize >= 0) {

            orders = this.orders;
            orders.clear();

            CachedFactory<OrderNewRequestDecoder> factory = ordersFactory;
            factory.reuse();

            for (int i = 0; i < ordersSize; i++) {
                OrderNewRequestDecoder decoder = factory.create();
                MutableOrderNewRequest element = decoder.getObject();

                // Orders follow the same per-version alignment rule as the attributes above.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);

                orders.add(element);

            }

        }

        object.setOrders(orders);

        // As in the other decode, this is the end offset of the whole message, nested elements
        // included.
        return resultingOffset;
    }
}
