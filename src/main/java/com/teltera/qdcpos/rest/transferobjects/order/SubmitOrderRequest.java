/*
 * Carries client and branch identifiers, amount and discount strings, an adjustment identifier and
 * text, a payment method, an order number, a response-data string and an advance flag, plus a list
 * of entries that each hold a branch, booking number and pending amount. All values are unparsed
 * Strings, and nothing is validated or derived. Unlike most of its neighbours, the class does not
 * implement Serializable.
 */
package com.teltera.qdcpos.rest.transferobjects.order;

import java.util.List;

public class SubmitOrderRequest {
    private String DiscountAmount;

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    private String ClientID;

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    private String BranchID;

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setAdjAmtText(String adjAmtText) {
        AdjAmtText = adjAmtText;
    }

    public String getAdjAmtText() {
        return AdjAmtText;
    }

    public void setAdjAmtID(String adjAmtID) {
        AdjAmtID = adjAmtID;
    }

    public String getAdjAmtID() {
        return AdjAmtID;
    }

    private String AdjAmtText;
    private String AdjAmtID;

    public String getPaymentMethodID() {
        return PaymentMethodID;
    }

    public void setPaymentMethodID(String paymentMethodID) {
        PaymentMethodID = paymentMethodID;
    }

    private String PaymentMethodID;

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    private String OrderNumber;
    private String ResponseData;

    public String getResponseData() {
        return ResponseData;
    }

    public void setResponseData(String responseData) {
        ResponseData = responseData;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    private String Amount;

    /**
     * IsAdvanceAmount is a String, not a boolean, so the class puts no limit on the values a
     * caller can set.
     */
    public String getIsAdvanceAmount() {
        return IsAdvanceAmount;
    }

    public void setIsAdvanceAmount(String isAdvanceAmount) {
        IsAdvanceAmount = isAdvanceAmount;
    }

    private String IsAdvanceAmount;

    public List<OrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetails> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Unlike the capitalised fields around it, this field is lower-case, though its accessors
     * follow the same pattern; the list is stored by reference and may be null.
     */
    private List<OrderDetails> orderDetails;


    /**
     * Being static and nested, it can be created without an enclosing request. Each entry carries
     * its own BranchID, and nothing ties that to the outer BranchID, so one request can list
     * bookings from differing branches.
     */
    public static class OrderDetails {
        public String getBranchID() {
            return BranchID;
        }

        public void setBranchID(String branchID) {
            BranchID = branchID;
        }

        private String BranchID;

        public String getBookingNumber() {
            return BookingNumber;
        }

        public void setBookingNumber(String bookingNumber) {
            BookingNumber = bookingNumber;
        }

        private String BookingNumber;

        public String getOrderPendingAmount() {
            return OrderPendingAmount;
        }

        public void setOrderPendingAmount(String orderPendingAmount) {
            OrderPendingAmount = orderPendingAmount;
        }

        /**
         * The pending amount is kept per booking and is neither summed nor compared with the outer
         * Amount here.
         */
        private String OrderPendingAmount;
    }


}
