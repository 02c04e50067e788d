/*
 * Serializes an OrderCancelRequest into a MutableBuffer as one fixed root block followed by
 * variable-length data. The root block holds six longs, an int of flags, a two-byte length slot
 * per text field and per attribute list, and three one-byte enum codes. After it come the text
 * fields' bytes, back to back in length-slot order, then each CustomAttribute encoded by
 * CustomAttributeEncoder after an alignment step. size predicts the end offset that the
 * unversioned encode returns. The versioned encode rebuilds the layout for an older journal
 * version by dropping the clearing-broker and party fields below version 22.
 */
package lansaren.ember.message.trade;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

public final class OrderCancelRequestEncoder extends MonoEncoder<OrderCancelRequest> {

    /**
     * The encoder has no instance fields, so this single instance is the only one the private
     * constructor ever creates.
     */
    public static final OrderCancelRequestEncoder INSTANCE = new OrderCancelRequestEncoder();

    /**
     * getAlignment returns this value for every journal version.
     */
    public static final int ALIGNMENT = 8;

    /**
     * Offsets are relative to the message start; six longs fill bytes 0 to 47, so with an offset
     * that is a multiple of 8 each long starts on an 8-byte boundary.
     */
    public static final int DESTINATION_ID_OFFSET = 0;
    public static final int EXCHANGE_ID_OFFSET = 8;
    public static final int SEQUENCE_OFFSET = 16;
    public static final int SOURCE_ID_OFFSET = 24;
    public static final int QUANTITY_OFFSET = 32;
    public static final int TIMESTAMP_OFFSET = 40;
    /**
     * Flags are a four-byte int at 48 to 51, which is why the first length slot starts at 52.
     */
    public static final int FLAGS_OFFSET = 48;

    /**
     * Each length slot is a two-byte short holding the field's character count, or -1 when the
     * field is null; thirteen slots run from 52 to 77.
     */
    public static final int ACCOUNT_LENGTH_OFFSET = 52;
    public static final int CLEARING_ACCOUNT_LENGTH_OFFSET = 54;
    public static final int CLEARING_BROKER_LENGTH_OFFSET = 56;
    public static final int CORRELATION_ORDER_ID_LENGTH_OFFSET = 58;
    public static final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = 60;
    public static final int ORDER_ID_LENGTH_OFFSET = 62;
    public static final int PARTY_LENGTH_OFFSET = 64;
    public static final int REASON_LENGTH_OFFSET = 66;
    public static final int REQUEST_ID_LENGTH_OFFSET = 68;
    public static final int SYMBOL_LENGTH_OFFSET = 70;
    public static final int TRADER_GROUP_LENGTH_OFFSET = 72;
    public static final int TRADER_ID_LENGTH_OFFSET = 74;
    public static final int ATTRIBUTES_LENGTH_OFFSET = 76;
    /**
     * Three one-byte enum codes follow the last length slot at 78, 79 and 80.
     */
    public static final int INSTRUMENT_TYPE_OFFSET = 78;
    public static final int ORDER_TYPE_OFFSET = 79;
    public static final int SIDE_OFFSET = 80;

    /**
     * 78 bytes of slots plus the three enum bytes give 81, which is not a multiple of 8, so the
     * first text byte starts at an unaligned offset.
     */
    public static final int ROOT_BLOCK_SIZE = 81;

    private OrderCancelRequestEncoder() {
        super(1002);
    }

    /**
     * Returns the offset just past the last byte the unversioned encode would write, not a byte
     * count, so subtract the starting offset to get the length. Example: at offset 0 with account
     * "AB", symbol "XYZ", every other text field null and no attributes, the result is 81 + 2 + 3
     * = 86. It follows the current layout only and ignores journal versions; for a version below
     * 22 the versioned encode writes four fewer root bytes and no broker or party text.
     */
    @Override
    public int size(OrderCancelRequest object, int offset) {
        int size = offset + ROOT_BLOCK_SIZE;

        // encode writes one byte per char, so adding length() matches the bytes written; a null
        // field adds nothing because only its length slot, already counted in the root block, is
        // written.
        CharSequence account = object.getAccount();
        if (account != null)
            size += account.length();

        CharSequence clearingAccount = object.getClearingAccount();
        if (clearingAccount != null)
            size += clearingAccount.length();

        CharSequence clearingBroker = object.getClearingBroker();
        if (clearingBroker != null)
            size += clearingBroker.length();

        CharSequence correlationOrderId = object.getCorrelationOrderId();
        if (correlationOrderId != null)
            size += correlationOrderId.length();

        CharSequence externalOrderId = object.getExternalOrderId();
        if (externalOrderId != null)
            size += externalOrderId.length();

        CharSequence orderId = object.getOrderId();
        if (orderId != null)
            size += orderId.length();

        CharSequence party = object.getParty();
        if (party != null)
            size += party.length();

        CharSequence reason = object.getReason();
        if (reason != null)
            size += reason.length();

        CharSequence requestId = object.getRequestId();
        if (requestId != null)
            size += requestId.length();

        CharSequence symbol = object.getSymbol();
        if (symbol != null)
            size += symbol.length();

        CharSequence traderGroup = object.getTraderGroup();
        if (traderGroup != null)
            size += traderGroup.length();

        CharSequence traderId = object.getTraderId();
        if (traderId != null)
            size += traderId.length();

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        // A null list and an empty list both add nothing here; encode distinguishes them only in
        // the attributes length slot.
        if (attributes != null) {
            int count = attributes.size();
            for (int i = 0; i < count; i++) {
                CustomAttribute attribute = attributes.getObjectNoRangeCheck(i);
                // Aligning before each attribute, in the same way encode does, keeps this sum
                // equal to the offset encode reaches; removing it from one method but not the
                // other makes size disagree with the bytes actually written.
                size = BitUtil.align(size, CustomAttributeEncoder.ALIGNMENT);
                size = CustomAttributeEncoder.INSTANCE.size(attribute, size);
            }
        }

        return size;
    }

    @Override
    public int encode(OrderCancelRequest object, MutableBuffer buffer, int offset) {
        // Root fields sit at fixed offsets independent of each other, so their write order here
        // does not matter; only the variable data after the root block depends on order.
        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + FLAGS_OFFSET, object.getFlags(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));

        // resultingOffset is the write cursor for variable data; each non-null text field advances
        // it by its length, and the fields' bytes carry no separators, so their positions follow
        // only from the lengths in slot order.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence account = object.getAccount();
        // A null field is stored as length -1 and gets no bytes, which keeps it distinct from an
        // empty string, stored as length 0.
        if (account == null)
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The length is narrowed to a short, and each char is cast to byte, keeping only its
            // low 8 bits, so every character occupies exactly one byte.
            short size = (short) account.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) account.charAt(i));
        }

        // Each text field repeats the same null-or-copy step; their order here must match the
        // order of the length slots for the payload positions to be derivable.
        CharSequence clearingAccount = object.getClearingAccount();
        if (clearingAccount == null)
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) clearingAccount.length();
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) clearingAccount.charAt(i));
        }

        CharSequence clearingBroker = object.getClearingBroker();
        if (clearingBroker == null)
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) clearingBroker.length();
            buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) clearingBroker.charAt(i));
        }

        CharSequence correlationOrderId = object.getCorrelationOrderId();
        if (correlationOrderId == null)
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) correlationOrderId.length();
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) correlationOrderId.charAt(i));
        }

        CharSequence externalOrderId = object.getExternalOrderId();
        if (externalOrderId == null)
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) externalOrderId.length();
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) externalOrderId.charAt(i));
        }

        CharSequence orderId = object.getOrderId();
        if (orderId == null)
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) orderId.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
        }

        CharSequence party = object.getParty();
        if (party == null)
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) party.length();
            buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) party.charAt(i));
        }

        CharSequence reason = object.getReason();
        if (reason == null)
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) reason.length();
            buffer.putShort(offset + REASON_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) reason.charAt(i));
        }

        CharSequence requestId = object.getRequestId();
        if (requestId == null)
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) requestId.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) requestId.charAt(i));
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
        }

        CharSequence traderGroup = object.getTraderGroup();
        if (traderGroup == null)
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) traderGroup.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) traderGroup.charAt(i));
        }

        CharSequence traderId = object.getTraderId();
        if (traderId == null)
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) traderId.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) traderId.charAt(i));
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        // A null list stores -1 and writes nothing more; otherwise the count goes in the slot and
        // each attribute is encoded in list order.
        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            // The count is narrowed to a short, and the loop runs to that same short value, which
            // keeps getObjectNoRangeCheck within the list.
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                CustomAttribute attribute = attributes.getObjectNoRangeCheck(i);
                // Every attribute starts on a CustomAttributeEncoder alignment boundary, so
                // padding bytes may sit between the last text byte and the first attribute, and
                // between consecutive attributes.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.ALIGNMENT);
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(attribute, buffer, resultingOffset);
            }
        }

        // With no text and a null or empty attribute list this is offset + 81; otherwise it is the
        // end of the last text field or attribute.
        return resultingOffset;
    }

    /**
     * The journal version does not change the alignment here; it stays 8.
     */
    public int getAlignment(int journalVersion) {
        return ALIGNMENT;
    }

    @Override
    public int encode(OrderCancelRequest object, MutableBuffer buffer, int offset, int journalVersion) {
        // fieldsOffset accumulates field widths in layout order, so each local offset is the sum
        // of the widths before it.
        int fieldsOffset = 0;

        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int EXCHANGE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int SEQUENCE_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int QUANTITY_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;

        final int FLAGS_OFFSET = fieldsOffset;
        fieldsOffset += 4;

        final int ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int CLEARING_ACCOUNT_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int CLEARING_BROKER_LENGTH_OFFSET = fieldsOffset;
        // Below version 22 the clearing-broker slot has width 0, so its offset equals the next
        // slot's: with version 21 both CLEARING_BROKER_LENGTH_OFFSET and
        // CORRELATION_ORDER_ID_LENGTH_OFFSET are 56.
        fieldsOffset += journalVersion >= 22 ? 2 : 0;

        final int CORRELATION_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int EXTERNAL_ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int ORDER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int PARTY_LENGTH_OFFSET = fieldsOffset;
        // The party slot is likewise zero-width below version 22; with version 21 it shares offset
        // 62 with the reason slot, and every later field shifts down by 4 in total.
        fieldsOffset += journalVersion >= 22 ? 2 : 0;

        final int REASON_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int TRADER_GROUP_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int TRADER_ID_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int ATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;

        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;

        final int ORDER_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;

        final int SIDE_OFFSET = fieldsOffset;
        fieldsOffset += 1;

        // This comes to 81 for version 22 and above, and to 77 below it, where the side byte sits
        // at 76 instead of 80.
        final int ROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong(offset + DESTINATION_ID_OFFSET, object.getDestinationId(), BYTE_ORDER);
        buffer.putLong(offset + EXCHANGE_ID_OFFSET, object.getExchangeId(), BYTE_ORDER);
        buffer.putLong(offset + SEQUENCE_OFFSET, object.getSequence(), BYTE_ORDER);
        buffer.putLong(offset + SOURCE_ID_OFFSET, object.getSourceId(), BYTE_ORDER);
        buffer.putLong(offset + QUANTITY_OFFSET, object.getQuantity(), BYTE_ORDER);
        buffer.putLong(offset + TIMESTAMP_OFFSET, object.getTimestamp(), BYTE_ORDER);
        buffer.putInt(offset + FLAGS_OFFSET, object.getFlags(), BYTE_ORDER);
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));
        buffer.putByte(offset + ORDER_TYPE_OFFSET, OrderTypeCodec.encode(object.getOrderType()));
        buffer.putByte(offset + SIDE_OFFSET, SideCodec.encode(object.getSide()));

        // Variable data starts right after the version-specific root block, so for older versions
        // it begins 4 bytes earlier.
        int resultingOffset = offset + ROOT_BLOCK_SIZE;

        CharSequence account = object.getAccount();
        if (account == null)
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) account.length();
            buffer.putShort(offset + ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) account.charAt(i));
        }

        CharSequence clearingAccount = object.getClearingAccount();
        if (clearingAccount == null)
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) clearingAccount.length();
            buffer.putShort(offset + CLEARING_ACCOUNT_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) clearingAccount.charAt(i));
        }

        // This guard is required, not just an omission: below version 22 the clearing-broker slot
        // shares its offset with the correlation-order-id slot, so writing it would put a length
        // in the wrong slot and append text an older layout has no place for.
        if (journalVersion >= 22) {
            CharSequence clearingBroker = object.getClearingBroker();
            if (clearingBroker == null)
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) clearingBroker.length();
                buffer.putShort(offset + CLEARING_BROKER_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) clearingBroker.charAt(i));
            }
        }

        CharSequence correlationOrderId = object.getCorrelationOrderId();
        if (correlationOrderId == null)
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) correlationOrderId.length();
            buffer.putShort(offset + CORRELATION_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) correlationOrderId.charAt(i));
        }

        CharSequence externalOrderId = object.getExternalOrderId();
        if (externalOrderId == null)
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) externalOrderId.length();
            buffer.putShort(offset + EXTERNAL_ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) externalOrderId.charAt(i));
        }

        CharSequence orderId = object.getOrderId();
        if (orderId == null)
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) orderId.length();
            buffer.putShort(offset + ORDER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) orderId.charAt(i));
        }

        // The same guard applies to party: below version 22 its slot is the reason slot, and its
        // text is left out of the payload entirely.
        if (journalVersion >= 22) {
            CharSequence party = object.getParty();
            if (party == null)
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
            else {
                short size = (short) party.length();
                buffer.putShort(offset + PARTY_LENGTH_OFFSET, size, BYTE_ORDER);
                for (int i = 0; i < size; i++, resultingOffset++)
                    buffer.putByte(resultingOffset, (byte) party.charAt(i));
            }
        }

        CharSequence reason = object.getReason();
        if (reason == null)
            buffer.putShort(offset + REASON_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) reason.length();
            buffer.putShort(offset + REASON_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) reason.charAt(i));
        }

        CharSequence requestId = object.getRequestId();
        if (requestId == null)
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) requestId.length();
            buffer.putShort(offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) requestId.charAt(i));
        }

        CharSequence symbol = object.getSymbol();
        if (symbol == null)
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) symbol.length();
            buffer.putShort(offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) symbol.charAt(i));
        }

        CharSequence traderGroup = object.getTraderGroup();
        if (traderGroup == null)
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) traderGroup.length();
            buffer.putShort(offset + TRADER_GROUP_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) traderGroup.charAt(i));
        }

        CharSequence traderId = object.getTraderId();
        if (traderId == null)
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) traderId.length();
            buffer.putShort(offset + TRADER_ID_LENGTH_OFFSET, size, BYTE_ORDER);
            for (int i = 0; i < size; i++, resultingOffset++)
                buffer.putByte(resultingOffset, (byte) traderId.charAt(i));
        }

        ObjectList<CustomAttribute> attributes = object.getAttributes();
        if (attributes == null)
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
        else {
            short size = (short) attributes.size();
            buffer.putShort(offset + ATTRIBUTES_LENGTH_OFFSET, size, BYTE_ORDER);

            for (int i = 0; i < size; i++) {
                CustomAttribute attribute = attributes.getObjectNoRangeCheck(i);
                // Unlike the unversioned encode, alignment and encoding of each attribute are both
                // taken from CustomAttributeEncoder for this journal version, so attribute
                // placement follows that encoder's layout for the version.
                resultingOffset = BitUtil.align(resultingOffset, CustomAttributeEncoder.INSTANCE.getAlignment(journalVersion));
                resultingOffset = CustomAttributeEncoder.INSTANCE.encode(attribute, buffer, resultingOffset, journalVersion);
            }
        }

        // The returned end offset reflects the version's layout; for a version below 22 it can be
        // smaller than size(object, offset) by 4 plus the lengths of any non-null clearing-broker
        // and party text.
        return resultingOffset;
    }
}
