/*
 * Read-only attribute pairing an int key with CharSequence text.
 */
package lansaren.ember.message.trade;

public interface CustomAttribute {

    int getKey();

    CharSequence getValue();
}
