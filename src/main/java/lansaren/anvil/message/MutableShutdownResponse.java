/*
 * Fieldless mutable ShutdownResponse; ShutdownResponseDecoder returns it without reading any
 * bytes.
 */
package lansaren.anvil.message;

public class MutableShutdownResponse implements ShutdownResponse {
}
