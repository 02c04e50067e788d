/*
 * Read-only leg of a synthetic instrument: a symbol paired with its double ratio.
 */
package lansaren.ember.message.smd;

public interface SyntheticLeg {

    double getRatio();

    CharSequence getSymbol();
}
