/*
 * Reads a RiskUpdateRequest from a Buffer into a MutableRiskUpdateRequest, following the layout of
 * RiskUpdateRequestEncoder. It reads three longs and an instrument byte at fixed offsets, then
 * four length-prefixed strings packed after the root block, then a count of table commands, each
 * aligned and decoded by a nested decoder. Each string field is served by a single flyweight owned
 * by this decoder, and commands go into one reused list filled by decoders taken from a
 * CachedFactory that is reset on each decode. Whatever a decode call stores into obj is therefore
 * overwritten by the next decode on the same decoder.
 */
package lansaren.ember.message.risk;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

public final class RiskUpdateRequestDecoder extends MonoDecoder <MutableRiskUpdateRequest> {
    
    /**
     * decode hands these same instances to obj, so values read from obj must not be held past the
     * next decode.
     */
    protected final AsciiStringFlyweight changedByUserId = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight projection = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight requestId = new AsciiStringFlyweight();
    protected final AsciiStringFlyweight symbol = new AsciiStringFlyweight();
    /**
     * Reused output list for commands, cleared at the start of each decode that finds a
     * non-negative count.
     */
    protected final ObjectArrayList<RiskTableCommand> commands;
    /**
     * Supplies the nested command decoders; every element added to commands is the object returned
     * by a factory decoder's getObject.
     */
    protected final CachedFactory<RiskTableCommandDecoder> commandsFactory;

    /**
     * Starts the command list and the factory with capacity 16.
     */
    public RiskUpdateRequestDecoder () {
        this(new MutableRiskUpdateRequest(), new ObjectArrayList<RiskTableCommand>(16),
            new CachedFactory<RiskTableCommandDecoder>(16,
                RiskTableCommandDecoder::new));
    }
    public RiskUpdateRequestDecoder (ObjectArrayList<RiskTableCommand> commands,
        CachedFactory<RiskTableCommandDecoder> commandsFactory) {
        this(new MutableRiskUpdateRequest(), commands, commandsFactory);
    }
    public RiskUpdateRequestDecoder (MutableRiskUpdateRequest obj, ObjectArrayList<RiskTableCommand> commands,
        CachedFactory<RiskTableCommandDecoder> commandsFactory) {

        super (1060, obj);

        this.commands = commands;
        this.commandsFactory = commandsFactory;
    }

    
    /**
     * Returns a fresh object on each call, unlike decode, which fills the object passed in.
     */
    @ Override
    public MutableRiskUpdateRequest
    newObject () {
        return new MutableRiskUpdateRequest ();
    }

    /**
     * Takes every fixed offset from RiskUpdateRequestEncoder so both sides share one layout, and
     * returns the offset just past the last command.
     */
    @ Override
    public final int
    decode (
            MutableRiskUpdateRequest  obj,
            Buffer                         buffer,
            int                            offset
    )
    {
        obj.setDestinationId (buffer.getLong (offset + RiskUpdateRequestEncoder.DESTINATION_ID_OFFSET, RiskUpdateRequestEncoder.BYTE_ORDER));
        obj.setSourceId (buffer.getLong (offset + RiskUpdateRequestEncoder.SOURCE_ID_OFFSET, RiskUpdateRequestEncoder.BYTE_ORDER));
        obj.setTimestamp (buffer.getLong (offset + RiskUpdateRequestEncoder.TIMESTAMP_OFFSET, RiskUpdateRequestEncoder.BYTE_ORDER));
        obj.setInstrumentType(InstrumentTypeCodec.decode (buffer.getByte (offset + RiskUpdateRequestEncoder.INSTRUMENT_TYPE_OFFSET)));

        // Variable data begins right after the root block and is consumed in the order the encoder
        // wrote it: user id, projection, request id, symbol, then commands.
        int resultingOffset = offset + RiskUpdateRequestEncoder.ROOT_BLOCK_SIZE;
        short sz;

        
        AsciiStringFlyweight changedByUserId = null;

	sz = buffer.getShort (offset + RiskUpdateRequestEncoder.CHANGED_BY_USER_ID_LENGTH_OFFSET, RiskUpdateRequestEncoder.BYTE_ORDER);
        // A negative length is the null marker: the setter receives null and no bytes are
        // consumed. A length of 0 still wraps the flyweight, over zero bytes.
        if (sz >= 0) {
                changedByUserId = this.changedByUserId;
                // obj receives this decoder's own flyweight, so its value changes when the next
                // decode wraps it again.
                changedByUserId.wrap(buffer, resultingOffset, sz);
                resultingOffset += sz;
        }
        obj.setChangedByUserId(changedByUserId);

        
        AsciiStringFlyweight projection = null;

	sz = buffer.getShort (offset + RiskUpdateRequestEncoder.PROJECTION_LENGTH_OFFSET, RiskUpdateRequestEncoder.BYTE_ORDER);
        if (sz >= 0) {
                projection = this.projection;
                projection.wrap(buffer, resultingOffset, sz);
                resultingOffset += sz;
        }
        obj.setProjection(projection);

        
        AsciiStringFlyweight requestId = null;

	sz = buffer.getShort (offset + RiskUpdateRequestEncoder.REQUEST_ID_LENGTH_OFFSET, RiskUpdateRequestEncoder.BYTE_ORDER);
        if (sz >= 0) {
                requestId = this.requestId;
                requestId.wrap(buffer, resultingOffset, sz);
                resultingOffset += sz;
        }
        obj.setRequestId(requestId);

        
        AsciiStringFlyweight symbol = null;

	sz = buffer.getShort (offset + RiskUpdateRequestEncoder.SYMBOL_LENGTH_OFFSET, RiskUpdateRequestEncoder.BYTE_ORDER);
        if (sz >= 0) {
                symbol = this.symbol;
                symbol.wrap(buffer, resultingOffset, sz);
                resultingOffset += sz;
        }
        obj.setSymbol(symbol);


        ObjectArrayList<RiskTableCommand> commands = null;

        sz = buffer.getShort (offset + RiskUpdateRequestEncoder.COMMANDS_LENGTH_OFFSET, RiskUpdateRequestEncoder.BYTE_ORDER);
        // Here sz counts commands, not bytes.
        if (sz >= 0) {
                commands = this.commands;
                commands.clear ();

                CachedFactory<RiskTableCommandDecoder> factory =
                    commandsFactory;

                // reuse() is called once per decode, before any create(), which restarts the
                // factory's supply for this message.
                factory.reuse();
                for (int i = 0; i < sz; i++) {
                    RiskTableCommandDecoder decoder = factory.create();
                    MutableRiskTableCommand element = decoder.getObject ();
                    // Each command starts at a position aligned to
                    // RiskTableCommandEncoder.ALIGNMENT, matching the padding the encoder inserted
                    // before it.
                    resultingOffset = BitUtil.align(resultingOffset, RiskTableCommandEncoder.ALIGNMENT);
                    resultingOffset = decoder.decode(element, buffer, resultingOffset);
                    commands.add (element);
                }
        }
        // A negative count gives obj null rather than an empty list.
        obj.setCommands(commands);

        return (resultingOffset);
    }
    
        
/**
 * The version is ignored; the result is always the encoder's ALIGNMENT constant.
 */
public final int getAlignment(int version) {
        return RiskUpdateRequestEncoder.ALIGNMENT;
    }

    /**
     * Works out field positions locally instead of using encoder constants, and decodes commands
     * through their versioned methods.
     */
    @ Override
    public final int
    decode (
            MutableRiskUpdateRequest obj,
            Buffer                      buffer,
            int                         offset,
            int                         version
    )
    {
        int rootBlockSize;
        int fieldsOffset = 0;

        // root block layout: three longs, five length shorts, one instrument type byte
        int destinationIdOffset = fieldsOffset;
        fieldsOffset += 8;
        int sourceIdOffset = fieldsOffset;
        fieldsOffset += 8;
        int timestampOffset = fieldsOffset;
        fieldsOffset += 8;
        int changedByUserIdLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int projectionLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int requestIdLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int symbolLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int commandsLengthOffset = fieldsOffset;
        fieldsOffset += 2;
        int instrumentTypeOffset = fieldsOffset;
        fieldsOffset += 1;

        // The offsets come to 0, 8 and 16 for the longs, 24 to 32 for the length slots and 34 for
        // the instrument byte, giving a 35-byte root block.
        rootBlockSize = fieldsOffset;
obj.setDestinationId (buffer.getLong (offset + destinationIdOffset, RiskUpdateRequestEncoder.BYTE_ORDER));
        obj.setSourceId (buffer.getLong (offset + sourceIdOffset, RiskUpdateRequestEncoder.BYTE_ORDER));
        obj.setTimestamp (buffer.getLong (offset + timestampOffset, RiskUpdateRequestEncoder.BYTE_ORDER));
        obj.setInstrumentType(InstrumentTypeCodec.decode (buffer.getByte (offset + instrumentTypeOffset)));
        int resultingOffset = offset + rootBlockSize;
        short sz;

        
        // The null and wrap rules are the same as in the unversioned decode.
        AsciiStringFlyweight v = null;

        sz = buffer.getShort(offset + changedByUserIdLengthOffset, RiskUpdateRequestEncoder.BYTE_ORDER);
        if (sz >= 0) {
            v = this.changedByUserId;
            v.wrap(buffer, resultingOffset, sz);
            resultingOffset += sz;
        }
        obj.setChangedByUserId(v);

        
        // The reset to null is needed: without it, a negative length would pass the previous
        // field's flyweight on to this setter.
        v = null;

        sz = buffer.getShort(offset + projectionLengthOffset, RiskUpdateRequestEncoder.BYTE_ORDER);
        if (sz >= 0) {
            v = this.projection;
            v.wrap(buffer, resultingOffset, sz);
            resultingOffset += sz;
        }
        obj.setProjection(v);

        
        v = null;

        sz = buffer.getShort(offset + requestIdLengthOffset, RiskUpdateRequestEncoder.BYTE_ORDER);
        if (sz >= 0) {
            v = this.requestId;
            v.wrap(buffer, resultingOffset, sz);
            resultingOffset += sz;
        }
        obj.setRequestId(v);

        
        v = null;

        sz = buffer.getShort(offset + symbolLengthOffset, RiskUpdateRequestEncoder.BYTE_ORDER);
        if (sz >= 0) {
            v = this.symbol;
            v.wrap(buffer, resultingOffset, sz);
            resultingOffset += sz;
        }
        obj.setSymbol(v);

        
        ObjectArrayList<RiskTableCommand> commands = null;

        sz = buffer.getShort(offset + commandsLengthOffset, RiskUpdateRequestEncoder.BYTE_ORDER);
        if (sz >= 0) {
            commands = this.commands;
            commands.clear ();

            CachedFactory<RiskTableCommandDecoder> factory = commandsFactory;
            factory.reuse();
            for (int i = 0; i < sz; i++) {
                RiskTableCommandDecoder decoder = factory.create();
                MutableRiskTableCommand element = decoder.getObject ();
                // Alignment comes from the nested decoder's getAlignment(version), not from the
                // encoder constant used by the unversioned path.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(version));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, version);
                commands.add(element);
            }
        }
        obj.setCommands(commands);

        return (resultingOffset);
    }
}
