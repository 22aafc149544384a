/*
 * Declares the pickup and booking operations the app asks of a backend. These run from booking
 * setup and master data, through order creation, to pickup scheduling, payment and customer
 * notice. Every method returns void and hands its result to the GenericCallback it is given, typed
 * to what that operation yields. Callers read results inside the callback rather than from a
 * return value. Any order between these operations is left to the caller.
 */
package com.teltera.qdcpos.services;

import com.teltera.qdcpos.models.DaySlot;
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
import com.teltera.qdcpos.rest.transferobjects.UpdateTimestampDto;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.BookingConfiguration;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.BookingMasterDataResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.CustomizationResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.DiscountTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.DiscountTaxResponse;
import com.teltera.qdcpos.rest.transferobjects.order.OrderRequest;
import com.teltera.qdcpos.rest.transferobjects.order.PaymentLinkRequest;
import com.teltera.qdcpos.rest.transferobjects.order.PaymentLinkResponse;
import com.teltera.qdcpos.rest.transferobjects.order.SubmitOrderRequest;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.List;

public interface PickupService {

    void getBookingConfiguration(GenericCallback<BookingConfiguration> callback);

    /**
     * customizationId picks which customization set comes back in the CustomizationResponse.
     */
    void getCustomizations(String customizationId, GenericCallback<CustomizationResponse> callback);

    /**
     * The data type and image format both travel as plain strings, so this signature does not
     * limit their values.
     */
    void getBookingMasterData(String masterDataType, String imageFormat, GenericCallback<BookingMasterDataResponse> callback);

    void getDiscountAndTax(DiscountTaxRequest discountTaxRequest, GenericCallback<DiscountTaxResponse> callback);

    /**
     * isExpress is a String rather than a boolean, so the caller passes its text form as given.
     */
    void getDeliveryDate(String branchId, String isExpress, GenericCallback<DeliveryDateResponse> callback);
    void createOrder(OrderRequest orderRequest, GenericCallback<CreateOrderResponse> callback);

    /**
     * The callback receives a SubmitOrderRequest, the same type as the argument, not a separate
     * response type.
     */
    void submitOrder(SubmitOrderRequest submitOrderRequest, GenericCallback<SubmitOrderRequest> callback);

    /**
     * The result is an UpdateTimestampDto, which as built in CustomersSerivceImpl pairs an
     * update-needed flag with a timestamp string; type names the data being checked.
     */
    void IsBookingMasterDataUpdateNeeded(String type, GenericCallback<UpdateTimestampDto> callback);

    void getPickupSlots(GenericCallback<List<DaySlot>> callback);

    void schedulePickup(SchedulePickupRequest request, GenericCallback<SchedulePickupResponse> callback);

    /**
     * Cancelling reports back through SchedulePickupResponse, the same type schedulePickup uses.
     */
    void cancelPickup(CancelRequest request, GenericCallback<SchedulePickupResponse> callback);

    void getCancelReasons(GenericCallback<List<CancelReason>> callback);

    /**
     * Takes only the callback, so the caller does not pick through this signature which pickup is
     * described.
     */
    void getPickupDetails(GenericCallback<PickupDetails> callback);

    void completePickup(CompletePickupRequest request, GenericCallback<StatusMessageResponse> callback);

    void getPaymentMethodDetails(GenericCallback<List<PaymentMethodDetail>> callback);

    void sendPaymentLink(PaymentLinkRequest paymentLinkRequest, GenericCallback<PaymentLinkResponse> serviceCallback);

    void getPaymentModes(GenericCallback<PaymentModesResponse> callback);

    void uploadSignature(SignatureRequest request, GenericCallback<StatusMessageResponse> callback);

    void notifyCustomer(NotifyRequest notifyRequest, GenericCallback<StatusMessageResponse> callback);
}
