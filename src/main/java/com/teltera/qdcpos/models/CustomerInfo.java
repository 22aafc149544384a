/*
 * Groups fourteen String values about one customer into a mutable, serializable holder, each with
 * a plain getter and setter. No field is computed from another and nothing is validated, so every
 * field stays null until set and each getter returns exactly the text its setter received.
 */
package com.teltera.qdcpos.models;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
    private String MemberShipId;
    private String LastVisit;
    /**
     * Counts and the due amount are kept as text, so arithmetic on them needs parsing by the
     * caller, and an empty or non-numeric string passes through here untouched.
     */
    private String PendingOrders;
    private String ReadyPcs;
    private String UnderProcessPcs;
    private String DueAmt;
    /**
     * IsActive, IsNewCustomer and CustAtRisk are Strings rather than booleans, so callers must
     * compare text; null, "true" and "1" are all distinct values to this class.
     */
    private String IsActive;
    private String AllRating;
    private String CurrentRating;
    private String IsNewCustomer;
    private String CustAtRisk;

    /**
     * These three package fields are set independently of the fields above and of each other;
     * setting a package name does not fill in the start or expiry date.
     */
    private String PackageName;
    private String PackageStartDate;
    private String PackageExpiryDate;

    public String getPendingOrders() {
        return PendingOrders;
    }

    public void setPendingOrders(String pendingOrders) {
        PendingOrders = pendingOrders;
    }

    public String getReadyPcs() {
        return ReadyPcs;
    }

    public void setReadyPcs(String readyPcs) {
        ReadyPcs = readyPcs;
    }

    public String getUnderProcessPcs() {
        return UnderProcessPcs;
    }

    public void setUnderProcessPcs(String underProcessPcs) {
        UnderProcessPcs = underProcessPcs;
    }

    public String getDueAmt() {
        return DueAmt;
    }

    public void setDueAmt(String dueAmt) {
        DueAmt = dueAmt;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getAllRating() {
        return AllRating;
    }

    public void setAllRating(String allRating) {
        AllRating = allRating;
    }

    public String getCurrentRating() {
        return CurrentRating;
    }

    public void setCurrentRating(String currentRating) {
        CurrentRating = currentRating;
    }

    public String getIsNewCustomer() {
        return IsNewCustomer;
    }

    public void setIsNewCustomer(String isNewCustomer) {
        IsNewCustomer = isNewCustomer;
    }

    public String getCustAtRisk() {
        return CustAtRisk;
    }

    public void setCustAtRisk(String custAtRisk) {
        CustAtRisk = custAtRisk;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getPackageStartDate() {
        return PackageStartDate;
    }

    public void setPackageStartDate(String packageStartDate) {
        PackageStartDate = packageStartDate;
    }

    public String getPackageExpiryDate() {
        return PackageExpiryDate;
    }

    public void setPackageExpiryDate(String packageExpiryDate) {
        PackageExpiryDate = packageExpiryDate;
    }

    public String getMemberShipId() {
        return MemberShipId;
    }

    public void setMemberShipId(String memberShipId) {
        MemberShipId = memberShipId;
    }

    public String getLastVisit() {
        return LastVisit;
    }

    public void setLastVisit(String lastVisit) {
        LastVisit = lastVisit;
    }
}
