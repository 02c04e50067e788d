/*
 * Serializes a CfdUpdate into a MutableBuffer as a fixed 73-byte root block followed by variable
 * data. The root block holds seven longs, eight 16-bit length slots and one instrument-type byte.
 * The seven strings follow at one byte per char, and then each InstrumentAttribute is aligned and
 * written by InstrumentAttributeEncoder. size walks the same fields in the same order to predict
 * the end offset that encode returns, so a caller can size the buffer first and then encode into
 * it. A second encode overload takes a journal version, rebuilds the same layout locally and
 * passes the version down to the attribute encoder.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

public final class CfdUpdateEncoder extends MonoEncoder<CfdUpdate> {

    /**
     * Shared singleton; this class declares no mutable fields, so one instance can serve every
     * call.
     */
    public static final CfdUpdateEncoder INSTANCE = new CfdUpdateEncoder();

    /**
     * Alignment reported by getAlignment whatever journal version is asked for.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Byte positions inside the root block, relative to the offset passed to encode; seven 8-byte
     * longs fill bytes 0 to 55.
     */
    public static final int CURRENCY_OFFSET = 0;
    public static final int MULTIPLIER_OFFSET = 8;
    public static final int TICK_OFFSET = 16;
    public static final int INACTIVE_DATE_OFFSET = 24;
    public static final int ISSUE_DATE_OFFSET = 32;
    public static final int ROLLOVER_DATE_OFFSET = 40;
    public static final int TIMESTAMP_OFFSET = 48;

    /**
     * Each of these eight 2-byte slots holds a count, either a string's char count or the
     * attribute list size, with -1 standing for null.
     */
    public static final int BROKER_LENGTH_OFFSET = 56;
    public static final int CALENDAR_LENGTH_OFFSET = 58;
    public static final int EXCHANGE_LENGTH_OFFSET = 60;
    public static final int GATEWAY_LENGTH_OFFSET = 62;
    public static final int NAME_LENGTH_OFFSET = 64;
    public static final int SYMBOL_LENGTH_OFFSET = 66;
    public static final int UNDERLYING_LENGTH_OFFSET = 68;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 70;
    public static final int INSTRUMENT_TYPE_OFFSET = 72;

    /**
     * 56 bytes of longs plus 16 bytes of length slots plus the single type byte gives 73; variable
     * data starts right after it, with no alignment.
     */
    public static final int ROOT_BLOCK_SIZE = 73;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private CfdUpdateEncoder() {
        super(1210);
    }

    /**
     * Returns an end offset rather than a length: it starts at offset, adds the root block and one
     * byte per char of each non-null string, and for each attribute aligns and then lets
     * InstrumentAttributeEncoder add its own size. Example: offset 0, broker "AB", all other
     * strings and attributes null gives 73 + 2 = 75, the same value encode returns for that
     * object.
     */
    @Override
    public int size(final CfdUpdate object, int offset) {
        offset += ROOT_BLOCK_SIZE;

        // A null string adds nothing here; encode marks it with -1 in its length slot and writes
        // no bytes.
        CharSequence broker;
        if ((broker = object.getBroker()) != null) {
            offset += broker.length();
        }
        CharSequence calendar;
        if ((calendar = object.getCalendar()) != null) {
            offset += calendar.length();
        }
        CharSequence exchange;
        if ((exchange = object.getExchange()) != null) {
            offset += exchange.length();
        }
        CharSequence gateway;
        if ((gateway = object.getGateway()) != null) {
            offset += gateway.length();
        }
        CharSequence name;
        if ((name = object.getName()) != null) {
            offset += name.length();
        }
        CharSequence symbol;
        if ((symbol = object.getSymbol()) != null) {
            offset += symbol.length();
        }
        CharSequence underlying;
        if ((underlying = object.getUnderlying()) != null) {
            offset += underlying.length();
        }


        ObjectList<InstrumentAttribute> attributes;
        if ((attributes = object.getAttributes()) != null) {
            for (int i = 0, s = attributes.size(); i < s; ++i) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                // Alignment is applied to the absolute running offset, so the padding depends on
                // where the message starts; that is why size takes the start offset instead of
                // counting from zero.
                offset = BitUtil.align(offset, InstrumentAttributeEncoder.ALIGNMENT);
                offset = InstrumentAttributeEncoder.INSTANCE.size(e, offset);
            }
        }
        return offset;
    }

    /**
     * Writes the fixed fields at offset plus their constant slot, then appends variable data from
     * offset + ROOT_BLOCK_SIZE and returns the offset just past the last byte written. The object
     * must not change between size and encode, because both read the getters separately and must
     * see the same lengths.
     */
    @Override
    public int encode(final CfdUpdate object, final MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + ROLLOVER_DATE_OFFSET, object.getRolloverDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        // The type byte has a fixed slot at the end of the root block, so it can be written before
        // any variable data is laid out.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // Cursor for the variable section; the strings and then the attributes advance it in this
        // fixed order, which a reader must follow.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence broker;
        // A null string writes -1 and consumes no bytes, so -1 must be read as absent, not as a
        // length.
        if ((broker = object.getBroker()) == null) {
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The length is cast to short and the loop runs to that short value; each char is cast
            // to byte, keeping only its low eight bits, so text is stored at one byte per char.
            final short n = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) broker.charAt(i));
            }
        }
        CharSequence calendar;
        if ((calendar = object.getCalendar()) == null) {
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) calendar.charAt(i));
            }
        }
        CharSequence exchange;
        if ((exchange = object.getExchange()) == null) {
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) exchange.charAt(i));
            }
        }
        CharSequence gateway;
        if ((gateway = object.getGateway()) == null) {
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) gateway.charAt(i));
            }
        }
        CharSequence name;
        if ((name = object.getName()) == null) {
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) name.charAt(i));
            }
        }
        CharSequence symbol;
        if ((symbol = object.getSymbol()) == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
            }
        }
        CharSequence underlying;
        if ((underlying = object.getUnderlying()) == null) {
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) underlying.length();
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) underlying.charAt(i));
            }
        }
        ObjectList<InstrumentAttribute> attributes;
        if ((attributes = object.getAttributes()) == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The list size is cast to short like the string lengths, and elements are fetched
            // without a range check.
            final short n = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                // Padding bytes skipped by alignment are not written, so they keep whatever the
                // buffer already held.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }
        return resultingOffset;
    }

    /**
     * journalVersion is ignored; every version gets the same alignment.
     */
    public int getAlignment(final int journalVersion) {
        return ALIGNMENT;
    }

    /**
     * Writes the root block and strings exactly as the unversioned encode does, but its offsets
     * are locals that shadow the static constants and are rebuilt from a running pos.
     * journalVersion only reaches the attribute step, where it selects both the alignment and the
     * encoder overload.
     */
    @Override
    public int encode(final CfdUpdate object, final MutableBuffer buffer, int offset, final int journalVersion) {
        // field layout computed for the given journal version
        int pos = 0;

        // Each long advances pos by 8, so the timestamp lands at 48, matching TIMESTAMP_OFFSET.
        final int CURRENCY_OFFSET = pos; pos += 8;
        final int MULTIPLIER_OFFSET = pos; pos += 8;
        final int TICK_OFFSET = pos; pos += 8;
        final int INACTIVE_DATE_OFFSET = pos; pos += 8;
        final int ISSUE_DATE_OFFSET = pos; pos += 8;
        final int ROLLOVER_DATE_OFFSET = pos; pos += 8;
        final int TIMESTAMP_OFFSET = pos; pos += 8;

        // Length slots start at pos 56 after the seven longs and step by 2, ending with attributes
        // at 70.
        final int BROKER_LENGTH_OFFSET = pos; pos += 2;
        final int CALENDAR_LENGTH_OFFSET = pos; pos += 2;
        final int EXCHANGE_LENGTH_OFFSET = pos; pos += 2;
        final int GATEWAY_LENGTH_OFFSET = pos; pos += 2;
        final int NAME_LENGTH_OFFSET = pos; pos += 2;
        final int SYMBOL_LENGTH_OFFSET = pos; pos += 2;
        final int UNDERLYING_LENGTH_OFFSET = pos; pos += 2;
        final int ATTRIBUTES_LENGTH_OFFSET = pos; pos += 2;
        // The type byte takes pos 72, the last byte of the block.
        final int INSTRUMENT_TYPE_OFFSET = pos; pos += 1;

        // pos is 73 here, so the variable section begins at the same place as in the unversioned
        // layout.
        final int ROOT_BLOCK_SIZE = pos;

        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + ROLLOVER_DATE_OFFSET, object.getRolloverDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // From here on, the steps mirror the unversioned encode line for line, with the same null
        // and truncation rules.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence broker;
        if ((broker = object.getBroker()) == null) {
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) broker.charAt(i));
            }
        }
        CharSequence calendar;
        if ((calendar = object.getCalendar()) == null) {
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) calendar.charAt(i));
            }
        }
        CharSequence exchange;
        if ((exchange = object.getExchange()) == null) {
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) exchange.charAt(i));
            }
        }
        CharSequence gateway;
        if ((gateway = object.getGateway()) == null) {
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) gateway.charAt(i));
            }
        }
        CharSequence name;
        if ((name = object.getName()) == null) {
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) name.charAt(i));
            }
        }
        CharSequence symbol;
        if ((symbol = object.getSymbol()) == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
            }
        }
        CharSequence underlying;
        if ((underlying = object.getUnderlying()) == null) {
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) underlying.length();
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                buffer.putByte(resultingOffset++, (byte) underlying.charAt(i));
            }
        }
        ObjectList<InstrumentAttribute> attributes;
        if ((attributes = object.getAttributes()) == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short n = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, n, BYTE_ORDER);
            for (int i = 0; i < n; ++i) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                // Alignment is looked up per journal version instead of using
                // InstrumentAttributeEncoder.ALIGNMENT, and the version is passed on so each
                // attribute is encoded with that version's layout.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }
        // Like the unversioned encode, this returns the offset just past the last written byte,
        // which is where any following data can be placed.
        return resultingOffset;
    }

}
