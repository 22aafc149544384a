/*
 * Declares the Retrofit calls for customer packages: assigning and recharging, fetching the
 * package slip, listing a customer's available and active packages, computing discount and tax for
 * piece-based and weight-based package bookings, and listing all active packages.
 */
package com.teltera.qdcpos.rest.interfaces;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PackagesRestClient {

    @POST("PackageAssign")
    Call<AssignPackageResponse> assignPackage(@Body AssignPackageRequest assignPackageRequest);

    @POST("PackageRecharge")
    Call<RechargePackageResponse> rechargePackage(@Body RechargePackageRequest assignRechargeRequest);

    /**
     * The slip is requested through a POST body rather than path values.
     */
    @POST("PackageSlipDetails")
    Call<PackageSlipResponse> getPackageSlip(@Body PackageSlipRequest packageSlipRequest);

    /**
     * Available packages are scoped to a branch and come back as one object, whereas active
     * packages below ignore the branch and come back as a list.
     */
    @GET("CustomerPackageAvailable/{ClientID}/{BranchID}/{CustomerCode}")
    Call<CustomerAvailablePackages> customerAvailablePackages(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID, @Path("CustomerCode") String CustomerCode);

    @GET("CustomerActivePackages/{ClientID}/{CustomerCode}")
    Call<List<CustomerActivePackges>> customerActivePackages(@Path("ClientID") String ClientID, @Path("CustomerCode") String CustomerCode);

    /**
     * Piece-based and weight-based bookings use separate endpoints with separate request and
     * response types, so the caller picks the method by package kind before building the body.
     */
    @POST("PackageBookingDiscountAndTax")
    Call<PiecePackageBookingDisTaxResponse> pieceBasePackageDisTax(@Body PiecePackageBookingDisTaxRequest piecePackageBookingDisTaxRequest);

    @POST("LaundryPackageBookingDiscountAndTax")
    Call<WeightPackageBookingDisTaxResponse> weightBasePackageDisTax(@Body WeightPackageBookingDisTaxRequest weightPackageBookingDisTaxRequest);

    /**
     * ClientID is a path segment while PackageID is a query parameter; passing null for PackageID
     * drops it from the URL.
     */
    @GET("AllActivePackageList/{ClientID}")
    Call<List<AllPackageListData>> getAllPackagesList(@Path("ClientID") String ClientID, @Query("PackageID") String PackageID);

}
