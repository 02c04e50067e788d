/*
 * Maps a ServiceType to a byte by its ordinal, using -1 for null, and maps a byte back by indexing
 * the values() table.
 */
package lansaren.ember.message.service;

public final class ServiceTypeCodec {
    private static final byte NULL = -1;
    private static final ServiceType[] TABLE = ServiceType.values();

    public static byte encode(ServiceType value) {
        return (value == null ? NULL : (byte) value.ordinal());
    }

    public static ServiceType decode(byte value) {
        return (value == NULL ? null : TABLE[value]);
    }
}
