package lansaren.anvil.util.codec;

import lansaren.anvil.util.buffer.MutableBuffer;

import java.nio.ByteOrder;

/** Writes one kind of message, whose type id it holds. */
public abstract class MonoEncoder<T> {

    public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    private final int type;

    protected MonoEncoder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Returns the offset at which the encoded object would end. */
    public abstract int size(T object, int offset);

    /** Writes the object in the current layout and returns the offset after it. */
    public abstract int encode(T object, MutableBuffer buffer, int offset);

    /** Writes the object in the layout of the given journal version and returns the offset after it. */
    public abstract int encode(T object, MutableBuffer buffer, int offset, int journalVersion);
}
