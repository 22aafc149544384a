/*
 * Describes one package entry as text values for identity, payment, dates, limits, validity,
 * totals and balance, plus a list of WeightPkgItemDetails rows, a message and two boolean flags.
 * It carries a subset of the fields of PkgProcessCodeDetails plus Taxtype, and has no NetAmount,
 * TaxableAmount or ValidityDays. String and list fields start null, while IsApplicable and
 * isRadioButton start false.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import java.io.Serializable;
import java.util.List;

/**
 * Shares no supertype with PkgProcessCodeDetails, so code that reads both must handle each class
 * on its own, even where the field names match.
 */
public class WeightPkgProcessCodeDetails implements Serializable {
    private String PackageID;
    private String PackageName;
    private String AssignID;
    private String PackageDescription;
    private String PaymentType;
    private String PaymentDetails;
    private String PackageCost;
    /**
     * TotalAmount, WalletAmount, HoldAmount, PackageBalance, PackageCost, TotalTax and
     * TotalDiscount are independent strings. None of them is computed here from another or from
     * the item rows.
     */
    private String TotalAmount;
    private String WalletAmount;
    private String IsMinOrderValue;
    /**
     * EndDate and StartDate are unchecked text declared far apart, and no order between them is
     * enforced.
     */
    private String EndDate;
    private String IsLimitGarment;
    private String IsPackageValidity;
    private String HoldAmount;
    private String PackageBalance;
    /**
     * Validity has only year and month parts here, with no days field.
     */
    private String ValidityYear;
    private String ValidityMonth;
    /**
     * A primitive boolean read by isApplicable and written by setApplicable, so it is false until
     * set and appears as the bean property applicable.
     */
    private boolean IsApplicable;
    private String TotalTax;
    /**
     * Spelled Taxtype, so its accessors are getTaxtype and setTaxtype and its bean property is
     * taxtype, unlike TaxType in the request classes.
     */
    private String Taxtype;
    private String TotalDiscount;
    private String StartDate;

    /**
     * Starts null and is stored and returned by reference, so changes made through either the
     * passed list or the returned list show up here.
     */
    private List<WeightPkgItemDetails> laundryPkgItemDetails;

    private String message;

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        AssignID = assignID;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getHoldAmount() {
        return HoldAmount;
    }

    public void setHoldAmount(String holdAmount) {
        HoldAmount = holdAmount;
    }

    public boolean isApplicable() {
        return IsApplicable;
    }

    public void setApplicable(boolean applicable) {
        IsApplicable = applicable;
    }

    public String getIsLimitGarment() {
        return IsLimitGarment;
    }

    public void setIsLimitGarment(String isLimitGarment) {
        IsLimitGarment = isLimitGarment;
    }

    public String getIsMinOrderValue() {
        return IsMinOrderValue;
    }

    public void setIsMinOrderValue(String isMinOrderValue) {
        IsMinOrderValue = isMinOrderValue;
    }

    public String getIsPackageValidity() {
        return IsPackageValidity;
    }

    public void setIsPackageValidity(String isPackageValidity) {
        IsPackageValidity = isPackageValidity;
    }

    public String getPackageBalance() {
        return PackageBalance;
    }

    public void setPackageBalance(String packageBalance) {
        PackageBalance = packageBalance;
    }

    public String getPackageCost() {
        return PackageCost;
    }

    public void setPackageCost(String packageCost) {
        PackageCost = packageCost;
    }

    public String getPackageDescription() {
        return PackageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        PackageDescription = packageDescription;
    }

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

    public String getPaymentDetails() {
        return PaymentDetails;
    }

    public void setPaymentDetails(String paymentDetails) {
        PaymentDetails = paymentDetails;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getTaxtype() {
        return Taxtype;
    }

    public void setTaxtype(String taxtype) {
        Taxtype = taxtype;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        TotalDiscount = totalDiscount;
    }

    public String getTotalTax() {
        return TotalTax;
    }

    public void setTotalTax(String totalTax) {
        TotalTax = totalTax;
    }

    public String getValidityMonth() {
        return ValidityMonth;
    }

    public void setValidityMonth(String validityMonth) {
        ValidityMonth = validityMonth;
    }

    public String getValidityYear() {
        return ValidityYear;
    }

    public void setValidityYear(String validityYear) {
        ValidityYear = validityYear;
    }

    public String getWalletAmount() {
        return WalletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        WalletAmount = walletAmount;
    }

    /**
     * The explicit false equals the primitive default, and the accessors expose this field as the
     * property radioButton.
     */
    private boolean isRadioButton = false;

    public boolean isRadioButton() {
        return isRadioButton;
    }

    public void setRadioButton(boolean radioButton) {
        isRadioButton = radioButton;
    }

    public List<WeightPkgItemDetails> getLaundryPkgItemDetails() {
        return laundryPkgItemDetails;
    }

    public void setLaundryPkgItemDetails(List<WeightPkgItemDetails> laundryPkgItemDetails) {
        this.laundryPkgItemDetails = laundryPkgItemDetails;
    }

    /**
     * Returns the stored value as is, so unlike PkgProcessCodeDetails.getMessage it gives null
     * when no message was set.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
