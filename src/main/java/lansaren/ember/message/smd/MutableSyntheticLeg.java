/*
 * Settable leg of a synthetic instrument: a symbol reference and a ratio double, both returned
 * exactly as last set, and null and 0.0 until then.
 */
package lansaren.ember.message.smd;

public class MutableSyntheticLeg implements SyntheticLeg {

    private double ratio;
    private CharSequence symbol;

    @Override
    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public CharSequence getSymbol() {
        return symbol;
    }

    public void setSymbol(CharSequence symbol) {
        this.symbol = symbol;
    }
}
