/*
 * Serializes an IndexUpdate into a buffer as a 63-byte root block followed by a variable part. The
 * root block holds six longs, seven short length slots and one instrument type byte. The variable
 * part holds the bytes of six strings in a fixed order, then one nested attribute record per list
 * element. size computes the end offset of exactly this layout, and both encode methods write it
 * and return the offset just past the last byte. No offsets are stored, so a reader finds each
 * field's position only by summing the preceding lengths in the same order. A null string or list
 * is written as length -1 with no bytes.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

public final class IndexUpdateEncoder extends MonoEncoder<IndexUpdate> {
    /**
     * Shared single instance; the constructor is private, so every caller goes through this one
     * encoder.
     */
    public static final IndexUpdateEncoder INSTANCE = new IndexUpdateEncoder();

    /**
     * Returned by getAlignment for any journal version; the encode methods do not apply it
     * themselves and only align the nested attributes.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Six 8-byte longs occupy offsets 0, 8, 16, 24, 32 and 40, the seven 2-byte length slots sit
     * at 48 through 60, and the type byte at 62, giving a root block of 63 bytes.
     */
    public static final int CURRENCY_OFFSET = 0;
    public static final int MULTIPLIER_OFFSET = CURRENCY_OFFSET + 8;
    public static final int TICK_OFFSET = MULTIPLIER_OFFSET + 8;
    public static final int INACTIVE_DATE_OFFSET = TICK_OFFSET + 8;
    public static final int ISSUE_DATE_OFFSET = INACTIVE_DATE_OFFSET + 8;
    public static final int TIMESTAMP_OFFSET = ISSUE_DATE_OFFSET + 8;


    /**
     * Each slot holds the char count of its string, or the element count for attributes, or -1 for
     * null; the variable bytes follow the root block in the same order as these slots.
     */
    public static final int BROKER_LENGTH_OFFSET = TIMESTAMP_OFFSET + 8;
    public static final int CALENDAR_LENGTH_OFFSET = BROKER_LENGTH_OFFSET + 2;
    public static final int EXCHANGE_LENGTH_OFFSET = CALENDAR_LENGTH_OFFSET + 2;
    public static final int GATEWAY_LENGTH_OFFSET = EXCHANGE_LENGTH_OFFSET + 2;
    public static final int NAME_LENGTH_OFFSET = GATEWAY_LENGTH_OFFSET + 2;
    public static final int SYMBOL_LENGTH_OFFSET = NAME_LENGTH_OFFSET + 2;
    public static final int ATTRIBUTES_LENGTH_OFFSET = SYMBOL_LENGTH_OFFSET + 2;

    public static final int INSTRUMENT_TYPE_OFFSET = ATTRIBUTES_LENGTH_OFFSET + 2;

    /**
     * Not padded to ALIGNMENT, so the first string byte is written directly after the type byte.
     */
    public static final int ROOT_BLOCK_SIZE = INSTRUMENT_TYPE_OFFSET + 1;

    private IndexUpdateEncoder() {
        super(1207);
    }

    @Override
    public int size(IndexUpdate object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        CharSequence broker = object.getBroker();
        if (broker != null)
            size += broker.length();

        CharSequence calendar = object.getCalendar();
        if (calendar != null)
            size += calendar.length();

        CharSequence exchange = object.getExchange();
        if (exchange != null)
            size += exchange.length();

        CharSequence gateway = object.getGateway();
        if (gateway != null)
            size += gateway.length();

        CharSequence name = object.getName();
        if (name != null)
            size += name.length();

        CharSequence symbol = object.getSymbol();
        if (symbol != null)
            size += symbol.length();

        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            int count = attributes.size();
            for (int i = 0; i < count; i++) {
                InstrumentAttribute attribute = attributes.getObjectNoRangeCheck(i);
                // Aligned with the same call encode makes before each attribute, so any padding is
                // counted here as well.
                size = BitUtil.align(size, InstrumentAttributeEncoder.ALIGNMENT);
                size = InstrumentAttributeEncoder.INSTANCE.size(attribute, size);
            }
        }

        return size;
    }

    @Override
    public int encode(IndexUpdate object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        // A null instrument type is stored as byte -1 by InstrumentTypeCodec.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // Advances by one per string byte and jumps to each attribute's end offset; the length
        // slots are written at fixed positions and never move it.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence broker = object.getBroker();
        // The value -1 marks null, distinct from 0 for an empty string; no bytes follow in either
        // case.
        if (broker == null)
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The stored length and the loop bound both use this short value, so the count in the
            // slot always equals the number of bytes written.
            short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            // Each char is narrowed to its low 8 bits, one byte per char, which is why size adds
            // length() bytes per string.
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) broker.charAt(i));
        }

        CharSequence calendar = object.getCalendar();
        if (calendar == null)
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) calendar.charAt(i));
        }

        CharSequence exchange = object.getExchange();
        if (exchange == null)
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) exchange.charAt(i));
        }

        CharSequence gateway = object.getGateway();
        if (gateway == null)
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) gateway.charAt(i));
        }

        CharSequence name = object.getName();
        if (name == null)
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) name.charAt(i));
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
        }

        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // This slot stores how many attributes follow, not their byte span; a reader has to
            // walk the records to find where the list ends.
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                InstrumentAttribute attribute = attributes.getObjectNoRangeCheck(i);
                // Each record starts on a 2-byte boundary. The nested encode returns the offset
                // after that record's value bytes, which becomes the cursor for the next record.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(attribute, buffer, resultingOffset);
            }
        }

        return resultingOffset;
    }

    /**
     * Ignores journalVersion and returns 8 for every version.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Matches the unversioned encode byte for byte, because the attribute encoder's versioned
     * getAlignment returns 2 and its versioned encode delegates to the plain one.
     */
    @Override
    public int encode(IndexUpdate object, MutableBuffer buffer, int offset, int journalVersion) {
        // The root block layout is the same for every journal version; nested attributes follow the version.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence broker = object.getBroker();
        if (broker == null)
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) broker.charAt(i));
        }

        CharSequence calendar = object.getCalendar();
        if (calendar == null)
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) calendar.charAt(i));
        }

        CharSequence exchange = object.getExchange();
        if (exchange == null)
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) exchange.charAt(i));
        }

        CharSequence gateway = object.getGateway();
        if (gateway == null)
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) gateway.charAt(i));
        }

        CharSequence name = object.getName();
        if (name == null)
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) name.charAt(i));
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
        }

        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                InstrumentAttribute attribute = attributes.getObjectNoRangeCheck(i);
                resultingOffset = BitUtil.align(resultingOffset,
                        InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(attribute, buffer, resultingOffset, journalVersion);
            }
        }

        return resultingOffset;
    }

}
