/*
 * Checks that each risk message, from kill-switch events to risk-table snapshots and updates,
 * comes back with every field equal after a pass through EmberEncoder and EmberDecoder, and checks
 * no versioned journal layout for them.
 */
package lansaren.ember.message;

import lansaren.ember.message.risk.MutableKillSwitchEvent;
import lansaren.ember.message.risk.MutableKillSwitchRequest;
import lansaren.ember.message.risk.MutableRiskCondition;
import lansaren.ember.message.risk.MutableRiskLimit;
import lansaren.ember.message.risk.MutableRiskTableCommand;
import lansaren.ember.message.risk.MutableRiskTableSnapshotRequest;
import lansaren.ember.message.risk.MutableRiskTableSnapshotResponse;
import lansaren.ember.message.risk.MutableRiskUpdateRequest;
import lansaren.ember.message.risk.MutableRiskUpdateResponse;
import org.junit.jupiter.api.Test;

class RiskRoundTripTest {

    static final Class<?>[] RISK = {
        MutableKillSwitchEvent.class, MutableKillSwitchRequest.class, MutableRiskCondition.class,
        MutableRiskLimit.class, MutableRiskTableCommand.class, MutableRiskTableSnapshotRequest.class,
        MutableRiskTableSnapshotResponse.class, MutableRiskUpdateRequest.class, MutableRiskUpdateResponse.class};

    @Test
    void everyRiskMessageComesBackWhole() {
        // Each message is filled with every field set, encoded at offset 0 into its own 64 KiB
        // buffer and compared field by field with what the shared decoder reads back.
        RoundTrip.assertEveryFieldComesBack(RISK);
    }
}
