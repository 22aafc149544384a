/*
 * Groups two lists of PackageDetails, AvailablePackage and SuggestedPackage. No rule here links
 * them, so the same package may appear in both, and either list is null until set.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;
import java.util.List;

public class CustomerAvailablePackages implements Serializable {
    private List<PackageDetails> AvailablePackage;
    private List<PackageDetails> SuggestedPackage;

    public List<PackageDetails> getAvailablePackage() {
        return AvailablePackage;
    }

    public void setAvailablePackage(List<PackageDetails> availablePackage) {
        AvailablePackage = availablePackage;
    }

    public List<PackageDetails> getSuggestedPackage() {
        return SuggestedPackage;
    }

    public void setSuggestedPackage(List<PackageDetails> suggestedPackage) {
        SuggestedPackage = suggestedPackage;
    }
}
