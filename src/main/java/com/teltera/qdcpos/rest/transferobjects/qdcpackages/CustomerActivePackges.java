/*
 * Holds one package as it stands for a customer. It combines package terms, an AssignID, running
 * figures such as HoldAmount, PackageBalance and ConsumeGarmentQty, and two lists of
 * ServiceDataPackage entries. As in the other classes here, it is only getters and setters over
 * strings, so balances and quantities are neither computed nor checked and arrive exactly as set.
 * Every field, both lists included, is null until its setter runs.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;
import java.util.List;

/**
 * The class name is spelled CustomerActivePackges, and any code referring to it must use that
 * exact spelling.
 */
public class CustomerActivePackges implements Serializable {
    private String PackageID;
    private String AssignID;
    private String PackageName;
    private String PackageDescription;
    private String PackageCost;
    private String WalletAmount;
    /**
     * IsIncludeTax and IsWalletUse are strings, not booleans, so the reader decides which text
     * means set.
     */
    private String IsIncludeTax;
    private String IsWalletUse;
    /**
     * StartDate and EndDate are stored as given, with no format check and no ordering check
     * between them.
     */
    private String StartDate;
    private String EndDate;
    /**
     * IsMinOrderValue and MinOrderValue are independent strings; nothing requires MinOrderValue to
     * be present when the flag is set.
     */
    private String IsMinOrderValue;
    private String MinOrderValue;
    private String IsAllService;
    private String ServiceDiscountType;
    private String ServiceDiscountValue;
    /**
     * AllPackageListData has no IsLimitGarment field, only LimitGarmentBy and LimitGarmentCount.
     * When building this object from one of those, this flag has to be filled separately.
     */
    private String IsLimitGarment;
    private String LimitGarmentBy;
    private String LimitGarmentCount;
    /**
     * This class has no ValidityYear, ValidityMonth or ValidityDays fields. It carries StartDate,
     * EndDate and the IsPackageValidity string instead.
     */
    private String IsPackageValidity;
    /**
     * HoldAmount, PackageBalance and ConsumeGarmentQty are strings. Any arithmetic must parse them
     * first: for example, a PackageBalance of "200" less a HoldAmount of "50" gives 150 only after
     * both are parsed. Nothing here keeps the three consistent.
     */
    private String HoldAmount;
    private String PackageBalance;
    private String ConsumeGarmentQty;
    /**
     * Services are held in two lists of the same element type, where AllPackageListData has a
     * single ServiceList. Both lists start as null.
     */
    private List<ServiceDataPackage> DryCleaningServiceList;
    private List<ServiceDataPackage> LaundryServiceList;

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

    /**
     * Returns the stored list reference, not a copy, so a caller's changes affect this object.
     */
    public List<ServiceDataPackage> getDryCleaningServiceList() {
        return DryCleaningServiceList;
    }

    /**
     * Stores the given reference as-is. Nothing stops the same list object from being passed to
     * both this setter and setLaundryServiceList.
     */
    public void setDryCleaningServiceList(List<ServiceDataPackage> dryCleaningServiceList) {
        DryCleaningServiceList = dryCleaningServiceList;
    }

    public List<ServiceDataPackage> getLaundryServiceList() {
        return LaundryServiceList;
    }

    public void setLaundryServiceList(List<ServiceDataPackage> laundryServiceList) {
        LaundryServiceList = laundryServiceList;
    }
}
