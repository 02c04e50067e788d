/*
 * Growable long array behind the LongList view: add appends, clear empties, and reads index the
 * backing array directly.
 */
package lansaren.util.collections.generated;

import java.util.Arrays;

public class LongArrayList implements LongList {

    private long[] values;
    private int size;

    public LongArrayList(int capacity) {
        values = new long[capacity];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public long getLongNoRangeCheck(int index) {
        return values[index];
    }

    public void add(long value) {
        if (size == values.length) {
            // Grows to max(8, 2*size): from capacity 0 the first add gives 8 slots, and a full
            // array of 8 becomes 16.
            values = Arrays.copyOf(values, Math.max(8, 2 * size));
        }
        values[size++] = value;
    }

    public void clear() {
        // Resets only the count, so the array and its capacity are kept for reuse.
        size = 0;
    }
}
