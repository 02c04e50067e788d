/*
 * Two-state connection status, CONNECTED or DISCONNECTED, as returned by
 * SessionStatusEvent.getStatus.
 */
package lansaren.ember.message.trade;

public enum SessionStatus {
    CONNECTED,
    DISCONNECTED
}
