/*
 * Marker interface for a shutdown request, a message with no fields.
 */
package lansaren.anvil.message;

public interface ShutdownRequest {
}
