/*
 * Reads an order discard request from a buffer into a reusable mutable object, using the field
 * offsets and byte order published by the matching encoder. The fixed block of four longs, four
 * short length fields and one instrument-type byte is read first. The text fields follow back to
 * back in the order order id, reason, symbol, and the attribute list comes last, with each element
 * aligned before it is decoded. A stored length of -1 means the field was null, and the field is
 * left null on the object. The string views and the attribute list are fields of the decoder that
 * every call reuses, so each decode overwrites the values set by the previous one.
 */
package lansaren.ember.message.trade.oms;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.ember.message.trade.CustomAttribute;
import lansaren.ember.message.trade.CustomAttributeDecoder;
import lansaren.ember.message.trade.CustomAttributeEncoder;
import lansaren.ember.message.trade.MutableCustomAttribute;
import lansaren.util.collections.generated.ObjectArrayList;

public final class OrderDiscardRequestDecoder extends MonoDecoder<MutableOrderDiscardRequest> {

    /**
     * There is one view per text field, and each decode re-wraps the same instance and hands it to
     * the object, so a value taken from one result changes when the next message is decoded.
     */
    protected final AsciiStringFlyweight orderId = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight reason = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();
    /**
     * Holds the decoded attributes and is cleared at the start of every decode that reads a
     * non-negative count, so a list taken from an earlier result is emptied and refilled by the
     * next call.
     */
    protected final ObjectArrayList<CustomAttribute> attributes;
    /**
     * Supplies one attribute decoder per element, and each element added to the list is the object
     * owned by that decoder.
     */
    protected final CachedFactory<CustomAttributeDecoder> attributesFactory;

    /**
     * Builds its own result object, an attribute list created with 16 passed to it, and an
     * attribute decoder factory created with 16 passed to it.
     */
    public OrderDiscardRequestDecoder() {
        this (
            new MutableOrderDiscardRequest(),
            new ObjectArrayList<CustomAttribute>(16),
            new CachedFactory<>(16, CustomAttributeDecoder::new)
        );
    }

    /**
     * Uses the caller's attribute list and decoder factory while still creating a fresh result
     * object.
     */
    public OrderDiscardRequestDecoder (ObjectArrayList <CustomAttribute> attributes, CachedFactory <CustomAttributeDecoder> attributesFactory) {
        this (
            new MutableOrderDiscardRequest(), attributes, attributesFactory
        );
    }

    /**
     * 1032 is the same value the encoder passes to its own superclass, and the given object goes
     * to MonoDecoder with it.
     */
    public OrderDiscardRequestDecoder (MutableOrderDiscardRequest object, ObjectArrayList<CustomAttribute> attributes, CachedFactory<CustomAttributeDecoder> attributesFactory) {
        super (1032, object);
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableOrderDiscardRequest newObject () {
        return new MutableOrderDiscardRequest ();
    }

    /**
     * Decodes one message that starts at offset and returns the offset just past the last byte
     * read. As an example, starting at 0, the fixed block ends at 41. An order id of length 2
     * moves the cursor to 43. A reason of -1 keeps it at 43 and sets the reason to null. A symbol
     * of length 3 moves it to 46. After that, each attribute is aligned and then decoded from the
     * cursor.
     */
    @Override
    public int decode (MutableOrderDiscardRequest object, Buffer buffer, int offset) {

        object.setDestinationId(buffer.getLong(offset + OrderDiscardRequestEncoder.DESTINATION_ID_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + OrderDiscardRequestEncoder.SEQUENCE_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + OrderDiscardRequestEncoder.SOURCE_ID_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + OrderDiscardRequestEncoder.TIMESTAMP_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + OrderDiscardRequestEncoder.INSTRUMENT_TYPE_OFFSET)));

        // Variable-length data starts directly after the 41-byte fixed block, with no alignment
        // padding before it.
        int resultingOffset = offset + OrderDiscardRequestEncoder.ROOT_BLOCK_SIZE;

        AsciiStringFlyweight tmpOrderId = null;
        short lenOrderId = buffer.getShort(offset + OrderDiscardRequestEncoder.ORDER_ID_LENGTH_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER);
        // Only a non-negative length wraps text, so the -1 the encoder writes for null gives null,
        // while 0 gives an empty value.
        if (lenOrderId >= 0) {
            tmpOrderId = this.orderId;
            tmpOrderId.wrap(buffer, resultingOffset, lenOrderId);
            resultingOffset += lenOrderId;
        }
        object.setOrderId(tmpOrderId);

        AsciiStringFlyweight tmpReason = null;
        short lenReason = buffer.getShort(offset + OrderDiscardRequestEncoder.REASON_LENGTH_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER);
        if (lenReason >= 0) {
            tmpReason = this.reason;
            tmpReason.wrap(buffer, resultingOffset, lenReason);
            resultingOffset += lenReason;
        }
        object.setReason(tmpReason);

        AsciiStringFlyweight tmpSymbol = null;
        short lenSymbol = buffer.getShort(offset + OrderDiscardRequestEncoder.SYMBOL_LENGTH_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER);
        if (lenSymbol >= 0) {
            tmpSymbol = this.symbol;
            tmpSymbol.wrap(buffer, resultingOffset, lenSymbol);
            resultingOffset += lenSymbol;
        }
        object.setSymbol(tmpSymbol);

        ObjectArrayList<CustomAttribute> tmpAttributes = null;
        short lenAttributes = buffer.getShort(offset + OrderDiscardRequestEncoder.ATTRIBUTES_LENGTH_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER);
        // A negative count leaves the attributes null, and a count of zero gives the cleared,
        // empty list.
        if (lenAttributes >= 0) {
            tmpAttributes = this.attributes;
            tmpAttributes.clear();

            CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            // This is called once per decode, before any create() in the loop below.
            factory.reuse();

            for (int i = 0; i < lenAttributes; i++) {
                CustomAttributeDecoder decoder = factory.create();
                MutableCustomAttribute element = decoder.getObject();
                // The padding before each element has to match the encoder, which aligns to this
                // same CustomAttributeEncoder.ALIGNMENT before writing; otherwise the element
                // would be read from the wrong position.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = decoder.decode (element, buffer, resultingOffset);
                tmpAttributes.add(element);
            }
        }
        object.setAttributes(tmpAttributes);

        return resultingOffset;
    }

    /**
     * The message's alignment is the size of a long, 8 bytes, whatever the journal version.
     */
    public int getAlignment(int journalVersion) {
        return OrderDiscardRequestEncoder.ALIGNMENT;
    }

    /**
     * The versioned variant rebuilds the field offsets locally, giving the same 41-byte block as
     * the encoder's static layout. It passes journalVersion on to the alignment and decoding of
     * each attribute, and all other steps match the unversioned decode.
     */
    @Override
    public int decode (MutableOrderDiscardRequest object, Buffer buffer, int offset, int journalVersion) {

        // Each offset is the running sum of the sizes of the fields before it: the four longs
        // cover bytes 0 to 31, the four shorts sit at 32, 34, 36 and 38, and the instrument type
        // byte sits at 40.
        int fieldsOffset = 0;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += Long.BYTES;
        final int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        final int REASON_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += Short.BYTES;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += Byte.BYTES;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER));
        object.setSequence(buffer.getLong(offset + SEQUENCE_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        AsciiStringFlyweight tmpOrderId = null;
        short lenOrderId = buffer.getShort(offset + ORDER_ID_LENGTH_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER);
        if (lenOrderId >= 0) {
            tmpOrderId = this.orderId;
            tmpOrderId.wrap(buffer, resultingOffset, lenOrderId);
            resultingOffset += lenOrderId;
        }
        object.setOrderId(tmpOrderId);

        AsciiStringFlyweight tmpReason = null;
        short lenReason = buffer.getShort(offset + REASON_LENGTH_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER);
        if (lenReason >= 0) {
            tmpReason = this.reason;
            tmpReason.wrap(buffer, resultingOffset, lenReason);
            resultingOffset += lenReason;
        }
        object.setReason(tmpReason);

        AsciiStringFlyweight tmpSymbol = null;
        short lenSymbol = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER);
        if (lenSymbol >= 0) {
            tmpSymbol = this.symbol;
            tmpSymbol.wrap(buffer, resultingOffset, lenSymbol);
            resultingOffset += lenSymbol;
        }
        object.setSymbol(tmpSymbol);

        ObjectArrayList<CustomAttribute> tmpAttributes = null;
        short lenAttributes = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, OrderDiscardRequestEncoder.BYTE_ORDER);
        if (lenAttributes >= 0) {
            tmpAttributes = this.attributes;
            tmpAttributes.clear();

            CachedFactory<CustomAttributeDecoder> factory = attributesFactory;
            factory.reuse();

            for (int i = 0; i < lenAttributes; i++) {
                CustomAttributeDecoder decoder = factory.create();
                MutableCustomAttribute element = decoder.getObject();
                // The padding here comes from the attribute decoder for this journal version, not
                // from the encoder's constant.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode (element, buffer, resultingOffset, journalVersion);
                tmpAttributes.add(element);
            }
        }
        object.setAttributes(tmpAttributes);

        return resultingOffset;
    }

}
