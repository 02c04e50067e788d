/*
 * Read-only description of one service: id, ServiceType, and the DMA and system flags.
 */
package lansaren.ember.message.service;

public interface ServiceInfo {

    boolean isDMA();

    long getId();

    ServiceType getServiceType();

    boolean isSystem();
}
