/*
 * Declares the two Retrofit calls for laundry: fetching master data for a client, branch and user,
 * and posting a new laundry order.
 */
package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.LaundryData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LaundryRestClient {

    /**
     * UserId is a third path segment, so the master data is fetched per user as well as per
     * branch.
     */
    @GET("LaundryMasterData/{ClientID}/{BranchID}/{UserId}")
    Call<LaundryData> getLaundryData(@Path("ClientID") String ClientID, @Path("BranchID") String BranchID, @Path("UserId") String UserId);

    @POST("LaundryCreateOrder")
    Call<LaundryCreateOrderResponse> createLaundryOrder(@Body LaundryCreateOrderRequest laundryCreateOrderRequest);

}
