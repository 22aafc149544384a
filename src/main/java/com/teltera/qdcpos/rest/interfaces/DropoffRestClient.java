/*
 * Declares the Retrofit endpoints for scheduling and cancelling drop-offs, looking up drop slots,
 * fetching order details, single and multiple delivery, payment, and cloth and drop-off returns.
 */
package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.models.DropDaySlot;
import com.teltera.qdcpos.rest.transferobjects.CancelRequest;
import com.teltera.qdcpos.rest.transferobjects.DeliverOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.MultiDeliverRequest;
import com.teltera.qdcpos.rest.transferobjects.OrderDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.PayRequest;
import com.teltera.qdcpos.rest.transferobjects.ReturnClothRequest;
import com.teltera.qdcpos.rest.transferobjects.ReturnDropRequest;
import com.teltera.qdcpos.rest.transferobjects.ScheduleDropRequest;
import com.teltera.qdcpos.rest.transferobjects.SchedulePickupResponse;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DropoffRestClient {

    /**
     * scheduleDropOff and cancelDrop post to the same ScheduleDropOff path and differ only in body
     * type, so the body's fields are all that separate the two requests.
     */
    @POST("ScheduleDropOff")
    Call<SchedulePickupResponse> scheduleDropOff(@Body ScheduleDropRequest scheduleDropRequest);

    @POST("ScheduleDropOff")
    Call<SchedulePickupResponse> cancelDrop(@Body CancelRequest cancelRequest);

    /**
     * Slots are looked up from a pickup date and time passed as query strings; null values are
     * dropped from the URL.
     */
    @GET("DropOffDateAndTime")
    Call<List<DropDaySlot>> getDropSlots(@Query("ClientID") String ClientID, @Query("BranchID") String BranchID, @Query("PickUpDate") String PickUpDate, @Query("PickUpTime") String PickUpTime);

    @GET("OrderSummaryDetails/{ClientID}/{BranchID}/{OrderNumber}")
    Call<OrderDetailsResponse> getOrderDetails(@Path("ClientID") String ClientID,@Path("BranchID") String BranhID, @Path("OrderNumber") String OrderNumber);

    @POST("delivery")
    Call<StatusMessageResponse> deliverOrder(@Body DeliverOrderRequest deliverOrderRequest);

    @POST("Payment")
    Call<StatusMessageResponse> payOrder(@Body PayRequest payRequest);

    /**
     * The reasons come back as a bare JSON array of strings.
     */
    @GET("ReturnClothReason/{ClientID}/{BranchID}")
    Call<List<String>> getReturnReasons(@Path("ClientID") String ClientID,@Path("BranchID") String BranhID);

    @POST("ReturnCloth")
    Call<StatusMessageResponse> returnCloth(@Body ReturnClothRequest returnClothRequest);

    @POST("DriverReturnDropoff")
    Call<StatusMessageResponse> returnDropoff(@Body ReturnDropRequest returnDropRequest);

    /**
     * Batch counterpart of deliverOrder, with its own body type and, like "delivery", a lower-case
     * path.
     */
    @POST("multipledelivery")
    Call<StatusMessageResponse> multiDeliver(@Body MultiDeliverRequest multiDeliverRequest);

}
