/*
 * Settable CustomAttribute whose key starts at 0 and value at null until the setters run.
 */
package lansaren.ember.message.trade;

public class MutableCustomAttribute implements CustomAttribute {

    private int key;
    private CharSequence value;

    @Override
    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    @Override
    public CharSequence getValue() {
        return value;
    }

    /**
     * Keeps the caller's reference, so later edits to a mutable CharSequence show through
     * getValue.
     */
    public void setValue(CharSequence value) {
        this.value = value;
    }
}
