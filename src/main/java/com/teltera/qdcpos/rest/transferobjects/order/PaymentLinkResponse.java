/*
 * Holds a payment link with status, message and reason strings as a mutable bean that does not
 * implement Serializable. Fields are declared between accessors, but all start as null and no
 * value depends on another.
 */
package com.teltera.qdcpos.rest.transferobjects.order;

public class PaymentLinkResponse {
    private String PaymentLink;

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    private String Message;

    public String getStatus() {
        return Status;
    }

    private String Status;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPaymentLink() {
        return PaymentLink;
    }

    public void setPaymentLink(String paymentLink) {
        PaymentLink = paymentLink;
    }

    private String Reason;
}
