/*
 * Carries nine String values together as one mutable, serializable object, each read and written
 * through its own getter and setter pair with no checks or conversion. Every field is null until
 * its setter runs, and cost, amounts and dates are kept as raw text, so callers must parse them.
 */
package com.teltera.qdcpos.models;

import java.io.Serializable;

public class AssignPackageInfo implements Serializable
{
    /**
     * Field names start with an upper-case letter, so the setters assign without this; a parameter
     * renamed to the exact field name would shadow the field and the assignment would do nothing.
     */
    private String CustomerID;
    private String PackageID;
    /**
     * A value such as "12.50" or "abc" is stored and returned unchanged.
     */
    private String PackageCost;
    private String PackageExpiry;
    private String PackageStartDate;
    private String CustomerName;
    private String PackageName;
    private String WalletAmount;
    private String PaymentMode;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getPackageCost() {
        return PackageCost;
    }

    public void setPackageCost(String packageCost) {
        PackageCost = packageCost;
    }

    public String getPackageExpiry() {
        return PackageExpiry;
    }

    public void setPackageExpiry(String packageExpiry) {
        PackageExpiry = packageExpiry;
    }

    public String getPackageStartDate() {
        return PackageStartDate;
    }

    public void setPackageStartDate(String packageStartDate) {
        PackageStartDate = packageStartDate;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getWalletAmount() {
        return WalletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        WalletAmount = walletAmount;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }
}
