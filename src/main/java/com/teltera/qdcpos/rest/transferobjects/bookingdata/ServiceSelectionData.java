/*
 * Describes one selectable service by code, name and URL, all plain strings stored and returned
 * unchanged.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

public class ServiceSelectionData {

    private String ServiceCode;
    private String ServiceName;
    /**
     * The URL is not parsed or checked, so an empty or malformed value passes through as is.
     */
    private String ServiceURL;

    public String getServiceCode() {
        return ServiceCode;
    }

    public void setServiceCode(String serviceCode) {
        ServiceCode = serviceCode;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getServiceURL() {
        return ServiceURL;
    }

    public void setServiceURL(String serviceURL) {
        ServiceURL = serviceURL;
    }
}
