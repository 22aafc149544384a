/*
 * Represents one stored customer as a Serializable bean of 19 String fields, covering the code and
 * contact data, discount rate, branch data, state name, last visit, active flag and rate list ID.
 * Its names differ from those of the request classes: it uses CustomerName, CustomerMobile and
 * BranchId where those classes use Name, Mobile and BranchID. Mapping between the classes is
 * therefore done property by property. Nothing is parsed or validated, and any field left unset
 * reads as null.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the fields and methods; changing the
 * field list changes it, and older serialized customers will no longer deserialize.
 */
public class QdcCustomer implements Serializable {

    private String CustomerCode;
    private String OperationId;
    private String CustomerSalutation;
    private String CustomerName;
    private String CustomerAddress;
    private String CustomerMobile;
    private String CustomerEmailId;
    /**
     * The discount rate is kept as text, and this class does no numeric conversion.
     */
    private String DefaultDiscountRate;
    private String Remarks;
    private String AreaLocation;
    /**
     * BranchId, BranchCode, BranchName and BranchAddress each hold their own copy of branch data,
     * and nothing keeps them consistent with one another.
     */
    private String BranchId;
    private String HomeDelivery;
    /**
     * This class holds the state by name, while the request and details classes carry a StateID,
     * and nothing here converts between the two.
     */
    private String StateName;
    private String BranchCode;
    private String BranchName;
    private String BranchAddress;
    /**
     * LastVisit is free text with no date format imposed.
     */
    private String LastVisit;
    /**
     * The active flag is a string rather than a boolean, and this class does not fix its values.
     */
    private String IsCustomerActive;
    private String RateListId;

    public String getOperationId() {
        return OperationId;
    }

    public void setOperationId(String operationId) {
        OperationId = operationId;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerSalutation() {
        return CustomerSalutation;
    }

    public void setCustomerSalutation(String customerSalutation) {
        CustomerSalutation = customerSalutation;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public String getCustomerEmailId() {
        return CustomerEmailId;
    }

    public void setCustomerEmailId(String customerEmailId) {
        CustomerEmailId = customerEmailId;
    }

    public String getDefaultDiscountRate() {
        return DefaultDiscountRate;
    }

    public void setDefaultDiscountRate(String defaultDiscountRate) {
        DefaultDiscountRate = defaultDiscountRate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getAreaLocation() {
        return AreaLocation;
    }

    public void setAreaLocation(String areaLocation) {
        AreaLocation = areaLocation;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getHomeDelivery() {
        return HomeDelivery;
    }

    public void setHomeDelivery(String homeDelivery) {
        HomeDelivery = homeDelivery;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getBranchAddress() {
        return BranchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        BranchAddress = branchAddress;
    }

    public String getLastVisit() {
        return LastVisit;
    }

    public void setLastVisit(String lastVisit) {
        LastVisit = lastVisit;
    }

    public String getIsCustomerActive() {
        return IsCustomerActive;
    }

    public void setIsCustomerActive(String isCustomerActive) {
        IsCustomerActive = isCustomerActive;
    }

    public String getRateListId() {
        return RateListId;
    }

    public void setRateListId(String rateListId) {
        RateListId = rateListId;
    }
}
