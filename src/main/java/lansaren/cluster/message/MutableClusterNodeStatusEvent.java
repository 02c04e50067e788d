/*
 * Mutable holder for one ClusterNodeStatus, set by ClusterNodeStatusEventDecoder; null stands for
 * the -1 byte.
 */
package lansaren.cluster.message;

public class MutableClusterNodeStatusEvent implements ClusterNodeStatusEvent {

    private ClusterNodeStatus status;

    @Override
    public ClusterNodeStatus getStatus() {
        return status;
    }

    public void setStatus(ClusterNodeStatus status) {
        this.status = status;
    }
}
