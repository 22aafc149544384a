/*
 * Builds the body for creating a laundry order: who and where (client, branch, user, customer),
 * when (booking date, delivery date and time), pricing (discount, tax, net, total), package fields
 * and a list of per-service lines. Amounts and quantities are all strings, so the caller formats
 * them and this class does no arithmetic or checking. The outer class and its nested line class
 * both implement Serializable so Java serialization can write the whole request, list included.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so adding or removing fields here or in orderDetails changes
 * the derived one and makes earlier serialized requests unreadable.
 */
public class LaundryCreateOrderRequest implements Serializable {

    private String ClientId;
    private String BranchId;
    private String UserId;
    private String CustomerCode;
    private String BookingDate;
    private String BookingDeliveryDate;
    private String BookingDeliveryTime;
    private String PickUpNumber;
    /**
     * Discount, tax, net and total amounts are independent strings, and no relation between them
     * is enforced here, so the caller must keep them consistent.
     */
    private String DiscountAmt;
    private String TaxAmount;
    private String NetAmount;
    private String TotalCost;
    private String PkgAssignID;
    /**
     * Package fields are plain strings too and may stay null when no package applies.
     */
    private String PkgWalletUsed;

    public String getPkgWalletUsed() {
        return PkgWalletUsed;
    }

    public void setPkgWalletUsed(String pkgWalletUsed) {
        PkgWalletUsed = pkgWalletUsed;
    }

    public String getPkgAssignID() {
        return PkgAssignID;
    }

    public void setPkgAssignID(String pkgAssignID) {
        PkgAssignID = pkgAssignID;
    }

    public String getTotalCost() {
        return TotalCost;
    }

    public void setTotalCost(String totalCost) {
        TotalCost = totalCost;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public String getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        TaxAmount = taxAmount;
    }

    public String getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        DiscountAmt = discountAmt;
    }

    public String getPickUpNumber() {
        return PickUpNumber;
    }

    public void setPickUpNumber(String pickUpNumber) {
        PickUpNumber = pickUpNumber;
    }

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

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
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

    public String getBookingDeliveryTime() {
        return BookingDeliveryTime;
    }

    public void setBookingDeliveryTime(String bookingDeliveryTime) {
        BookingDeliveryTime = bookingDeliveryTime;
    }

    /**
     * Returns the stored list itself, null until set, so adding lines to it changes this request.
     */
    public ArrayList<orderDetails> getOrderDetails() {
        return orderDetails;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the assignment would set
     * the parameter to itself and leave the field unchanged.
     */
    public void setOrderDetails(ArrayList<orderDetails> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * The field and the nested class share the name orderDetails, and Java reads it as the class
     * in type positions such as ArrayList<orderDetails> and as the field in expressions, so
     * renaming one does not rename the other.
     */
    private ArrayList<orderDetails> orderDetails;

    /**
     * Static, so a line can be created without an outer request, and it must stay Serializable or
     * serializing a request whose list holds lines throws NotSerializableException.
     */
    public static class orderDetails implements Serializable {

        private String ServiceName;
        private String ServiceCode;
        /**
         * Price, weight and quantity are strings as well, and any line total is left to the
         * caller.
         */
        private String ServicePrice;
        private String Weight;
        private String TotalQty;



        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public String getServiceCode() {
            return ServiceCode;
        }

        public void setServiceCode(String serviceCode) {
            ServiceCode = serviceCode;
        }

        public String getServicePrice() {
            return ServicePrice;
        }

        public void setServicePrice(String servicePrice) {
            ServicePrice = servicePrice;
        }

        public String getWeight() {
            return Weight;
        }

        public void setWeight(String weight) {
            Weight = weight;
        }

        public String getTotalQty() {
            return TotalQty;
        }

        public void setTotalQty(String totalQty) {
            TotalQty = totalQty;
        }
    }
}
