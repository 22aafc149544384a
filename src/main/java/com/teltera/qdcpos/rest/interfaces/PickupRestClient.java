/*
 * Declares the Retrofit endpoints for pickup scheduling, booking setup data, payment modes,
 * customer notices, printing and order creation and submission, and Retrofit builds the
 * implementation at runtime from these annotations. Each method returns a Call that sends nothing
 * until it is executed or enqueued, and a Call can run only once, so a retry needs clone().
 * Relative paths resolve against the base URL the Retrofit instance was built with. Each
 * {placeholder} is filled from the @Path argument with the same name, not by argument position.
 */
package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.models.DaySlot;
import com.teltera.qdcpos.models.printmodel.PrintDataModel;
import com.teltera.qdcpos.models.printmodel.PrintModel;
import com.teltera.qdcpos.rest.transferobjects.CancelReason;
import com.teltera.qdcpos.rest.transferobjects.CancelRequest;
import com.teltera.qdcpos.rest.transferobjects.CompletePickupRequest;
import com.teltera.qdcpos.rest.transferobjects.CreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.DeliveryDateResponse;
import com.teltera.qdcpos.rest.transferobjects.NotifyRequest;
import com.teltera.qdcpos.rest.transferobjects.PaymentMethodDetail;
import com.teltera.qdcpos.rest.transferobjects.PaymentModesResponse;
import com.teltera.qdcpos.rest.transferobjects.PickupDetails;
import com.teltera.qdcpos.rest.transferobjects.SchedulePickupRequest;
import com.teltera.qdcpos.rest.transferobjects.SchedulePickupResponse;
import com.teltera.qdcpos.rest.transferobjects.SignatureRequest;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.BookingConfiguration;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.BookingMasterDataResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.CustomizationResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.DiscountTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.DiscountTaxResponse;
import com.teltera.qdcpos.rest.transferobjects.order.OrderRequest;
import com.teltera.qdcpos.rest.transferobjects.order.PaymentLinkRequest;
import com.teltera.qdcpos.rest.transferobjects.order.PaymentLinkResponse;
import com.teltera.qdcpos.rest.transferobjects.order.SubmitOrderRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PickupRestClient {

    /**
     * Posts the new schedule to SchedulePickup; cancelPickup below posts to the same path, so the
     * body type is the only difference between the two calls here.
     */
    @POST("SchedulePickup")
    public Call<SchedulePickupResponse> schedulePickup(
            @Body SchedulePickupRequest schedulePickupRequest);

    /**
     * Sends a CancelRequest, with its Flag and CancelReason fields, to the same endpoint that
     * schedulePickup uses.
     */
    @POST("SchedulePickup")
    public Call<SchedulePickupResponse> cancelPickup(
            @Body CancelRequest schedulePickupRequest);

    /**
     * Retrofit percent-encodes path values by default, so an ID containing '/' becomes %2F inside
     * one segment instead of adding a new segment.
     */
    @GET("ScheduleDetails/{ClientID}/{BranchID}")
    public Call<PickupDetails> getPickupDetails(
            @Path("ClientID") String clientID,
            @Path("BranchID") String branchID);

    /**
     * The reply is decoded straight into a list of DaySlot, so a JSON array is expected rather
     * than an object.
     */
    @GET("PickUpDate/{ClientID}/{BranchID}")
    public Call<List<DaySlot>> getPickupSlots(
            @Path("ClientID") String clientID,
            @Path("BranchID") String branchID);

    @POST("BookingDiscountAndTax")
    public Call<DiscountTaxResponse> getDiscountAndTax(
            @Body DiscountTaxRequest requestModel);

    /**
     * The customer ID is a third path segment, so a null or empty custID yields a malformed path
     * rather than a request for all customers.
     */
    @GET("CustomizationData/{ClientID}/{BranchID}/{CustID}")
    public Call<CustomizationResponse> getCustomizations(
            @Path("ClientID") String clientID,
            @Path("BranchID") String branchID,
            @Path("CustID") String custID);

    @GET("BookingMasterDetails/{ClientID}/{BranchID}/{CustID}")
    Call<BookingMasterDataResponse> getBookingMasterData(
            @Path("ClientID") String clientID,
            @Path("BranchID") String branchID,
            @Path("CustID") String custID);

    @GET("PaymentTypeModes/{ClientID}/{BranchID}")
    Call<PaymentModesResponse> getPaymentModes(
            @Path("ClientID") String merchantId,
            @Path("BranchID") String branchId);

    @GET("MPosActivePaymentMethodDetails/{ClientID}/{BranchID}")
    public Call<List<PaymentMethodDetail>> getPaymentMethodDetails(
            @Path("ClientID") String merchantId,
            @Path("BranchID") String branchId);

    @POST("NotifyCustomer")
    public Call<StatusMessageResponse> notifyCustomer(
            @Body NotifyRequest notifyRequest);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * part of the base URL, unlike the relative paths around it.
     */
    @POST("/api/testing/BookingSlip")
    public Call<PrintDataModel> printModel(
            @Body PrintModel notifyRequest);

    @POST("OrderCreate")
    public Call<CreateOrderResponse> createOrder (
            @Body OrderRequest orderRequest);

    @POST("OrderPaymentLink")
    public Call<PaymentLinkResponse> sendPaymentLink (
            @Body PaymentLinkRequest paymentLinkRequest);

    /**
     * Both dates go into the path as strings, so their format must match what the server parses; a
     * '/' in a date is sent as %2F rather than splitting the path.
     */
    @GET("CheckBookingDeliveryDate/{ClientID}/{BranchID}/{BookingDate}/{DeliveryDate}")
    public Call<DeliveryDateResponse> getDeliveryDate (
            @Path("ClientID") String clientId,
            @Path("BranchID") String branchId,
            @Path("BookingDate") String bookingDate,
            @Path("DeliveryDate") String deliveryDate);

    @POST("UpdateBookingSignature")
    public Call<StatusMessageResponse> signatureRequest (
            @Body SignatureRequest signatureRequest);

    @POST("PickupDropOffComplete")
    public Call<StatusMessageResponse> completePickup (
            @Body CompletePickupRequest completePickupRequest);

    @GET("BookingConfiguration/{ClientID}/{BranchID}")
    public Call<BookingConfiguration> getBookingConfiguration(
            @Path("ClientID") String clientID,
            @Path("BranchID") String branchID);

    /**
     * Only a status message comes back.
     */
    @GET("IsBookingMasterDataChange/{ClientID}/{BranchID}")
    public Call<StatusMessageResponse> isBookingMasterDataChange(
            @Path("ClientID") String clientID,
            @Path("BranchID") String branchID);

    /**
     * The reply is decoded into the same SubmitOrderRequest class that is sent as the body.
     */
    @POST("PaymentResponse")
    public Call<SubmitOrderRequest> submitOrder(
            @Body SubmitOrderRequest submitOrderRequest);

    /**
     * Takes only the client ID; no branch segment is part of this path.
     */
    @GET("CancelReason/{ClientID}")
    public Call<List<CancelReason>> getCancelReasons(
            @Path("ClientID") String clientID);
}
