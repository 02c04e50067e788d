package lansaren.anvil.util.buffer;

import java.nio.ByteOrder;

/** Read access to a range of bytes by absolute index. */
public interface Buffer {

    int capacity();

    byte getByte(int index);

    boolean getBool(int index);

    short getShort(int index, ByteOrder order);

    int getInt(int index, ByteOrder order);

    long getLong(int index, ByteOrder order);

    double getDouble(int index, ByteOrder order);
}
