/*
 * Mutable RiskLimit holding a name and a value as CharSequence references; the setters store them
 * uncopied, and both read null until set.
 */
package lansaren.ember.message.risk;

public class MutableRiskLimit implements RiskLimit {

    private CharSequence name;
    private CharSequence value;

    @Override
    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    @Override
    public CharSequence getValue() {
        return value;
    }

    public void setValue(CharSequence value) {
        this.value = value;
    }
}
