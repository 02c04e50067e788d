/*
 * Read-only view of a sequence reset message carrying one long sequence number.
 */
package lansaren.anvil.message;

public interface SequenceReset {

    long getSequence();
}
