package beans;

import java.io.Serializable;

/**
 * The code a service form is opened with: who fills it and for which service and order.
 */
public class CommonFormBean implements Serializable {
    private String identify;
    private int serviceId;
    private String serviceNo;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }
}
