/*
 * Decodes an order cancel request from a buffer into a reusable MutableOrderCancelRequest. A fixed
 * root block holds six longs, an int of flags, two-byte length slots and three single-byte enum
 * codes. Twelve length-prefixed ASCII strings and a counted list of custom attributes follow that
 * block back to back. There are two decode overloads: one reads at the encoder's offset constants,
 * and the other rebuilds the root-block layout from a journal version. Both overloads share the
 * per-field flyweights, the attribute list and the attribute decoder factory, so each call
 * re-wraps and refills objects handed out by the previous call. Both return the offset just past
 * the last byte consumed.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

public final class OrderCancelRequestDecoder extends MonoDecoder<MutableOrderCancelRequest> {

    /**
     * One flyweight per string field, created once and re-wrapped by every decode call. The
     * decoded object receives these same instances, so an object kept from an earlier decode is
     * affected when a later decode wraps them again.
     */
    protected final AsciiStringFlyweight account;
    protected final AsciiStringFlyweight clearingAccount;
    protected final AsciiStringFlyweight clearingBroker;
    protected final AsciiStringFlyweight correlationOrderId;
    protected final AsciiStringFlyweight externalOrderId;
    protected final AsciiStringFlyweight orderId;
    protected final AsciiStringFlyweight party;
    protected final AsciiStringFlyweight reason;
    protected final AsciiStringFlyweight requestId;
    protected final AsciiStringFlyweight symbol;
    protected final AsciiStringFlyweight traderGroup;
    protected final AsciiStringFlyweight traderId;
    /**
     * Result list for attributes, set on every decoded object whose attribute count is
     * non-negative. Decode clears and refills this same instance, so a list supplied through a
     * constructor changes for every holder on each call.
     */
    protected final ObjectArrayList<CustomAttribute> attributes;
    /**
     * Source of one CustomAttributeDecoder per attribute. Decode calls reuse() on it before
     * creating the decoders for each message, and the list elements are those decoders' own
     * objects.
     */
    protected final CachedFactory<CustomAttributeDecoder> attributesFactory;

    /**
     * Creates its own attribute list and attribute decoder factory, so this decoder shares no
     * attribute state with any other decoder.
     */
    public OrderCancelRequestDecoder() {
        this(new MutableOrderCancelRequest(), new ObjectArrayList<>(16), new CachedFactory<>(16, CustomAttributeDecoder::new));
    }

    /**
     * Lets several decoders share one attribute list and factory. Because every decode clears and
     * refills both, a decode on any decoder that shares them changes attributes already handed out
     * by the others.
     */
    public OrderCancelRequestDecoder(ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        this(new MutableOrderCancelRequest(), attributes, attributesFactory);
    }

    /**
     * Passes 1002 and the target object to MonoDecoder, then creates the twelve string flyweights.
     * The attribute list and factory are stored as given, without copying.
     */
    public OrderCancelRequestDecoder(MutableOrderCancelRequest object, ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        super(1002, object);
        this.account = new AsciiStringFlyweight();
        this.clearingAccount = new AsciiStringFlyweight();
        this.clearingBroker = new AsciiStringFlyweight();
        this.correlationOrderId = new AsciiStringFlyweight();
        this.externalOrderId = new AsciiStringFlyweight();
        this.orderId = new AsciiStringFlyweight();
        this.party = new AsciiStringFlyweight();
        this.reason = new AsciiStringFlyweight();
        this.requestId = new AsciiStringFlyweight();
        this.symbol = new AsciiStringFlyweight();
        this.traderGroup = new AsciiStringFlyweight();
        this.traderId = new AsciiStringFlyweight();
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableOrderCancelRequest newObject() {
        return new MutableOrderCancelRequest();
    }

    @Override
    public int decode(MutableOrderCancelRequest object, Buffer buffer, int offset) {
        object.setDestinationId(buffer.getLong(offset + OrderCancelRequestEncoder.DESTINATION_ID_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setExchangeId(buffer.getLong(offset + OrderCancelRequestEncoder.EXCHANGE_ID_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + OrderCancelRequestEncoder.SEQUENCE_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + OrderCancelRequestEncoder.SOURCE_ID_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setQuantity(buffer.getLong(offset + OrderCancelRequestEncoder.QUANTITY_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + OrderCancelRequestEncoder.TIMESTAMP_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setFlags(buffer.getInt(offset + OrderCancelRequestEncoder.FLAGS_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        // The three enum fields are single bytes, and each is mapped to its enum through its own
        // codec.
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + OrderCancelRequestEncoder.INSTRUMENT_TYPE_OFFSET)));
        object.setOrderType(OrderTypeCodec.decode(buffer.getByte(offset + OrderCancelRequestEncoder.ORDER_TYPE_OFFSET)));
        object.setSide(SideCodec.decode(buffer.getByte(offset + OrderCancelRequestEncoder.SIDE_OFFSET)));

        // Variable-length data starts immediately after the root block. resultingOffset walks
        // through it in the fixed order of the blocks below, and each present string adds its
        // length.
        int resultingOffset = offset + OrderCancelRequestEncoder.ROOT_BLOCK_SIZE;

        AsciiStringFlyweight account = null;
        // A negative length marks an absent string: the field is set to null and resultingOffset
        // does not move. A length of zero still sets a non-null, zero-length flyweight. For
        // example, with R = offset + ROOT_BLOCK_SIZE and lengths account 5, clearingAccount -1 and
        // clearingBroker 3, account covers R to R+5, clearingAccount is null, and clearingBroker
        // covers R+5 to R+8.
        short size = buffer.getShort(offset + OrderCancelRequestEncoder.ACCOUNT_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            account = this.account;
            account.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        // The setter is called even when the value is null, so a field from an earlier decode into
        // the same object never survives.
        object.setAccount(account);

        AsciiStringFlyweight clearingAccount = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.CLEARING_ACCOUNT_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            clearingAccount = this.clearingAccount;
            clearingAccount.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setClearingAccount(clearingAccount);

        AsciiStringFlyweight clearingBroker = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.CLEARING_BROKER_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            clearingBroker = this.clearingBroker;
            clearingBroker.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setClearingBroker(clearingBroker);

        AsciiStringFlyweight correlationOrderId = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.CORRELATION_ORDER_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            correlationOrderId = this.correlationOrderId;
            correlationOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setCorrelationOrderId(correlationOrderId);

        AsciiStringFlyweight externalOrderId = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.EXTERNAL_ORDER_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            externalOrderId = this.externalOrderId;
            externalOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setExternalOrderId(externalOrderId);

        AsciiStringFlyweight orderId = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.ORDER_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            orderId = this.orderId;
            orderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setOrderId(orderId);

        AsciiStringFlyweight party = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.PARTY_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            party = this.party;
            party.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setParty(party);

        AsciiStringFlyweight reason = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.REASON_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            reason = this.reason;
            reason.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setReason(reason);

        AsciiStringFlyweight requestId = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.REQUEST_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            requestId = this.requestId;
            requestId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setRequestId(requestId);

        AsciiStringFlyweight symbol = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.SYMBOL_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);

        AsciiStringFlyweight traderGroup = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.TRADER_GROUP_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderGroup = this.traderGroup;
            traderGroup.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderGroup(traderGroup);

        AsciiStringFlyweight traderId = null;
        size = buffer.getShort(offset + OrderCancelRequestEncoder.TRADER_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderId = this.traderId;
            traderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderId(traderId);

        ObjectArrayList<CustomAttribute> attributes = null;
        // For attributes, this slot holds an element count rather than a byte length. A negative
        // count sets the list to null, and zero gives an empty but non-null list.
        size = buffer.getShort(offset + OrderCancelRequestEncoder.ATTRIBUTES_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            attributes = this.attributes;
            // Clearing drops the previous message's elements before any are added, and reuse()
            // resets the factory before it hands out decoders for this message.
            attributes.clear();
            final CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for (int i = 0; i < size; i++) {
                final CustomAttributeDecoder decoder = factory.create();
                final MutableCustomAttribute element = decoder.getObject();
                // Each element's start is aligned to CustomAttributeEncoder.ALIGNMENT with
                // BitUtil.align, so the element may begin past the end of the preceding string or
                // element.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                // The attribute decoder returns the offset just past its element, and that offset
                // is where the next element's alignment starts.
                resultingOffset = decoder.decode(element, buffer, resultingOffset);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);

        // This is the end of the last present string or attribute. If every length is negative, it
        // is simply offset + ROOT_BLOCK_SIZE.
        return resultingOffset;
    }

    /**
     * Returns the encoder's alignment whatever journal version is given.
     */
    public int getAlignment(int journalVersion) {
        return OrderCancelRequestEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableOrderCancelRequest object, Buffer buffer, int offset, int journalVersion) {
        // Offsets accumulate field by field. The six longs sit at 0, 8, 16, 24, 32 and 40, flags
        // at 48, and the length slots start at 52. From version 22 on, the slots run 52 through 76
        // and the enum bytes sit at 78, 79 and 80.
        int fieldsOffset = 0;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int FLAGS_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int CLEARING_ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        // Below version 22 the clearingBroker slot takes no space. Its constant then equals the
        // correlationOrderId offset, 56, and it is never read in that case.
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }
        final int CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int PARTY_LENGTH_OFFSET = fieldsOffset;
        // Below version 22 the party slot also takes no space, so every later offset shifts down
        // by 4. For example, REASON_LENGTH_OFFSET becomes 62 instead of 66, and
        // ATTRIBUTES_LENGTH_OFFSET becomes 72 instead of 76.
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }
        final int REASON_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_GROUP_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ORDER_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // The root block is 81 bytes from version 22 on and 77 bytes before it. The
        // variable-length data therefore starts 4 bytes earlier in older records.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setExchangeId(buffer.getLong(offset + EXCHANGE_ID_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + SEQUENCE_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setQuantity(buffer.getLong(offset + QUANTITY_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setFlags(buffer.getInt(offset + FLAGS_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        object.setOrderType(OrderTypeCodec.decode(buffer.getByte(offset + ORDER_TYPE_OFFSET)));
        object.setSide(SideCodec.decode(buffer.getByte(offset + SIDE_OFFSET)));

        // From here on, the string and attribute reads follow the same order as in the other
        // overload.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        AsciiStringFlyweight account = null;
        short size = buffer.getShort(offset + ACCOUNT_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            account = this.account;
            account.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setAccount(account);

        AsciiStringFlyweight clearingAccount = null;
        size = buffer.getShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            clearingAccount = this.clearingAccount;
            clearingAccount.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setClearingAccount(clearingAccount);

        AsciiStringFlyweight clearingBroker = null;
        // Below version 22 the layout has no clearingBroker slot. The field is set to null, and
        // resultingOffset stays where account and clearingAccount left it.
        if (journalVersion >= 22) {
            size = buffer.getShort(offset + CLEARING_BROKER_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
            if (size >= 0) {
                clearingBroker = this.clearingBroker;
                clearingBroker.wrap(buffer, resultingOffset, size);
                resultingOffset += size;
            }
        }
        object.setClearingBroker(clearingBroker);

        AsciiStringFlyweight correlationOrderId = null;
        size = buffer.getShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            correlationOrderId = this.correlationOrderId;
            correlationOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setCorrelationOrderId(correlationOrderId);

        AsciiStringFlyweight externalOrderId = null;
        size = buffer.getShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            externalOrderId = this.externalOrderId;
            externalOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setExternalOrderId(externalOrderId);

        AsciiStringFlyweight orderId = null;
        size = buffer.getShort(offset + ORDER_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            orderId = this.orderId;
            orderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setOrderId(orderId);

        AsciiStringFlyweight party = null;
        // Below version 22 the party slot is skipped the same way: party becomes null and consumes
        // no bytes.
        if (journalVersion >= 22) {
            size = buffer.getShort(offset + PARTY_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
            if (size >= 0) {
                party = this.party;
                party.wrap(buffer, resultingOffset, size);
                resultingOffset += size;
            }
        }
        object.setParty(party);

        AsciiStringFlyweight reason = null;
        size = buffer.getShort(offset + REASON_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            reason = this.reason;
            reason.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setReason(reason);

        AsciiStringFlyweight requestId = null;
        size = buffer.getShort(offset + REQUEST_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            requestId = this.requestId;
            requestId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setRequestId(requestId);

        AsciiStringFlyweight symbol = null;
        size = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);

        AsciiStringFlyweight traderGroup = null;
        size = buffer.getShort(offset + TRADER_GROUP_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderGroup = this.traderGroup;
            traderGroup.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderGroup(traderGroup);

        AsciiStringFlyweight traderId = null;
        size = buffer.getShort(offset + TRADER_ID_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderId = this.traderId;
            traderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderId(traderId);

        ObjectArrayList<CustomAttribute> attributes = null;
        // A negative count gives a null list, and zero gives an empty list, as in the other
        // overload.
        size = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, OrderCancelRequestEncoder.BYTE_ORDER);
        if (size >= 0) {
            attributes = this.attributes;
            attributes.clear();
            final CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for (int i = 0; i < size; i++) {
                final CustomAttributeDecoder decoder = factory.create();
                final MutableCustomAttribute element = decoder.getObject();
                // Both the alignment and the element layout come from the attribute decoder for
                // the same journal version as the enclosing message. This keeps nested elements
                // consistent with the root block read above.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);

        // Returns the offset just past the last present string or attribute. With the root block
        // at 77 or 81 bytes, this offset depends on the version.
        return resultingOffset;
    }

}
