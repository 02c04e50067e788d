/*
 * Serializes an EquityUpdate into a MutableBuffer as a fixed 63-byte root block followed by
 * variable-length data. The root block holds six longs, seven short length slots and one
 * instrument-type byte. After it, the six strings are written back to back at one byte per char,
 * then each attribute is handed to InstrumentAttributeEncoder at an aligned offset. size walks the
 * same fields in the same order without writing and returns the end offset encode would reach. The
 * journalVersion overload builds the same layout from local offsets and passes the version on to
 * the attribute encoder.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

public final class EquityUpdateEncoder extends MonoEncoder<EquityUpdate> {

    /**
     * The only instance created, since the constructor is private; all callers share it.
     */
    public static final EquityUpdateEncoder INSTANCE = new EquityUpdateEncoder();

    /**
     * Value getAlignment returns for every journal version; the first long sits at block offset 0,
     * so a start on a multiple of 8 keeps all six longs 8-aligned.
     */
    public static final int ALIGNMENT = 8; // LONGs are aligned
    /**
     * Six longs take bytes 0 to 47, each placed 8 bytes after the previous one.
     */
    public static final int CURRENCY_OFFSET = 0; // (LONG)
    public static final int MULTIPLIER_OFFSET = 8; // (LONG)
    public static final int TICK_OFFSET = 16; // (LONG)
    public static final int INACTIVE_DATE_OFFSET = 24; // (LONG)
    public static final int ISSUE_DATE_OFFSET = 32; // (LONG)
    public static final int TIMESTAMP_OFFSET = 40; // (LONG)
    /**
     * Seven length slots take bytes 48 to 61; each holds a string length, the attribute count for
     * ATTRIBUTES, or -1 for null.
     */
    public static final int BROKER_LENGTH_OFFSET = 48; // (SHORT)
    public static final int CALENDAR_LENGTH_OFFSET = 50; // (SHORT)
    public static final int EXCHANGE_LENGTH_OFFSET = 52; // (SHORT)
    public static final int GATEWAY_LENGTH_OFFSET = 54; // (SHORT)
    public static final int NAME_LENGTH_OFFSET = 56; // (SHORT)
    public static final int SYMBOL_LENGTH_OFFSET = 58; // (SHORT)
    public static final int ATTRIBUTES_LENGTH_OFFSET = 60; // (SHORT)
    public static final int INSTRUMENT_TYPE_OFFSET = 62; // (BYTE)
    /**
     * 6 longs x 8 + 7 shorts x 2 + 1 byte = 48 + 14 + 1 = 63; variable data begins this many bytes
     * after the start and is not padded to ALIGNMENT.
     */
    public static final int ROOT_BLOCK_SIZE = 63;

    private EquityUpdateEncoder() {
        super(1204);
    }

    /**
     * Returns offset plus the encoded length, not the length alone; for offset 0 with broker
     * "ABC", symbol "IBM", the other strings null and attributes null, the result is 63 + 3 + 3 =
     * 69.
     */
    @Override
    public int size(EquityUpdate object, int offset) {
        // The full root block is counted even when every string is null, because encode writes all
        // length slots regardless.
        offset += ROOT_BLOCK_SIZE;

        {
            CharSequence value = object.getBroker();

            // A null string adds nothing here, the same as an empty one, because encode marks null
            // only in its root block slot.
            if (value != null)
                offset += value.length();
        }
        {
            CharSequence value = object.getCalendar();

            if (value != null)
                offset += value.length();
        }
        {
            CharSequence value = object.getExchange();

            if (value != null)
                offset += value.length();
        }
        {
            CharSequence value = object.getGateway();

            if (value != null)
                offset += value.length();
        }
        {
            CharSequence value = object.getName();

            if (value != null)
                offset += value.length();
        }
        {
            CharSequence value = object.getSymbol();

            if (value != null)
                offset += value.length();
        }
        {
            ObjectList<InstrumentAttribute> value = object.getAttributes();

            if (value != null) {
                int len = value.size();

                // Each attribute is aligned before it is sized, as encode does, so any padding in
                // front of an attribute is counted.
                for (int i = 0; i < len; i++) {
                    InstrumentAttribute e = value.getObjectNoRangeCheck(i);

                    offset = BitUtil.align(offset, InstrumentAttributeEncoder.ALIGNMENT);
                    // The attribute encoder's size is also offset-based and returns its end
                    // offset, which then feeds the next alignment.
                    offset = InstrumentAttributeEncoder.INSTANCE.size(e, offset);
                }
            }
        }

        // Matches what the non-versioned encode returns for the same object and offset, because
        // both visit the fields in the same order with the same alignment.
        return (offset);
    }

    /**
     * Writes the fixed fields at offsets from the start, then the variable data, and returns the
     * offset just past the last byte; the buffer needs room for size(object, offset) minus offset
     * bytes.
     */
    @Override
    public int encode(EquityUpdate object, MutableBuffer buffer, int offset) {
        // long currency;
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        // long multiplier;
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        // long tick;
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        // long inactiveDate;
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        // long issueDate;
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        // long timestamp;
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        // InstrumentType instrumentType;
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // length fields live in the root block; variable data follows it
        final int base = offset;
        // From here offset is the cursor for variable data, while base keeps addressing the length
        // slots in the root block.
        offset += ROOT_BLOCK_SIZE;

        {
            CharSequence value = object.getBroker();

            // Null is written as length -1 with no bytes, which keeps it distinct from an empty
            // string, which writes length 0.
            if (value == null)
                buffer.putShort(base + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                // Length is counted in chars and stored as a short.
                short len = (short) value.length();

                buffer.putShort(base + BROKER_LENGTH_OFFSET, len, BYTE_ORDER);

                // Each char is narrowed to one byte, its low 8 bits, so the bytes written equal
                // the char count size added.
                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                // Advancing by len puts the next string directly after this one with no padding.
                offset += len;
            }
        }
        {
            // Same pattern as broker; strings are laid out in slot order broker, calendar,
            // exchange, gateway, name, symbol.
            CharSequence value = object.getCalendar();

            if (value == null)
                buffer.putShort(base + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + CALENDAR_LENGTH_OFFSET, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getExchange();

            if (value == null)
                buffer.putShort(base + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + EXCHANGE_LENGTH_OFFSET, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getGateway();

            if (value == null)
                buffer.putShort(base + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + GATEWAY_LENGTH_OFFSET, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getName();

            if (value == null)
                buffer.putShort(base + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + NAME_LENGTH_OFFSET, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getSymbol();

            if (value == null)
                buffer.putShort(base + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + SYMBOL_LENGTH_OFFSET, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            ObjectList<InstrumentAttribute> value = object.getAttributes();

            // This slot holds the element count rather than a byte length, since each attribute's
            // size comes from its own encoder.
            if (value == null)
                buffer.putShort(base + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.size();

                buffer.putShort(base + ATTRIBUTES_LENGTH_OFFSET, len, BYTE_ORDER);

                for (int i = 0; i < len; i++) {
                    InstrumentAttribute e = value.getObjectNoRangeCheck(i);

                    // Aligning before each element keeps this end offset equal to what size
                    // computes; dropping it here alone would make the two disagree.
                    offset = BitUtil.align(offset, InstrumentAttributeEncoder.ALIGNMENT);
                    offset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, offset);
                }
            }
        }

        // End offset after the last attribute, or after the symbol bytes when attributes are null
        // or empty.
        return (offset);
    }

    /**
     * Ignores journalVersion; every version gets 8.
     */
    public int getAlignment(int journalVersion) {
        return (ALIGNMENT);
    }

    /**
     * Journal-aware variant that rebuilds the layout by adding each field's width in declaration
     * order, giving the same offsets as the constants: six longs bring ofs to 48, seven shorts to
     * 62, the byte to 63.
     */
    @Override
    public int encode(EquityUpdate object, MutableBuffer buffer, int offset, int journalVersion) {
        // ofs counts bytes from the start of the root block, not from offset.
        int      ofs = 0;
        // long currency;
        final int _currencyOffset = ofs;
        ofs += 8;
        // long multiplier;
        final int _multiplierOffset = ofs;
        ofs += 8;
        // long tick;
        final int _tickOffset = ofs;
        ofs += 8;
        // long inactiveDate;
        final int _inactiveDateOffset = ofs;
        ofs += 8;
        // long issueDate;
        final int _issueDateOffset = ofs;
        ofs += 8;
        // long timestamp;
        final int _timestampOffset = ofs;
        ofs += 8;
        // Length slots, two bytes each, fill bytes 48 to 61 in the same order as the constants.
        final int _brokerLengthOffset = ofs;
        ofs += 2;
        final int _calendarLengthOffset = ofs;
        ofs += 2;
        final int _exchangeLengthOffset = ofs;
        ofs += 2;
        final int _gatewayLengthOffset = ofs;
        ofs += 2;
        final int _nameLengthOffset = ofs;
        ofs += 2;
        final int _symbolLengthOffset = ofs;
        ofs += 2;
        final int _attributesLengthOffset = ofs;
        ofs += 2;
        // InstrumentType instrumentType;
        final int _instrumentTypeOffset = ofs;
        ofs += 1;

        // Equals ROOT_BLOCK_SIZE, 63, for this field list.
        final int _rootBlockSize = ofs;

        // long currency;
        buffer.putLong(offset + _currencyOffset, object.getCurrency(), BYTE_ORDER);
        // long multiplier;
        buffer.putLong(offset + _multiplierOffset, object.getMultiplier(), BYTE_ORDER);
        // long tick;
        buffer.putLong(offset + _tickOffset, object.getTick(), BYTE_ORDER);
        // long inactiveDate;
        buffer.putLong(offset + _inactiveDateOffset, object.getInactiveDate(), BYTE_ORDER);
        // long issueDate;
        buffer.putLong(offset + _issueDateOffset, object.getIssueDate(), BYTE_ORDER);
        // long timestamp;
        buffer.putLong(offset + _timestampOffset, object.getTimestamp(), BYTE_ORDER);
        // InstrumentType instrumentType;
        buffer.putByte(offset + _instrumentTypeOffset, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // length fields live in the root block; variable data follows it
        final int base = offset;
        // Variable data starts right after the locally computed root block.
        offset += _rootBlockSize;

        {
            // Strings are written exactly as in the other encode; only the slot offsets come from
            // the local variables.
            CharSequence value = object.getBroker();

            if (value == null)
                buffer.putShort(base + _brokerLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + _brokerLengthOffset, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getCalendar();

            if (value == null)
                buffer.putShort(base + _calendarLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + _calendarLengthOffset, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getExchange();

            if (value == null)
                buffer.putShort(base + _exchangeLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + _exchangeLengthOffset, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getGateway();

            if (value == null)
                buffer.putShort(base + _gatewayLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + _gatewayLengthOffset, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getName();

            if (value == null)
                buffer.putShort(base + _nameLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + _nameLengthOffset, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            CharSequence value = object.getSymbol();

            if (value == null)
                buffer.putShort(base + _symbolLengthOffset, (short) -1, BYTE_ORDER);
            else {
                short len = (short) value.length();

                buffer.putShort(base + _symbolLengthOffset, len, BYTE_ORDER);

                for (int i = 0; i < len; i++)
                    buffer.putByte(offset + i, (byte) value.charAt(i));

                offset += len;
            }
        }
        {
            ObjectList<InstrumentAttribute> value = object.getAttributes();

            if (value == null)
                buffer.putShort(base + _attributesLengthOffset, (short) -1, BYTE_ORDER);
            else {
                // Element count, stored as a short in the attributes slot.
                short len = (short) value.size();

                buffer.putShort(base + _attributesLengthOffset, len, BYTE_ORDER);

                for (int i = 0; i < len; i++) {
                    InstrumentAttribute e   = value.getObjectNoRangeCheck(i);

                    // Alignment and encoding are both taken from the attribute encoder for
                    // journalVersion, unlike the other encode, which uses the attribute encoder's
                    // ALIGNMENT constant.
                    offset = BitUtil.align(offset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                    offset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, offset, journalVersion);
                }
            }
        }

        // End offset after the last attribute, or after the symbol bytes when attributes are null
        // or empty.
        return (offset);
    }
}
