/*
 * Serializes an EtfUpdate into a MutableBuffer as a 66-byte fixed root block, then the raw bytes
 * of its seven strings, then a run of nested InstrumentAttribute records. size walks the same
 * fields in the same order as the unversioned encode and returns the end offset that encode
 * reaches, without writing anything. Both encode methods take a start offset and return the offset
 * just past the record. Each nested attribute is first aligned and then written by
 * InstrumentAttributeEncoder's shared instance. The versioned encode builds the same root layout
 * from locally computed offsets and passes the journal version only to the nested encoder.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

/**
 * Holds no per-call state, so the single shared INSTANCE can serve every caller; all positions
 * come from the offset argument.
 */
public final class EtfUpdateEncoder extends MonoEncoder<EtfUpdate> {
    public static final EtfUpdateEncoder INSTANCE = new EtfUpdateEncoder();

    /**
     * Alignment this record asks of its start position, returned by getAlignment for every journal
     * version; offsets inside the record are relative to that start.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Six 8-byte longs fill bytes 0 to 47 of the root block, in the order currency, multiplier,
     * tick, inactive date, issue date, timestamp.
     */
    public static final int CURRENCY_OFFSET = 0;
    public static final int MULTIPLIER_OFFSET = 8;
    public static final int TICK_OFFSET = 16;
    public static final int INACTIVE_DATE_OFFSET = 24;
    public static final int ISSUE_DATE_OFFSET = 32;
    public static final int TIMESTAMP_OFFSET = 40;
    /**
     * Eight 2-byte length slots fill bytes 48 to 63, one per string and a last one for the
     * attribute count; their order matches the order in which the string bodies are appended after
     * the root block.
     */
    public static final int BROKER_LENGTH_OFFSET = 48;
    public static final int CALENDAR_LENGTH_OFFSET = 50;
    public static final int EXCHANGE_LENGTH_OFFSET = 52;
    public static final int GATEWAY_LENGTH_OFFSET = 54;
    public static final int NAME_LENGTH_OFFSET = 56;
    public static final int SYMBOL_LENGTH_OFFSET = 58;
    public static final int UNDERLYING_LENGTH_OFFSET = 60;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 62;
    /**
     * Two single bytes end the root block: leverage at 64 and the encoded instrument type at 65.
     */
    public static final int LEVERAGE_OFFSET = 64;
    public static final int INSTRUMENT_TYPE_OFFSET = 65;
    /**
     * 65 + 1 = 66 bytes; variable data always starts this far past the record's start offset.
     */
    public static final int ROOT_BLOCK_SIZE = INSTRUMENT_TYPE_OFFSET + 1;

    private EtfUpdateEncoder() {
        super(1205);
    }

    /**
     * Returns an end offset, not a byte count: with offset 0, broker "AB", name "XYZ", the other
     * strings null and no attributes, the result is 66 + 2 + 3 = 71, the same value encode returns
     * for that object.
     */
    @Override
    public int size(EtfUpdate object, int offset) {
        // Null strings add nothing here, matching encode, which writes only a -1 length slot
        // (already inside the root block) for them.
        offset += ROOT_BLOCK_SIZE;

        // Each char counts as one byte because encode writes each char as a single byte.
        final CharSequence broker = object.getBroker ();
        if (broker != null)
            offset += broker.length();

        final CharSequence calendar = object.getCalendar ();
        if (calendar != null)
            offset += calendar.length();

        final CharSequence exchange = object.getExchange ();
        if (exchange != null)
            offset += exchange.length();

        final CharSequence gateway = object.getGateway ();
        if (gateway != null)
            offset += gateway.length();

        final CharSequence name = object.getName ();
        if (name != null)
            offset += name.length();

        final CharSequence symbol = object.getSymbol ();
        if (symbol != null)
            offset += symbol.length();

        final CharSequence underlying = object.getUnderlying ();
        if (underlying != null)
            offset += underlying.length();

        // A null list and an empty list both add nothing; encode tells them apart only through the
        // count slot, which is part of the fixed block.
        final ObjectList<InstrumentAttribute> attributes = object.getAttributes();

        if (attributes != null) {
            final int count = attributes.size();

            for (int i = 0; i < count; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);

                // Alignment is applied before each attribute, including the first, so padding may
                // follow the last string byte; this must stay in step with encode or the computed
                // end will differ.
                offset = BitUtil.align(offset, InstrumentAttributeEncoder.ALIGNMENT);
                offset = InstrumentAttributeEncoder.INSTANCE.size(e, offset);
            }
        }

        // If the attribute padding or nested size differs from what the nested encode writes, this
        // value no longer matches encode's result.
        return offset;
    }

    @Override
    public int encode(EtfUpdate object, MutableBuffer buffer, int offset) {
        // Fixed fields are written at constant positions from offset, so their order here does not
        // matter; only the variable part depends on order.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + LEVERAGE_OFFSET, object.getLeverage());
        // The enum is turned into a single byte by InstrumentTypeCodec before storing.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // String bodies are appended from here in a fixed order; a reader finds each body by
        // summing the earlier lengths, so the order of the blocks below must not change.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        final CharSequence broker = object.getBroker ();
        // A length of -1 marks null, so a reader can tell it apart from an empty string, which
        // stores 0 and no bytes.
        if (broker == null)
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The length is stored as a 16-bit value and also bounds the copy loop below.
            final short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);

            // Each char is narrowed to its low 8 bits; resultingOffset advances one byte per char,
            // with no padding between strings.
            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) broker.charAt(i));
        }

        // Same null/length/body pattern as broker; the body lands right after the broker bytes.
        final CharSequence calendar = object.getCalendar ();
        if (calendar == null)
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) calendar.charAt(i));
        }

        final CharSequence exchange = object.getExchange ();
        if (exchange == null)
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) exchange.charAt(i));
        }

        final CharSequence gateway = object.getGateway ();
        if (gateway == null)
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) gateway.charAt(i));
        }

        final CharSequence name = object.getName ();
        if (name == null)
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) name.charAt(i));
        }

        final CharSequence symbol = object.getSymbol ();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
        }

        final CharSequence underlying = object.getUnderlying ();
        if (underlying == null)
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) underlying.length();
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) underlying.charAt(i));
        }

        // Attributes come last, after every string body, so their aligned positions depend on the
        // total string length.
        final ObjectList<InstrumentAttribute> attributes = object.getAttributes();

        // Null list stores -1 and writes no records; an empty list stores 0 and also writes no
        // records.
        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            // The loop bound is the stored count, so the slot and the number of records written
            // agree.
            for (int i = 0; i < size; ++i) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);

                // Each record is padded up to the nested encoder's alignment before it is written;
                // size applies the same step.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                // The nested encoder returns the offset just past its record, which becomes the
                // start for the next alignment.
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }

        // Offset just past the last string byte or the last attribute, equal to size(object,
        // offset) for the same object.
        return resultingOffset;
    }

    /**
     * The journal version is ignored; every version gets the same value.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Produces the same root layout as the unversioned encode; the only version-dependent steps
     * are the nested attribute alignment and encoding.
     */
    @Override
    public int encode(EtfUpdate object, MutableBuffer buffer, int offset, int journalVersion) {
        // The locals below shadow the class constants and are rebuilt by summing field widths,
        // giving the same values: six longs reach 48, eight shorts reach 64, two bytes reach 66.
        int fieldsOffset = 0;

        final int CURRENCY_OFFSET = fieldsOffset; // < variable size: 8 >
        fieldsOffset += 8;
        final int MULTIPLIER_OFFSET = fieldsOffset; // < variable size: 8 >
        fieldsOffset += 8;
        final int TICK_OFFSET = fieldsOffset; // < variable size: 8 >
        fieldsOffset += 8;
        final int INACTIVE_DATE_OFFSET = fieldsOffset; // < variable size: 8 >
        fieldsOffset += 8;
        final int ISSUE_DATE_OFFSET = fieldsOffset; // < variable size: 8 >
        fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset; // < variable size: 8 >
        fieldsOffset += 8;
        final int BROKER_LENGTH_OFFSET = fieldsOffset; // < variable size: 2 >
        fieldsOffset += 2;
        final int CALENDAR_LENGTH_OFFSET = fieldsOffset; // < variable size: 2 >
        fieldsOffset += 2;
        final int EXCHANGE_LENGTH_OFFSET = fieldsOffset; // < variable size: 2 >
        fieldsOffset += 2;
        final int GATEWAY_LENGTH_OFFSET = fieldsOffset; // < variable size: 2 >
        fieldsOffset += 2;
        final int NAME_LENGTH_OFFSET = fieldsOffset; // < variable size: 2 >
        fieldsOffset += 2;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset; // < variable size: 2 >
        fieldsOffset += 2;
        final int UNDERLYING_LENGTH_OFFSET = fieldsOffset; // < variable size: 2 >
        fieldsOffset += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset; // < variable size: 2 >
        fieldsOffset += 2;
        final int LEVERAGE_OFFSET = fieldsOffset; // < variable size: 1 >
        fieldsOffset += 1;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset; // < variable size: 1 >
        fieldsOffset += 1;
        // Equals the class-level ROOT_BLOCK_SIZE of 66.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putByte(offset + LEVERAGE_OFFSET, object.getLeverage());

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // From here the string handling is the same as in the unversioned encode: -1 marks null,
        // one byte per char, bodies packed in a fixed order.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        final CharSequence broker = object.getBroker ();
        if (broker == null)
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) broker.charAt(i));
        }

        final CharSequence calendar = object.getCalendar ();
        if (calendar == null)
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) calendar.charAt(i));
        }

        final CharSequence exchange = object.getExchange ();
        if (exchange == null)
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) exchange.charAt(i));
        }

        final CharSequence gateway = object.getGateway ();
        if (gateway == null)
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) gateway.charAt(i));
        }

        final CharSequence name = object.getName ();
        if (name == null)
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) name.charAt(i));
        }

        final CharSequence symbol = object.getSymbol ();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
        }

        final CharSequence underlying = object.getUnderlying ();
        if (underlying == null)
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) underlying.length();
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i, ++resultingOffset)
                buffer.putByte(resultingOffset, (byte) underlying.charAt(i));
        }

        // Attributes again follow all string bodies and use -1 for a null list.
        final ObjectList<InstrumentAttribute> attributes = object.getAttributes();

        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; ++i) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);

                // Alignment comes from the nested encoder for this journal version instead of its
                // fixed constant, so record positions can differ from what size computes if that
                // alignment differs by version.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                // The version is passed on so each nested record uses the layout for that version.
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }

        // Offset just past the record for this journal version.
        return resultingOffset;
    }
}
