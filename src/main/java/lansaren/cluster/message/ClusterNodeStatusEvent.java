/*
 * Read-only view of a cluster node status message; the encoder writes getStatus as one byte.
 */
package lansaren.cluster.message;

public interface ClusterNodeStatusEvent {

    ClusterNodeStatus getStatus();
}
