/*
 * Mutable holder for one NodeStatus, set by NodeStatusEventDecoder and read through
 * NodeStatusEvent.
 */
package lansaren.anvil.message;

public class MutableNodeStatusEvent implements NodeStatusEvent {

    private NodeStatus status;

    @Override
    public NodeStatus getStatus() {
        return status;
    }

    public void setStatus(NodeStatus status) {
        this.status = status;
    }
}
