/*
 * Node lifecycle states, carried in NodeStatusEvent as a single byte.
 */
package lansaren.anvil.message;

public enum NodeStatus {
    STARTING,
    ACTIVE,
    STOPPING,
    STOPPED
}
