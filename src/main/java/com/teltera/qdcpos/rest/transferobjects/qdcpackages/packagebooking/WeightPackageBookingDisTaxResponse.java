package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to LaundryPackageBookingDiscountAndTax, the weight-based counterpart of
 * PiecePackageBookingDisTaxResponse: a non-empty message stands instead of the package rows.
 */
public class WeightPackageBookingDisTaxResponse implements Serializable {
    private String message;
    private List<WeightPkgProcessCodeDetails> laundryPkgProcessCodeDetails;

    public String getMessage() {
        return message;
    }

    public List<WeightPkgProcessCodeDetails> getLaundryPkgProcessCodeDetails() {
        return laundryPkgProcessCodeDetails;
    }
}
