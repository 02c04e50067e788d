package lansaren.ember.message;

import lansaren.ember.message.service.MutableServiceInfo;
import lansaren.ember.message.service.MutableServiceKillSwitchRequest;
import lansaren.ember.message.service.MutableServiceListRequest;
import lansaren.ember.message.service.MutableServiceListResponse;
import org.junit.jupiter.api.Test;

class ServiceRoundTripTest {

    static final Class<?>[] SERVICE = {
        MutableServiceInfo.class, MutableServiceKillSwitchRequest.class, MutableServiceListRequest.class,
        MutableServiceListResponse.class};

    @Test
    void everyServiceMessageComesBackWhole() throws Exception {
        RoundTrip.assertEveryFieldComesBack(RoundTrip.encoder(SERVICE), RoundTrip.decoder(SERVICE), SERVICE);
    }
}
