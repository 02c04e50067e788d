/*
 * The two actions a KillSwitchEvent or KillSwitchRequest can carry.
 */
package lansaren.ember.message.risk;

public enum KillSwitchAction {
    ACTIVATE,
    DEACTIVATE
}
