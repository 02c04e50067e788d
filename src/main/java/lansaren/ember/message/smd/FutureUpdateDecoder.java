/*
 * Decodes a future update message from a buffer into a MutableFutureUpdate. It reads a fixed root
 * block of dates, amounts, contract year, contract month and instrument type. Eight
 * length-prefixed strings and an attribute list then follow, read in sequence with a running
 * offset. The decoder owns one flyweight per string and a shared attribute list with a factory of
 * InstrumentAttributeDecoder instances, and reuses all of them on every call, so values returned
 * by one decode are overwritten by the next. The plain decode takes root offsets from
 * FutureUpdateEncoder constants. The journal-version decode builds the same sequence of offsets
 * locally and lets each attribute decoder choose its alignment and decode for that version.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.ObjectArrayList;

public final class FutureUpdateDecoder extends MonoDecoder<MutableFutureUpdate> {
    /**
     * Each flyweight is rewrapped over the buffer by every decode and then set on the target
     * object. Strings read from an earlier message therefore change once this decoder reads
     * another.
     */
    protected final AsciiStringFlyweight broker = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight calendar = new AsciiStringFlyweight();
    /**
     * Separate from the single-byte contract month in the root block: this one is variable-length
     * text.
     */
    protected final AsciiStringFlyweight contractMonths = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight exchange = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight gateway = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight name = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight rootSymbol = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();
    /**
     * Reused output list for attributes; emptied each time an attribute block with a non-negative
     * count is read.
     */
    protected final ObjectArrayList<InstrumentAttribute> attributes;
    /**
     * Hands out the attribute decoders; reuse() is called once per message ahead of the
     * per-element create() calls.
     */
    protected final CachedFactory<InstrumentAttributeDecoder> attributesFactory;

    /**
     * Builds its own target object, a 16-capacity list and a factory created with 16 and
     * InstrumentAttributeDecoder::new.
     */
    public FutureUpdateDecoder() {
        this(
            new MutableFutureUpdate(),
            new ObjectArrayList<>(16),
            new CachedFactory<>(16, InstrumentAttributeDecoder::new)
        );
    }

    /**
     * Caller-supplied list and factory are kept by reference. Sharing them between decoders means
     * each decode clears the list the others filled.
     */
    public FutureUpdateDecoder(
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory
    ) {
        this(
            new MutableFutureUpdate(),
            attributes,
            attributesFactory
        );
    }

    public FutureUpdateDecoder(
        MutableFutureUpdate object,
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory
    ) {
        // Passes the code 1205's sibling value 1206 and the target object to MonoDecoder; the list
        // and factory are stored as given.
        super(1206, object);
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableFutureUpdate newObject() {
        return (new MutableFutureUpdate());
    }

    @Override
    public int decode(MutableFutureUpdate object, Buffer buffer, int offset) {
        // Eleven 8-byte fields are read first, each in the encoder's byte order.
        object.setCurrency(buffer.getLong(offset + FutureUpdateEncoder.CURRENCY_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + FutureUpdateEncoder.MULTIPLIER_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + FutureUpdateEncoder.TICK_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setExpirationDate(buffer.getLong(offset + FutureUpdateEncoder.EXPIRATION_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setFirstNoticeDate(buffer.getLong(offset + FutureUpdateEncoder.FIRST_NOTICE_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setFirstTradedDate(buffer.getLong(offset + FutureUpdateEncoder.FIRST_TRADED_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + FutureUpdateEncoder.INACTIVE_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + FutureUpdateEncoder.ISSUE_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setLastTradedDate(buffer.getLong(offset + FutureUpdateEncoder.LAST_TRADED_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setRollDate(buffer.getLong(offset + FutureUpdateEncoder.ROLL_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + FutureUpdateEncoder.TIMESTAMP_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        // Contract year is a 2-byte value read with byte order; contract month and instrument type
        // are single bytes read without one.
        object.setContractYear(buffer.getShort(offset + FutureUpdateEncoder.CONTRACT_YEAR_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setContractMonth(buffer.getByte(offset + FutureUpdateEncoder.CONTRACT_MONTH_OFFSET));
        // The raw byte is turned into the instrument type by InstrumentTypeCodec.
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + FutureUpdateEncoder.INSTRUMENT_TYPE_OFFSET)));

        // Strings start immediately after the root block, and each one begins where the previous
        // ended. Reordering these blocks would shift every later field.
        int resultingOffset = offset + FutureUpdateEncoder.ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            // A negative stored length leaves the field null and the offset unchanged. Example:
            // broker length 4, calendar -1, contractMonths 12 put broker at ROOT_BLOCK_SIZE to +3
            // past offset, make calendar null, and start contractMonths at ROOT_BLOCK_SIZE+4.
            length = buffer.getShort(offset + FutureUpdateEncoder.BROKER_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = broker;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setBroker(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + FutureUpdateEncoder.CALENDAR_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = calendar;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setCalendar(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            // Read in the same position in the sequence as in the journal-version overload,
            // between calendar and exchange.
            length = buffer.getShort(offset + FutureUpdateEncoder.CONTRACT_MONTHS_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = contractMonths;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setContractMonths(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + FutureUpdateEncoder.EXCHANGE_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = exchange;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setExchange(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + FutureUpdateEncoder.GATEWAY_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = gateway;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setGateway(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + FutureUpdateEncoder.NAME_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = name;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setName(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            // Root symbol comes before symbol in the sequence, and each has its own flyweight, so
            // they never alias each other.
            length = buffer.getShort(offset + FutureUpdateEncoder.ROOT_SYMBOL_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = rootSymbol;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setRootSymbol(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + FutureUpdateEncoder.SYMBOL_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = symbol;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setSymbol(v);
        }
        {
            ObjectArrayList<InstrumentAttribute> v = null;
            short length;

            // This value is an element count, not a byte length. A negative count sets a null
            // list; zero leaves the list cleared and empty. The bytes each attribute takes are
            // known only from its decoder's returned offset.
            length = buffer.getShort(offset + FutureUpdateEncoder.ATTRIBUTES_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute e;

                v = attributes;
                // Removes the previous message's attributes from the reused list before new ones
                // are added.
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                // Must run before create() in the loop so that this message's decoders are handed
                // out afresh.
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    // The element stored in the list is the decoder's own object, filled in place
                    // by the decode below.
                    e = localDecoder.getObject();
                    // Skips any gap so each attribute begins on an
                    // InstrumentAttributeEncoder.ALIGNMENT boundary.
                    resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }

        // Ends past the last attribute, or past the symbol string when no attributes were read.
        return (resultingOffset);
    }

    /**
     * Returns FutureUpdateEncoder.ALIGNMENT for every journalVersion; the argument is not used.
     */
    public int getAlignment(int journalVersion) {
        return FutureUpdateEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableFutureUpdate object, Buffer buffer, int offset, int journalVersion) {
        // Running sum of widths. Eleven 8-byte fields end at 88, and contract year takes 88 to 89.
        // The nine 2-byte lengths run from 90 to 107, contract month is at 108 and instrument type
        // at 109, giving ROOT_BLOCK_SIZE 110.
        int fieldsOffset = 0;
        int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int MULTIPLIER_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TICK_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int EXPIRATION_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int FIRST_NOTICE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int FIRST_TRADED_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int INACTIVE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int ISSUE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int LAST_TRADED_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int ROLL_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int CONTRACT_YEAR_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int BROKER_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CALENDAR_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CONTRACT_MONTHS_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EXCHANGE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int GATEWAY_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int NAME_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ROOT_SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CONTRACT_MONTH_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setCurrency(buffer.getLong(offset + CURRENCY_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + MULTIPLIER_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + TICK_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setExpirationDate(buffer.getLong(offset + EXPIRATION_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setFirstNoticeDate(buffer.getLong(offset + FIRST_NOTICE_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setFirstTradedDate(buffer.getLong(offset + FIRST_TRADED_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + INACTIVE_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + ISSUE_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setLastTradedDate(buffer.getLong(offset + LAST_TRADED_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setRollDate(buffer.getLong(offset + ROLL_DATE_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setContractYear(buffer.getShort(offset + CONTRACT_YEAR_OFFSET, FutureUpdateEncoder.BYTE_ORDER));
        object.setContractMonth(buffer.getByte(offset + CONTRACT_MONTH_OFFSET));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));

        // With this layout the first string byte is 110 bytes past offset.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            // Same rule as the constants path: strings are packed back to back, and a negative
            // length gives null without consuming bytes.
            length = buffer.getShort(offset + BROKER_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = broker;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setBroker(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + CALENDAR_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = calendar;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setCalendar(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            // Contract months follows calendar and precedes exchange here too, matching the other
            // overload.
            length = buffer.getShort(offset + CONTRACT_MONTHS_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = contractMonths;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setContractMonths(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + EXCHANGE_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = exchange;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setExchange(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + GATEWAY_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = gateway;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setGateway(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + NAME_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = name;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setName(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            // Root symbol precedes symbol, so symbol's bytes begin where root symbol's end.
            length = buffer.getShort(offset + ROOT_SYMBOL_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = rootSymbol;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setRootSymbol(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = symbol;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setSymbol(v);
        }
        {
            ObjectArrayList<InstrumentAttribute> v = null;
            short length;

            // Count of attributes, read from the last of the nine length slots at 106.
            length = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, FutureUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute e;

                v = attributes;
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                // Called once per message, before any decoder is created for this message's
                // attributes.
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // The attribute decoder decides the alignment for the given journal version
                    // instead of the fixed encoder constant.
                    resultingOffset = BitUtil.align(resultingOffset, localDecoder.getAlignment(journalVersion));
                    // Each element decode returns where the next element, after alignment, may
                    // start.
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset, journalVersion);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }

        // Offset just past the last byte read for this message.
        return (resultingOffset);
    }

}
