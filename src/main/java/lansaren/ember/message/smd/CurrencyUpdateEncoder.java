/*
 * Serializes a CurrencyUpdate into a MutableBuffer as a 75-byte fixed root block followed by
 * variable-length data, and computes the matching end offset ahead of time. The root block holds
 * seven longs, eight 2-byte length headers and three single bytes. The headers for the seven
 * strings and the attribute list sit in the root block, while their contents are appended after it
 * in a fixed order: each string as one byte per char, each attribute aligned and written by
 * InstrumentAttributeEncoder. size walks the same fields in the same order and with the same
 * alignment as the unversioned encode, so for a given start offset both return the same end
 * offset. The second encode takes a journalVersion, lays out identical offsets, and passes that
 * version on to the attribute encoder.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

/**
 * Encoder for CurrencyUpdate instances
 */
public final class CurrencyUpdateEncoder extends MonoEncoder<CurrencyUpdate> {

    /**
     * Single shared instance; the constructor is private, and every field declared here is a
     * static constant, so each call works only on its arguments.
     */
    public static final CurrencyUpdateEncoder INSTANCE = new CurrencyUpdateEncoder();

    /**
     * Returned by getAlignment for every journal version; the root block begins with longs at
     * multiples of 8 from its start.
     */
    public static final int   ALIGNMENT                         = 8;

    /**
     * Root block layout as byte offsets from the start offset: seven longs at 0 through 48, eight
     * 2-byte length headers at 56 through 70, then three single bytes at 72, 73 and 74.
     */
    public static final int   BASE_CURRENCY_OFFSET              = 0;
    public static final int   CURRENCY_OFFSET                   = BASE_CURRENCY_OFFSET + 8;
    public static final int   MULTIPLIER_OFFSET                 = CURRENCY_OFFSET + 8;
    public static final int   TICK_OFFSET                       = MULTIPLIER_OFFSET + 8;
    public static final int   INACTIVE_DATE_OFFSET              = TICK_OFFSET + 8;
    public static final int   ISSUE_DATE_OFFSET                 = INACTIVE_DATE_OFFSET + 8;
    public static final int   TIMESTAMP_OFFSET                  = ISSUE_DATE_OFFSET + 8;
    /**
     * Each length header holds the char count of its string, or the element count for attributes,
     * or -1 when the value is null, which keeps null apart from an empty value whose header is 0.
     */
    public static final int   BROKER_LENGTH_OFFSET              = TIMESTAMP_OFFSET + 8;
    public static final int   CALENDAR_LENGTH_OFFSET            = BROKER_LENGTH_OFFSET + 2;
    public static final int   EXCHANGE_LENGTH_OFFSET            = CALENDAR_LENGTH_OFFSET + 2;
    public static final int   GATEWAY_LENGTH_OFFSET             = EXCHANGE_LENGTH_OFFSET + 2;
    public static final int   NAME_LENGTH_OFFSET                = GATEWAY_LENGTH_OFFSET + 2;
    public static final int   PRICING_SOURCE_LENGTH_OFFSET      = NAME_LENGTH_OFFSET + 2;
    public static final int   SYMBOL_LENGTH_OFFSET              = PRICING_SOURCE_LENGTH_OFFSET + 2;
    public static final int   ATTRIBUTES_LENGTH_OFFSET          = SYMBOL_LENGTH_OFFSET + 2;
    public static final int   INVERSE_QUOTED_OFFSET             = ATTRIBUTES_LENGTH_OFFSET + 2;
    public static final int   CURRENCY_TYPE_OFFSET              = INVERSE_QUOTED_OFFSET + 1;
    public static final int   INSTRUMENT_TYPE_OFFSET            = CURRENCY_TYPE_OFFSET + 1;

    /**
     * 75 bytes; no padding follows the last byte, so the first string starts at offset + 75, which
     * is not a multiple of 8.
     */
    public static final int   ROOT_BLOCK_SIZE                   = INSTRUMENT_TYPE_OFFSET + 1;


    /**
     * Private so that INSTANCE is the only instance; 1202 is handed to MonoEncoder as is.
     */
    private CurrencyUpdateEncoder() {
        super(1202);
    }

    /**
     * Returns an end offset, not a byte count: the start offset plus the root block, one byte per
     * char of each non-null string, and for each attribute the padding up to its alignment plus
     * its encoded size. Example from offset 0 with broker "AB", symbol "EUR" and every other
     * string and the attribute list null: 0 + 75 + 2 + 3 = 80.
     */
    @Override
    public int                  size(CurrencyUpdate object, int offset) {
        offset += ROOT_BLOCK_SIZE;

        CharSequence tBroker = object.getBroker();
        // A null string adds nothing here; encode marks it with a -1 header instead, so null and
        // empty strings give the same size.
        if (tBroker != null)
            offset += tBroker.length();

        CharSequence tCalendar = object.getCalendar();
        if (tCalendar != null)
            offset += tCalendar.length();

        CharSequence tExchange = object.getExchange();
        if (tExchange != null)
            offset += tExchange.length();

        CharSequence tGateway = object.getGateway();
        if (tGateway != null)
            offset += tGateway.length();

        CharSequence tName = object.getName();
        if (tName != null)
            offset += tName.length();

        CharSequence tPricingSource = object.getPricingSource();
        if (tPricingSource != null)
            offset += tPricingSource.length();

        CharSequence tSymbol = object.getSymbol();
        if (tSymbol != null)
            offset += tSymbol.length();

        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        // A null list adds nothing; an empty list also adds nothing, because the loop never runs.
        if (attributes != null) {
            int size = attributes.size();
            for (int i = 0; i < size; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                // Padding depends on the absolute offset, so the result is only right when size
                // starts from the same offset encode will use; in the example the first attribute
                // would start at 80 only if 80 is already a multiple of the attribute alignment,
                // otherwise it is padded up first.
                offset = BitUtil.align (offset, InstrumentAttributeEncoder.ALIGNMENT);
                // The attribute encoder's size also takes and returns an offset, so the running
                // end offset is threaded through each element.
                offset = InstrumentAttributeEncoder.INSTANCE.size(e, offset);
            }
        }

        return (offset);
    }

    /**
     * Writes the fixed fields at their root-block offsets, then appends the variable data right
     * after the root block and returns the offset just past the last byte written. For the same
     * object and start offset this equals what size returns, so size tells a caller how far this
     * method will write.
     */
    @Override
    public int                  encode(CurrencyUpdate object, MutableBuffer buffer, int offset) {
        buffer.putLong   (offset + BASE_CURRENCY_OFFSET,   object.getBaseCurrency(), BYTE_ORDER);
        buffer.putLong   (offset + CURRENCY_OFFSET,        object.getCurrency(), BYTE_ORDER);
        buffer.putLong   (offset + MULTIPLIER_OFFSET,      object.getMultiplier(), BYTE_ORDER);
        buffer.putLong   (offset + TICK_OFFSET,            object.getTick(), BYTE_ORDER);
        buffer.putLong   (offset + INACTIVE_DATE_OFFSET,   object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong   (offset + ISSUE_DATE_OFFSET,      object.getIssueDate(), BYTE_ORDER);
        buffer.putLong   (offset + TIMESTAMP_OFFSET,       object.getTimestamp(), BYTE_ORDER);
        // Single-byte fields; the two enums go through their codecs to become a byte code.
        buffer.putByte   ((offset + INVERSE_QUOTED_OFFSET),    object.getInverseQuoted());
        buffer.putByte   ((offset + CURRENCY_TYPE_OFFSET),     CurrencyTypeCodec.encode(object.getCurrencyType()));
        buffer.putByte   ((offset + INSTRUMENT_TYPE_OFFSET),   InstrumentTypeCodec.encode(object.getInstrumentType()));

        // variable-length data follows the root block; length headers stay in the root block
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        // Strings are appended back to back in this order with no separator, so the header values
        // alone mark where each one ends; reordering these blocks changes the byte layout.
        CharSequence   tBroker = object.getBroker();
        // For null, -1 goes in the header and nothing is appended; an empty string writes header 0
        // and also appends nothing.
        if (tBroker == null)
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short tLength = (short) tBroker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) tLength, BYTE_ORDER);

            // Each char is cast to byte, which keeps only its low 8 bits, giving exactly one byte
            // per char as size counted.
            for (int i = 0; i < tLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) tBroker.charAt(i));
        }

        CharSequence   tCalendar = object.getCalendar();
        if (tCalendar == null)
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short tLength = (short) tCalendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) tLength, BYTE_ORDER);

            for (int i = 0; i < tLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) tCalendar.charAt(i));
        }

        CharSequence   tExchange = object.getExchange();
        if (tExchange == null)
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short tLength = (short) tExchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) tLength, BYTE_ORDER);

            for (int i = 0; i < tLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) tExchange.charAt(i));
        }

        CharSequence   tGateway = object.getGateway();
        if (tGateway == null)
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short tLength = (short) tGateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) tLength, BYTE_ORDER);

            for (int i = 0; i < tLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) tGateway.charAt(i));
        }

        CharSequence   tName = object.getName();
        if (tName == null)
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short tLength = (short) tName.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) tLength, BYTE_ORDER);

            for (int i = 0; i < tLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) tName.charAt(i));
        }

        CharSequence   tPricingSource = object.getPricingSource();
        if (tPricingSource == null)
            buffer.putShort(offset + PRICING_SOURCE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short tLength = (short) tPricingSource.length();
            buffer.putShort(offset + PRICING_SOURCE_LENGTH_OFFSET, (short) tLength, BYTE_ORDER);

            for (int i = 0; i < tLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) tPricingSource.charAt(i));
        }

        CharSequence   tSymbol = object.getSymbol();
        if (tSymbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short tLength = (short) tSymbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) tLength, BYTE_ORDER);

            for (int i = 0; i < tLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) tSymbol.charAt(i));
        }

        ObjectList<InstrumentAttribute>    attributes = object.getAttributes();
        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The attribute header holds the element count, not a byte length; each element's byte
            // length is settled by its own encoding.
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                // Same alignment step as in size; the gap is skipped, not written, which keeps
                // this offset in step with size.
                resultingOffset = BitUtil.align (resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }


        // Offset just past the last string or attribute byte, or offset + 75 when every string and
        // the list are null or empty.
        return (resultingOffset);
    }

    //
    // Version-aware Encoding
    //

    public int getAlignment(int journalVersion) {
        // The same value comes back whatever journalVersion is passed.
        return ALIGNMENT;
    }

    /**
     * Writes the same root block and strings as the unversioned encode; journalVersion only
     * changes how attributes are aligned and encoded, through the versioned getAlignment and
     * encode of InstrumentAttributeEncoder.
     */
    @Override
    public int                  encode(CurrencyUpdate object, MutableBuffer buffer, int offset, int journalVersion) {
        // Offsets are rebuilt as locals that shadow the static constants; summing the same sizes
        // gives the same values, 56 for the first length header and 75 for ROOT_BLOCK_SIZE, so
        // both encode methods share one root-block layout.
        int   tRelOffset            = 0;
        int   BASE_CURRENCY_OFFSET              = tRelOffset;
        tRelOffset += 8;
        int   CURRENCY_OFFSET                   = tRelOffset;
        tRelOffset += 8;
        int   MULTIPLIER_OFFSET                 = tRelOffset;
        tRelOffset += 8;
        int   TICK_OFFSET                       = tRelOffset;
        tRelOffset += 8;
        int   INACTIVE_DATE_OFFSET              = tRelOffset;
        tRelOffset += 8;
        int   ISSUE_DATE_OFFSET                 = tRelOffset;
        tRelOffset += 8;
        int   TIMESTAMP_OFFSET                  = tRelOffset;
        tRelOffset += 8;
        int   BROKER_LENGTH_OFFSET              = tRelOffset;
        tRelOffset += 2;
        int   CALENDAR_LENGTH_OFFSET            = tRelOffset;
        tRelOffset += 2;
        int   EXCHANGE_LENGTH_OFFSET            = tRelOffset;
        tRelOffset += 2;
        int   GATEWAY_LENGTH_OFFSET             = tRelOffset;
        tRelOffset += 2;
        int   NAME_LENGTH_OFFSET                = tRelOffset;
        tRelOffset += 2;
        int   PRICING_SOURCE_LENGTH_OFFSET      = tRelOffset;
        tRelOffset += 2;
        int   SYMBOL_LENGTH_OFFSET              = tRelOffset;
        tRelOffset += 2;
        int   ATTRIBUTES_LENGTH_OFFSET          = tRelOffset;
        tRelOffset += 2;
        int   INVERSE_QUOTED_OFFSET             = tRelOffset;
        tRelOffset += 1;
        int   CURRENCY_TYPE_OFFSET              = tRelOffset;
        tRelOffset += 1;
        int   INSTRUMENT_TYPE_OFFSET            = tRelOffset;
        tRelOffset += 1;
        int   ROOT_BLOCK_SIZE                   = tRelOffset;

        buffer.putLong  (offset + BASE_CURRENCY_OFFSET,   object.getBaseCurrency(), BYTE_ORDER);
        buffer.putLong  (offset + CURRENCY_OFFSET,        object.getCurrency(), BYTE_ORDER);
        buffer.putLong  (offset + MULTIPLIER_OFFSET,      object.getMultiplier(), BYTE_ORDER);
        buffer.putLong  (offset + TICK_OFFSET,            object.getTick(), BYTE_ORDER);
        buffer.putLong  (offset + INACTIVE_DATE_OFFSET,   object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong  (offset + ISSUE_DATE_OFFSET,      object.getIssueDate(), BYTE_ORDER);
        buffer.putLong  (offset + TIMESTAMP_OFFSET,       object.getTimestamp(), BYTE_ORDER);
        buffer.putByte  (offset + INVERSE_QUOTED_OFFSET,    object.getInverseQuoted());
        buffer.putByte  (offset + CURRENCY_TYPE_OFFSET,   CurrencyTypeCodec.encode(object.getCurrencyType()));
        buffer.putByte  (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // Variable data starts directly after the root block, exactly as in the other encode.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        // Same block order, -1 header for null and one byte per char as the unversioned encode, so
        // both outputs match byte for byte up to the first attribute.
        CharSequence   vBroker = object.getBroker();
        if (vBroker == null)
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short vLength = (short) vBroker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, vLength, BYTE_ORDER);

            for (int i = 0; i < vLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) vBroker.charAt(i));
        }

        CharSequence   vCalendar = object.getCalendar();
        if (vCalendar == null)
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short vLength = (short) vCalendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, vLength, BYTE_ORDER);

            for (int i = 0; i < vLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) vCalendar.charAt(i));
        }

        CharSequence   vExchange = object.getExchange();
        if (vExchange == null)
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short vLength = (short) vExchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, vLength, BYTE_ORDER);

            for (int i = 0; i < vLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) vExchange.charAt(i));
        }

        CharSequence   vGateway = object.getGateway();
        if (vGateway == null)
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short vLength = (short) vGateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, vLength, BYTE_ORDER);

            for (int i = 0; i < vLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) vGateway.charAt(i));
        }

        CharSequence   vName = object.getName();
        if (vName == null)
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short vLength = (short) vName.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, vLength, BYTE_ORDER);

            for (int i = 0; i < vLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) vName.charAt(i));
        }

        CharSequence   vPricingSource = object.getPricingSource();
        if (vPricingSource == null)
            buffer.putShort(offset + PRICING_SOURCE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short vLength = (short) vPricingSource.length();
            buffer.putShort(offset + PRICING_SOURCE_LENGTH_OFFSET, vLength, BYTE_ORDER);

            for (int i = 0; i < vLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) vPricingSource.charAt(i));
        }

        CharSequence   vSymbol = object.getSymbol();
        if (vSymbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short vLength = (short) vSymbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, vLength, BYTE_ORDER);

            for (int i = 0; i < vLength; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) vSymbol.charAt(i));
        }

        ObjectList<InstrumentAttribute>  vAttributes = object.getAttributes();
        if (vAttributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // Element count goes in the header; the loop below runs over that same count.
            short vSize = (short) vAttributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, vSize, BYTE_ORDER);

            for (int i = 0; i < vSize; i++) {
                InstrumentAttribute e = vAttributes.getObjectNoRangeCheck(i);
                // Alignment here comes from the attribute encoder for this journalVersion, not
                // from its ALIGNMENT constant, so size, which uses the constant, matches this
                // method's end offset only when the two alignments agree.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                // The version is passed on, so each element is encoded in the layout of that
                // journal version.
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }


        // Offset just past the last byte written, the point where a following record or field can
        // start.
        return (resultingOffset);
    }

}
