/*
 * Payment request: amount paid now, remark, date, user, payment mode, adjustment id and text,
 * discount, an advance flag, a customer signature, and a list of branch and booking pairs. The
 * list lets one payment cover bookings at several branches. All scalar values are Strings, so
 * amounts are not checked or added up here.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.List;

public class PayRequest {

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    /**
     * The field is declared between accessors; grouping has no effect, and each getter and setter
     * matches one field by name.
     */
    private String ClientID;

    public String getCurrentPaidAmount() {
        return CurrentPaidAmount;
    }

    public void setCurrentPaidAmount(String currentPaidAmount) {
        CurrentPaidAmount = currentPaidAmount;
    }

    public String getPaymentRemark() {
        return PaymentRemark;
    }

    public void setPaymentRemark(String paymentRemark) {
        PaymentRemark = paymentRemark;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getAdjAmtID() {
        return AdjAmtID;
    }

    public void setAdjAmtID(String adjAmtID) {
        AdjAmtID = adjAmtID;
    }

    public String getAdjAmtText() {
        return AdjAmtText;
    }

    public void setAdjAmtText(String adjAmtText) {
        AdjAmtText = adjAmtText;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getCustomerSignature() {
        return CustomerSignature;
    }

    public void setCustomerSignature(String customerSignature) {
        CustomerSignature = customerSignature;
    }

    public List<PaymentDetail> getPaymentDetails() {
        return PaymentDetails;
    }

    public void setPaymentDetails(List<PaymentDetail> paymentDetails) {
        PaymentDetails = paymentDetails;
    }

    /**
     * Paid and discount amounts are text; a caller totalling "100" paid and "10" discount must
     * parse both first.
     */
    private String CurrentPaidAmount;
    private String PaymentRemark;
    private String PaymentDate;
    private String UserName;
    private String PaymentMode;
    /**
     * The adjustment id and its text travel together, one presumably as a code and one as a label,
     * but this class does not link or check them.
     */
    private String AdjAmtID;
    private String AdjAmtText;
    private String DiscountAmount;

    public String getIsAdvanceAmount() {
        return IsAdvanceAmount;
    }

    public void setIsAdvanceAmount(String isAdvanceAmount) {
        IsAdvanceAmount = isAdvanceAmount;
    }

    /**
     * Advance status is a String, not a boolean, so it is tested by its text.
     */
    private String IsAdvanceAmount;
    private String CustomerSignature;

    /**
     * Null until set, so a request built without calling setPaymentDetails carries no bookings at
     * all rather than an empty list.
     */
    private List<PaymentDetail> PaymentDetails = null;

}
