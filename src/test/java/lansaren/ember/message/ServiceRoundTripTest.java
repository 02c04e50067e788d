/*
 * Checks that the service messages and the anvil and cluster system messages come back whole
 * through EmberEncoder and EmberDecoder, each filled with every field set.
 */
package lansaren.ember.message;

import lansaren.anvil.message.MutableNodeStatusEvent;
import lansaren.anvil.message.MutableSequenceFiller;
import lansaren.anvil.message.MutableSequenceReset;
import lansaren.anvil.message.MutableShutdownRequest;
import lansaren.anvil.message.MutableShutdownResponse;
import lansaren.cluster.message.MutableClusterNodeStatusEvent;
import lansaren.ember.message.service.MutableServiceInfo;
import lansaren.ember.message.service.MutableServiceKillSwitchRequest;
import lansaren.ember.message.service.MutableServiceListRequest;
import lansaren.ember.message.service.MutableServiceListResponse;
import org.junit.jupiter.api.Test;

/** The service messages, with the system messages of anvil and cluster that EmberEncoder registers beside them. */
class ServiceRoundTripTest {

    /**
     * Four ember service messages, five anvil messages and one cluster message.
     */
    static final Class<?>[] SERVICE = {
        MutableServiceInfo.class, MutableServiceKillSwitchRequest.class, MutableServiceListRequest.class,
        MutableServiceListResponse.class, MutableNodeStatusEvent.class, MutableSequenceFiller.class,
        MutableSequenceReset.class, MutableShutdownRequest.class, MutableShutdownResponse.class,
        MutableClusterNodeStatusEvent.class};

    @Test
    void everyServiceAndSystemMessageComesBackWhole() {
        // One EmberDecoder is shared across all ten classes, while each message is filled afresh
        // and encoded at offset 0 into a new 64 KiB buffer.
        RoundTrip.assertEveryFieldComesBack(SERVICE);
    }
}
