/*
 * Marker interface for a shutdown response, a message with no fields.
 */
package lansaren.anvil.message;

public interface ShutdownResponse {
}
