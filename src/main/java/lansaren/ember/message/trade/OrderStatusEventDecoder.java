/*
 * Turns one binary order status record into a MutableOrderStatusEvent, using either the current
 * layout or the layout of a given journal version. Each record is a fixed root block of
 * fixed-width values, 2-byte string lengths, booleans and enum codes. The string bytes follow in a
 * set order, and then a counted run of aligned CustomAttribute elements. Decoding writes the fixed
 * values into the target event, together with references to flyweights owned by this decoder and
 * to this decoder's shared attribute list, and returns the offset just past the record. Because
 * the flyweights and the list are reused, a later decode can change what an earlier decoded event
 * points to.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

/**
 * Holds per-instance scratch state (flyweights, attribute list, factory), so one instance must not
 * run two decodes at the same time.
 */
public final class OrderStatusEventDecoder extends MonoDecoder<MutableOrderStatusEvent> {

    /**
     * One flyweight per string field, created once and rewrapped on every decode. The event
     * receives these same instances, so their contents follow the latest decode that had a
     * non-negative length for that field.
     */
    protected final AsciiStringFlyweight account;
    protected final AsciiStringFlyweight clearingAccount;
    protected final AsciiStringFlyweight clearingBroker;
    protected final AsciiStringFlyweight correlationOrderId;
    protected final AsciiStringFlyweight eventId;
    protected final AsciiStringFlyweight externalOrderId;
    protected final AsciiStringFlyweight moduleKey;
    protected final AsciiStringFlyweight orderId;
    protected final AsciiStringFlyweight originalOrderId;
    protected final AsciiStringFlyweight parentOrderId;
    protected final AsciiStringFlyweight party;
    protected final AsciiStringFlyweight portfolioKey;
    protected final AsciiStringFlyweight requestId;
    protected final AsciiStringFlyweight symbol;
    protected final AsciiStringFlyweight traderGroup;
    protected final AsciiStringFlyweight traderId;
    protected final AsciiStringFlyweight userData;
    /**
     * Reused list handed to decoded events; it is cleared at the start of each non-negative
     * attribute section, so attributes from an earlier decode do not survive a later one.
     */
    protected final ObjectArrayList<CustomAttribute> attributes;
    /**
     * Source of CustomAttributeDecoder instances for attribute elements; each element added to the
     * list is the object owned by the decoder it came from.
     */
    protected final CachedFactory<CustomAttributeDecoder> attributesFactory;

    /**
     * Builds its own target event, attribute list and decoder factory, the last two with 16 as
     * their sizing argument.
     */
    public OrderStatusEventDecoder() {
        this(new MutableOrderStatusEvent(), new ObjectArrayList<>(16), new CachedFactory<>(16, CustomAttributeDecoder::new));
    }

    /**
     * Keeps the caller's list and factory by reference; both are cleared or reused on every
     * decode, so no other code should rely on their contents between calls.
     */
    public OrderStatusEventDecoder(ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        this(new MutableOrderStatusEvent(), attributes, attributesFactory);
    }

    /**
     * The target object goes to MonoDecoder along with 1026; each string field gets its flyweight
     * here, and that flyweight is only pointed at data during decode.
     */
    public OrderStatusEventDecoder(MutableOrderStatusEvent object, ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        super(1026, object);
        this.account = new AsciiStringFlyweight();
        this.clearingAccount = new AsciiStringFlyweight();
        this.clearingBroker = new AsciiStringFlyweight();
        this.correlationOrderId = new AsciiStringFlyweight();
        this.eventId = new AsciiStringFlyweight();
        this.externalOrderId = new AsciiStringFlyweight();
        this.moduleKey = new AsciiStringFlyweight();
        this.orderId = new AsciiStringFlyweight();
        this.originalOrderId = new AsciiStringFlyweight();
        this.parentOrderId = new AsciiStringFlyweight();
        this.party = new AsciiStringFlyweight();
        this.portfolioKey = new AsciiStringFlyweight();
        this.requestId = new AsciiStringFlyweight();
        this.symbol = new AsciiStringFlyweight();
        this.traderGroup = new AsciiStringFlyweight();
        this.traderId = new AsciiStringFlyweight();
        this.userData = new AsciiStringFlyweight();
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableOrderStatusEvent newObject() {
        return new MutableOrderStatusEvent();
    }

    @Override
    public int decode(MutableOrderStatusEvent object, Buffer buffer, int offset) {
        // Fixed fields sit at absolute offsets inside the root block, so the order of these reads
        // does not matter; only the variable section below depends on order. The longs use the
        // encoder's BYTE_ORDER, so writer and reader must agree on it.
        object.setCommissionCurrency(buffer.getLong(offset + OrderStatusEventEncoder.COMMISSION_CURRENCY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setCurrency(buffer.getLong(offset + OrderStatusEventEncoder.CURRENCY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setDestinationId(buffer.getLong(offset + OrderStatusEventEncoder.DESTINATION_ID_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setExchangeId(buffer.getLong(offset + OrderStatusEventEncoder.EXCHANGE_ID_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setParentSourceId(buffer.getLong(offset + OrderStatusEventEncoder.PARENT_SOURCE_ID_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + OrderStatusEventEncoder.SEQUENCE_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + OrderStatusEventEncoder.SOURCE_ID_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setAveragePrice(buffer.getLong(offset + OrderStatusEventEncoder.AVERAGE_PRICE_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setCumulativeQuantity(buffer.getLong(offset + OrderStatusEventEncoder.CUMULATIVE_QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setDisplayQuantity(buffer.getLong(offset + OrderStatusEventEncoder.DISPLAY_QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setLimitPrice(buffer.getLong(offset + OrderStatusEventEncoder.LIMIT_PRICE_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setMinQuantity(buffer.getLong(offset + OrderStatusEventEncoder.MIN_QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setQuantity(buffer.getLong(offset + OrderStatusEventEncoder.QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setRemainingQuantity(buffer.getLong(offset + OrderStatusEventEncoder.REMAINING_QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setStopPrice(buffer.getLong(offset + OrderStatusEventEncoder.STOP_PRICE_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setTotalCommission(buffer.getLong(offset + OrderStatusEventEncoder.TOTAL_COMMISSION_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setExpireTime(buffer.getLong(offset + OrderStatusEventEncoder.EXPIRE_TIME_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setOriginalTimestamp(buffer.getLong(offset + OrderStatusEventEncoder.ORIGINAL_TIMESTAMP_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + OrderStatusEventEncoder.TIMESTAMP_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        // sequenceNumber is the int in the root block; the booleans and enum codes that follow are
        // read without a byte order argument.
        object.setSequenceNumber(buffer.getInt(offset + OrderStatusEventEncoder.SEQUENCE_NUMBER_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setLastReport(buffer.getBool(offset + OrderStatusEventEncoder.LAST_REPORT_OFFSET));
        object.setOrderUnknown(buffer.getBool(offset + OrderStatusEventEncoder.ORDER_UNKNOWN_OFFSET));
        // Each enum is stored as a byte code and turned back into the enum by its own codec.
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + OrderStatusEventEncoder.INSTRUMENT_TYPE_OFFSET)));
        object.setOrderStatus(OrderStatusCodec.decode(buffer.getByte(offset + OrderStatusEventEncoder.ORDER_STATUS_OFFSET)));
        object.setOrderType(OrderTypeCodec.decode(buffer.getByte(offset + OrderStatusEventEncoder.ORDER_TYPE_OFFSET)));
        object.setSide(SideCodec.decode(buffer.getByte(offset + OrderStatusEventEncoder.SIDE_OFFSET)));
        object.setTimeInForce(TimeInForceCodec.decode(buffer.getByte(offset + OrderStatusEventEncoder.TIME_IN_FORCE_OFFSET)));

        // Variable data starts right after the root block; resultingOffset is a cursor that each
        // present string advances by its length.
        int resultingOffset = offset + OrderStatusEventEncoder.ROOT_BLOCK_SIZE;

        // A string's 2-byte length sits in the root block and its bytes in the variable section. A
        // negative length means null and consumes nothing; zero gives an empty, non-null
        // flyweight. Example: with the root block at 100, account length 5, clearing account -1
        // and clearing broker 0, account covers 5 bytes from 100 + ROOT_BLOCK_SIZE. Clearing
        // account is null, and clearing broker is empty at the next byte, where correlationOrderId
        // also begins.
        AsciiStringFlyweight account = null;
        // Lengths are shorts, so a single string can be at most 32767 bytes.
        short size = buffer.getShort(offset + OrderStatusEventEncoder.ACCOUNT_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            account = this.account;
            account.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setAccount(account);

        // The payload order here must match the order the record was written in: the cursor is
        // shared, so swapping two blocks would shift every later string.
        AsciiStringFlyweight clearingAccount = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.CLEARING_ACCOUNT_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            clearingAccount = this.clearingAccount;
            clearingAccount.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setClearingAccount(clearingAccount);

        AsciiStringFlyweight clearingBroker = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.CLEARING_BROKER_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            clearingBroker = this.clearingBroker;
            clearingBroker.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setClearingBroker(clearingBroker);

        AsciiStringFlyweight correlationOrderId = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.CORRELATION_ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            correlationOrderId = this.correlationOrderId;
            correlationOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setCorrelationOrderId(correlationOrderId);

        AsciiStringFlyweight eventId = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.EVENT_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            eventId = this.eventId;
            eventId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setEventId(eventId);

        AsciiStringFlyweight externalOrderId = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.EXTERNAL_ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            externalOrderId = this.externalOrderId;
            externalOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setExternalOrderId(externalOrderId);

        AsciiStringFlyweight moduleKey = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.MODULE_KEY_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            moduleKey = this.moduleKey;
            moduleKey.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setModuleKey(moduleKey);

        AsciiStringFlyweight orderId = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            orderId = this.orderId;
            orderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setOrderId(orderId);

        AsciiStringFlyweight originalOrderId = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.ORIGINAL_ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            originalOrderId = this.originalOrderId;
            originalOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setOriginalOrderId(originalOrderId);

        AsciiStringFlyweight parentOrderId = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.PARENT_ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            parentOrderId = this.parentOrderId;
            parentOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setParentOrderId(parentOrderId);

        AsciiStringFlyweight party = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.PARTY_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            party = this.party;
            party.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setParty(party);

        AsciiStringFlyweight portfolioKey = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.PORTFOLIO_KEY_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            portfolioKey = this.portfolioKey;
            portfolioKey.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setPortfolioKey(portfolioKey);

        AsciiStringFlyweight requestId = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.REQUEST_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            requestId = this.requestId;
            requestId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setRequestId(requestId);

        AsciiStringFlyweight symbol = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.SYMBOL_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);

        AsciiStringFlyweight traderGroup = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.TRADER_GROUP_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderGroup = this.traderGroup;
            traderGroup.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderGroup(traderGroup);

        AsciiStringFlyweight traderId = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.TRADER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderId = this.traderId;
            traderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderId(traderId);

        AsciiStringFlyweight userData = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.USER_DATA_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            userData = this.userData;
            userData.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setUserData(userData);

        // The attributes short is an element count rather than a byte length: a negative count
        // gives a null list, and zero gives a cleared, empty but non-null list.
        ObjectArrayList<CustomAttribute> attributes = null;
        size = buffer.getShort(offset + OrderStatusEventEncoder.ATTRIBUTES_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            attributes = this.attributes;
            // Clearing here drops the previous decode's elements from the shared list, which
            // earlier events may still reference.
            attributes.clear();
            final CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for (int i = 0; i < size; i++) {
                // Each element is the decoder's own MutableCustomAttribute, decoded in place and
                // then added, so the list holds decoder-owned objects.
                final CustomAttributeDecoder decoder = factory.create();
                final MutableCustomAttribute element = decoder.getObject();
                // The cursor is aligned to the attribute alignment before every element, including
                // the first, so any gap the alignment leaves after the last string or the previous
                // element is stepped over.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                // The element decoder returns the offset after its own data, which becomes the
                // cursor for the next element or the method's result.
                resultingOffset = decoder.decode(element, buffer, resultingOffset);
                attributes.add(element);
            }
        }
        // The event gets either this shared list or null, never a list of its own.
        object.setAttributes(attributes);

        return resultingOffset;
    }

    /**
     * Returns the same alignment for every journal version.
     */
    public int getAlignment(int journalVersion) {
        return OrderStatusEventEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableOrderStatusEvent object, Buffer buffer, int offset, int journalVersion) {
        // fieldsOffset walks the root block in layout order. A field absent in this version still
        // gets its offset name but adds no width, so the next field takes the same offset.
        int fieldsOffset = 0;
        final int COMMISSION_CURRENCY_OFFSET = fieldsOffset;
        // Fields gated on 21 (commission currency, total commission, original timestamp, module
        // key, portfolio key) and on 22 (clearing broker, party, request id) take no space in
        // older records.
        if (journalVersion >= 21) {
            fieldsOffset += 8;
        }
        // Example: CURRENCY_OFFSET is 8 for version 21 or later, and 0 for version 20, where
        // commission currency is absent.
        final int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int PARENT_SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int AVERAGE_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int CUMULATIVE_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int DISPLAY_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int LIMIT_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int MIN_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int REMAINING_QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int STOP_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TOTAL_COMMISSION_OFFSET = fieldsOffset;
        if (journalVersion >= 21) {
            fieldsOffset += 8;
        }
        final int EXPIRE_TIME_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int ORIGINAL_TIMESTAMP_OFFSET = fieldsOffset;
        if (journalVersion >= 21) {
            fieldsOffset += 8;
        }
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        // The int sequence number follows the 8-byte fields; in version 22 those take 19 × 8 = 152
        // bytes, so it sits at 152.
        final int SEQUENCE_NUMBER_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        // Each string and the attribute count has a 2-byte length slot, all placed before the
        // one-byte fields.
        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int CLEARING_ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }
        final int CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int EVENT_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int MODULE_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21) {
            fieldsOffset += 2;
        }
        final int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ORIGINAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int PARENT_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int PARTY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }
        final int PORTFOLIO_KEY_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 21) {
            fieldsOffset += 2;
        }
        final int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        if (journalVersion >= 22) {
            fieldsOffset += 2;
        }
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_GROUP_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int USER_DATA_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        // Booleans and enum codes each take one byte at the end of the root block.
        final int LAST_REPORT_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ORDER_UNKNOWN_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ORDER_STATUS_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ORDER_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int TIME_IN_FORCE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        // Example sizes: version 22 gives 152 + 4 + 18 × 2 + 7 = 199 bytes, and version 21 drops
        // three slots for 193. Version 20 also drops three longs and two more slots, giving 128 +
        // 4 + 13 × 2 + 7 = 165.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        // Values a version lacks are set to Long.MIN_VALUE rather than read, since their offset in
        // an old record points at the next field's bytes.
        if (journalVersion >= 21) {
            object.setCommissionCurrency(buffer.getLong(offset + COMMISSION_CURRENCY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        } else {
            object.setCommissionCurrency(Long.MIN_VALUE);
        }
        // These longs exist in every version and are read unconditionally at the rebuilt offsets.
        object.setCurrency(buffer.getLong(offset + CURRENCY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setExchangeId(buffer.getLong(offset + EXCHANGE_ID_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setParentSourceId(buffer.getLong(offset + PARENT_SOURCE_ID_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + SEQUENCE_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setAveragePrice(buffer.getLong(offset + AVERAGE_PRICE_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setCumulativeQuantity(buffer.getLong(offset + CUMULATIVE_QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setDisplayQuantity(buffer.getLong(offset + DISPLAY_QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setLimitPrice(buffer.getLong(offset + LIMIT_PRICE_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setMinQuantity(buffer.getLong(offset + MIN_QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setQuantity(buffer.getLong(offset + QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setRemainingQuantity(buffer.getLong(offset + REMAINING_QUANTITY_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setStopPrice(buffer.getLong(offset + STOP_PRICE_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        if (journalVersion >= 21) {
            object.setTotalCommission(buffer.getLong(offset + TOTAL_COMMISSION_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        } else {
            object.setTotalCommission(Long.MIN_VALUE);
        }
        object.setExpireTime(buffer.getLong(offset + EXPIRE_TIME_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        if (journalVersion >= 21) {
            object.setOriginalTimestamp(buffer.getLong(offset + ORIGINAL_TIMESTAMP_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        } else {
            object.setOriginalTimestamp(Long.MIN_VALUE);
        }
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setSequenceNumber(buffer.getInt(offset + SEQUENCE_NUMBER_OFFSET, OrderStatusEventEncoder.BYTE_ORDER));
        object.setLastReport(buffer.getBool(offset + LAST_REPORT_OFFSET));
        object.setOrderUnknown(buffer.getBool(offset + ORDER_UNKNOWN_OFFSET));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        object.setOrderStatus(OrderStatusCodec.decode(buffer.getByte(offset + ORDER_STATUS_OFFSET)));
        object.setOrderType(OrderTypeCodec.decode(buffer.getByte(offset + ORDER_TYPE_OFFSET)));
        object.setSide(SideCodec.decode(buffer.getByte(offset + SIDE_OFFSET)));
        object.setTimeInForce(TimeInForceCodec.decode(buffer.getByte(offset + TIME_IN_FORCE_OFFSET)));

        // The variable section begins after this version's root block, so for version 20 strings
        // start at offset + 165.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        AsciiStringFlyweight account = null;
        short size = buffer.getShort(offset + ACCOUNT_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            account = this.account;
            account.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setAccount(account);

        AsciiStringFlyweight clearingAccount = null;
        size = buffer.getShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            clearingAccount = this.clearingAccount;
            clearingAccount.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setClearingAccount(clearingAccount);

        // A string the version lacks stays null without reading a length or moving the cursor,
        // since the record holds no bytes for it.
        AsciiStringFlyweight clearingBroker = null;
        if (journalVersion >= 22) {
            size = buffer.getShort(offset + CLEARING_BROKER_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
            if (size >= 0) {
                clearingBroker = this.clearingBroker;
                clearingBroker.wrap(buffer, resultingOffset, size);
                resultingOffset += size;
            }
        }
        object.setClearingBroker(clearingBroker);

        AsciiStringFlyweight correlationOrderId = null;
        size = buffer.getShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            correlationOrderId = this.correlationOrderId;
            correlationOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setCorrelationOrderId(correlationOrderId);

        AsciiStringFlyweight eventId = null;
        size = buffer.getShort(offset + EVENT_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            eventId = this.eventId;
            eventId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setEventId(eventId);

        AsciiStringFlyweight externalOrderId = null;
        size = buffer.getShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            externalOrderId = this.externalOrderId;
            externalOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setExternalOrderId(externalOrderId);

        AsciiStringFlyweight moduleKey = null;
        // Module key is skipped the same way below version 21, so in those records orderId's bytes
        // follow externalOrderId's directly.
        if (journalVersion >= 21) {
            size = buffer.getShort(offset + MODULE_KEY_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
            if (size >= 0) {
                moduleKey = this.moduleKey;
                moduleKey.wrap(buffer, resultingOffset, size);
                resultingOffset += size;
            }
        }
        object.setModuleKey(moduleKey);

        AsciiStringFlyweight orderId = null;
        size = buffer.getShort(offset + ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            orderId = this.orderId;
            orderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setOrderId(orderId);

        AsciiStringFlyweight originalOrderId = null;
        size = buffer.getShort(offset + ORIGINAL_ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            originalOrderId = this.originalOrderId;
            originalOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setOriginalOrderId(originalOrderId);

        AsciiStringFlyweight parentOrderId = null;
        size = buffer.getShort(offset + PARENT_ORDER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            parentOrderId = this.parentOrderId;
            parentOrderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setParentOrderId(parentOrderId);

        AsciiStringFlyweight party = null;
        // In version 21 records the strings after parentOrderId are portfolioKey and then symbol;
        // in version 20, symbol follows parentOrderId directly.
        if (journalVersion >= 22) {
            size = buffer.getShort(offset + PARTY_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
            if (size >= 0) {
                party = this.party;
                party.wrap(buffer, resultingOffset, size);
                resultingOffset += size;
            }
        }
        object.setParty(party);

        AsciiStringFlyweight portfolioKey = null;
        if (journalVersion >= 21) {
            size = buffer.getShort(offset + PORTFOLIO_KEY_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
            if (size >= 0) {
                portfolioKey = this.portfolioKey;
                portfolioKey.wrap(buffer, resultingOffset, size);
                resultingOffset += size;
            }
        }
        object.setPortfolioKey(portfolioKey);

        AsciiStringFlyweight requestId = null;
        if (journalVersion >= 22) {
            size = buffer.getShort(offset + REQUEST_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
            if (size >= 0) {
                requestId = this.requestId;
                requestId.wrap(buffer, resultingOffset, size);
                resultingOffset += size;
            }
        }
        object.setRequestId(requestId);

        AsciiStringFlyweight symbol = null;
        size = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            symbol = this.symbol;
            symbol.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setSymbol(symbol);

        AsciiStringFlyweight traderGroup = null;
        size = buffer.getShort(offset + TRADER_GROUP_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderGroup = this.traderGroup;
            traderGroup.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderGroup(traderGroup);

        AsciiStringFlyweight traderId = null;
        size = buffer.getShort(offset + TRADER_ID_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            traderId = this.traderId;
            traderId.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setTraderId(traderId);

        AsciiStringFlyweight userData = null;
        size = buffer.getShort(offset + USER_DATA_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            userData = this.userData;
            userData.wrap(buffer, resultingOffset, size);
            resultingOffset += size;
        }
        object.setUserData(userData);

        // The attribute count and elements are present in every version.
        ObjectArrayList<CustomAttribute> attributes = null;
        size = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, OrderStatusEventEncoder.BYTE_ORDER);
        if (size >= 0) {
            attributes = this.attributes;
            attributes.clear();
            final CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();
            for (int i = 0; i < size; i++) {
                final CustomAttributeDecoder decoder = factory.create();
                final MutableCustomAttribute element = decoder.getObject();
                // Unlike the unversioned decode, the alignment and element layout come from the
                // element decoder for the same journalVersion, so attributes follow the record's
                // version too.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);
                attributes.add(element);
            }
        }
        object.setAttributes(attributes);

        return resultingOffset;
    }

}
