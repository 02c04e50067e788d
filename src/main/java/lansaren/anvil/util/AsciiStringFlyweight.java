/*
 * Lets buffer bytes be read as text without copying: wrap points the view at a range, and charAt
 * and toString read the bytes at call time. Later writes to the buffer therefore show through.
 */
package lansaren.anvil.util;

import lansaren.anvil.util.buffer.Buffer;

/** A CharSequence over a range of a buffer, one byte a char. */
public final class AsciiStringFlyweight implements CharSequence {

    private Buffer buffer;
    private int offset;
    private int length;

    public void wrap(Buffer buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int length() {
        return length;
    }

    @Override
    public char charAt(int index) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(index);
        }
        // Masking with 0xFF keeps bytes above 127 positive, so byte -23 becomes char 233 rather
        // than a negative code.
        return (char) (buffer.getByte(offset + index) & 0xFF);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return toString().substring(start, end);
    }

    @Override
    public String toString() {
        // Before any wrap the length is 0, so this returns an empty string without touching the
        // null buffer.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(charAt(i));
        }
        return builder.toString();
    }
}
