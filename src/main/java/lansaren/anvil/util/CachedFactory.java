package lansaren.anvil.util;

import java.util.ArrayList;
import java.util.function.Supplier;

/** Hands out cached instances in turn, creating one only when all the cached ones are out. */
public final class CachedFactory<T> {

    private final ArrayList<T> cache;
    private final Supplier<T> supplier;
    private int next;

    public CachedFactory(int capacity, Supplier<T> supplier) {
        this.cache = new ArrayList<>(capacity);
        this.supplier = supplier;
    }

    public T create() {
        if (next == cache.size()) {
            cache.add(supplier.get());
        }
        return cache.get(next++);
    }

    /** Starts handing the cached instances out again from the first. */
    public void reuse() {
        next = 0;
    }
}
