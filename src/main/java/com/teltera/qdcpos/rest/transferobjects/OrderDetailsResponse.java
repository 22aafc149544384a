/*
 * Response pairing one order's amount summary with its per-garment detail lines.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.List;

public class OrderDetailsResponse {

    /**
     * The field has the same name as its type; in expression context the simple name
     * OrderAmountSummary refers to this field, not the class.
     */
    private OrderAmountSummary OrderAmountSummary;

    public OrderAmountSummary getOrderAmountSummary() {
        return OrderAmountSummary;
    }

    public void setOrderAmountSummary(OrderAmountSummary orderAmountSummary) {
        OrderAmountSummary = orderAmountSummary;
    }

    public List<OrderDetail> getOrderDetails() {
        return OrderDetails;
    }

    public void setOrderDetails(List<OrderDetail> orderDetails) {
        OrderDetails = orderDetails;
    }

    /**
     * Starts as null, so an unset response returns null instead of an empty list.
     */
    private List<OrderDetail> OrderDetails = null;

}
