/*
 * Serializes a BondUpdate into a MutableBuffer as a fixed 107-byte root block followed by a
 * variable section. The root block holds eight longs, two doubles, two ints, nine short length
 * slots and one instrument-type byte. The variable section holds string bytes, 8-byte-aligned
 * coupon dates and attributes written by InstrumentAttributeEncoder. size walks the same steps as
 * the unversioned encode without writing, so a caller can reserve space first. Both encode
 * overloads return the offset just past the last byte written. The journal-version overload
 * rebuilds the same offsets locally and passes the version down to the attribute encoder.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.LongList;
import lansaren.util.collections.generated.ObjectList;

/**
 * Has no instance fields; every method works only from its arguments and the static layout
 * constants below.
 */
public final class BondUpdateEncoder extends MonoEncoder<BondUpdate> {

    /**
     * Sole instance, since the constructor is private; because no state is kept between calls, one
     * instance serves every caller.
     */
    public static final BondUpdateEncoder INSTANCE = new BondUpdateEncoder();

    /**
     * Returned by getAlignment for every journal version; 8 matches the width of the leading long
     * fields.
     */
    public static final int ALIGNMENT = Long.BYTES;

    /**
     * Each offset is relative to the record start and equals the previous offset plus the width of
     * the previous field, so reordering or resizing one field shifts every later one.
     */
    public static final int CURRENCY_OFFSET = 0;

    public static final int MATURITY_OFFSET = CURRENCY_OFFSET + Long.BYTES;

    public static final int MULTIPLIER_OFFSET = MATURITY_OFFSET + Long.BYTES;

    public static final int TICK_OFFSET = MULTIPLIER_OFFSET + Long.BYTES;

    public static final int FIRST_COUPON_DATE_OFFSET = TICK_OFFSET + Long.BYTES;

    public static final int INACTIVE_DATE_OFFSET = FIRST_COUPON_DATE_OFFSET + Long.BYTES;

    public static final int ISSUE_DATE_OFFSET = INACTIVE_DATE_OFFSET + Long.BYTES;

    public static final int TIMESTAMP_OFFSET = ISSUE_DATE_OFFSET + Long.BYTES;

    public static final int COUPON_OFFSET = TIMESTAMP_OFFSET + Long.BYTES;

    /**
     * The eight longs occupy bytes 0 to 63, so COUPON_OFFSET is 64 and this resolves to 72.
     */
    public static final int PAR_AMOUNT_OFFSET = COUPON_OFFSET + Double.BYTES;

    public static final int COUPON_FREQUENCY_OFFSET = PAR_AMOUNT_OFFSET + Double.BYTES;

    public static final int DAYS_TO_SETTLE_OFFSET = COUPON_FREQUENCY_OFFSET + Integer.BYTES;

    /**
     * The two ints sit at 80 and 84, so the first length slot is at 88 and the nine short slots
     * run from 88 to 105.
     */
    public static final int BROKER_LENGTH_OFFSET = DAYS_TO_SETTLE_OFFSET + Integer.BYTES;

    public static final int CALENDAR_LENGTH_OFFSET = BROKER_LENGTH_OFFSET + Short.BYTES;

    public static final int EXCHANGE_LENGTH_OFFSET = CALENDAR_LENGTH_OFFSET + Short.BYTES;

    public static final int GATEWAY_LENGTH_OFFSET = EXCHANGE_LENGTH_OFFSET + Short.BYTES;

    public static final int ISSUER_LENGTH_OFFSET = GATEWAY_LENGTH_OFFSET + Short.BYTES;

    public static final int NAME_LENGTH_OFFSET = ISSUER_LENGTH_OFFSET + Short.BYTES;

    public static final int SYMBOL_LENGTH_OFFSET = NAME_LENGTH_OFFSET + Short.BYTES;

    public static final int COUPON_DATES_LENGTH_OFFSET = SYMBOL_LENGTH_OFFSET + Short.BYTES;

    public static final int ATTRIBUTES_LENGTH_OFFSET = COUPON_DATES_LENGTH_OFFSET + Short.BYTES;

    /**
     * Follows the last length slot at 104, giving 106; ROOT_BLOCK_SIZE is therefore 107.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = ATTRIBUTES_LENGTH_OFFSET + Short.BYTES;

    /**
     * 107 is not a multiple of 8, so variable data starts unaligned; string bytes need no
     * alignment, and padding is added only before coupon dates and attributes.
     */
    public static final int ROOT_BLOCK_SIZE = INSTRUMENT_TYPE_OFFSET + Byte.BYTES;

    private BondUpdateEncoder() {
        super(1201);
    }

    @Override
    public int size(BondUpdate object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        // Each character counts as one byte, matching encode, which writes one byte per char; a
        // null string adds nothing because its data area is empty.
        final CharSequence broker = object.getBroker();
        if (broker != null)
            size += broker.length();

        final CharSequence calendar = object.getCalendar();
        if (calendar != null)
            size += calendar.length();

        final CharSequence exchange = object.getExchange();
        if (exchange != null)
            size += exchange.length();

        final CharSequence gateway = object.getGateway();
        if (gateway != null)
            size += gateway.length();

        final CharSequence issuer = object.getIssuer();
        if (issuer != null)
            size += issuer.length();

        final CharSequence name = object.getName();
        if (name != null)
            size += name.length();

        final CharSequence symbol = object.getSymbol();
        if (symbol != null)
            size += symbol.length();

        final LongList couponDates = object.getCouponDates();
        if (couponDates != null) {
            // Mirrors the align step in encode so both land on the same boundary; a non-null empty
            // list still pads, e.g. 110 becomes 112 with nothing added.
            size = BitUtil.align(size, Long.BYTES);
            size += couponDates.size() * Long.BYTES;
        }

        final ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            // Each attribute is padded to a 2-byte boundary first, then the nested encoder's size
            // extends the running end offset, so attributes chain one after another.
            final int count = attributes.size();
            for (int i = 0; i < count; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                size = BitUtil.align(size, Short.BYTES);
                size = InstrumentAttributeEncoder.INSTANCE.size(e, size);
            }
        }
        return size;
    }

    @Override
    public int encode(BondUpdate object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MATURITY_OFFSET, object.getMaturity(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + FIRST_COUPON_DATE_OFFSET, object.getFirstCouponDate(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putDouble(offset + COUPON_OFFSET, object.getCoupon(), BYTE_ORDER);
        buffer.putDouble(offset + PAR_AMOUNT_OFFSET, object.getParAmount(), BYTE_ORDER);
        buffer.putInt(offset + COUPON_FREQUENCY_OFFSET, object.getCouponFrequency(), BYTE_ORDER);
        buffer.putInt(offset + DAYS_TO_SETTLE_OFFSET, object.getDaysToSettle(), BYTE_ORDER);

        // The instrument type is stored as the single byte produced by InstrumentTypeCodec, in the
        // last slot of the root block.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // Cursor for the variable section. Length slots are fixed, but the data is appended in the
        // order broker, calendar, exchange, gateway, issuer, name, symbol, so a reader can only
        // find a string's start by summing the earlier lengths.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        // a length of -1 marks a null field
        final CharSequence broker = object.getBroker();
        if (broker == null)
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The count is taken as a short and bounds the copy loop; the cast to byte keeps only
            // the low 8 bits of each char.
            final short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) broker.charAt(i));
        }

        // Same pattern as broker: the length goes to its own slot and the bytes follow directly
        // after the previous string, with no padding between strings.
        final CharSequence calendar = object.getCalendar();
        if (calendar == null)
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) calendar.charAt(i));
        }

        final CharSequence exchange = object.getExchange();
        if (exchange == null)
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) exchange.charAt(i));
        }

        final CharSequence gateway = object.getGateway();
        if (gateway == null)
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) gateway.charAt(i));
        }

        final CharSequence issuer = object.getIssuer();
        if (issuer == null)
            buffer.putShort(offset + ISSUER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) issuer.length();
            buffer.putShort(offset + ISSUER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) issuer.charAt(i));
        }

        final CharSequence name = object.getName();
        if (name == null)
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) name.charAt(i));
        }

        // Symbol is the last string, so the cursor after this block is where coupon-date alignment
        // begins.
        final CharSequence symbol = object.getSymbol();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
        }

        // The slot holds the element count, not a byte length; each date then takes 8 bytes.
        final LongList couponDates = object.getCouponDates();
        if (couponDates == null)
            buffer.putShort(offset + COUPON_DATES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) couponDates.size();
            buffer.putShort(offset + COUPON_DATES_LENGTH_OFFSET, size, BYTE_ORDER);
            // align only moves the cursor; the skipped padding bytes are not written and keep
            // whatever the buffer held.
            resultingOffset = BitUtil.align(resultingOffset, Long.BYTES);
            for (int i = 0; i < size; i++) {
                final long e = couponDates.getLongNoRangeCheck(i);
                buffer.putLong(resultingOffset, e, BYTE_ORDER);
                resultingOffset += Long.BYTES;
            }
        }

        // The slot holds the number of attributes; their encoded widths come from
        // InstrumentAttributeEncoder.
        final ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                // Aligning before each element means padding can appear between attributes
                // whenever the previous one ends on an odd offset.
                resultingOffset = BitUtil.align(resultingOffset, Short.BYTES);
                // The nested encode returns its own end offset, which becomes the start of the
                // next attribute.
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }
        // End of the record including all padding; a caller can place the next record from here
        // after aligning it to getAlignment.
        return resultingOffset;
    }

    /**
     * journalVersion is ignored; the answer is 8 for every version.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(BondUpdate object, MutableBuffer buffer, int offset, int journalVersion) {
        // field layout is computed locally for the given journal version
        int fieldsOffset = 0;
        // These locals use the same widths and order as the static constants, so each resolves to
        // the same value (root block 107); they shadow the static fields of the same names, and
        // everything below reads the locals.
        final int CURRENCY_OFFSET = fieldsOffset; fieldsOffset += Long.BYTES;
        final int MATURITY_OFFSET = fieldsOffset; fieldsOffset += Long.BYTES;
        final int MULTIPLIER_OFFSET = fieldsOffset; fieldsOffset += Long.BYTES;
        final int TICK_OFFSET = fieldsOffset; fieldsOffset += Long.BYTES;
        final int FIRST_COUPON_DATE_OFFSET = fieldsOffset; fieldsOffset += Long.BYTES;
        final int INACTIVE_DATE_OFFSET = fieldsOffset; fieldsOffset += Long.BYTES;
        final int ISSUE_DATE_OFFSET = fieldsOffset; fieldsOffset += Long.BYTES;
        final int TIMESTAMP_OFFSET = fieldsOffset; fieldsOffset += Long.BYTES;
        final int COUPON_OFFSET = fieldsOffset; fieldsOffset += Double.BYTES;
        final int PAR_AMOUNT_OFFSET = fieldsOffset; fieldsOffset += Double.BYTES;
        final int COUPON_FREQUENCY_OFFSET = fieldsOffset; fieldsOffset += Integer.BYTES;
        final int DAYS_TO_SETTLE_OFFSET = fieldsOffset; fieldsOffset += Integer.BYTES;
        final int BROKER_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int CALENDAR_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int EXCHANGE_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int GATEWAY_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int ISSUER_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int NAME_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int COUPON_DATES_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset; fieldsOffset += Short.BYTES;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset; fieldsOffset += Byte.BYTES;
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        // Numeric fields are written in the same slots and order as the unversioned encode.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MATURITY_OFFSET, object.getMaturity(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + FIRST_COUPON_DATE_OFFSET, object.getFirstCouponDate(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putDouble(offset + COUPON_OFFSET, object.getCoupon(), BYTE_ORDER);
        buffer.putDouble(offset + PAR_AMOUNT_OFFSET, object.getParAmount(), BYTE_ORDER);
        buffer.putInt(offset + COUPON_FREQUENCY_OFFSET, object.getCouponFrequency(), BYTE_ORDER);
        buffer.putInt(offset + DAYS_TO_SETTLE_OFFSET, object.getDaysToSettle(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // The variable section again starts right after the 107-byte root block.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        // Strings use the same null marking and one-byte-per-char copy as the unversioned encode,
        // appended in the same order.
        final CharSequence broker = object.getBroker();
        if (broker == null)
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) broker.charAt(i));
        }

        final CharSequence calendar = object.getCalendar();
        if (calendar == null)
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) calendar.charAt(i));
        }

        final CharSequence exchange = object.getExchange();
        if (exchange == null)
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) exchange.charAt(i));
        }

        final CharSequence gateway = object.getGateway();
        if (gateway == null)
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) gateway.charAt(i));
        }

        final CharSequence issuer = object.getIssuer();
        if (issuer == null)
            buffer.putShort(offset + ISSUER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) issuer.length();
            buffer.putShort(offset + ISSUER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) issuer.charAt(i));
        }

        final CharSequence name = object.getName();
        if (name == null)
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) name.charAt(i));
        }

        final CharSequence symbol = object.getSymbol();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++)
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
        }

        // Coupon dates are aligned to 8 and written as consecutive longs, exactly as in the
        // unversioned path.
        final LongList couponDates = object.getCouponDates();
        if (couponDates == null)
            buffer.putShort(offset + COUPON_DATES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) couponDates.size();
            buffer.putShort(offset + COUPON_DATES_LENGTH_OFFSET, size, BYTE_ORDER);
            resultingOffset = BitUtil.align(resultingOffset, Long.BYTES);
            for (int i = 0; i < size; i++) {
                final long e = couponDates.getLongNoRangeCheck(i);
                buffer.putLong(resultingOffset, e, BYTE_ORDER);
                resultingOffset += Long.BYTES;
            }
        }

        final ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            final short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                // Unlike the unversioned path, the alignment comes from the attribute encoder for
                // this journal version rather than a fixed 2 bytes, and the versioned encode is
                // passed the same version.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }
        // End offset past the last attribute or date, with padding included.
        return resultingOffset;
    }
}
