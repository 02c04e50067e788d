/*
 * Rebuilds a MutableRiskUpdateResponse from a buffer, reading the fixed fields at offsets from
 * RiskUpdateResponseEncoder and then four strings and a list of commands. A negative length short
 * means null, and any other length is consumed from the running offset. Strings go into flyweight
 * fields owned by this decoder, and commands go into a reused list filled by decoders from a
 * CachedFactory. Because of this, a second decode on the same decoder overwrites what the first
 * one handed out. The journalVersion overload lays the root block out from local offsets and asks
 * each command decoder for its versioned alignment.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

@SuppressWarnings({"unused"})
public final class RiskUpdateResponseDecoder
	extends MonoDecoder<MutableRiskUpdateResponse>
{
	// One flyweight per string field, re-wrapped on every decode and set on the object, so values
	// taken from an earlier decode change when this decoder runs again.
	protected final AsciiStringFlyweight								errorMessage = new AsciiStringFlyweight ();

	protected final AsciiStringFlyweight								projection = new AsciiStringFlyweight ();

	protected final AsciiStringFlyweight								requestId = new AsciiStringFlyweight ();

	protected final AsciiStringFlyweight								symbol = new AsciiStringFlyweight ();

	// Shared across decodes and cleared at the start of each non-null list.
	protected final ObjectArrayList<RiskTableCommand> commands;

	// Supplies one RiskTableCommandDecoder per list element; reuse() is called before each list is
	// filled.
	protected final CachedFactory<RiskTableCommandDecoder> commandsFactory;

	public RiskUpdateResponseDecoder () {
		// Default list and factory both start with 16 slots.
		this (new MutableRiskUpdateResponse (), new ObjectArrayList<RiskTableCommand> (16), new CachedFactory<>(16, RiskTableCommandDecoder::new));
	}

	public RiskUpdateResponseDecoder (ObjectArrayList<RiskTableCommand> commands, CachedFactory<RiskTableCommandDecoder> commandsFactory) {
		this (new MutableRiskUpdateResponse (), commands, commandsFactory);
	}

	public RiskUpdateResponseDecoder (MutableRiskUpdateResponse object, ObjectArrayList<RiskTableCommand> commands, CachedFactory<RiskTableCommandDecoder> commandsFactory)
	{
		super (1061, object);

		this.commands = commands;
		this.commandsFactory = commandsFactory;
	}

	@Override
	public MutableRiskUpdateResponse
					newObject ()
	{
		// Builds a fresh instance, separate from the object given to the base constructor.
		return (new MutableRiskUpdateResponse ());
	}

	// Returns the offset just past the last byte read; the fixed fields come from positions
	// defined by RiskUpdateResponseEncoder.
	@Override
	public int					decode (MutableRiskUpdateResponse object, Buffer buffer, int offset)
	{
		object.setDestinationId (buffer.getLong (offset + RiskUpdateResponseEncoder.DESTINATION_ID_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));
		object.setSourceId (buffer.getLong (offset + RiskUpdateResponseEncoder.SOURCE_ID_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));
		object.setTimestamp (buffer.getLong (offset + RiskUpdateResponseEncoder.TIMESTAMP_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));
		object.setSuccess (buffer.getBool (offset + RiskUpdateResponseEncoder.SUCCESS_OFFSET));
		object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + RiskUpdateResponseEncoder.INSTRUMENT_TYPE_OFFSET)));

		// Variable data begins immediately after the root block, in the same order the strings
		// were written.
		int resultingOffset = offset + RiskUpdateResponseEncoder.ROOT_BLOCK_SIZE;

		// a negative length marks a null value
		AsciiStringFlyweight errorMessage = (null);
		short errorMessageSize = (buffer.getShort (offset + RiskUpdateResponseEncoder.ERROR_MESSAGE_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		// Length -1 leaves errorMessage null and consumes nothing, 0 wraps an empty string, and 5
		// wraps 5 bytes and moves the offset on by 5.
		if (errorMessageSize >= 0)
		{
			(errorMessage = this.errorMessage).wrap (buffer, resultingOffset, errorMessageSize);
			resultingOffset += errorMessageSize;
		}

		object.setErrorMessage (errorMessage);

		AsciiStringFlyweight projection = (null);
		short projectionSize = (buffer.getShort (offset + RiskUpdateResponseEncoder.PROJECTION_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (projectionSize >= 0)
		{
			(projection = this.projection).wrap (buffer, resultingOffset, projectionSize);
			resultingOffset += projectionSize;
		}

		object.setProjection (projection);

		AsciiStringFlyweight requestId = (null);
		short requestIdSize = (buffer.getShort (offset + RiskUpdateResponseEncoder.REQUEST_ID_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (requestIdSize >= 0)
		{
			(requestId = this.requestId).wrap (buffer, resultingOffset, requestIdSize);
			resultingOffset += requestIdSize;
		}

		object.setRequestId (requestId);

		AsciiStringFlyweight symbol = (null);
		short symbolSize = (buffer.getShort (offset + RiskUpdateResponseEncoder.SYMBOL_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (symbolSize >= 0)
		{
			(symbol = this.symbol).wrap (buffer, resultingOffset, symbolSize);
			resultingOffset += symbolSize;
		}

		object.setSymbol (symbol);

		// The result stays null for a negative count; a count of 0 yields the cleared, empty
		// shared list.
		ObjectArrayList<RiskTableCommand>
						commands = (null);

		short commandsSize = (buffer.getShort (offset + RiskUpdateResponseEncoder.COMMANDS_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (commandsSize >= 0)
		{
			commands = this.commands;
			// Clearing first keeps elements from a previous decode out of this result.
			commands.clear ();

			CachedFactory<RiskTableCommandDecoder> factory = commandsFactory;
			factory.reuse ();
			int i;
			for (i = 0; i < commandsSize; i++)
			{
				// Each element is the decoder's own object, so list entries belong to the
				// factory's decoders and are reused with them.
				RiskTableCommandDecoder decoder = factory.create();
				MutableRiskTableCommand element = decoder.getObject ();

				// The padding skipped here must equal the padding
				// RiskTableCommandEncoder.ALIGNMENT produced when the message was written.
				resultingOffset = BitUtil.align (resultingOffset, RiskTableCommandEncoder.ALIGNMENT);
				resultingOffset = decoder.decode (element, buffer, resultingOffset);
				commands.add (element);
			}
		}

		object.setCommands (commands);

		return (resultingOffset);
	}

	// The journal version is ignored.
	public int getAlignment(int journalVersion) {
		return RiskUpdateResponseEncoder.ALIGNMENT;
	}

	// Versioned decode; the local layout puts the three longs at 0–23, the five length shorts at
	// 24–33, success at 34 and the instrument type at 35, for a 36-byte root block. For example,
	// with errorMessage -1 and a 4-char projection, the projection is wrapped at offset + 36 and
	// the running offset reaches offset + 40.
	@Override
	public int					decode (MutableRiskUpdateResponse object, Buffer buffer, int offset, int journalVersion)
	{
		int fieldsOffset = 0;
		int DESTINATION_ID_OFFSET = fieldsOffset;
		fieldsOffset += 8;
		int SOURCE_ID_OFFSET = fieldsOffset;
		fieldsOffset += 8;
		int TIMESTAMP_OFFSET = fieldsOffset;
		fieldsOffset += 8;
		int ERROR_MESSAGE_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int PROJECTION_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int REQUEST_ID_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int SYMBOL_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int COMMANDS_LENGTH_OFFSET = fieldsOffset;
		fieldsOffset += 2;
		int SUCCESS_OFFSET = fieldsOffset;
		fieldsOffset++;
		int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
		fieldsOffset++;
		int ROOT_BLOCK_SIZE = fieldsOffset;

		object.setDestinationId (buffer.getLong (offset + DESTINATION_ID_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));
		object.setSourceId (buffer.getLong (offset + SOURCE_ID_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));
		object.setTimestamp (buffer.getLong (offset + TIMESTAMP_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));
		object.setSuccess (buffer.getBool (offset + SUCCESS_OFFSET));
		object.setInstrumentType (InstrumentTypeCodec.decode (buffer.getByte (offset + INSTRUMENT_TYPE_OFFSET)));

		int resultingOffset = offset + ROOT_BLOCK_SIZE;

		AsciiStringFlyweight errorMessage = (null);
		short errorMessageSize = (buffer.getShort (offset + ERROR_MESSAGE_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (errorMessageSize >= 0)
		{
			(errorMessage = this.errorMessage).wrap (buffer, resultingOffset, errorMessageSize);
			resultingOffset += errorMessageSize;
		}

		object.setErrorMessage (errorMessage);

		AsciiStringFlyweight projection = (null);
		short projectionSize = (buffer.getShort (offset + PROJECTION_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (projectionSize >= 0)
		{
			(projection = this.projection).wrap (buffer, resultingOffset, projectionSize);
			resultingOffset += projectionSize;
		}

		object.setProjection (projection);

		AsciiStringFlyweight requestId = (null);
		short requestIdSize = (buffer.getShort (offset + REQUEST_ID_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (requestIdSize >= 0)
		{
			(requestId = this.requestId).wrap (buffer, resultingOffset, requestIdSize);
			resultingOffset += requestIdSize;
		}

		object.setRequestId (requestId);

		AsciiStringFlyweight symbol = (null);
		short symbolSize = (buffer.getShort (offset + SYMBOL_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (symbolSize >= 0)
		{
			(symbol = this.symbol).wrap (buffer, resultingOffset, symbolSize);
			resultingOffset += symbolSize;
		}

		object.setSymbol (symbol);

		ObjectArrayList<RiskTableCommand>
						commands = (null);

		short commandsSize = (buffer.getShort (offset + COMMANDS_LENGTH_OFFSET, RiskUpdateResponseEncoder.BYTE_ORDER));

		if (commandsSize >= 0)
		{
			commands = this.commands;
			commands.clear ();

			CachedFactory<RiskTableCommandDecoder> factory = commandsFactory;
			factory.reuse ();
			int i;
			for (i = 0; i < commandsSize; i++)
			{
				RiskTableCommandDecoder decoder = factory.create();
				MutableRiskTableCommand element = decoder.getObject ();

				// Alignment is taken from the element decoder for this version instead of a fixed
				// constant.
				resultingOffset = BitUtil.align (resultingOffset, decoder.getAlignment (journalVersion));
				resultingOffset = decoder.decode (element, buffer, resultingOffset, journalVersion);
				commands.add (element);
			}
		}

		object.setCommands (commands);

		// The caller continues reading from this offset.
		return (resultingOffset);
	}
}
