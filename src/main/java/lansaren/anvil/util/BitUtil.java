package lansaren.anvil.util;

public final class BitUtil {

    private BitUtil() {
    }

    /** Rounds value up to a multiple of alignment, a power of two. */
    public static int align(int value, int alignment) {
        return (value + alignment - 1) & -alignment;
    }
}
