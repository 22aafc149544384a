/*
 * A compact package record and the element type of both lists in CustomerAvailablePackages. It
 * repeats a subset of the fields of AllPackageListData: identity, cost, wallet amount, the three
 * validity parts and the sale window. It adds a CustomerCode, and all values are strings that are
 * null until set and never parsed here.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

/**
 * Has none of the lists that AllPackageListData carries, so service, store and customer entries
 * cannot travel with this record.
 */
public class PackageDetails implements Serializable {
    private String PackageID;
    private String PackageName;
    private String PackageDescription;
    /**
     * PackageCost and WalletAmount are kept as unparsed strings, exactly as set.
     */
    private String PackageCost;
    private String WalletAmount;
    /**
     * Validity is three separate strings, as in AllPackageListData, and nothing here combines
     * them.
     */
    private String ValidityYear;
    private String ValidityMonth;
    private String ValidityDays;
    /**
     * SaleStartDate and SaleEndDate are stored without any format or ordering check.
     */
    private String SaleStartDate;
    private String SaleEndDate;
    /**
     * CustomerCode is a single string here, whereas AllPackageListData holds customers as a
     * CustomerList.
     */
    private String CustomerCode;

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getPackageDescription() {
        return PackageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        PackageDescription = packageDescription;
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

    public String getValidityYear() {
        return ValidityYear;
    }

    public void setValidityYear(String validityYear) {
        ValidityYear = validityYear;
    }

    public String getValidityMonth() {
        return ValidityMonth;
    }

    public void setValidityMonth(String validityMonth) {
        ValidityMonth = validityMonth;
    }

    public String getValidityDays() {
        return ValidityDays;
    }

    public void setValidityDays(String validityDays) {
        ValidityDays = validityDays;
    }

    public String getSaleStartDate() {
        return SaleStartDate;
    }

    public void setSaleStartDate(String saleStartDate) {
        SaleStartDate = saleStartDate;
    }

    public String getSaleEndDate() {
        return SaleEndDate;
    }

    public void setSaleEndDate(String saleEndDate) {
        SaleEndDate = saleEndDate;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }
}
