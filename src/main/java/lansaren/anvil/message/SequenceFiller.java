/*
 * Marker interface for a message with no fields; its encoded body is empty.
 */
package lansaren.anvil.message;

public interface SequenceFiller {
}
