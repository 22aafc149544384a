/*
 * Carries the parameters of a routing order query: client, branch and driver IDs plus four filter
 * strings (FilterOrder, FilterDate, FilterPickupTime, FilterDropoffTime). All seven are Strings
 * with plain accessors. Unset fields stay null, and nothing here checks their format or whether
 * they are present.
 */
package com.teltera.qdcpos.rest.transferobjects.routing;

public class RoutingOrderReq {
    private String ClientID;
    private String BranchID;
    private String FilterOrder;
    private String FilterDate;
    private String FilterPickupTime;
    private String FilterDropoffTime;
    private String DriverID;

    public String getClientID() {
        return ClientID;
    }

    /**
     * Each setter assigns to a field whose name differs from its parameter only by the leading
     * capital, so no this. prefix is needed. Renaming the parameter to match the field would
     * silently break the assignment.
     */
    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getFilterOrder() {
        return FilterOrder;
    }

    public void setFilterOrder(String filterOrder) {
        FilterOrder = filterOrder;
    }

    public String getFilterDate() {
        return FilterDate;
    }

    public void setFilterDate(String filterDate) {
        FilterDate = filterDate;
    }

    public String getFilterPickupTime() {
        return FilterPickupTime;
    }

    public void setFilterPickupTime(String filterPickupTime) {
        FilterPickupTime = filterPickupTime;
    }

    public String getFilterDropoffTime() {
        return FilterDropoffTime;
    }

    public void setFilterDropoffTime(String filterDropoffTime) {
        FilterDropoffTime = filterDropoffTime;
    }

    public String getDriverID() {
        return DriverID;
    }

    public void setDriverID(String driverID) {
        DriverID = driverID;
    }
}
