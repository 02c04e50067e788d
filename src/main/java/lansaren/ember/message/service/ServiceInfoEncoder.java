/*
 * Writes a ServiceInfo as a fixed 11-byte block at a caller-given offset: an 8-byte id, two
 * one-byte boolean slots and a one-byte service type. Both encode overloads write the same layout
 * and return the offset just past the block, which size also reports, so callers can chain writes.
 */
package lansaren.ember.message.service;

import lansaren.anvil.util.buffer.MutableBuffer;
import lansaren.anvil.util.codec.MonoEncoder;

public final class ServiceInfoEncoder extends MonoEncoder <ServiceInfo> {

    public static final ServiceInfoEncoder INSTANCE = new ServiceInfoEncoder ();
    public static final int ALIGNMENT = 8;

    public static final int ID_OFFSET = 0;
    public static final int IS_D_M_A_OFFSET = ID_OFFSET + 8;
    public static final int IS_SYSTEM_OFFSET = IS_D_M_A_OFFSET + 1;
    public static final int SERVICE_TYPE_OFFSET = IS_SYSTEM_OFFSET + 1;

    /**
     * 8 + 1 + 1 + 1 = 11 bytes per record.
     */
    public static final int ROOT_BLOCK_SIZE = SERVICE_TYPE_OFFSET + 1;

    private ServiceInfoEncoder () {
        super (1069);
    }

    @Override
    public int size (ServiceInfo object, int offset) {
        // Returns an end offset, not a length: offset 100 yields 111.
        int size = offset + ROOT_BLOCK_SIZE;

        return (size);
    }

    @Override
    public int encode (ServiceInfo object, MutableBuffer buffer, int offset) {
        buffer.putLong (offset + ID_OFFSET, object.getId (), BYTE_ORDER);
        buffer.putBool (offset + IS_D_M_A_OFFSET, object.isDMA ());
        buffer.putBool (offset + IS_SYSTEM_OFFSET, object.isSystem ());
        // The service type is reduced to one byte by ServiceTypeCodec.
        buffer.putByte (offset + SERVICE_TYPE_OFFSET, ServiceTypeCodec.encode (object.getServiceType ()));

        offset += ROOT_BLOCK_SIZE;

        return (offset);
    }

    /**
     * Gives 8 for every journal version.
     */
    public int getAlignment (int journalVersion) {
        return (ALIGNMENT);
    }

    @Override
    public int encode (ServiceInfo object, MutableBuffer buffer, int offset, int journalVersion) {
        // Ignores journalVersion and writes the same layout as the three-argument encode.
        buffer.putLong (offset + ID_OFFSET, object.getId (), BYTE_ORDER);
        buffer.putBool (offset + IS_D_M_A_OFFSET, object.isDMA ());
        buffer.putBool (offset + IS_SYSTEM_OFFSET, object.isSystem ());
        buffer.putByte (offset + SERVICE_TYPE_OFFSET, ServiceTypeCodec.encode (object.getServiceType ()));

        offset += ROOT_BLOCK_SIZE;

        return (offset);
    }
}
