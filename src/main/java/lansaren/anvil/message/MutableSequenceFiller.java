/*
 * Fieldless mutable SequenceFiller; SequenceFillerDecoder hands it out without reading any bytes.
 */
package lansaren.anvil.message;

public class MutableSequenceFiller implements SequenceFiller {
}
