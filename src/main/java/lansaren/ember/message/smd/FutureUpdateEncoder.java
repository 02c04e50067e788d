/*
 * Serializes a FutureUpdate into a MutableBuffer as a 110-byte fixed block followed by
 * variable-length data, and computes the offset where that encoding would end. The fixed block
 * holds eleven longs, a contract year, nine 16-bit length slots and two single bytes at the
 * offsets declared below. After the block come the bytes of eight character sequences, then each
 * InstrumentAttribute, written by InstrumentAttributeEncoder. size walks the same fields in the
 * same order as encode, so a caller can reserve space before encoding at the same start offset.
 * The journal-version overload keeps the same layout and passes the version only to the attribute
 * encoder.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

public final class FutureUpdateEncoder extends MonoEncoder<FutureUpdate> {

    /**
     * Shared instance. The constructor is private, so callers use this field, and the class
     * declares no instance fields of its own.
     */
    public static final FutureUpdateEncoder INSTANCE = new FutureUpdateEncoder();

    /**
     * getAlignment returns this for every journal version. The encoder itself pads only the nested
     * attributes, so aligning the start of a FutureUpdate is left to the caller.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Byte offsets inside the fixed block. The eleven 8-byte longs occupy 0 through 87, so the
     * 2-byte contract year starts at 88.
     */
    public static final int CURRENCY_OFFSET = 0;
    public static final int MULTIPLIER_OFFSET = 8;
    public static final int TICK_OFFSET = 16;
    public static final int EXPIRATION_DATE_OFFSET = 24;
    public static final int FIRST_NOTICE_DATE_OFFSET = 32;
    public static final int FIRST_TRADED_DATE_OFFSET = 40;
    public static final int INACTIVE_DATE_OFFSET = 48;
    public static final int ISSUE_DATE_OFFSET = 56;
    public static final int LAST_TRADED_DATE_OFFSET = 64;
    public static final int ROLL_DATE_OFFSET = 72;
    public static final int TIMESTAMP_OFFSET = 80;
    public static final int CONTRACT_YEAR_OFFSET = 88;
    /**
     * There are nine 16-bit length slots, one per variable field, in the same order their data
     * follows the block. Each slot holds the element count, or -1 when the field is null.
     */
    public static final int BROKER_LENGTH_OFFSET = 90;
    public static final int CALENDAR_LENGTH_OFFSET = 92;
    public static final int CONTRACT_MONTHS_LENGTH_OFFSET = 94;
    public static final int EXCHANGE_LENGTH_OFFSET = 96;
    public static final int GATEWAY_LENGTH_OFFSET = 98;
    public static final int NAME_LENGTH_OFFSET = 100;
    public static final int ROOT_SYMBOL_LENGTH_OFFSET = 102;
    public static final int SYMBOL_LENGTH_OFFSET = 104;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 106;
    /**
     * Two single bytes close the block at 108 and 109, giving 110 bytes in all.
     */
    public static final int CONTRACT_MONTH_OFFSET = 108;
    public static final int INSTRUMENT_TYPE_OFFSET = 109;

    /**
     * Distance from the block start to where variable data begins. Every varying field is written
     * past it.
     */
    public static final int ROOT_BLOCK_SIZE = 110;


    private FutureUpdateEncoder() {
        super(1206);
    }

    /**
     * Returns an end offset rather than a byte count. To the given start it adds the fixed block
     * and one byte per character of each non-null sequence. Each attribute then adds its padding
     * plus its own size, computed by the attribute encoder. Example: start 0, broker "CME", name
     * "Gold", everything else null and no attributes gives 110 + 3 + 4 = 117.
     */
    @Override
    public int size(FutureUpdate object, int offset) {

        offset = offset + ROOT_BLOCK_SIZE;

        // Null and empty sequences both add nothing here, because their length lives in a fixed
        // slot that ROOT_BLOCK_SIZE already counts.
        CharSequence broker = object.getBroker();
        if (broker != null)
            offset += broker.length();

        CharSequence calendar = object.getCalendar();
        if (calendar != null)
            offset += calendar.length();

        CharSequence contractMonths = object.getContractMonths();
        if (contractMonths != null)
            offset += contractMonths.length();

        CharSequence exchange = object.getExchange();
        if (exchange != null)
            offset += exchange.length();

        CharSequence gateway = object.getGateway();
        if (gateway != null)
            offset += gateway.length();

        CharSequence name = object.getName();
        if (name != null)
            offset += name.length();

        CharSequence rootSymbol = object.getRootSymbol();
        if (rootSymbol != null)
            offset += rootSymbol.length();

        CharSequence symbol = object.getSymbol();
        if (symbol != null)
            offset += symbol.length();

        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        // Padding depends on the running offset, so each attribute is aligned before it is sized,
        // in the same order encode writes them. A null or empty list adds nothing.
        if (attributes != null) {
            int count = attributes.size();
            for (int i = 0; i < count; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);

                // The aligned offset is handed to the nested size, which returns its own end, and
                // that end becomes the start for the next element.
                offset = BitUtil.align(offset, InstrumentAttributeEncoder.ALIGNMENT);
                offset = InstrumentAttributeEncoder.INSTANCE.size(e, offset);
            }
        }

        return offset;
    }

    /**
     * Writes the fixed fields at the start offset, then appends the sequences and attributes after
     * the block. It returns the offset one past the last byte written, which equals size for the
     * same start and the same object. No capacity check is made in this method. With the size
     * example above, broker bytes land at 110..112, name bytes at 113..116, and 117 is returned.
     */
    @Override
    public int encode(FutureUpdate object, MutableBuffer buffer, int offset) {

        // Fixed-width fields go straight to their constant slots and do not depend on the variable
        // data.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);

        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);

        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);

        buffer.putLong(offset + EXPIRATION_DATE_OFFSET, object.getExpirationDate(), BYTE_ORDER);

        buffer.putLong(offset + FIRST_NOTICE_DATE_OFFSET, object.getFirstNoticeDate(), BYTE_ORDER);

        buffer.putLong(offset + FIRST_TRADED_DATE_OFFSET, object.getFirstTradedDate(), BYTE_ORDER);

        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);

        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);

        buffer.putLong(offset + LAST_TRADED_DATE_OFFSET, object.getLastTradedDate(), BYTE_ORDER);

        buffer.putLong(offset + ROLL_DATE_OFFSET, object.getRollDate(), BYTE_ORDER);

        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putShort(offset + CONTRACT_YEAR_OFFSET, object.getContractYear(), BYTE_ORDER);

        buffer.putByte(offset + CONTRACT_MONTH_OFFSET, object.getContractMonth());

        // InstrumentTypeCodec maps the instrument type to the single byte stored here.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // Cursor for the variable data. Each branch below advances it past what it writes, so this
        // field order is the order a reader must follow.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence broker = object.getBroker();
        // Null is marked by length -1 with no bytes, while an empty sequence stores 0, so the two
        // stay distinguishable.
        if (broker == null) {
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The length is narrowed to a short, and both the stored count and the copy loop use
            // the narrowed value. Each char is cast to byte, keeping only its low 8 bits, so
            // exactly one byte per character is written, as size assumes.
            short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) broker.charAt(i));
        }

        // Same pattern as broker. The cursor continues where the previous sequence ended, with no
        // padding between sequences.
        CharSequence calendar = object.getCalendar();
        if (calendar == null) {
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) calendar.charAt(i));
        }

        CharSequence contractMonths = object.getContractMonths();
        if (contractMonths == null) {
            buffer.putShort(offset + CONTRACT_MONTHS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) contractMonths.length();
            buffer.putShort(offset + CONTRACT_MONTHS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) contractMonths.charAt(i));
        }

        CharSequence exchange = object.getExchange();
        if (exchange == null) {
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) exchange.charAt(i));
        }

        CharSequence gateway = object.getGateway();
        if (gateway == null) {
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) gateway.charAt(i));
        }

        CharSequence name = object.getName();
        if (name == null) {
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) name.charAt(i));
        }

        CharSequence rootSymbol = object.getRootSymbol();
        if (rootSymbol == null) {
            buffer.putShort(offset + ROOT_SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) rootSymbol.length();
            buffer.putShort(offset + ROOT_SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) rootSymbol.charAt(i));
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
        }

        // For attributes the slot stores the element count, not a byte length. Each element is
        // padded to InstrumentAttributeEncoder.ALIGNMENT and then written by that encoder.
        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                // The index stays below the narrowed size, so getObjectNoRangeCheck is only given
                // indexes under it.
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);

                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                // The nested encode returns its end offset, which becomes the start for padding
                // the next element.
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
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
     * Journal-aware variant that rebuilds the block layout in local constants shadowing the static
     * ones, then writes exactly like the unversioned encode. The running sums reproduce the same
     * offsets, ending at 110, so the block layout does not change with journalVersion.
     */
    @Override
    public int encode(FutureUpdate object, MutableBuffer buffer, int offset, int journalVersion) {

        // Running position: each local takes the current value, which then grows by that field's
        // width (8 for longs, 2 for shorts and lengths, 1 for bytes).
        int fieldsOffset = 0;

        final int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int MULTIPLIER_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int TICK_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int EXPIRATION_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int FIRST_NOTICE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int FIRST_TRADED_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int INACTIVE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int ISSUE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int LAST_TRADED_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int ROLL_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        // After eleven 8-byte fields this is 88, the same as the static constant.
        final int CONTRACT_YEAR_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int BROKER_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int CALENDAR_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int CONTRACT_MONTHS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int EXCHANGE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int GATEWAY_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int NAME_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int ROOT_SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int CONTRACT_MONTH_OFFSET = fieldsOffset;
        fieldsOffset += 1;

        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;

        // Sum of all widths: 88 + 2 + 9 × 2 + 1 + 1 = 110.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);

        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);

        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);

        buffer.putLong(offset + EXPIRATION_DATE_OFFSET, object.getExpirationDate(), BYTE_ORDER);

        buffer.putLong(offset + FIRST_NOTICE_DATE_OFFSET, object.getFirstNoticeDate(), BYTE_ORDER);

        buffer.putLong(offset + FIRST_TRADED_DATE_OFFSET, object.getFirstTradedDate(), BYTE_ORDER);

        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);

        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);

        buffer.putLong(offset + LAST_TRADED_DATE_OFFSET, object.getLastTradedDate(), BYTE_ORDER);

        buffer.putLong(offset + ROLL_DATE_OFFSET, object.getRollDate(), BYTE_ORDER);

        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);

        buffer.putShort(offset + CONTRACT_YEAR_OFFSET, object.getContractYear(), BYTE_ORDER);

        buffer.putByte(offset + CONTRACT_MONTH_OFFSET, object.getContractMonth());

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // Variable data begins right after the block, as in the unversioned encode.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence broker = object.getBroker();
        // Null gives -1 and no bytes. Otherwise the narrowed length is stored and one low-order
        // byte per char follows, as above.
        if (broker == null) {
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) broker.charAt(i));
        }

        CharSequence calendar = object.getCalendar();
        if (calendar == null) {
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) calendar.charAt(i));
        }

        CharSequence contractMonths = object.getContractMonths();
        if (contractMonths == null) {
            buffer.putShort(offset + CONTRACT_MONTHS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) contractMonths.length();
            buffer.putShort(offset + CONTRACT_MONTHS_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) contractMonths.charAt(i));
        }

        CharSequence exchange = object.getExchange();
        if (exchange == null) {
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) exchange.charAt(i));
        }

        CharSequence gateway = object.getGateway();
        if (gateway == null) {
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) gateway.charAt(i));
        }

        CharSequence name = object.getName();
        if (name == null) {
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) name.charAt(i));
        }

        CharSequence rootSymbol = object.getRootSymbol();
        if (rootSymbol == null) {
            buffer.putShort(offset + ROOT_SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) rootSymbol.length();
            buffer.putShort(offset + ROOT_SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) rootSymbol.charAt(i));
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
        }

        // Element count or -1, followed by each attribute written with the given journal version.
        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);

                // Alignment here comes from the attribute encoder for this journal version,
                // whereas size uses InstrumentAttributeEncoder.ALIGNMENT. The end offsets from the
                // two methods agree only while those values match.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }

        // Returns the offset after the last attribute or, with no attributes, after the last
        // character written.
        return resultingOffset;
    }

}
