/*
 * Read-only view of a node status message; NodeStatusEventEncoder writes what getStatus returns.
 */
package lansaren.anvil.message;

public interface NodeStatusEvent {

    NodeStatus getStatus();
}
