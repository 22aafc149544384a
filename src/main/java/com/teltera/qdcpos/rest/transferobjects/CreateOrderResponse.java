package com.teltera.qdcpos.rest.transferobjects;

/**
 * Reply to OrderCreate. With Status "True" the message is the new order number, otherwise the
 * reason the order was refused.
 */
public class CreateOrderResponse {
    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
