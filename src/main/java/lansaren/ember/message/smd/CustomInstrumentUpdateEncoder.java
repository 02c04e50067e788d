/*
 * Serializes a CustomInstrumentUpdate into a MutableBuffer as a 65-byte fixed block followed by
 * variable-length data, and computes how far that serialization will reach. The fixed block holds
 * six longs, eight 16-bit length slots and one instrument-type byte. The variable part holds seven
 * strings at one byte per character, then each InstrumentAttribute, padded and written by
 * InstrumentAttributeEncoder. size walks the same fields in the same order as encode, so for one
 * starting offset both arrive at the same end offset. A second encode takes a journal version,
 * which changes only how attributes are aligned and encoded.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

/**
 * BYTE_ORDER, used by every multi-byte write below, is inherited from MonoEncoder rather than
 * declared here.
 */
public final class CustomInstrumentUpdateEncoder extends MonoEncoder<CustomInstrumentUpdate> {
    /**
     * The constructor is private, so this field holds the only instance.
     */
    public static final CustomInstrumentUpdateEncoder INSTANCE = new CustomInstrumentUpdateEncoder();
    
    /**
     * getAlignment reports this value for every journal version; none of the methods here pad
     * their own starting offset.
     */
    public static final int                         ALIGNMENT = 8;
        
    /**
     * Fixed-block offsets are relative to the record start; the six 8-byte longs fill bytes 0 to
     * 47.
     */
    public static final int                         CURRENCY_OFFSET = 0;
    public static final int                         MULTIPLIER_OFFSET = 8;
    public static final int                         TICK_OFFSET = 16;
    public static final int                         INACTIVE_DATE_OFFSET = 24;
    public static final int                         ISSUE_DATE_OFFSET = 32;
    public static final int                         TIMESTAMP_OFFSET = 40;
    /**
     * Eight 2-byte length slots span bytes 48 to 63, one per string plus one for the attribute
     * count; each holds -1 for null, otherwise a character or element count.
     */
    public static final int                         BROKER_LENGTH_OFFSET = 48;    
    public static final int                         CALENDAR_LENGTH_OFFSET = 50;    
    public static final int                         CUSTOM_TYPE_LENGTH_OFFSET = 52;    
    public static final int                         EXCHANGE_LENGTH_OFFSET = 54;    
    public static final int                         GATEWAY_LENGTH_OFFSET = 56;    
    public static final int                         NAME_LENGTH_OFFSET = 58;    
    public static final int                         SYMBOL_LENGTH_OFFSET = 60;    
    public static final int                         ATTRIBUTES_LENGTH_OFFSET = 62;    
    /**
     * One byte at 64 holds the InstrumentTypeCodec value and closes the fixed block: 64 + 1 gives
     * ROOT_BLOCK_SIZE.
     */
    public static final int                         INSTRUMENT_TYPE_OFFSET = 64;    
    /**
     * 65 is not a multiple of 8, so the first string starts unaligned; only attributes get
     * padding.
     */
    public static final int                         ROOT_BLOCK_SIZE = 65;
    
    private CustomInstrumentUpdateEncoder() {
        super(1203);
    }        
    
    /**
     * Returns an end offset, not a byte count: starting from offset it adds the fixed block, one
     * byte per character of each non-null string, and each attribute's size after padding. Padding
     * depends on the absolute position, so pass the same offset that encode will get and subtract
     * it to get a length. Example: offset 0, broker "AB", all else null gives 65 + 2 = 67.
     */
    @Override
    public int                      size(CustomInstrumentUpdate object, int offset) {
        offset += ROOT_BLOCK_SIZE;
        
        CharSequence                broker = object.getBroker();
        
        // A null string adds nothing here, matching encode, which marks it only with -1 in its
        // slot.
        if (broker != null)
            offset += broker.length();
        
        CharSequence                calendar = object.getCalendar();
        
        if (calendar != null)
            offset += calendar.length();
        
        CharSequence                customType = object.getCustomType();
        
        if (customType != null)
            offset += customType.length();
        
        CharSequence                exchange = object.getExchange();
        
        if (exchange != null)
            offset += exchange.length();
        
        CharSequence                gateway = object.getGateway();
        
        if (gateway != null)
            offset += gateway.length();
        
        CharSequence                name = object.getName();
        
        if (name != null)
            offset += name.length();
        
        CharSequence                symbol = object.getSymbol();
        
        if (symbol != null)
            offset += symbol.length();
                
        ObjectList<InstrumentAttribute>
                                    attributes = object.getAttributes();
        
        // A null list and an empty list both add no bytes; encode tells them apart only through
        // the count slot.
        if (attributes != null) {
            int                     count = attributes.size();
            
            for (int ii = 0; ii < count; ii++) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(ii);
        
                // Padding is applied before every attribute, including the first, so any gap after
                // the last string counts toward the result.
                offset = BitUtil.align(offset, InstrumentAttributeEncoder.ALIGNMENT);
                offset = InstrumentAttributeEncoder.INSTANCE.size(e, offset);
            }
        }
        
        return (offset);
    }
    
    /**
     * Writes the fixed fields first, then fills each length slot while appending that field's
     * bytes after the block, and returns the offset just past the last byte written. The caller
     * must supply room for size(object, offset) - offset bytes starting at offset.
     */
    @Override
    public int                      encode(
            CustomInstrumentUpdate                                   object, 
            MutableBuffer                                           buffer, 
            int                                                     offset
    ) 
    {                                                    
        // The longs sit at fixed offsets from the record start, so the order they are written in
        // does not matter; only the variable data depends on sequence.
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        // The type byte lies after the length slots, but it can be written before the strings
        // because its position is fixed.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // Variable-length data follows the fixed block; length slots stay relative to offset
        int                 resultingOffset = offset + ROOT_BLOCK_SIZE;    
        
        // For each string, the slot gets -1 when the string is null; otherwise it gets the length
        // narrowed to short, and that many bytes follow at resultingOffset. Example at offset 0:
        // broker "AB" puts 2 at byte 48 and 'A', 'B' at bytes 65 and 66, leaving resultingOffset
        // at 67 for calendar.
        CharSequence        broker = object.getBroker();
        
        if (broker == null) {
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) broker.length();
            
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, len, BYTE_ORDER);
        
            // Each char is cast to byte, keeping its low 8 bits, so one character always becomes
            // exactly one byte, as size counts it.
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) broker.charAt(ii));            
        }
        
        // Strings are appended in slot order: broker, calendar, custom type, exchange, gateway,
        // name, symbol. Each one's start is therefore the block end plus the earlier non-negative
        // lengths.
        CharSequence        calendar = object.getCalendar();
        
        if (calendar == null) {
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) calendar.length();
            
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) calendar.charAt(ii));            
        }
        
        CharSequence        customType = object.getCustomType();
        
        if (customType == null) {
            buffer.putShort(offset + CUSTOM_TYPE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) customType.length();
            
            buffer.putShort(offset + CUSTOM_TYPE_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) customType.charAt(ii));            
        }
        
        CharSequence        exchange = object.getExchange();
        
        if (exchange == null) {
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) exchange.length();
            
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) exchange.charAt(ii));            
        }
        
        CharSequence        gateway = object.getGateway();
        
        if (gateway == null) {
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) gateway.length();
            
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) gateway.charAt(ii));            
        }
        
        CharSequence        name = object.getName();
        
        if (name == null) {
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) name.length();
            
            buffer.putShort(offset + NAME_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) name.charAt(ii));            
        }
        
        CharSequence        symbol = object.getSymbol();
        
        // An empty string writes 0 and no bytes, which keeps it distinct from the -1 a null gets.
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) symbol.length();
            
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(ii));            
        }
                
        ObjectList<InstrumentAttribute>
                                    attributes = object.getAttributes();
        
        // This slot holds the element count, not a byte length; each element's extent is decided
        // by InstrumentAttributeEncoder.
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short         len = (short) attributes.size();
            
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, len, BYTE_ORDER);
                
            for (int ii = 0; ii < len; ii++) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(ii);
        
                // Padding before each element places it on the attribute encoder's alignment in
                // absolute buffer terms, as size assumed; the skipped bytes are left unwritten
                // here.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
            }
        }
                                
        // Matches size for the same object and offset, provided InstrumentAttributeEncoder's size
        // and encode agree, since both apply the same lengths and padding.
        return (resultingOffset);
    }
    
    /**
     * journalVersion does not affect the result; every version reports ALIGNMENT.
     */
    public int                      getAlignment(int journalVersion) {
        return ALIGNMENT;
    }
    
    /**
     * Rebuilds the same offsets as local constants by adding field widths in order, so the root
     * block is laid out exactly as the static constants describe. The version reaches only the
     * attribute step, where it selects the alignment and the attribute encoding.
     */
    @Override
    public int                      encode(
        CustomInstrumentUpdate                               object, 
        MutableBuffer                               buffer, 
        int                                         offset,
        int                                         journalVersion
    )
    {                
        // Offsets
        int             OFFSET = 0;
        // Each local shadows the static constant of the same name. Changing a width here without
        // changing the static one would make the two encode methods and size disagree.
        final int       CURRENCY_OFFSET = OFFSET;
        
        OFFSET += 8;
        
        final int       MULTIPLIER_OFFSET = OFFSET;
        
        OFFSET += 8;
        
        final int       TICK_OFFSET = OFFSET;
        
        OFFSET += 8;
        
        final int       INACTIVE_DATE_OFFSET = OFFSET;
        
        OFFSET += 8;
        
        final int       ISSUE_DATE_OFFSET = OFFSET;
        
        OFFSET += 8;
        
        final int       TIMESTAMP_OFFSET = OFFSET;
        
        OFFSET += 8;
        
        final int       BROKER_LENGTH_OFFSET = OFFSET;
        
        OFFSET += 2;
        
        final int       CALENDAR_LENGTH_OFFSET = OFFSET;
        
        OFFSET += 2;
        
        final int       CUSTOM_TYPE_LENGTH_OFFSET = OFFSET;
        
        OFFSET += 2;
        
        final int       EXCHANGE_LENGTH_OFFSET = OFFSET;
        
        OFFSET += 2;
        
        final int       GATEWAY_LENGTH_OFFSET = OFFSET;
        
        OFFSET += 2;
        
        final int       NAME_LENGTH_OFFSET = OFFSET;
        
        OFFSET += 2;
        
        final int       SYMBOL_LENGTH_OFFSET = OFFSET;
        
        OFFSET += 2;
        
        final int       ATTRIBUTES_LENGTH_OFFSET = OFFSET;
        
        OFFSET += 2;
        
        final int       INSTRUMENT_TYPE_OFFSET = OFFSET;
        
        OFFSET += 1;
        
        // 6 × 8 + 8 × 2 + 1 = 65, equal to the static ROOT_BLOCK_SIZE.
        final int       ROOT_BLOCK_SIZE = OFFSET;
        
        // Body
        buffer.putLong(offset + CURRENCY_OFFSET, object.getCurrency(), BYTE_ORDER);
        buffer.putLong(offset + MULTIPLIER_OFFSET, object.getMultiplier(), BYTE_ORDER);
        buffer.putLong(offset + TICK_OFFSET, object.getTick(), BYTE_ORDER);
        buffer.putLong(offset + INACTIVE_DATE_OFFSET, object.getInactiveDate(), BYTE_ORDER);
        buffer.putLong(offset + ISSUE_DATE_OFFSET, object.getIssueDate(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // From here the strings follow the same steps as the unversioned encode, so a record with
        // no attributes yields identical bytes from both methods.
        int                 resultingOffset = offset + ROOT_BLOCK_SIZE;
                        
        CharSequence        broker = object.getBroker();
        
        if (broker == null) {
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) broker.length();
            
            buffer.putShort(offset + BROKER_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) broker.charAt(ii));            
        }
        
        CharSequence        calendar = object.getCalendar();
        
        if (calendar == null) {
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) calendar.length();
            
            buffer.putShort(offset + CALENDAR_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) calendar.charAt(ii));            
        }
        
        CharSequence        customType = object.getCustomType();
        
        if (customType == null) {
            buffer.putShort(offset + CUSTOM_TYPE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) customType.length();
            
            buffer.putShort(offset + CUSTOM_TYPE_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) customType.charAt(ii));            
        }
        
        CharSequence        exchange = object.getExchange();
        
        if (exchange == null) {
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) exchange.length();
            
            buffer.putShort(offset + EXCHANGE_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) exchange.charAt(ii));            
        }
        
        CharSequence        gateway = object.getGateway();
        
        if (gateway == null) {
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) gateway.length();
            
            buffer.putShort(offset + GATEWAY_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) gateway.charAt(ii));            
        }
        
        CharSequence        name = object.getName();
        
        if (name == null) {
            buffer.putShort(offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) name.length();
            
            buffer.putShort(offset + NAME_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) name.charAt(ii));            
        }
        
        CharSequence        symbol = object.getSymbol();
        
        if (symbol == null) {
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short     len = (short) symbol.length();
            
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, len, BYTE_ORDER);
        
            for (int ii = 0; ii < len; ii++)            
                buffer.putByte(resultingOffset++, (byte) symbol.charAt(ii));            
        }
                
        ObjectList<InstrumentAttribute>
                                    attributes = object.getAttributes();
        
        if (attributes == null) {
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        } else {
            final short         len = (short) attributes.size();
            
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, len, BYTE_ORDER);
                
            for (int ii = 0; ii < len; ii++) {
                final InstrumentAttribute e = attributes.getObjectNoRangeCheck(ii);
        
                // Here the alignment comes from the attribute encoder for the given version, and
                // the version is passed on to its encode. size pads with the fixed
                // InstrumentAttributeEncoder.ALIGNMENT instead, so its result corresponds to this
                // path when the two alignments coincide.
                resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
            }
        }
                                
        // End offset just past the last attribute byte, or past the last string byte when no
        // attributes were written.
        return (resultingOffset);
    }
}
