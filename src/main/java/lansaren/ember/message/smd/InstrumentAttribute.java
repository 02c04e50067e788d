/*
 * Read-only key and value text pair attached to instrument updates.
 */
package lansaren.ember.message.smd;

public interface InstrumentAttribute {

    CharSequence getKey();

    CharSequence getValue();
}
