/*
 * Holds the values for a package assignment request as thirteen string fields with plain getters
 * and setters and no validation. Every field is null until set, and any value, including an empty
 * string, is stored unchanged.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

/**
 * Shares most of its fields with RechargePackageRequest. This class has PackageID, CustomerCode,
 * StartDate and PackageAssignSource where that one has AssignID and PackageRechargeSource.
 */
public class AssignPackageRequest implements Serializable {
    private String ClientID;
    private String BranchID;
    private String PackageID;
    private String Status;
    private String CustomerCode;
    /**
     * StartDate is a free-form string, with no format or range check here.
     */
    private String StartDate;
    /**
     * PaymentTypes is a single String despite its plural name, so the caller decides how more than
     * one type would be encoded in it.
     */
    private String PaymentTypes;
    private String PaymentRemark;
    private String PackageAssignSource;
    private String PaymentMethodID;
    /**
     * TransactionResponse is held as one opaque string, with no structure imposed here.
     */
    private String TransactionResponse;
    private String UserName;
    /**
     * PackageLinkID also appears in RechargePackageRequest under the same name and type.
     */
    private String PackageLinkID;

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getPaymentTypes() {
        return PaymentTypes;
    }

    public void setPaymentTypes(String paymentTypes) {
        PaymentTypes = paymentTypes;
    }

    public String getPaymentRemark() {
        return PaymentRemark;
    }

    public void setPaymentRemark(String paymentRemark) {
        PaymentRemark = paymentRemark;
    }

    public String getPackageAssignSource() {
        return PackageAssignSource;
    }

    public void setPackageAssignSource(String packageAssignSource) {
        PackageAssignSource = packageAssignSource;
    }

    public String getPaymentMethodID() {
        return PaymentMethodID;
    }

    public void setPaymentMethodID(String paymentMethodID) {
        PaymentMethodID = paymentMethodID;
    }

    public String getTransactionResponse() {
        return TransactionResponse;
    }

    public void setTransactionResponse(String transactionResponse) {
        TransactionResponse = transactionResponse;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPackageLinkID() {
        return PackageLinkID;
    }

    public void setPackageLinkID(String packageLinkID) {
        PackageLinkID = packageLinkID;
    }
}
