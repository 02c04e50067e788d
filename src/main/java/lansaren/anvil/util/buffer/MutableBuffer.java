package lansaren.anvil.util.buffer;

import java.nio.ByteOrder;

/** Read and write access to a range of bytes by absolute index. */
public interface MutableBuffer extends Buffer {

    void putByte(int index, byte value);

    void putBool(int index, boolean value);

    void putShort(int index, short value, ByteOrder order);

    void putInt(int index, int value, ByteOrder order);

    void putLong(int index, long value, ByteOrder order);

    void putDouble(int index, double value, ByteOrder order);

    void putBytes(int index, Buffer source, int sourceIndex, int length);
}
