/*
 * Carries one package record as string fields plus four lists of nested records, with a getter and
 * setter for each field and no other logic. Every value is held as a String exactly as set,
 * including costs, dates, counts and yes/no style flags, so whoever reads or writes it must do any
 * parsing and validation. Nothing is initialized, so each field, the lists included, reads as null
 * until its setter is called. The setters can be called in any order. The nested list element
 * types are other transfer classes in this package.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also serializes every non-null
 * list and its elements. That works only if each element type is serializable as well, which holds
 * for CustomerDataPackages and MiscellaneousDataPackages as declared here.
 */
public class AllPackageListData implements Serializable {
    /**
     * Field names start with a capital letter while the accessors use the usual get/set prefix.
     * Code that maps by field name sees PackageID, and code that maps through the accessors sees
     * the property derived from getPackageID. Renaming either side changes what a name-based
     * mapper matches.
     */
    private String PackageID;
    private String PackageName;
    private String PackageDescription;
    /**
     * PackageCost and WalletAmount are strings, so a value such as "500.00" is neither checked nor
     * rounded here. Parse amounts before comparing or adding them.
     */
    private String PackageCost;
    private String WalletAmount;
    /**
     * The Is-prefixed fields are plain strings rather than booleans, so any text, an empty string
     * or null can be stored. The reader decides which value counts as set.
     */
    private String IsIncludeTax;
    /**
     * SaleStartDate and SaleEndDate are stored as given, with no format check and no check that
     * the start comes before the end.
     */
    private String SaleStartDate;
    private String SaleEndDate;
    /**
     * Validity is split into three separate strings for year, month and days, and nothing here
     * combines them into one period. A caller that needs an end date must parse all three and add
     * them itself.
     */
    private String ValidityYear;
    private String ValidityMonth;
    private String ValidityDays;
    /**
     * IsMinOrderValue pairs with MinOrderValue, and LimitGarmentBy pairs with LimitGarmentCount.
     * The class does not require the paired value to be present when the flag is set.
     */
    private String IsMinOrderValue;
    private String MinOrderValue;
    private String PackageImagePath;
    private String IsAllService;
    private String ServiceDiscountType;
    private String ServiceDiscountValue;
    private String LimitGarmentBy;
    private String LimitGarmentCount;
    private String IsAllStore;
    private String IsAllCustomer;
    private String IsSMSNotify;
    private String IsEmailNotify;
    private String IsNotifyViaNotification;
    private String IsDeleted;
    private String IsActive;
    private String CreatedOn;
    private String CreatedBy;
    private String ModifiedOn;
    private String ModifiedBy;
    /**
     * The four lists start as null, not empty, so a reader must null-check before iterating.
     */
    private List<ServiceDataPackage> ServiceList;
    private List<StoreDataPackages> StoreList;
    private List<CustomerDataPackages> CustomerList;
    private List<MiscellaneousDataPackages> Miscellaneous;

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

    public String getIsIncludeTax() {
        return IsIncludeTax;
    }

    public void setIsIncludeTax(String isIncludeTax) {
        IsIncludeTax = isIncludeTax;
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

    public String getPackageImagePath() {
        return PackageImagePath;
    }

    public void setPackageImagePath(String packageImagePath) {
        PackageImagePath = packageImagePath;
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

    public String getIsAllStore() {
        return IsAllStore;
    }

    public void setIsAllStore(String isAllStore) {
        IsAllStore = isAllStore;
    }

    public String getIsAllCustomer() {
        return IsAllCustomer;
    }

    public void setIsAllCustomer(String isAllCustomer) {
        IsAllCustomer = isAllCustomer;
    }

    public String getIsSMSNotify() {
        return IsSMSNotify;
    }

    public void setIsSMSNotify(String isSMSNotify) {
        IsSMSNotify = isSMSNotify;
    }

    public String getIsEmailNotify() {
        return IsEmailNotify;
    }

    public void setIsEmailNotify(String isEmailNotify) {
        IsEmailNotify = isEmailNotify;
    }

    public String getIsNotifyViaNotification() {
        return IsNotifyViaNotification;
    }

    public void setIsNotifyViaNotification(String isNotifyViaNotification) {
        IsNotifyViaNotification = isNotifyViaNotification;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes show up in this object
     * and in anything else holding the same reference.
     */
    public List<ServiceDataPackage> getServiceList() {
        return ServiceList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list are visible through getServiceList.
     */
    public void setServiceList(List<ServiceDataPackage> serviceList) {
        ServiceList = serviceList;
    }

    public List<StoreDataPackages> getStoreList() {
        return StoreList;
    }

    public void setStoreList(List<StoreDataPackages> storeList) {
        StoreList = storeList;
    }

    public List<CustomerDataPackages> getCustomerList() {
        return CustomerList;
    }

    public void setCustomerList(List<CustomerDataPackages> customerList) {
        CustomerList = customerList;
    }

    public List<MiscellaneousDataPackages> getMiscellaneous() {
        return Miscellaneous;
    }

    /**
     * Miscellaneous is a list whose element type holds one set of reminder values; nothing here
     * limits how many entries it has.
     */
    public void setMiscellaneous(List<MiscellaneousDataPackages> miscellaneous) {
        Miscellaneous = miscellaneous;
    }
}
