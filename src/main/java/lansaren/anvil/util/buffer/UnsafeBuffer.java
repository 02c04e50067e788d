/*
 * Gives index-checked access to a window of a byte array, reading and writing multi-byte numbers
 * one byte at a time in either byte order. After wrap, an index from 0 to length-1 maps to
 * array[offset + index]. Wrapping another UnsafeBuffer shares its array, so writes through either
 * buffer show in both. Every wider get and put goes through getByte or putByte, so each byte is
 * checked against the window.
 */
package lansaren.anvil.util.buffer;

import java.nio.ByteOrder;
import java.util.Objects;

/** A buffer over a range of a byte array: the one a user creates to encode into, and the view a decoder wraps. */
public final class UnsafeBuffer implements MutableBuffer {

    private byte[] array;
    private int offset;
    private int length;

    public UnsafeBuffer() {
        this(new byte[0]);
    }

    public UnsafeBuffer(byte[] array) {
        wrap(array, 0, array.length);
    }

    /**
     * Nothing is checked here; each later access checks the index against length only, and the
     * array itself rejects a position past its end.
     */
    public void wrap(byte[] array, int offset, int length) {
        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    /** Views a range of another buffer, sharing its bytes. */
    public void wrap(Buffer buffer, int offset, int length) {
        // Throws ClassCastException for any Buffer that is not an UnsafeBuffer. Offsets add:
        // wrapping from 4 a buffer whose own window starts at array index 10 views from index 14.
        UnsafeBuffer source = (UnsafeBuffer) buffer;
        wrap(source.array, source.offset + offset, length);
    }

    @Override
    public int capacity() {
        return length;
    }

    @Override
    public byte getByte(int index) {
        // checkIndex throws IndexOutOfBoundsException for a negative index or one not below
        // length, before the array is touched.
        return array[offset + Objects.checkIndex(index, length)];
    }

    @Override
    public boolean getBool(int index) {
        return getByte(index) != 0;
    }

    @Override
    public short getShort(int index, ByteOrder order) {
        return (short) get(index, Short.BYTES, order);
    }

    @Override
    public int getInt(int index, ByteOrder order) {
        return (int) get(index, Integer.BYTES, order);
    }

    @Override
    public long getLong(int index, ByteOrder order) {
        return get(index, Long.BYTES, order);
    }

    @Override
    public double getDouble(int index, ByteOrder order) {
        return Double.longBitsToDouble(get(index, Long.BYTES, order));
    }

    @Override
    public void putByte(int index, byte value) {
        array[offset + Objects.checkIndex(index, length)] = value;
    }

    @Override
    public void putBool(int index, boolean value) {
        putByte(index, (byte) (value ? 1 : 0));
    }

    @Override
    public void putShort(int index, short value, ByteOrder order) {
        put(index, value, Short.BYTES, order);
    }

    @Override
    public void putInt(int index, int value, ByteOrder order) {
        put(index, value, Integer.BYTES, order);
    }

    @Override
    public void putLong(int index, long value, ByteOrder order) {
        put(index, value, Long.BYTES, order);
    }

    @Override
    public void putDouble(int index, double value, ByteOrder order) {
        put(index, Double.doubleToRawLongBits(value), Long.BYTES, order);
    }

    @Override
    public void putBytes(int index, Buffer source, int sourceIndex, int length) {
        // Copies one byte at a time, each checked in both buffers; a zero or negative length
        // copies nothing.
        for (int i = 0; i < length; i++) {
            putByte(index + i, source.getByte(sourceIndex + i));
        }
    }

    private long get(int index, int width, ByteOrder order) {
        long value = 0;
        for (int i = 0; i < width; i++) {
            // Little-endian places byte i at bit 8*i and big-endian reverses this. Example: width
            // 2, big-endian, bytes 0x12 then 0x34 get shifts 8 and 0 and give 0x1234.
            int shift = 8 * (order == ByteOrder.LITTLE_ENDIAN ? i : width - 1 - i);
            // The 0xFFL mask stops a negative byte from sign-extending over the higher bits; the
            // narrowing cast in getShort and getInt restores the sign.
            value |= (getByte(index + i) & 0xFFL) << shift;
        }
        return value;
    }

    private void put(int index, long value, int width, ByteOrder order) {
        for (int i = 0; i < width; i++) {
            int shift = 8 * (order == ByteOrder.LITTLE_ENDIAN ? i : width - 1 - i);
            // The unsigned shift followed by the byte cast keeps only the eight bits for this
            // position.
            putByte(index + i, (byte) (value >>> shift));
        }
    }
}
