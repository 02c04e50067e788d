/*
 * Decodes a service list response in three parts: a fixed root block, an optional symbol, and an
 * optional list of service entries, each read by its own ServiceInfoDecoder. The plain decode
 * takes its root offsets from ServiceListResponseEncoder, while the versioned decode rebuilds them
 * locally. Results live in objects owned by this decoder: the symbol flyweight, the services list
 * and the decoders from servicesFactory are reused on every call and placed on the result. Each
 * decode therefore replaces what an earlier result shows. Each entry is aligned before it is read,
 * and the returned offset is the end of the last entry, or the end of the symbol when there are no
 * entries.
 */
package lansaren.ember.message.service;

import lansaren.anvil.util.AsciiStringFlyweight;
import lansaren.anvil.util.BitUtil;
import lansaren.anvil.util.CachedFactory;
import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;
import lansaren.ember.message.smd.InstrumentTypeCodec;
import lansaren.util.collections.generated.ObjectArrayList;

public final class ServiceListResponseDecoder extends MonoDecoder<MutableServiceListResponse> {

    public ServiceListResponseDecoder() {
        // Gives this decoder its own result object, its own list and its own factory that builds
        // ServiceInfoDecoder instances on demand. The other constructors take these from the
        // caller instead.
        this(new MutableServiceListResponse(), new ObjectArrayList<>(16), new CachedFactory<>(16, () -> new ServiceInfoDecoder()));
    }

    public ServiceListResponseDecoder(ObjectArrayList<ServiceInfo> services, CachedFactory<ServiceInfoDecoder> servicesFactory) {
        this(new MutableServiceListResponse(), services, servicesFactory);
    }

    public ServiceListResponseDecoder(MutableServiceListResponse object, ObjectArrayList<ServiceInfo> services, CachedFactory<ServiceInfoDecoder> servicesFactory) {
        super(1068, object);
        this.symbol = new AsciiStringFlyweight();
        this.services = services;
        this.servicesFactory = servicesFactory;
    }

    protected final AsciiStringFlyweight symbol;

    /**
     * Cleared and refilled on each decode that reads a non-negative count. The decoded object
     * holds this same list, not a copy.
     */
    protected final ObjectArrayList<ServiceInfo> services;

    /**
     * Supplies one ServiceInfoDecoder per entry. Each entry added to the list is that decoder's
     * own getObject result, not a new instance.
     */
    protected final CachedFactory<ServiceInfoDecoder> servicesFactory;

    @Override
    public MutableServiceListResponse newObject() {
        return new MutableServiceListResponse();
    }

    @Override
    public int decode(MutableServiceListResponse object, Buffer buffer, int offset) {
        int resultingOffset;
        object.setCorrelationId(buffer.getLong(offset + ServiceListResponseEncoder.CORRELATION_ID_OFFSET, ServiceListResponseEncoder.BYTE_ORDER));
        object.setDestinationId(buffer.getLong(offset + ServiceListResponseEncoder.DESTINATION_ID_OFFSET, ServiceListResponseEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + ServiceListResponseEncoder.SOURCE_ID_OFFSET, ServiceListResponseEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + ServiceListResponseEncoder.TIMESTAMP_OFFSET, ServiceListResponseEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + ServiceListResponseEncoder.INSTRUMENT_TYPE_OFFSET)));
        resultingOffset = offset + ServiceListResponseEncoder.ROOT_BLOCK_SIZE;
        CharSequence symbol = null;
        // A negative symbol length means null and consumes no bytes after the root block.
        final short symbolLength = buffer.getShort(offset + ServiceListResponseEncoder.SYMBOL_LENGTH_OFFSET, ServiceListResponseEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbol = this.symbol;
            this.symbol.wrap(buffer, resultingOffset, symbolLength);
            resultingOffset += symbolLength;
        }
        object.setSymbol(symbol);
        ObjectArrayList<ServiceInfo> services = null;
        // A negative count leaves services null on the object. A count of zero still clears the
        // list and sets it as empty, not null.
        final short servicesLength = buffer.getShort(offset + ServiceListResponseEncoder.SERVICES_LENGTH_OFFSET, ServiceListResponseEncoder.BYTE_ORDER);
        if (servicesLength >= 0) {
            services = this.services;
            services.clear();
            final CachedFactory<ServiceInfoDecoder> servicesFactory = this.servicesFactory;
            // Reset once per message, before any entry decoder is taken from it in the loop.
            servicesFactory.reuse();
            for (int i = 0; i < servicesLength; ++i) {
                final ServiceInfoDecoder decoder = servicesFactory.create();
                final MutableServiceInfo element = decoder.getObject();
                // Each entry starts at a position aligned for ServiceInfoEncoder, so there may be
                // skipped bytes after the symbol or after the previous entry. The encoder has to
                // leave the same gaps for the entries to line up.
                resultingOffset = BitUtil.align(resultingOffset, ServiceInfoEncoder.ALIGNMENT);
                // The entry decoder returns the end of its entry, which becomes the starting point
                // for aligning the next one.
                resultingOffset = decoder.decode(element, buffer, resultingOffset);
                services.add(element);
            }
        }
        object.setServices(services);
        return resultingOffset;
    }

    public int getAlignment(int journalVersion) {
        return ServiceListResponseEncoder.ALIGNMENT;
    }

    @Override
    public int decode(MutableServiceListResponse object, Buffer buffer, int offset, int journalVersion) {
        int resultingOffset;
        // The local offsets place the symbol length at 32, the services count at 34 and the
        // instrument type at 36, giving a 37-byte root block.
        int fieldsOffset = 0;
        final int CORRELATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int DESTINATION_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SOURCE_ID_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int TIMESTAMP_OFFSET = fieldsOffset;
        fieldsOffset += 8;
        final int SYMBOL_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int SERVICES_LENGTH_OFFSET = fieldsOffset;
        fieldsOffset += 2;
        final int INSTRUMENT_TYPE_OFFSET = fieldsOffset;
        fieldsOffset += 1;
        final int ROOT_BLOCK_SIZE = fieldsOffset;
        object.setCorrelationId(buffer.getLong(offset + CORRELATION_ID_OFFSET, ServiceListResponseEncoder.BYTE_ORDER));
        object.setDestinationId(buffer.getLong(offset + DESTINATION_ID_OFFSET, ServiceListResponseEncoder.BYTE_ORDER));
        object.setSourceId(buffer.getLong(offset + SOURCE_ID_OFFSET, ServiceListResponseEncoder.BYTE_ORDER));
        object.setTimestamp(buffer.getLong(offset + TIMESTAMP_OFFSET, ServiceListResponseEncoder.BYTE_ORDER));
        object.setInstrumentType(InstrumentTypeCodec.decode(buffer.getByte(offset + INSTRUMENT_TYPE_OFFSET)));
        resultingOffset = offset + ROOT_BLOCK_SIZE;
        CharSequence symbol = null;
        final short symbolLength = buffer.getShort(offset + SYMBOL_LENGTH_OFFSET, ServiceListResponseEncoder.BYTE_ORDER);
        if (symbolLength >= 0) {
            symbol = this.symbol;
            this.symbol.wrap(buffer, resultingOffset, symbolLength);
            resultingOffset += symbolLength;
        }
        object.setSymbol(symbol);
        ObjectArrayList<ServiceInfo> services = null;
        final short servicesLength = buffer.getShort(offset + SERVICES_LENGTH_OFFSET, ServiceListResponseEncoder.BYTE_ORDER);
        if (servicesLength >= 0) {
            services = this.services;
            services.clear();
            final CachedFactory<ServiceInfoDecoder> servicesFactory = this.servicesFactory;
            servicesFactory.reuse();
            for (int i = 0; i < servicesLength; ++i) {
                final ServiceInfoDecoder decoder = servicesFactory.create();
                final MutableServiceInfo element = decoder.getObject();
                // Unlike the plain decode, this asks each entry decoder for its alignment and its
                // decode for the given journalVersion, rather than using
                // ServiceInfoEncoder.ALIGNMENT and the unversioned entry decode.
                resultingOffset = BitUtil.align(resultingOffset, decoder.getAlignment(journalVersion));
                resultingOffset = decoder.decode(element, buffer, resultingOffset, journalVersion);
                services.add(element);
            }
        }
        object.setServices(services);
        return resultingOffset;
    }

}
