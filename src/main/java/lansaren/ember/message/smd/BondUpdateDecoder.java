/*
 * Reads a bond update from a Buffer into a MutableBondUpdate, taking the fixed-field offsets and
 * byte order from BondUpdateEncoder. After the root block comes a variable tail that is read
 * strictly in order: seven length-prefixed ASCII strings packed back to back, an 8-byte-aligned
 * run of coupon dates, and a list of instrument attributes. Each attribute is decoded by its own
 * InstrumentAttributeDecoder drawn from a factory. The string flyweights, the coupon-date list and
 * the attribute list are decoder fields that each call re-fills and hands to the object. The
 * instances a decode gives the object are therefore the same ones the next decode on this decoder
 * fills again.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.util.collections.generated.LongArrayList;
import lansaren.util.collections.generated.ObjectArrayList;

public final class BondUpdateDecoder extends MonoDecoder<MutableBondUpdate> {
    /**
     * One flyweight per string field, re-wrapped on every decode; a field whose stored length is
     * negative is set to null instead.
     */
    protected final AsciiStringFlyweight broker = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight calendar = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight exchange = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight gateway = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight issuer = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight name = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();
    /**
     * Containers supplied at construction; decode clears and refills them rather than creating new
     * lists.
     */
    protected final LongArrayList couponDates;
    protected final ObjectArrayList<InstrumentAttribute> attributes;
    /**
     * Supplies one InstrumentAttributeDecoder per attribute; decode calls reuse() before each
     * attribute pass and create() once per element.
     */
    protected final CachedFactory<InstrumentAttributeDecoder> attributesFactory;

    /**
     * Default setup: a fresh target object, two lists built with 16 as their argument, and a
     * factory built from the no-argument InstrumentAttributeDecoder constructor.
     */
    public BondUpdateDecoder() {
        this(
            new MutableBondUpdate(),
            new LongArrayList(16),
            new ObjectArrayList<>(16),
            new CachedFactory<>(16, InstrumentAttributeDecoder::new)
        );
    }

    /**
     * Lets the caller supply the reusable containers while the target object is still created
     * here.
     */
    public BondUpdateDecoder(
        LongArrayList couponDates,
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory
    ) {
        this(
            new MutableBondUpdate(),
            couponDates,
            attributes,
            attributesFactory
        );
    }

    public BondUpdateDecoder(
        MutableBondUpdate object,
        LongArrayList couponDates,
        ObjectArrayList<InstrumentAttribute> attributes,
        CachedFactory<InstrumentAttributeDecoder> attributesFactory
    ) {
        // The given object is handed to the base class as this decoder's own target.
        super(1201, object);
        this.couponDates = couponDates;
        this.attributes = attributes;
        this.attributesFactory = attributesFactory;
    }

    @Override
    public MutableBondUpdate newObject() {
        return (new MutableBondUpdate());
    }

    @Override
    public int decode(MutableBondUpdate object, Buffer buffer, int offset) {
        object.setCurrency(buffer.getLong(offset + BondUpdateEncoder.CURRENCY_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setMaturity(buffer.getLong(offset + BondUpdateEncoder.MATURITY_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + BondUpdateEncoder.MULTIPLIER_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + BondUpdateEncoder.TICK_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setFirstCouponDate(buffer.getLong(offset + BondUpdateEncoder.FIRST_COUPON_DATE_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + BondUpdateEncoder.INACTIVE_DATE_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + BondUpdateEncoder.ISSUE_DATE_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + BondUpdateEncoder.TIMESTAMP_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setCoupon(buffer.getDouble(offset + BondUpdateEncoder.COUPON_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setParAmount(buffer.getDouble(offset + BondUpdateEncoder.PAR_AMOUNT_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setCouponFrequency(buffer.getInt(offset + BondUpdateEncoder.COUPON_FREQUENCY_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setDaysToSettle(buffer.getInt(offset + BondUpdateEncoder.DAYS_TO_SETTLE_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        // The single type byte is mapped back to an enum value through InstrumentTypeCodec.
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + BondUpdateEncoder.INSTRUMENT_TYPE_OFFSET)));

        int resultingOffset = offset + BondUpdateEncoder.ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            // A negative length means the field is absent and leaves v null, while 0 gives an
            // empty flyweight. Strings take exactly length bytes with no alignment, so a 5-byte
            // broker starting at 200 moves the calendar's start to 205.
            length = buffer.getShort(offset + BondUpdateEncoder.BROKER_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = broker;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            // The setter receives either this decoder's broker flyweight or null.
            object.setBroker(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + BondUpdateEncoder.CALENDAR_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + BondUpdateEncoder.EXCHANGE_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + BondUpdateEncoder.GATEWAY_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + BondUpdateEncoder.ISSUER_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = issuer;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setIssuer(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + BondUpdateEncoder.NAME_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + BondUpdateEncoder.SYMBOL_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = symbol;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setSymbol(v);
        }
        {
            LongArrayList v = null;
            short length;

            // Even when the length is 0, the offset is first rounded up to an 8-byte boundary so
            // each long is read aligned. For example, a tail at 115 moves to 120, two dates are
            // read from 120 and 128, and the offset ends at 136.
            length = buffer.getShort(offset + BondUpdateEncoder.COUPON_DATES_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                resultingOffset = BitUtil.align(resultingOffset, Long.BYTES);
                long  e;

                v = couponDates;
                // Emptied before refilling so that dates from a previous decode do not remain in
                // the list.
                v.clear();
                for (int i = 0; i < length; i++) {
                    e = buffer.getLong(resultingOffset, BondUpdateEncoder.BYTE_ORDER);
                    resultingOffset += Long.BYTES;
                    v.add(e);
                }
            }

            // Passes the shared couponDates list, or null when the stored length was negative.
            object.setCouponDates(v);
        }
        {
            ObjectArrayList<InstrumentAttribute> v = null;
            short length;

            length = buffer.getShort(offset + BondUpdateEncoder.ATTRIBUTES_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute  e;

                v = attributes;
                // Cleared for the same reason as couponDates; the entries added below are objects
                // owned by the decoders that create() returns.
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // Each attribute starts on an InstrumentAttributeEncoder.ALIGNMENT boundary,
                    // and the nested decode returns the offset where the next attribute begins.
                    resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }

        // The result is the end of the last attribute, or of the coupon dates or strings when the
        // later lists are absent.
        return (resultingOffset);
    }

    /**
     * Ignores journalVersion and returns BondUpdateEncoder.ALIGNMENT.
     */
    public int getAlignment(int journalVersion) {
        return (BondUpdateEncoder.ALIGNMENT);
    }

    @Override
    public int decode(MutableBondUpdate object, Buffer buffer, int offset, int journalVersion) {
        int fieldsOffset = 0;
        int CURRENCY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int MATURITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int MULTIPLIER_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TICK_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int FIRST_COUPON_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int INACTIVE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int ISSUE_DATE_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int COUPON_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int PAR_AMOUNT_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        int COUPON_FREQUENCY_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        int DAYS_TO_SETTLE_OFFSET = fieldsOffset;
        fieldsOffset += 4;
        int BROKER_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int CALENDAR_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int EXCHANGE_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int GATEWAY_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ISSUER_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int NAME_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int COUPON_DATES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setCurrency(buffer.getLong(offset + CURRENCY_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setMaturity(buffer.getLong(offset + MATURITY_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setMultiplier(buffer.getLong(offset + MULTIPLIER_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setTick(buffer.getLong(offset + TICK_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setFirstCouponDate(buffer.getLong(offset + FIRST_COUPON_DATE_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setInactiveDate(buffer.getLong(offset + INACTIVE_DATE_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setIssueDate(buffer.getLong(offset + ISSUE_DATE_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setCoupon(buffer.getDouble(offset + COUPON_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setParAmount(buffer.getDouble(offset + PAR_AMOUNT_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setCouponFrequency(buffer.getInt(offset + COUPON_FREQUENCY_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setDaysToSettle(buffer.getInt(offset + DAYS_TO_SETTLE_OFFSET, BondUpdateEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));

        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        {
            AsciiStringFlyweight v = null;
            short length;

            // With offset 0 and a 5-character broker, its bytes sit at 107 to 111 and the calendar
            // starts at 112; a length of -1 reads nothing and sets the broker to null.
            length = buffer.getShort(offset + BROKER_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + CALENDAR_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + EXCHANGE_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + GATEWAY_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + ISSUER_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = issuer;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setIssuer(v);
        }
        {
            AsciiStringFlyweight v = null;
            short length;

            length = buffer.getShort(offset + NAME_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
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

            length = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                v = symbol;
                v.wrap(buffer, resultingOffset, length);
                resultingOffset += length;
            }

            object.setSymbol(v);
        }
        {
            LongArrayList v = null;
            short length;

            length = buffer.getShort(offset + COUPON_DATES_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                // If every string is absent or empty, the tail still sits at 107, and alignment
                // moves it to 112 before the first date is read.
                resultingOffset = BitUtil.align(resultingOffset, Long.BYTES);
                long  e;

                v = couponDates;
                v.clear();
                for (int i = 0; i < length; i++) {
                    e = buffer.getLong(resultingOffset, BondUpdateEncoder.BYTE_ORDER);
                    resultingOffset += Long.BYTES;
                    v.add(e);
                }
            }

            object.setCouponDates(v);
        }
        {
            ObjectArrayList<InstrumentAttribute> v = null;
            short length;

            length = buffer.getShort(offset + ATTRIBUTES_LENGTH_OFFSET, BondUpdateEncoder.BYTE_ORDER);
            if (length >= 0) {
                MutableInstrumentAttribute  e;

                v = attributes;
                v.clear();

                CachedFactory<InstrumentAttributeDecoder> localAttributesFactory = attributesFactory;
                localAttributesFactory.reuse();
                for (int i = 0; i < length; i++) {
                    final InstrumentAttributeDecoder localDecoder = localAttributesFactory.create();

                    e = localDecoder.getObject();
                    // The alignment comes from the attribute decoder for this journalVersion
                    // rather than from InstrumentAttributeEncoder.ALIGNMENT, and each element uses
                    // the versioned decode.
                    resultingOffset = BitUtil.align(resultingOffset, localDecoder.getAlignment(journalVersion));
                    resultingOffset = localDecoder.decode(e, buffer, resultingOffset, journalVersion);
                    v.add(e);
                }
            }

            object.setAttributes(v);
        }

        return (resultingOffset);
    }

}
