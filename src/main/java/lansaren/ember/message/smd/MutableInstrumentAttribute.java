/*
 * Settable key and value pair in which each setter stores the reference it gets and each getter
 * returns it; both read null until set.
 */
package lansaren.ember.message.smd;

public class MutableInstrumentAttribute implements InstrumentAttribute {

    private CharSequence key;
    private CharSequence value;

    @Override
    public CharSequence getKey() {
        return key;
    }

    public void setKey(CharSequence key) {
        this.key = key;
    }

    @Override
    public CharSequence getValue() {
        return value;
    }

    public void setValue(CharSequence value) {
        this.value = value;
    }
}
