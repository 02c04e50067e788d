/*
 * Serializes a SyntheticUpdate into a MutableBuffer as a fixed 67-byte root block followed by a
 * variable tail. The root block holds six longs, one 16-bit length slot per text field and per
 * list, and a one-byte instrument type. The tail holds the raw bytes of seven text fields in
 * order, then each attribute and each leg, every nested element aligned and written by its own
 * encoder. size walks the same fields in the same order to predict where encode will finish. The
 * journal-version overload rebuilds the root offsets so that versions below 21 omit the legs slot
 * and the legs section.
 */
package lansaren.ember.message.smd;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.util.collections.generated.ObjectList;

/**
 * Holds no instance fields of its own, so the single INSTANCE can be shared; all position
 * bookkeeping lives in locals and the returned offsets.
 */
public final class SyntheticUpdateEncoder extends MonoEncoder<SyntheticUpdate> {

	public static final SyntheticUpdateEncoder INSTANCE = new SyntheticUpdateEncoder ();

	private SyntheticUpdateEncoder () {
		super (1209);
	}

	/**
	 * Returned by getAlignment for every journal version.
	 */
	public static final int ALIGNMENT = 8;

	/**
	 * Root-block offsets are relative to the start offset passed to encode; the six 8-byte longs
	 * fill bytes 0 to 47.
	 */
	public static final int CURRENCY_OFFSET = 0; // 0
	public static final int MULTIPLIER_OFFSET = 8; // 8
	public static final int TICK_OFFSET = 16; // 16
	public static final int INACTIVE_DATE_OFFSET = 24; // 24
	public static final int ISSUE_DATE_OFFSET = 32; // 32
	public static final int TIMESTAMP_OFFSET = 40; // 40
	/**
	 * Each length slot is a 16-bit short holding the text length or list size, or -1 when the
	 * value is null.
	 */
	public static final int BROKER_LENGTH_OFFSET = 48; // 48

	public static final int CALENDAR_LENGTH_OFFSET = 50; // 50

	public static final int EXCHANGE_LENGTH_OFFSET = 52; // 52

	public static final int GATEWAY_LENGTH_OFFSET = 54; // 54

	public static final int NAME_LENGTH_OFFSET = 56; // 56

	public static final int RULE_LENGTH_OFFSET = 58; // 58

	public static final int SYMBOL_LENGTH_OFFSET = 60; // 60

	public static final int ATTRIBUTES_LENGTH_OFFSET = 62; // 62

	public static final int LEGS_LENGTH_OFFSET = 64; // 64

	/**
	 * The single byte from InstrumentTypeCodec.encode sits after the last length slot, so the
	 * fixed block ends at byte 67 and is not itself padded to ALIGNMENT.
	 */
	public static final int INSTRUMENT_TYPE_OFFSET = 66; // 66

	public static final int ROOT_BLOCK_SIZE = 67;

	/**
	 * Returns the absolute end offset rather than a byte count: offset plus the 67-byte root
	 * block, plus one byte per character of each non-null text, then each nested element after
	 * alignment. It mirrors encode step for step, so for the same object and offset it matches
	 * encode's return value as long as the nested encoders' size and encode agree. encode stores
	 * lengths as shorts, so the match also holds only while every text length and list size is at
	 * most 32767.
	 */
	@Override
	public int size (SyntheticUpdate object, int offset) {
		int	size = offset + ROOT_BLOCK_SIZE;

		CharSequence text;


		// Null texts add nothing, since encode marks them with -1 and writes no bytes; an empty
		// text likewise adds zero.
		text = object.getBroker ();
		if (text != null)
			size += text.length();

		text = object.getCalendar();
		if (text != null)
			size += text.length();


		text = object.getExchange();
		if (text != null)
			size += text.length();


		text = object.getGateway();
		if (text != null)
			size += text.length();


		text = object.getName();
		if (text != null)
			size += text.length();

		text = object.getRule ();
		if (text != null)
			size += text.length();

		text = object.getSymbol();
		if (text != null)
			size += text.length();


		// Text bytes are not padded, so alignment only starts here. For example, at offset 0 with
		// a two-character broker and all other texts null, the text section ends at 69, and the
		// first attribute starts at 69 passed through BitUtil.align with
		// InstrumentAttributeEncoder.ALIGNMENT.
		ObjectList<InstrumentAttribute> attributes = object.getAttributes();
		if (attributes != null) {
			int	count = attributes.size ();

			for (int i = 0; i < count; i++) {
				InstrumentAttribute e = attributes.getObjectNoRangeCheck (i);
				// Aligning before each element rather than once per list matches encode, which
				// also realigns between elements.
				size = BitUtil.align(size, InstrumentAttributeEncoder.ALIGNMENT);
				size = InstrumentAttributeEncoder.INSTANCE.size(e, size);
			}
		}

		// Legs follow all attributes, so where the legs start depends on the attributes' total
		// size.
		ObjectList<SyntheticLeg> legs = object.getLegs();
		if (legs != null) {
			int	count = legs.size ();

			for (int i = 0; i < count; i++) {
				SyntheticLeg e = legs.getObjectNoRangeCheck (i);
				size = BitUtil.align(size, SyntheticLegEncoder.ALIGNMENT);
				size = SyntheticLegEncoder.INSTANCE.size(e, size);
			}
		}

		return size;
	}


	/**
	 * Writes the root block at offset, appends the tail starting at offset + 67, and returns the
	 * offset just past the last byte written. Every length slot is filled, either with the count
	 * or with -1.
	 */
	@Override
	public int encode (SyntheticUpdate object, MutableBuffer buffer, int offset) {
		buffer.putLong (offset + CURRENCY_OFFSET, object.getCurrency (), BYTE_ORDER);
		buffer.putLong (offset + MULTIPLIER_OFFSET, object.getMultiplier (), BYTE_ORDER);
		buffer.putLong (offset + TICK_OFFSET, object.getTick (), BYTE_ORDER);
		buffer.putLong (offset + INACTIVE_DATE_OFFSET, object.getInactiveDate (), BYTE_ORDER);
		buffer.putLong (offset + ISSUE_DATE_OFFSET, object.getIssueDate (), BYTE_ORDER);
		buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        // The fixed-block fields can be written in any order because each has its own offset; only
        // the tail depends on order.
        buffer.putByte(offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

		// resultingOffset is the single cursor through the tail, and every text and nested encode
		// advances it.
		int	resultingOffset = offset + ROOT_BLOCK_SIZE;

		CharSequence text;
		short length;

		text = object.getBroker ();
		if (text == null) {

			buffer.putShort (offset + BROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			// The cast stores each char as one byte, keeping only its low 8 bits, so the byte
			// count equals the character count that size adds.
			length = (short) text.length();
			buffer.putShort (offset + BROKER_LENGTH_OFFSET, length, BYTE_ORDER);

			// Increments both i and the cursor, so consecutive non-null texts are packed back to
			// back with no separators. A reader must rely on the length slots, taken in the order
			// broker, calendar, exchange, gateway, name, rule, symbol, to split them.
			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getCalendar();
		if (text == null) {

			buffer.putShort (offset + CALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + CALENDAR_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}


		text = object.getExchange();
		if (text == null) {

			buffer.putShort (offset + EXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + EXCHANGE_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getGateway();
		if (text == null) {

			buffer.putShort (offset + GATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + GATEWAY_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getName ();
		if (text == null) {

			buffer.putShort (offset + NAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else {

			length = (short) text.length();
			buffer.putShort (offset + NAME_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getRule();
		if (text == null) {

			buffer.putShort (offset + RULE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + RULE_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getSymbol();
		if (text == null) {

			buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

        // encode attributes in a dynamic list section
        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null) {

			buffer.putShort (offset + ATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			// A null list is stored as -1 and an empty list as 0, which keeps the two cases
			// distinguishable.
			length = (short) attributes.size ();
			buffer.putShort (offset + ATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++) {
				InstrumentAttribute e = attributes.getObjectNoRangeCheck (i);
				// The nested encoder returns its own end offset, which becomes the cursor for the
				// next element.
				resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.ALIGNMENT);
				resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset);
			}
		}

		ObjectList<SyntheticLeg> legs = object.getLegs();
		if (legs == null) {

			buffer.putShort (offset + LEGS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			// Legs use the same scheme as attributes, with SyntheticLegEncoder supplying alignment
			// and bytes.
			length = (short) legs.size ();
			buffer.putShort (offset + LEGS_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++) {
				SyntheticLeg e = legs.getObjectNoRangeCheck (i);
				resultingOffset = BitUtil.align(resultingOffset, SyntheticLegEncoder.ALIGNMENT);
				resultingOffset = SyntheticLegEncoder.INSTANCE.encode(e, buffer, resultingOffset);
			}
		}

		// This is the same value size returns for this object and offset, under the limits noted
		// on size.
		return (resultingOffset);
	}

	/**
	 * journalVersion is ignored, so the alignment is 8 for every version.
	 */
	public int getAlignment(int journalVersion) {
		return ALIGNMENT;
	}

	/**
	 * Uses the same byte scheme as the unversioned encode, but recomputes the root offsets from
	 * journalVersion. It also passes the version down so nested encoders choose their own
	 * alignment and layout.
	 */
	@Override
	public int encode (SyntheticUpdate object, MutableBuffer buffer, int offset, int journalVersion) {

		// field layout depends on the journal version: legs are present since version 21
		int    fieldsOffset = 0;

		// Running sum of field widths: 8 per long, 2 per length slot and 1 for the type byte.
		int    aCURRENCY_OFFSET = fieldsOffset;
		fieldsOffset += 8;

		int    aMULTIPLIER_OFFSET = fieldsOffset;
		fieldsOffset += 8;

		int    aTICK_OFFSET = fieldsOffset;
		fieldsOffset += 8;

		int    aINACTIVE_DATE_OFFSET = fieldsOffset;
		fieldsOffset += 8;

		int    aISSUE_DATE_OFFSET = fieldsOffset;
		fieldsOffset += 8;

		int    aTIMESTAMP_OFFSET = fieldsOffset;
		fieldsOffset += 8;

		int    aBROKER_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;

		int    aCALENDAR_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;

		int    aEXCHANGE_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;

		int    aGATEWAY_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;

		int    aNAME_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;

		int    aRULE_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;

		int    aSYMBOL_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;

		int    aATTRIBUTES_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;

		// Below version 21 the width is not added, so aLEGS_LENGTH_OFFSET equals the type offset
		// and is never written. For example, version 20 puts the instrument type at 64 and ends
		// the root block at 65, while version 21 reproduces the constants 66 and 67.
		int    aLEGS_LENGTH_OFFSET = fieldsOffset;
		if (journalVersion >= 21) {
			fieldsOffset += 2;
		}

		int    aINSTRUMENT_TYPE_OFFSET = fieldsOffset;
		fieldsOffset += 1;

		int aROOT_BLOCK_SIZE = fieldsOffset;

        buffer.putLong (offset + aCURRENCY_OFFSET, object.getCurrency (), BYTE_ORDER);
        buffer.putLong (offset + aMULTIPLIER_OFFSET, object.getMultiplier (), BYTE_ORDER);
        buffer.putLong (offset + aTICK_OFFSET, object.getTick (), BYTE_ORDER);
        buffer.putLong (offset + aINACTIVE_DATE_OFFSET, object.getInactiveDate (), BYTE_ORDER);
        buffer.putLong (offset + aISSUE_DATE_OFFSET, object.getIssueDate (), BYTE_ORDER);
        buffer.putLong (offset + aTIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
        buffer.putByte(offset + aINSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode(object.getInstrumentType()));

        // The tail starts here, so for older versions every text and attribute lands two bytes
        // earlier than in the unversioned layout.
        int	resultingOffset = offset + aROOT_BLOCK_SIZE;

		CharSequence text;
		short length;

		text = object.getBroker ();
		if (text == null) {

			buffer.putShort (offset + aBROKER_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + aBROKER_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getCalendar();
		if (text == null) {

			buffer.putShort (offset + aCALENDAR_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + aCALENDAR_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}


		text = object.getExchange();
		if (text == null) {

			buffer.putShort (offset + aEXCHANGE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + aEXCHANGE_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getGateway();
		if (text == null) {

			buffer.putShort (offset + aGATEWAY_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + aGATEWAY_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getName ();
		if (text == null) {

			buffer.putShort (offset + aNAME_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else {

			length = (short) text.length();
			buffer.putShort (offset + aNAME_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getRule();
		if (text == null) {

			buffer.putShort (offset + aRULE_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + aRULE_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

		text = object.getSymbol();
		if (text == null) {

			buffer.putShort (offset + aSYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) text.length();
			buffer.putShort (offset + aSYMBOL_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++, resultingOffset++)
				buffer.putByte (resultingOffset, (byte) text.charAt (i));

		}

        // encode attributes in a dynamic list section
        ObjectList<InstrumentAttribute> attributes = object.getAttributes();
        if (attributes == null) {

			buffer.putShort (offset + aATTRIBUTES_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

		} else {

			length = (short) attributes.size ();
			buffer.putShort (offset + aATTRIBUTES_LENGTH_OFFSET, length, BYTE_ORDER);

			for (int i = 0; i < length; i++) {
				InstrumentAttribute e = attributes.getObjectNoRangeCheck (i);
				// Alignment comes from the nested encoder's getAlignment for this version instead
				// of its ALIGNMENT constant.
				resultingOffset = BitUtil.align(resultingOffset, InstrumentAttributeEncoder.INSTANCE.getAlignment(journalVersion));
				resultingOffset = InstrumentAttributeEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
			}
		}

		// Older versions skip legs entirely: getLegs is not read and nothing about legs is
		// written.
		if (journalVersion >= 21) {
			ObjectList<SyntheticLeg> legs = object.getLegs();
			if (legs == null) {

				buffer.putShort (offset + aLEGS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);

			} else {

				length = (short) legs.size ();
				buffer.putShort (offset + aLEGS_LENGTH_OFFSET, length, BYTE_ORDER);

				for (int i = 0; i < length; i++) {
					SyntheticLeg e = legs.getObjectNoRangeCheck (i);
					resultingOffset = BitUtil.align(resultingOffset, SyntheticLegEncoder.INSTANCE.getAlignment(journalVersion));
					resultingOffset = SyntheticLegEncoder.INSTANCE.encode(e, buffer, resultingOffset, journalVersion);
				}
			}
		}

		// size takes no version and follows the unversioned layout, which this overload reproduces
		// only for versions 21 and above.
		return (resultingOffset);
	}
}
