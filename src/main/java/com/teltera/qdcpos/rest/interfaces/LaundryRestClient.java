package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.LaundryData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LaundryRestClient {

    @GET("LaundryMasterData/{ClientID}/{BranchID}/{UserId}")
    Call<LaundryData> getLaundryData(@Query("ClientID") String ClientID, @Query("BranchID") String BranchID, @Query("UserId") String UserId);

    @POST("LaundryCreateOrder")
    Call<LaundryCreateOrderResponse> createLaundryOrder(@Body LaundryCreateOrderRequest laundryCreateOrderRequest);

}
