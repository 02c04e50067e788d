package lansaren.anvil.util.codec;

import lansaren.anvil.util.buffer.Buffer;

/** Reads one kind of message, whose type id it holds, into its own object. */
public abstract class MonoDecoder<T> {

    private final int type;
    private final T object;

    protected MonoDecoder(int type, T object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public T getObject() {
        return object;
    }

    public abstract T newObject();

    /** Reads the current layout into the object and returns the offset after it. */
    public abstract int decode(T object, Buffer buffer, int offset);

    /** Reads the layout of the given journal version into the object and returns the offset after it. */
    public abstract int decode(T object, Buffer buffer, int offset, int journalVersion);
}
