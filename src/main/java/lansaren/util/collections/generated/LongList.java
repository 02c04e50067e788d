/*
 * Minimal read view of long values: a size and reads by index.
 */
package lansaren.util.collections.generated;

public interface LongList {

    int size();

    long getLongNoRangeCheck(int index);
}
