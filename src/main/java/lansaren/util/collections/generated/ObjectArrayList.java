/*
 * ArrayList that also satisfies ObjectList; size() comes from ArrayList, and indexed reads go
 * through ArrayList.get.
 */
package lansaren.util.collections.generated;

import java.util.ArrayList;

public class ObjectArrayList<T> extends ArrayList<T> implements ObjectList<T> {

    public ObjectArrayList(int capacity) {
        super(capacity);
    }

    @Override
    public T getObjectNoRangeCheck(int index) {
        return get(index);
    }
}
