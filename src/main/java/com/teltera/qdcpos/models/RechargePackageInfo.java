/*
 * Carries seven String values for one package recharge as a mutable, serializable holder with a
 * getter and setter per field and no validation. It shares the customer, package name, wallet,
 * cost and payment fields with AssignPackageInfo but holds an AssignID instead of a package id and
 * has no dates.
 */
package com.teltera.qdcpos.models;

import java.io.Serializable;

public class RechargePackageInfo implements Serializable
{
    private String CustomerID;
    private String CustomerName;
    private String AssignID;
    private String PackageName;
    private String WalletAmount;
    /**
     * Cost and wallet amount are raw text; a value like "abc" is stored and returned unchanged, so
     * callers parse them.
     */
    private String PackageCost;
    private String PaymentMode;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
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

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        AssignID = assignID;
    }

    public String getPackageCost() {
        return PackageCost;
    }

    public void setPackageCost(String packageCost) {
        PackageCost = packageCost;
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
