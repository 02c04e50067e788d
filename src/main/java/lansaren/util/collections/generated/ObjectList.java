/*
 * Minimal read view of objects: a size and reads by index.
 */
package lansaren.util.collections.generated;

public interface ObjectList<T> {

    int size();

    T getObjectNoRangeCheck(int index);
}
