/*
 * Response carrying two lists, the available payment modes and the adjustment modes; both start as
 * null when not set.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.List;

public class PaymentModesResponse {

    /**
     * Each element pairs an id with a type name, as defined in PaymentModes.
     */
    private List<PaymentModes> PaymentMode;

    public List<PaymentModes> getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(List<PaymentModes> paymentMode) {
        PaymentMode = paymentMode;
    }

    public List<AdjustmentModes> getAdjustmentMode() {
        return AdjustmentMode;
    }

    public void setAdjustmentMode(List<AdjustmentModes> adjustmentMode) {
        AdjustmentMode = adjustmentMode;
    }

    private List<AdjustmentModes> AdjustmentMode;

}
