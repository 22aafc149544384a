/*
 * Describes one package entry as a flat set of text values covering identity, payment, dates,
 * limits, validity, totals and balance. It also holds a list of PkgItemsDetails rows, a message
 * and two boolean flags, and PiecePackageBookingDisTaxResponse returns a list of these entries.
 * Every String and list field starts null and changes only through its setter, while the two
 * booleans start false. The only logic is in getMessage, which turns a null message into an empty
 * string.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding, removing or renaming any of the many fields changes
 * the computed serial version, and instances serialized earlier then fail to load.
 */
public class PkgProcessCodeDetails implements Serializable {


    private String PackageID;
    private String PackageName;
    private String AssignID;
    private String PackageDescription;
    private String PaymentType;
    private String PaymentDetails;
    /**
     * NetAmount, PackageCost, TotalAmount, WalletAmount, HoldAmount and PackageBalance are
     * separate strings. The class never computes one from another, so each must be set explicitly,
     * and the values can disagree.
     */
    private String NetAmount;
    private String PackageCost;
    private String TotalAmount;
    private String WalletAmount;
    /**
     * Flag fields such as IsIncludeTax, IsWalletUse, IsMinOrderValue and IsAllService are Strings
     * rather than booleans, so their accessors are named getIs... and accept any text. Only
     * IsApplicable and isRadioButton are real booleans.
     */
    private String IsIncludeTax;
    private String IsWalletUse;
    /**
     * StartDate and EndDate are plain text, with no check on their format and no check that one
     * comes before the other.
     */
    private String StartDate;
    private String EndDate;
    private String IsMinOrderValue;
    private String MinOrderValue;
    private String IsAllService;
    private String ServiceDiscountType;
    private String ServiceDiscountValue;
    private String IsLimitGarment;
    private String LimitGarmentBy;
    private String LimitGarmentCount;
    private String IsPackageValidity;
    private String HoldAmount;
    private String PackageBalance;
    private String ConsumeGarmentQty;
    private String PackageAssignSource;
    /**
     * Validity is kept as three separate strings for years, months and days, and nothing here
     * combines them with StartDate.
     */
    private String ValidityYear;
    private String ValidityMonth;
    private String ValidityDays;
    /**
     * A primitive boolean, so it reads false when never set and can never hold null.
     */
    private boolean IsApplicable;
    private String TotalTax;
    private String TotalDiscount;


    /**
     * Stored and returned by reference, so changes made through the list passed to
     * setPkgItemDetails, or through the list returned by getPkgItemDetails, show up in this
     * object.
     */
    private List<PkgItemsDetails> pkgItemDetails;

    private String message;

    /**
     * Handled like the other amount fields: it is text only and stays null until set.
     */
    private String TaxableAmount;

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        AssignID = assignID;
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

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getPaymentDetails() {
        return PaymentDetails;
    }

    public void setPaymentDetails(String paymentDetails) {
        PaymentDetails = paymentDetails;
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

    public String getIsIncludeTax() {
        return IsIncludeTax;
    }

    public void setIsIncludeTax(String isIncludeTax) {
        IsIncludeTax = isIncludeTax;
    }

    public String getIsWalletUse() {
        return IsWalletUse;
    }

    public void setIsWalletUse(String isWalletUse) {
        IsWalletUse = isWalletUse;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getIsMinOrderValue() {
        return IsMinOrderValue;
    }

    public void setIsMinOrderValue(String isMinOrderValue) {
        IsMinOrderValue = isMinOrderValue;
    }

    public String getMinOrderValue() {
        return MinOrderValue;
    }

    public void setMinOrderValue(String minOrderValue) {
        MinOrderValue = minOrderValue;
    }

    public String getIsAllService() {
        return IsAllService;
    }

    public void setIsAllService(String isAllService) {
        IsAllService = isAllService;
    }

    public String getServiceDiscountType() {
        return ServiceDiscountType;
    }

    public void setServiceDiscountType(String serviceDiscountType) {
        ServiceDiscountType = serviceDiscountType;
    }

    public String getServiceDiscountValue() {
        return ServiceDiscountValue;
    }

    public void setServiceDiscountValue(String serviceDiscountValue) {
        ServiceDiscountValue = serviceDiscountValue;
    }

    public String getIsLimitGarment() {
        return IsLimitGarment;
    }

    public void setIsLimitGarment(String isLimitGarment) {
        IsLimitGarment = isLimitGarment;
    }

    public String getLimitGarmentBy() {
        return LimitGarmentBy;
    }

    public void setLimitGarmentBy(String limitGarmentBy) {
        LimitGarmentBy = limitGarmentBy;
    }

    public String getLimitGarmentCount() {
        return LimitGarmentCount;
    }

    public void setLimitGarmentCount(String limitGarmentCount) {
        LimitGarmentCount = limitGarmentCount;
    }

    public String getIsPackageValidity() {
        return IsPackageValidity;
    }

    public void setIsPackageValidity(String isPackageValidity) {
        IsPackageValidity = isPackageValidity;
    }

    public String getHoldAmount() {
        return HoldAmount;
    }

    public void setHoldAmount(String holdAmount) {
        HoldAmount = holdAmount;
    }

    public String getPackageBalance() {
        return PackageBalance;
    }

    public void setPackageBalance(String packageBalance) {
        PackageBalance = packageBalance;
    }

    public String getConsumeGarmentQty() {
        return ConsumeGarmentQty;
    }

    public void setConsumeGarmentQty(String consumeGarmentQty) {
        ConsumeGarmentQty = consumeGarmentQty;
    }

    public String getPackageAssignSource() {
        return PackageAssignSource;
    }

    public void setPackageAssignSource(String packageAssignSource) {
        PackageAssignSource = packageAssignSource;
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

    /**
     * The field IsApplicable is exposed through isApplicable and setApplicable as the JavaBeans
     * property applicable.
     */
    public boolean isApplicable() {
        return IsApplicable;
    }

    public void setApplicable(boolean applicable) {
        IsApplicable = applicable;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTotalTax() {
        return TotalTax;
    }

    public void setTotalTax(String totalTax) {
        TotalTax = totalTax;
    }

    public String getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        TotalDiscount = totalDiscount;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public String getTaxableAmount() {
        return TaxableAmount;
    }

    public void setTaxableAmount(String taxableAmount) {
        TaxableAmount = taxableAmount;
    }

    /**
     * Never returns null. If message was never set, or was set to null, the result is the empty
     * string; otherwise it is the stored text. So setMessage(null) followed by getMessage() yields
     * "", while setMessage("x") yields "x".
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PkgItemsDetails> getPkgItemDetails() {
        return pkgItemDetails;
    }

    public void setPkgItemDetails(List<PkgItemsDetails> pkgItemDetails) {
        this.pkgItemDetails = pkgItemDetails;
    }

    /**
     * Although it is declared among the methods, it is initialized like any other field before the
     * constructor body runs, and the explicit false matches the primitive default.
     */
    private boolean isRadioButton = false;

    /**
     * The field isRadioButton maps to the bean property radioButton through isRadioButton and
     * setRadioButton.
     */
    public boolean isRadioButton() {
        return isRadioButton;
    }

    public void setRadioButton(boolean radioButton) {
        isRadioButton = radioButton;
    }
}
