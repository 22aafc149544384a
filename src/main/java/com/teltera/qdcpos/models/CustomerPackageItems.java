/*
 * Holds four package lists in static fields, so one copy is shared across the whole program rather
 * than per instance. Each setter stores the reference it is given, so later changes to that list
 * show through the matching getter, and each getter returns null until its setter has run.
 */
package com.teltera.qdcpos.models;

import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageDetails;

import java.util.List;

public class CustomerPackageItems
{
    private static List<PackageDetails> AvailablePackages=null;
    private static List<PackageDetails> SuggestedPackages=null;;
    /**
     * activePackges and customerActivePackgesList have the same element type but are separate
     * slots; setting one leaves the other unchanged.
     */
    private static List<CustomerActivePackges> activePackges=null;
    private static List<CustomerActivePackges> customerActivePackgesList=null;

    public static List<CustomerActivePackges> getCustomerActivePackgesList() {
        return customerActivePackgesList;
    }

    public static void setCustomerActivePackgesList(List<CustomerActivePackges> customerActivePackgesList) {
        CustomerPackageItems.customerActivePackgesList = customerActivePackgesList;
    }

    public static List<PackageDetails> getAvailablePackages() {
        return AvailablePackages;
    }

    public static void setAvailablePackages(List<PackageDetails> availablePackages) {
        AvailablePackages = availablePackages;
    }

    public static List<PackageDetails> getSuggestedPackages() {
        return SuggestedPackages;
    }

    public static void setSuggestedPackages(List<PackageDetails> suggestedPackages) {
        SuggestedPackages = suggestedPackages;
    }

    public static List<CustomerActivePackges> getActivePackges() {
        return activePackges;
    }

    public static void setActivePackges(List<CustomerActivePackges> activePackges) {
        CustomerPackageItems.activePackges = activePackges;
    }
}
