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

    public String getMessage() {
        return Message;
    }
}
