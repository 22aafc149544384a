/*
 * Carries one order as a flat mutable bean: header values such as client, branch, customer, dates,
 * amounts, tax, payment and package settings, plus a list of service entries that each hold their
 * own garment list. Every scalar is a String, so dates, quantities, rates and money pass through
 * unparsed, and any format or null is accepted. No method computes or cross-checks values; each
 * accessor only stores or returns what a caller set.
 */
package com.teltera.qdcpos.rest.transferobjects.order;

import java.io.Serializable;
import java.util.List;

public class OrderRequest implements Serializable {

    /**
     * The "Id" casing gives getClientId and getBranchId, which differ from the getClientID and
     * getBranchID accessors on the login and payment-link types, so code copying between them must
     * call the differently named methods.
     */
    private String ClientId;
    private String BranchId;
    /**
     * The booking date, delivery date and delivery time are raw strings; nothing here fixes a
     * format, so producers and consumers must agree on one.
     */
    private String BookingDate;

    /**
     * Field declarations are interleaved with accessors here and below; Java resolves fields
     * regardless of declaration order, so moving a getter above its field changes nothing.
     */
    public String getPkgWalletUsed() {
        return PkgWalletUsed;
    }

    public void setPkgWalletUsed(String pkgWalletUsed) {
        PkgWalletUsed = pkgWalletUsed;
    }

    private String PkgWalletUsed;
    private String BookingDeliveryDate;
    private String CustomerCode;
    private String UserName;
    private String BookingDeliveryTime;
    /**
     * TotalCost, DiscountRate, NetAmount, DiscountAmt, TaxAmount and AdvanceAmount are independent
     * strings; the class does not derive NetAmount from the others, so a caller that changes one
     * amount must update the related ones itself.
     */
    private String TotalCost;
    private String DiscountRate;
    private String NetAmount;
    private String OrderNotes;
    /**
     * ItemTotalQuantity is separate from the service list, and nothing recounts it when
     * ServiceDetails changes.
     */
    private String ItemTotalQuantity;
    /**
     * HomeDelivery is a String rather than a boolean, so its allowed values are whatever the
     * producer sends.
     */
    private String HomeDelivery;
    private String DiscountAmt;
    private String DiscountOption;
    private String TaxType;
    private String WorkshopNote;
    private String TaxAmount;
    private String PaymentMode;
    private String AdvanceAmount;
    private String AdvanceRemark;
    private String AssignID;
    private String PackageTypeID;

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        AssignID = assignID;
    }

    public String getPkgAssignID() {
        return PkgAssignID;
    }

    public void setPkgAssignID(String pkgAssignID) {
        PkgAssignID = pkgAssignID;
    }

    private String PkgAssignID;

    public String getPackageTypeID() {
        return PackageTypeID;
    }

    public void setPackageTypeID(String packageTypeID) {
        PackageTypeID = packageTypeID;
    }

    public String getCustomerSignature() {
        return CustomerSignature;
    }

    public void setCustomerSignature(String customerSignature) {
        CustomerSignature = customerSignature;
    }

    /**
     * The signature travels as a single String, with no length limit or encoding enforced here.
     */
    private String CustomerSignature;
    /**
     * The list is stored and returned by reference with no copy, so adding to or removing from the
     * returned list alters this request; it is null until set.
     */
    private List<ServiceDetail> ServiceDetails;

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public String getBookingDeliveryDate() {
        return BookingDeliveryDate;
    }

    public void setBookingDeliveryDate(String bookingDeliveryDate) {
        BookingDeliveryDate = bookingDeliveryDate;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBookingDeliveryTime() {
        return BookingDeliveryTime;
    }

    public void setBookingDeliveryTime(String bookingDeliveryTime) {
        BookingDeliveryTime = bookingDeliveryTime;
    }

    public String getTotalCost() {
        return TotalCost;
    }

    public void setTotalCost(String totalCost) {
        TotalCost = totalCost;
    }

    public String getDiscountRate() {
        return DiscountRate;
    }

    public void setDiscountRate(String discountRate) {
        DiscountRate = discountRate;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public String getOrderNotes() {
        return OrderNotes;
    }

    public void setOrderNotes(String orderNotes) {
        OrderNotes = orderNotes;
    }

    public String getItemTotalQuantity() {
        return ItemTotalQuantity;
    }

    public void setItemTotalQuantity(String itemTotalQuantity) {
        ItemTotalQuantity = itemTotalQuantity;
    }

    public String getHomeDelivery() {
        return HomeDelivery;
    }

    public void setHomeDelivery(String homeDelivery) {
        HomeDelivery = homeDelivery;
    }

    public String getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        DiscountAmt = discountAmt;
    }

    public String getDiscountOption() {
        return DiscountOption;
    }

    public void setDiscountOption(String discountOption) {
        DiscountOption = discountOption;
    }

    public String getTaxType() {
        return TaxType;
    }

    public void setTaxType(String taxType) {
        TaxType = taxType;
    }

    public String getWorkshopNote() {
        return WorkshopNote;
    }

    public void setWorkshopNote(String workshopNote) {
        WorkshopNote = workshopNote;
    }

    public String getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        TaxAmount = taxAmount;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getAdvanceAmount() {
        return AdvanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        AdvanceAmount = advanceAmount;
    }

    public String getAdvanceRemark() {
        return AdvanceRemark;
    }

    public void setAdvanceRemark(String advanceRemark) {
        AdvanceRemark = advanceRemark;
    }

    public List<ServiceDetail> getServiceDetails() {
        return ServiceDetails;
    }

    public void setServiceDetails(List<ServiceDetail> serviceDetails) {
        ServiceDetails = serviceDetails;
    }


    public String getPickUpNumber() {
        return PickUpNumber;
    }

    public void setPickUpNumber(String pickUpNumber) {
        PickUpNumber = pickUpNumber;
    }

    /**
     * PickUpNumber is declared last but, like the other fields, starts as null and does not depend
     * on any other value.
     */
    private String PickUpNumber;

}
