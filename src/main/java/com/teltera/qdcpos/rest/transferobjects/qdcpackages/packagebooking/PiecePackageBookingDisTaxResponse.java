/*
 * Pairs a message string with a list of PkgProcessCodeDetails, and both are null until set. These
 * getters return the stored values without the empty-string default that
 * PkgProcessCodeDetails.getMessage applies to its own message.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import java.io.Serializable;
import java.util.List;

public class PiecePackageBookingDisTaxResponse implements Serializable {
    private String message;
    private List<PkgProcessCodeDetails> pkgProcessCodeDetails;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PkgProcessCodeDetails> getPkgProcessCodeDetails() {
        return pkgProcessCodeDetails;
    }

    public void setPkgProcessCodeDetails(List<PkgProcessCodeDetails> pkgProcessCodeDetails) {
        this.pkgProcessCodeDetails = pkgProcessCodeDetails;
    }
}
