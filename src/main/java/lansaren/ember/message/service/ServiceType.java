/*
 * The two kinds a ServiceInfo can report: ALGORITHM or CONNECTOR.
 */
package lansaren.ember.message.service;

public enum ServiceType {
    ALGORITHM,
    CONNECTOR
}
