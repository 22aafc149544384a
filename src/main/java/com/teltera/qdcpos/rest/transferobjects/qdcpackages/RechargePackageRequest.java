/*
 * Holds eleven string fields for a recharge request, with plain getters and setters. There are no
 * checks, so each field is null until set and is stored unchanged.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

/**
 * Differs from AssignPackageRequest in two ways: it carries AssignID in place of PackageID,
 * CustomerCode and StartDate, and its source field is named PackageRechargeSource. The remaining
 * nine fields share names with that class.
 */
public class RechargePackageRequest implements Serializable {
    /**
     * All eleven fields are declared in one statement across two lines, so they share the private
     * String type. A field added here also needs its own getter and setter below.
     */
    private String ClientID,BranchID,AssignID,Status,PaymentTypes,PaymentRemark,PackageRechargeSource,PaymentMethodID,
            TransactionResponse,UserName,PackageLinkID;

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

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        AssignID = assignID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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

    public String getPackageRechargeSource() {
        return PackageRechargeSource;
    }

    public void setPackageRechargeSource(String packageRechargeSource) {
        PackageRechargeSource = packageRechargeSource;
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
