/*
 * Fieldless mutable ShutdownRequest that ShutdownRequestDecoder creates and hands out.
 */
package lansaren.anvil.message;

public class MutableShutdownRequest implements ShutdownRequest {
}
