/*
 * Settable ServiceInfo in which each setter stores its argument in a private field and the
 * matching getter returns it unchanged. Until they are set, the fields hold Java defaults: false
 * for the flags, zero for id and null for serviceType.
 */
package lansaren.ember.message.service;

public class MutableServiceInfo implements ServiceInfo {

    private boolean dma;
    private long id;
    private ServiceType serviceType;
    private boolean system;

    @Override
    public boolean isDMA() {
        return dma;
    }

    public void setDMA(boolean dma) {
        this.dma = dma;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public ServiceType getServiceType() {
        return serviceType;
    }

    /**
     * Stores the enum reference as given, and null is accepted.
     */
    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
