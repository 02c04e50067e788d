/*
 * Serializes a RiskUpdateRequest into a MutableBuffer. The layout is a fixed 35-byte root block
 * followed by variable data. After the block come four strings at one byte per char, then each
 * command, aligned and written by RiskTableCommandEncoder. size walks the same layout without
 * writing, so it returns the same end offset that encode returns for the same object; a change to
 * one method needs the same change in the other. The journalVersion overload rebuilds the layout
 * from local offsets and passes the version on to the command encoder's alignment and encode
 * calls.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectList;

@SuppressWarnings({"unused"})
public final class RiskUpdateRequestEncoder
		extends MonoEncoder<RiskUpdateRequest>
{
	// Shared instance; the constructor is private and the class holds only static constants, so
	// one encoder serves every call.
	public static final RiskUpdateRequestEncoder INSTANCE = new RiskUpdateRequestEncoder();

	// Returned by getAlignment for every journal version.
	public static final int ALIGNMENT = 8;
	// Root block: bytes 0–23 hold three longs, bytes 24–33 hold five short lengths, and byte 34
	// holds the instrument type, which gives 35 bytes.
	public static final int DESTINATION_ID_OFFSET = 0;
	public static final int SOURCE_ID_OFFSET = 8;
	public static final int TIMESTAMP_OFFSET = 16;
	// Each length short holds a char count or element count, with -1 written for a null value.
	public static final int CHANGED_BY_USER_ID_LENGTH_OFFSET = 24;
	public static final int PROJECTION_LENGTH_OFFSET = 26;
	public static final int REQUEST_ID_LENGTH_OFFSET = 28;
	public static final int SYMBOL_LENGTH_OFFSET = 30;
	public static final int COMMANDS_LENGTH_OFFSET = 32;
	public static final int INSTRUMENT_TYPE_OFFSET = 34;
	public static final int ROOT_BLOCK_SIZE = 35;

	private RiskUpdateRequestEncoder ()
	{
		super(1060);
	}

	// Returns the end offset, not a byte count. For example, offset 100, changedByUserId "u1",
	// projection null, requestId "r-7", symbol "ABC" and no commands give 100 + 35 + 2 + 0 + 3 + 3
	// = 143.
	@Override
	public int					size (RiskUpdateRequest object, int offset)
	{
		int size = offset + ROOT_BLOCK_SIZE;

		CharSequence changedByUserId = object.getChangedByUserId ();

		// A null string adds nothing, the same as an empty one; only encode tells them apart, with
		// -1 versus 0.
		if (changedByUserId != null)
			size += changedByUserId.length ();

		CharSequence projection = object.getProjection ();

		if (projection != null)
			size += projection.length ();

		CharSequence requestId = object.getRequestId ();

		if (requestId != null)
			size += requestId.length ();

		CharSequence symbol = object.getSymbol ();

		if (symbol != null)
			size += symbol.length ();

		ObjectList<RiskTableCommand> commands = object.getCommands ();

		if (commands != null)
		{
			int count = commands.size ();

			for (int i = 0; i < count; i++)
			{
				// The unchecked get is bounded by i < count.
				RiskTableCommand e = commands.getObjectNoRangeCheck(i);

				// The padding before each command must match the padding that encode inserts, or
				// size would report a different end than encode writes.
				size = BitUtil.align (size, RiskTableCommandEncoder.ALIGNMENT);
				size = RiskTableCommandEncoder.INSTANCE.size (e, size);
			}
		}

		return size;
	}

	@Override
	public int					encode (RiskUpdateRequest object, MutableBuffer buffer, int offset)
	{
		// Fixed fields go at absolute positions in the root block, so their write order does not
		// matter.
		buffer.putLong (offset + DESTINATION_ID_OFFSET, object.getDestinationId (), BYTE_ORDER);
		buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
		buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
		buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));

		// Variable data starts right after the 35-byte root block with no padding, for example at
		// 135 when offset is 100.
		int resultingOffset = offset + ROOT_BLOCK_SIZE;

		CharSequence changedByUserId = object.getChangedByUserId ();

		// a length of -1 marks a null value
		if (changedByUserId == null)
		{
			buffer.putShort (offset + CHANGED_BY_USER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			// Each char is written as its low 8 bits, one byte per char, which is the one byte per
			// char that size counts.
			short size = (short) changedByUserId.length ();

			buffer.putShort (offset + CHANGED_BY_USER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
				buffer.putByte (resultingOffset++, (byte) changedByUserId.charAt (i));
		}

		// The strings are packed back to back in this fixed order (changedByUserId, projection,
		// requestId, symbol), and a decoder must read them in the same order.
		CharSequence projection = object.getProjection ();

		if (projection == null)
		{
			buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) projection.length ();

			buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
				buffer.putByte (resultingOffset++, (byte) projection.charAt (i));
		}

		CharSequence requestId = object.getRequestId ();

		if (requestId == null)
		{
			buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) requestId.length ();

			buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
				buffer.putByte (resultingOffset++, (byte) requestId.charAt (i));
		}

		CharSequence symbol = object.getSymbol ();

		if (symbol == null)
		{
			buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) symbol.length ();

			buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
				buffer.putByte (resultingOffset++, (byte) symbol.charAt (i));
		}

		// A null list writes -1 and an empty list writes 0; neither consumes any bytes after the
		// strings.
		ObjectList<RiskTableCommand> commands = object.getCommands ();

		if (commands == null)
		{
			buffer.putShort (offset + COMMANDS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) commands.size ();

			buffer.putShort (offset + COMMANDS_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
			{
				RiskTableCommand e = commands.getObjectNoRangeCheck(i);

				// Alignment only advances the offset; any gap bytes before a command are left
				// unwritten.
				resultingOffset = BitUtil.align (resultingOffset, RiskTableCommandEncoder.ALIGNMENT);
				resultingOffset = RiskTableCommandEncoder.INSTANCE.encode (e, buffer, resultingOffset);
			}
		}

		// Equals size(object, offset) for the same object.
		return resultingOffset;
	}

	// The journal version is ignored; every version uses 8.
	public int getAlignment(int journalVersion) {
		return ALIGNMENT;
	}

	// Versioned encode; it recomputes the field offsets as locals that shadow the static
	// constants. As written they come out to the same values, so only the command alignment and
	// command encoding depend on journalVersion.
	@Override
	public int					encode (RiskUpdateRequest object, MutableBuffer buffer, int offset, int journalVersion)
	{
		int fieldsOffset = 0;
		int DESTINATION_ID_OFFSET = fieldsOffset;
		fieldsOffset += 8;
		int SOURCE_ID_OFFSET = fieldsOffset;
		fieldsOffset += 8;
		int TIMESTAMP_OFFSET = fieldsOffset;
		fieldsOffset += 8;
		int CHANGED_BY_USER_ID_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int PROJECTION_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int SYMBOL_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int COMMANDS_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
		fieldsOffset++;
		// Ends at 35, matching the static ROOT_BLOCK_SIZE.
		int ROOT_BLOCK_SIZE = fieldsOffset;

		buffer.putLong (offset + DESTINATION_ID_OFFSET, object.getDestinationId (), BYTE_ORDER);
		buffer.putLong (offset + SOURCE_ID_OFFSET, object.getSourceId (), BYTE_ORDER);
		buffer.putLong (offset + TIMESTAMP_OFFSET, object.getTimestamp (), BYTE_ORDER);
		buffer.putByte (offset + INSTRUMENT_TYPE_OFFSET, InstrumentTypeCodec.encode (object.getInstrumentType ()));

		int resultingOffset = offset + ROOT_BLOCK_SIZE;

		CharSequence changedByUserId = object.getChangedByUserId ();

		if (changedByUserId == null)
		{
			buffer.putShort (offset + CHANGED_BY_USER_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) changedByUserId.length ();

			buffer.putShort (offset + CHANGED_BY_USER_ID_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
				buffer.putByte (resultingOffset++, (byte) changedByUserId.charAt (i));
		}

		CharSequence projection = object.getProjection ();

		if (projection == null)
		{
			buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) projection.length ();

			buffer.putShort (offset + PROJECTION_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
				buffer.putByte (resultingOffset++, (byte) projection.charAt (i));
		}

		CharSequence requestId = object.getRequestId ();

		if (requestId == null)
		{
			buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) requestId.length ();

			buffer.putShort (offset + REQUEST_ID_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
				buffer.putByte (resultingOffset++, (byte) requestId.charAt (i));
		}

		CharSequence symbol = object.getSymbol ();

		if (symbol == null)
		{
			buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) symbol.length ();

			buffer.putShort (offset + SYMBOL_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
				buffer.putByte (resultingOffset++, (byte) symbol.charAt (i));
		}

		ObjectList<RiskTableCommand> commands = object.getCommands ();

		if (commands == null)
		{
			buffer.putShort (offset + COMMANDS_LENGTH_OFFSET, (short) -1, BYTE_ORDER);
		}
		else
		{
			short size = (short) commands.size ();

			buffer.putShort (offset + COMMANDS_LENGTH_OFFSET, size, BYTE_ORDER);

			for (int i = 0; i < size; i++)
			{
				RiskTableCommand e = commands.getObjectNoRangeCheck(i);

				// Alignment here comes from the command encoder for the given version rather than
				// from its ALIGNMENT constant.
				resultingOffset = BitUtil.align (resultingOffset, RiskTableCommandEncoder.INSTANCE.getAlignment (journalVersion));
				resultingOffset = RiskTableCommandEncoder.INSTANCE.encode (e, buffer, resultingOffset, journalVersion);
			}
		}

		return resultingOffset;
	}
}
