/*
 * Declares the asynchronous package operations: listing a customer's available and active
 * packages, listing all packages for a branch and hub, and assigning and recharging packages. It
 * also covers fetching a package slip and the weight-based and piece-based DisTax booking calls.
 * Each method passes its result to a GenericCallback typed to the response.
 */
package com.teltera.qdcpos.services;

import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AllPackageListData;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AssignPackageRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AssignPackageResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerAvailablePackages;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageSlipRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageSlipResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.RechargePackageRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.RechargePackageResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PiecePackageBookingDisTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PiecePackageBookingDisTaxResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.WeightPackageBookingDisTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.WeightPackageBookingDisTaxResponse;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.List;

public interface PackagesService {

    /**
     * The IDs are separate Strings in branch, hub, customer order. Swapping two of them still
     * compiles without error, so argument order must be checked by hand.
     */
    void customerAvailablePackages(String branchId,String HubId,String CustomerId, GenericCallback<CustomerAvailablePackages> callback);

    void getPackageSlip(PackageSlipRequest request, GenericCallback<PackageSlipResponse> callback);

    void rechargePackage(RechargePackageRequest request, GenericCallback<RechargePackageResponse> callback);

    void getAllPackagesList(String branchId,String HubId, GenericCallback<List<AllPackageListData>> callback);

    void assignPackage(AssignPackageRequest request, GenericCallback<AssignPackageResponse> callback);

    /**
     * Weight-based and piece-based bookings use separate request and response types, so the caller
     * must pick the method that matches its package type.
     */
    void weightBasePackageDisTax(WeightPackageBookingDisTaxRequest request, GenericCallback<WeightPackageBookingDisTaxResponse> callback);

    void pieceBasePackageDisTax(PiecePackageBookingDisTaxRequest request, GenericCallback<PiecePackageBookingDisTaxResponse> callback);

    /**
     * Unlike customerAvailablePackages, this takes no hub ID and answers with a List rather than a
     * single object.
     */
    void customerActivePackages(String branchId, String customerId, GenericCallback<List<CustomerActivePackges>> callback);
}
