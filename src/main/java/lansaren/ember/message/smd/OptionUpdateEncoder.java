/*
 * Serializes an OptionUpdate into a mutable buffer and computes the end offset that the same write
 * would reach. The layout is an 84-byte fixed root block followed by variable-length data. The
 * root block holds seven longs and a double at 8-byte steps, then eight 16-bit length slots, then
 * four one-byte enum codes. The seven text values are appended after it in a fixed order, then
 * each instrument attribute, aligned and written by InstrumentAttributeEncoder. size and encode
 * walk the same fields in the same order, so they return the same position for the same object and
 * offset. The journal-versioned encode computes the offsets on each call and leaves out the three
 * option enum bytes for versions below 24.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

public final class OptionUpdateEncoder extends MonoEncoder<OptionUpdate> {

    /**
     * The constructor is private, so INSTANCE is the only instance and every caller shares it.
     */
    private OptionUpdateEncoder() {
        super(1208);
    }

    
    public static final OptionUpdateEncoder INSTANCE = new OptionUpdateEncoder();


    

    /**
     * getAlignment returns this value for every journal version; it equals the 8-byte width of the
     * leading long and double slots.
     */
    public static final int ALIGNMENT = 8;

    
    /**
     * Byte offsets relative to the start of the record: eight 8-byte numeric slots fill 0 to 63,
     * eight 2-byte length slots fill 64 to 79, and four one-byte enum codes fill 80 to 83.
     */
    public static final int CURRENCY_OFFSET = 0;
    public static final int MULTIPLIER_OFFSET = 8;
    public static final int TICK_OFFSET = 16;
    public static final int EXPIRATION_DATE_OFFSET = 24;
    public static final int INACTIVE_DATE_OFFSET = 32;
    public static final int ISSUE_DATE_OFFSET = 40;
    public static final int TIMESTAMP_OFFSET = 48;
    public static final int STRIKE_PRICE_OFFSET = 56;
    /**
     * Each text length slot holds a char count, or -1 when the value is null; the attributes slot
     * holds an element count rather than a byte count.
     */
    public static final int BROKER_LENGTH_OFFSET = 64;
    public static final int CALENDAR_LENGTH_OFFSET = 66;
    public static final int EXCHANGE_LENGTH_OFFSET = 68;
    public static final int GATEWAY_LENGTH_OFFSET = 70;
    public static final int NAME_LENGTH_OFFSET = 72;
    public static final int SYMBOL_LENGTH_OFFSET = 74;
    public static final int UNDERLYING_LENGTH_OFFSET = 76;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 78;
    public static final int INSTRUMENT_TYPE_OFFSET = 80;
    public static final int PUT_CALL_OFFSET = 81;
    public static final int OPTION_PERIODICITY_OFFSET = 82;
    public static final int OPTION_TYPE_OFFSET = 83;
    /**
     * Number of bytes before the first variable-length value, so text starts at offset + 84.
     */
    public static final int ROOT_BLOCK_SIZE = 84;


    

    @Override
    public int size(OptionUpdate object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;
        CharSequence broker = object.getBroker();
        // A null value adds nothing, matching encode, which writes only the -1 marker in its
        // length slot.
        if (broker != null) {
            size += broker.length();
        }
        CharSequence calendar = object.getCalendar();
        if (calendar != null) {
            size += calendar.length();
        }
        CharSequence exchange = object.getExchange();
        if (exchange != null) {
            size += exchange.length();
        }
        CharSequence gateway = object.getGateway();
        if (gateway != null) {
            size += gateway.length();
        }
        CharSequence name = object.getName();
        if (name != null) {
            size += name.length();
        }
        CharSequence symbol = object.getSymbol();
        if (symbol != null) {
            size += symbol.length();
        }
        CharSequence underlying = object.getUnderlying();
        if (underlying != null) {
            size += underlying.length();
        }

        // Attributes come last; each one may be preceded by padding, so the running size is
        // aligned before the nested encoder adds that attribute's bytes.
        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes != null) {
            int count = attributes.size();
            // The loop is bounded by the list's size(), which keeps the unchecked get within
            // range.
            for (int i = 0; i < count; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                
                // Aligning before each element mirrors encode, so padding between attributes is
                // counted here too.
                size = BitUtil.align(size, InstrumentAttributeEncoder.ALIGNMENT);
                
                size = InstrumentAttributeEncoder.INSTANCE.size(e, size);
            }
        }

        return size;
    }

    @Override
    public int encode(OptionUpdate object, MutableBuffer buffer, int offset) {
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + EXPIRATION_DATE_OFFSET, object.getExpirationDate(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putDouble(offset + STRIKE_PRICE_OFFSET, object.getStrikePrice(), BYTE_ORDER);

        // Each enum is stored as the single byte its codec returns.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + PUT_CALL_OFFSET, OptionContractTypeCodec.encode(object.getPutCall()));
        buffer.putByte(offset + OPTION_PERIODICITY_OFFSET, OptionPeriodicityCodec.encode(object.getOptionPeriodicity()));
        buffer.putByte(offset + OPTION_TYPE_OFFSET, OptionTypeCodec.encode(object.getOptionType()));

        // Variable data starts right after the root block. Each text value's length is written
        // into its root-block slot while its chars are appended here, so the order below fixes the
        // layout: broker, calendar, exchange, gateway, name, symbol, underlying.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        
        CharSequence broker = object.getBroker();
        // Null writes -1 and no bytes, while an empty value writes 0, so a reader can tell the two
        // apart.
        if (broker == null) {
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            // The length is stored as a 16-bit value and each char as its low 8 bits, so exactly
            // one byte per char is written, matching size.
            short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) broker.charAt(i));
            }
        }
        
        CharSequence calendar = object.getCalendar();
        if (calendar == null) {
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) calendar.charAt(i));
            }
        }
        
        CharSequence exchange = object.getExchange();
        if (exchange == null) {
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) exchange.charAt(i));
            }
        }
        
        CharSequence gateway = object.getGateway();
        if (gateway == null) {
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) gateway.charAt(i));
            }
        }
        
        CharSequence name = object.getName();
        if (name == null) {
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) name.charAt(i));
            }
        }
        
        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
            }
        }
        
        CharSequence underlying = object.getUnderlying();
        if (underlying == null) {
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) underlying.length();
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) underlying.charAt(i));
            }
        }

        // Attributes follow the last text value; the slot records how many elements follow, or -1
        // for a null list.
        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                
                // Alignment only moves the position forward and this code writes no padding bytes;
                // the nested encoder returns the position after the attribute, which becomes the
                // next element's start.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }

        return resultingOffset;
    }

    /**
     * The journal version does not change the alignment.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(OptionUpdate object, MutableBuffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int MULTIPLIER_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TICK_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int EXPIRATION_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int INACTIVE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int ISSUE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int STRIKE_PRICE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int BROKER_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CALENDAR_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EXCHANGE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int GATEWAY_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int NAME_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int UNDERLYING_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int PUT_CALL_OFFSET = fieldsOffset;
        // Each of the three option enum bytes advances the running offset only from version 24 on.
        if (journalVersion >= 24) {
            fieldsOffset += 1;
        }
        int OPTION_PERIODICITY_OFFSET = fieldsOffset;
        if (journalVersion >= 24) {
            fieldsOffset += 1;
        }
        int OPTION_TYPE_OFFSET = fieldsOffset;
        if (journalVersion >= 24) {
            fieldsOffset += 1;
        }
        int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + EXPIRATION_DATE_OFFSET, object.getExpirationDate(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putDouble(offset + STRIKE_PRICE_OFFSET, object.getStrikePrice(), BYTE_ORDER);

        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        // These writes use the same version check as the offsets. Below 24 all three offsets equal
        // 81, where text starts, so writing them would overlap the first text byte.
        if (journalVersion >= 24) buffer.putByte(offset + PUT_CALL_OFFSET, OptionContractTypeCodec.encode(object.getPutCall()));
        if (journalVersion >= 24) buffer.putByte(offset + OPTION_PERIODICITY_OFFSET, OptionPeriodicityCodec.encode(object.getOptionPeriodicity()));
        if (journalVersion >= 24) buffer.putByte(offset + OPTION_TYPE_OFFSET, OptionTypeCodec.encode(object.getOptionType()));

        // Text therefore starts at offset + 81 before version 24 and at offset + 84 from 24 on;
        // for a 3-char broker alone at offset 0, the result is 84 or 87 respectively.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;
        
        CharSequence broker = object.getBroker();
        if (broker == null) {
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) broker.length();
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) broker.charAt(i));
            }
        }
        
        CharSequence calendar = object.getCalendar();
        if (calendar == null) {
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) calendar.length();
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) calendar.charAt(i));
            }
        }
        
        CharSequence exchange = object.getExchange();
        if (exchange == null) {
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) exchange.length();
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) exchange.charAt(i));
            }
        }
        
        CharSequence gateway = object.getGateway();
        if (gateway == null) {
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) gateway.length();
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) gateway.charAt(i));
            }
        }
        
        CharSequence name = object.getName();
        if (name == null) {
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) name.length();
            buffer.putShort(offset + NAME_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) name.charAt(i));
            }
        }
        
        CharSequence symbol = object.getSymbol();
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(i));
            }
        }
        
        CharSequence underlying = object.getUnderlying();
        if (underlying == null) {
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) underlying.length();
            buffer.putShort(offset + UNDERLYING_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                buffer.putByte(resultingOffset++, (byte) underlying.charAt(i));
            }
        }

        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++) {
                InstrumentAttribute e = attributes.getObjectNoRangeCheck(i);
                
                // Unlike the unversioned path, both alignment and attribute encoding receive
                // journalVersion, so nested attributes follow the same version's layout.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }

        return resultingOffset;
    }
}
