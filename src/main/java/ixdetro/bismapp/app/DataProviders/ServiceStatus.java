/*
 * Pairs a service name with its assigned status, both kept as plain strings with getters and
 * setters.
 */
package ixdetro.bismapp.app.DataProviders;

public class ServiceStatus {


    String serviceName;
    String assignServiceStatus;


    /**
     * The status is stored as given text; nothing limits it to a fixed set of values, so any
     * comparison against it depends on exact spelling.
     */
    public ServiceStatus(String serviceName, String assignServiceStatus) {
        this.serviceName = serviceName;
        this.assignServiceStatus = assignServiceStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAssignServiceStatus() {
        return assignServiceStatus;
    }

    public void setAssignServiceStatus(String assignServiceStatus) {
        this.assignServiceStatus = assignServiceStatus;
    }
}
