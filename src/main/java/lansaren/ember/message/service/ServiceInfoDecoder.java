/*
 * Reads a fixed-layout service info record (id, DMA and system flags, service type byte) from a
 * buffer into a MutableServiceInfo. It uses ServiceInfoEncoder's offsets and byte order, so reader
 * and writer share one layout. The record has no variable part, so each decode ends at offset plus
 * the encoder's root block size. The versioned decode ignores journalVersion and reads the same
 * way.
 */
package lansaren.ember.message.service;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.codec.MonoDecoder;

public final class ServiceInfoDecoder extends MonoDecoder <MutableServiceInfo> {

    public ServiceInfoDecoder () {
        this (new MutableServiceInfo ());
    }

    /**
     * The given object goes to MonoDecoder as the reused decode target, while newObject builds
     * fresh instances.
     */
    public ServiceInfoDecoder (MutableServiceInfo object) {
        super (1069, object);
    }

    @Override
    public MutableServiceInfo newObject () {
        return (new MutableServiceInfo ());
    }

    @Override
    public int decode (MutableServiceInfo object, Buffer buffer, int offset) {
        object.setId (buffer.getLong (offset + ServiceInfoEncoder.ID_OFFSET, ServiceInfoEncoder.BYTE_ORDER));
        object.setDMA (buffer.getBool (offset + ServiceInfoEncoder.IS_D_M_A_OFFSET));
        object.setSystem (buffer.getBool (offset + ServiceInfoEncoder.IS_SYSTEM_OFFSET));
        object.setServiceType (ServiceTypeCodec.decode (buffer.getByte (offset + ServiceInfoEncoder.SERVICE_TYPE_OFFSET)));
        return (offset + ServiceInfoEncoder.ROOT_BLOCK_SIZE);
    }

    public int getAlignment (int journalVersion) {
        return (ServiceInfoEncoder.ALIGNMENT);
    }

    @Override
    public int decode (MutableServiceInfo object, Buffer buffer, int offset, int journalVersion) {
        object.setId (buffer.getLong (offset + ServiceInfoEncoder.ID_OFFSET, ServiceInfoEncoder.BYTE_ORDER));
        object.setDMA (buffer.getBool (offset + ServiceInfoEncoder.IS_D_M_A_OFFSET));
        object.setSystem (buffer.getBool (offset + ServiceInfoEncoder.IS_SYSTEM_OFFSET));
        object.setServiceType (ServiceTypeCodec.decode (buffer.getByte (offset + ServiceInfoEncoder.SERVICE_TYPE_OFFSET)));
        return (offset + ServiceInfoEncoder.ROOT_BLOCK_SIZE);
    }
}
