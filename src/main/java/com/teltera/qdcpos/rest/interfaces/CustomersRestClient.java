/*
 * Declares the Retrofit endpoints for customers: paged listing and search, full lists and change
 * logs, per-customer summaries, details and orders, master data, create and update, and a few
 * branch-level or device-level updates. Paths without a leading slash are appended to the base URL
 * chosen in RestBuilder, and @Path values are URL-encoded into their segments. Each method returns
 * an unexecuted Call, so the caller decides between execute() and enqueue().
 */
package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.models.CustomerInfo;
import com.teltera.qdcpos.rest.transferobjects.CompletedOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.LandryServiceStatus;
import com.teltera.qdcpos.rest.transferobjects.PendingOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CreateCustomerRequest;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerMasterDataResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerSummary;
import com.teltera.qdcpos.rest.transferobjects.customers.DriverRequestResponce;
import com.teltera.qdcpos.rest.transferobjects.customers.QdcCustomer;
import com.teltera.qdcpos.rest.transferobjects.customers.UpdateCustomerRequest;
import com.teltera.qdcpos.rest.transferobjects.customers.UpdateMessagingKeyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CustomersRestClient {
    /**
     * Paging values travel as query strings; a null argument leaves that parameter out of the URL,
     * since Retrofit skips null query values.
     */
    @GET("MPosGetCustomerDetails")
    Call<CustomerResponse> getCustomersList(@Query("ClientID") String ClientID, @Query("BranchID") String BranchID, @Query("PageIndex") String PageIndex, @Query("PageSize") String PageSize);

    /**
     * Same endpoint as getCustomersList with an extra SearchString parameter; passing null for it
     * produces the same request as the plain list call.
     */
    @GET("MPosGetCustomerDetails")
    Call<CustomerResponse> getSearchCustomersList(@Query("ClientID") String ClientID, @Query("BranchID") String BranchID, @Query("PageIndex") String PageIndex, @Query("PageSize") String PageSize, @Query("SearchString") String SearchString);

    @GET("AllCustomerDetails/{ClientID}/{BranchID}")
    Call<List<QdcCustomer>> getCustomers(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID);

    /**
     * A POST with every input in the path and no body; a "/" inside LastUpdatedLogTime is
     * percent-encoded instead of splitting the path.
     */
    @POST("CustomerChangeLogs/{ClientID}/{BranchID}/{LastUpdatedLogTime}")
    Call<List<QdcCustomer>> getCustomerChangeLog(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID, @Path("LastUpdatedLogTime") String LastUpdatedLogTime);

    @GET("CustomerSummaryDetails/{ClientID}/{BranchID}/{CustID}")
    Call<CustomerInfo> getCustomerInfo(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID, @Path("CustID") String CustID);


    @GET("CustomerInformation/{ClientID}/{BranchID}/{CustID}")
    Call<CustomerDetailsResponse> getCustomerDetails(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID, @Path("CustID") String CustID);

    @GET("CustomerPendingOrders/{ClientID}/{BranchID}/{CustID}")
    Call<PendingOrderResponse> getPendingOrders(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID, @Path("CustID") String CustID);

    /**
     * Unlike the neighbouring per-customer calls, this one takes no BranchID and returns a bare
     * JSON array.
     */
    @GET("CompletedOrderDetails/{ClientID}/{CustID}")
    Call<ArrayList<CompletedOrderResponse>> getCompletedOrders(@Path("ClientID") String ClientID, @Path("CustID") String CustID);

    /**
     * Keyed by CustomerCode rather than CustID, so callers must pass the code form of the customer
     * identifier.
     */
    @GET("CustomerSummary/{ClientID}/{BranchID}/{CustomerCode}")
    Call<CustomerSummary> getCustomerSummary(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID, @Path("CustomerCode") String CustomerCode);

     @GET("CustomerMasterData/{ClientID}/{BranchID}")
     Call<CustomerMasterDataResponse> getCustomerMasterData(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID);


     /**
      * Create and update decode the reply into a string map, so callers look up result fields by
      * key rather than through a typed object.
      */
     @POST("POSCustomerCreate")
    Call<HashMap<String, String>> createCustomer(@Body CreateCustomerRequest createCustomerRequest);

    @POST("UpdateCustomerDetails")
    Call<HashMap<String, String>> updateCustomer(@Body UpdateCustomerRequest updateCustomerRequest);

    @GET("IsCustomerMasterDataChange/{ClientID}/{BranchID}")
    Call<StatusMessageResponse> isCustomerMasterDataChange(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID);

    @GET("IsLaundryServiceEnable/{ClientID}/{BranchID}")
    Call<LandryServiceStatus> isLaundryServiceAvailable(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID);

    /**
     * The same type serves as both request body and decoded response.
     */
    @POST("UpdateDriverLocation")
    Call<DriverRequestResponce> updateDriverLocation(@Body DriverRequestResponce driverDetails);

    /**
     * The response is decoded into the request type as well.
     */
    @POST("UpdatePOSGCMKey")
    Call<UpdateMessagingKeyRequest> updateMessagingKey(@Body UpdateMessagingKeyRequest updateMessagingKeyRequest);

}
