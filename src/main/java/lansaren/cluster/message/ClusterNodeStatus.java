/*
 * Cluster roles of a node; ClusterNodeStatusCodec sends each as its ordinal byte.
 */
package lansaren.cluster.message;

public enum ClusterNodeStatus {
    CANDIDATE,
    FOLLOWER,
    LEADER
}
