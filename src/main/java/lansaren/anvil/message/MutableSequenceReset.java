/*
 * Mutable holder for one sequence number, which SequenceResetDecoder sets from eight little-endian
 * bytes.
 */
package lansaren.anvil.message;

public class MutableSequenceReset implements SequenceReset {

    private long sequence;

    @Override
    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }
}
