/*
 * Wraps the pickup, booking, payment and order endpoints of PickupRestClient behind callback
 * methods. Each method builds its call, mostly filling the client and branch IDs from
 * sessionManager, queues it, and hands the decoded body to the caller's GenericCallback from
 * onSuccess. Booking master data is the only part with local state. getBookingMasterData first
 * asks IsBookingMasterDataUpdateNeeded, which compares a server timestamp with one kept in TinyDB
 * for each rate list. It then either downloads the data and caches it as JSON, or reads the cached
 * JSON back from TinyDB. getBookingConfiguration also stores its result in PickupMenu before
 * passing it on.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.teltera.qdcpos.models.DaySlot;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.rest.interfaces.PickupRestClient;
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
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;
import com.teltera.qdcpos.utils.TinyDB;

import java.util.List;

public class PickupServiceImpl extends BaseRestService implements PickupService {
    private static final String TAG = PickupServiceImpl.class.getCanonicalName();
    /**
     * Context given to TinyDB and to every rest callback in this class. It hides the mContext that
     * the sibling services inherit from BaseRestService, so code here, including the anonymous
     * callbacks through PickupServiceImpl.this.mContext, uses this field.
     */
    private Context mContext;

    /**
     * The same context goes to the base class and to this class's own field; nothing else is set
     * up, so every call made later reads the client and branch IDs from sessionManager at the
     * moment it runs.
     */
    public PickupServiceImpl(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void getPickupSlots(final GenericCallback<List<DaySlot>> cb) {
        // Most methods below share this shape: build the call with session IDs, queue it, and
        // override only onSuccess. Because cb is referenced only inside onSuccess, it hears of a
        // decoded success and nothing else from this class.
        getRestClient(PickupRestClient.class)
                .getPickupSlots(sessionManager.getClientId(), sessionManager.getBranchId())
                .enqueue(new GenericRestCallback<List<DaySlot>>(mContext) {
                    @Override
                    public void onSuccess(List<DaySlot> details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void getPickupDetails(final GenericCallback<PickupDetails> cb) {
        getRestClient(PickupRestClient.class)
                .getPickupDetails(sessionManager.getClientId(), sessionManager.getBranchId())
                .enqueue(new GenericRestCallback<PickupDetails>(mContext) {
                    @Override
                    public void onSuccess(PickupDetails details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void getBookingConfiguration(final GenericCallback<BookingConfiguration> cb) {
        getRestClient(PickupRestClient.class)
                .getBookingConfiguration(sessionManager.getClientId(), sessionManager.getBranchId())
                .enqueue(new GenericRestCallback<BookingConfiguration>(mContext) {
                    @Override
                    public void onSuccess(BookingConfiguration details) {
                        // The configuration is stored in PickupMenu before cb runs, so code
                        // reached from cb can already read it there.
                        PickupMenu.setConfiguration(details);
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void schedulePickup(SchedulePickupRequest request, final GenericCallback<SchedulePickupResponse> cb) {
        // The caller's request is sent exactly as built; no session IDs are added here, unlike
        // submitOrder.
        getRestClient(PickupRestClient.class)
                .schedulePickup(request)
                .enqueue(new GenericRestCallback<SchedulePickupResponse>(mContext) {
                    @Override
                    public void onSuccess(SchedulePickupResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }


    @Override
    public void cancelPickup(CancelRequest cancelRequest, final GenericCallback<SchedulePickupResponse> cb) {
        // A cancellation is answered with the same SchedulePickupResponse type that scheduling
        // returns.
        getRestClient(PickupRestClient.class)
                .cancelPickup(cancelRequest)
                .enqueue(new GenericRestCallback<SchedulePickupResponse>(mContext) {
                    @Override
                    public void onSuccess(SchedulePickupResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void getBookingMasterData(final String customerId, final String rateListId, final GenericCallback<BookingMasterDataResponse> cb) {
        // The two-step flow depends on the order: the update check must resolve before anything is
        // fetched or read from the cache, because its result picks the path and supplies the
        // timestamp to store.
        Log.i(TAG, "Getting booking master data for Rate list id: " + rateListId);
        final TinyDB db = new TinyDB(mContext);
        // The UpdateTimestampDto decides between a network fetch and the cached JSON. After a
        // fetch, it also carries the server timestamp that is saved next to the data.
        IsBookingMasterDataUpdateNeeded(rateListId, new GenericCallback<UpdateTimestampDto>() {
            @Override
            public void onSuccess(final UpdateTimestampDto updateData) {
                if (updateData.isUpdateNeeded()) {
                    // The request is identified by client, branch and customerId. rateListId plays
                    // no part in the request; it only names the TinyDB keys that the result is
                    // cached under.
                    getRestClient(PickupRestClient.class)
                            .getBookingMasterData(sessionManager.getClientId(), sessionManager.getBranchId(), customerId)
                            .enqueue(new GenericRestCallback<BookingMasterDataResponse>(PickupServiceImpl.this.mContext) {
                                @Override
                                public void onSuccess(BookingMasterDataResponse details) {
                                    // cb receives the fresh data before anything is written to
                                    // TinyDB. The JSON key is then written before the timestamp
                                    // key, so a rate list's timestamp is saved only after its
                                    // JSON.
                                    cb.onSuccess(details);
                                    db.putString("BOOKING_MASTER_DATA" + rateListId, new Gson().toJson(details));
                                    // The timestamp is kept per rate list, so a rate list
                                    // cached under an older timestamp is refetched once the
                                    // timestamp moves on.
                                    db.putString("BOOKING_MASTERDATA_LAST_UPDATED_TIMESTAMP" + rateListId, updateData.getTimestamp());
                                }
                            });
                } else {
                    // This branch is reached only when the update check found non-empty JSON under
                    // this key, so the parse normally returns the cached response rather than
                    // null.
                    String data = db.getString("BOOKING_MASTER_DATA" + rateListId);
                    BookingMasterDataResponse masterData = new Gson().fromJson(data, BookingMasterDataResponse.class);
                    cb.onSuccess(masterData);
                }
            }
        });
    }

    @Override
    public void getCustomizations(String customerId, final GenericCallback<CustomizationResponse> cb) {
        getRestClient(PickupRestClient.class)
                .getCustomizations(sessionManager.getClientId(), sessionManager.getBranchId(), customerId)
                .enqueue(new GenericRestCallback<CustomizationResponse>(mContext) {
                    @Override
                    public void onSuccess(CustomizationResponse response) {
                        cb.onSuccess(response);
                    }
                });
    }

    @Override
    public void getDiscountAndTax(DiscountTaxRequest req, final GenericCallback<DiscountTaxResponse> cb) {
        getRestClient(PickupRestClient.class)
                .getDiscountAndTax(req)
                .enqueue(new GenericRestCallback<DiscountTaxResponse>(mContext) {
                    @Override
                    public void onSuccess(DiscountTaxResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void getPaymentModes(final GenericCallback<PaymentModesResponse> cb) {
        getRestClient(PickupRestClient.class)
                .getPaymentModes(sessionManager.getClientId(), sessionManager.getBranchId())
                .enqueue(new GenericRestCallback<PaymentModesResponse>(mContext) {
                    @Override
                    public void onSuccess(PaymentModesResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void getPaymentMethodDetails(final GenericCallback<List<PaymentMethodDetail>> cb) {
        getRestClient(PickupRestClient.class)
                .getPaymentMethodDetails(sessionManager.getClientId(), sessionManager.getBranchId())
                .enqueue(new GenericRestCallback<List<PaymentMethodDetail>>(mContext) {
                    @Override
                    public void onSuccess(List<PaymentMethodDetail> details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void createOrder(OrderRequest req, final GenericCallback<CreateOrderResponse> cb) {
        // The order request is sent as the caller built it; only submitOrder adds the session IDs
        // to its request.
        getRestClient(PickupRestClient.class)
                .createOrder(req)
                .enqueue(new GenericRestCallback<CreateOrderResponse>(mContext) {
                    @Override
                    public void onSuccess(CreateOrderResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void getCancelReasons(final GenericCallback<List<CancelReason>> cb) {
        // Cancel reasons are requested by client ID alone, without the branch ID.
        getRestClient(PickupRestClient.class)
                .getCancelReasons(sessionManager.getClientId())
                .enqueue(new GenericRestCallback<List<CancelReason>>(mContext) {
                    @Override
                    public void onSuccess(List<CancelReason> details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void notifyCustomer(NotifyRequest req, final GenericCallback<StatusMessageResponse> cb) {
        getRestClient(PickupRestClient.class)
                .notifyCustomer(req)
                .enqueue(new GenericRestCallback<StatusMessageResponse>(mContext) {
                    @Override
                    public void onSuccess(StatusMessageResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void completePickup(CompletePickupRequest req, final GenericCallback<StatusMessageResponse> cb) {
        getRestClient(PickupRestClient.class)
                .completePickup(req)
                .enqueue(new GenericRestCallback<StatusMessageResponse>(mContext) {
                    @Override
                    public void onSuccess(StatusMessageResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void getDeliveryDate(String deliveryType, String pickupDate, final GenericCallback<DeliveryDateResponse> cb) {
        // deliveryType and pickupDate are passed through unchanged, alongside the session client
        // and branch IDs.
        getRestClient(PickupRestClient.class)
                .getDeliveryDate(sessionManager.getClientId(), sessionManager.getBranchId(), deliveryType,pickupDate)
                .enqueue(new GenericRestCallback<DeliveryDateResponse>(mContext) {
                    @Override
                    public void onSuccess(DeliveryDateResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void IsBookingMasterDataUpdateNeeded(final String rateListId,final GenericCallback<UpdateTimestampDto> cb) {

        // Cache presence is judged here, before the network call, and is captured for the
        // callback. An empty rateListId counts as not present, so it produces an update in both
        // branches below.
        TinyDB tinyDB = new TinyDB(mContext);
        String data = tinyDB.getString("BOOKING_MASTER_DATA" + rateListId);
        final boolean localPresenceRateListData = (!TextUtils.isEmpty(rateListId) && !TextUtils.isEmpty(data));

        // The server's current master-data timestamp comes back in the status field of a
        // StatusMessageResponse.
        getRestClient(PickupRestClient.class)
                .isBookingMasterDataChange(sessionManager.getClientId(), sessionManager.getBranchId())
                .enqueue(new GenericRestCallback<StatusMessageResponse>(mContext){
                    @Override
                    public void onSuccess(StatusMessageResponse details) {
                        TinyDB db = new TinyDB(PickupServiceImpl.this.mContext);
                        // This is empty before the rate list's first successful master-data
                        // fetch, which forces an update.
                        String timestampLocal = db.getString("BOOKING_MASTERDATA_LAST_UPDATED_TIMESTAMP" + rateListId);

                        // The timestamps are compared ignoring case. Example: stored "T1" and
                        // server "t1" with cached JSON gives (false, "t1"); the same stamps
                        // without cached JSON give (true, "t1"); server "T2" gives (true, "T2").
                        if(!TextUtils.isEmpty(timestampLocal) && timestampLocal.equalsIgnoreCase(details.getStatus())){
                            // An unchanged stamp is not enough on its own: the cached data
                            // must be there too.
                            if(localPresenceRateListData) {
                                Log.i(TAG, "Booking master data not changed. Using from local db.");

                                cb.onSuccess(new UpdateTimestampDto(false,details.getStatus()));
                            } else {
                                Log.i(TAG, "Booking master data not changed but rate list id: " + rateListId + " not present in local db. Fetching again.");
                                cb.onSuccess(new UpdateTimestampDto(true,details.getStatus()));

                            }
                        } else {
                            Log.i(TAG, "Master data timestamp changed from " + timestampLocal + " to " + details.getStatus());
                            cb.onSuccess(new UpdateTimestampDto(true,details.getStatus()));
                        }
                    }
                });
    }

    @Override
    public void submitOrder(SubmitOrderRequest req, final GenericCallback<SubmitOrderRequest> cb) {
        // The session's client and branch IDs overwrite whatever the caller set on req before it
        // is sent. The reply is decoded back into a SubmitOrderRequest.
        req.setClientID(sessionManager.getClientId());
        req.setBranchID(sessionManager.getBranchId());
        getRestClient(PickupRestClient.class)
                .submitOrder(req)
                .enqueue(new GenericRestCallback<SubmitOrderRequest>(mContext) {
                    @Override
                    public void onSuccess(SubmitOrderRequest details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void uploadSignature(SignatureRequest req, final GenericCallback<StatusMessageResponse> cb) {
        // The signature request goes through the client method named signatureRequest, and only
        // the status reply is relayed to cb.
        getRestClient(PickupRestClient.class)
                .signatureRequest(req)
                .enqueue(new GenericRestCallback<StatusMessageResponse>(mContext) {
                    @Override
                    public void onSuccess(StatusMessageResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }

    @Override
    public void sendPaymentLink(PaymentLinkRequest req, final GenericCallback<PaymentLinkResponse> cb) {
        // The payment link request is sent unchanged, and the PaymentLinkResponse is handed
        // straight to cb.
        getRestClient(PickupRestClient.class)
                .sendPaymentLink(req)
                .enqueue(new GenericRestCallback<PaymentLinkResponse>(mContext) {
                    @Override
                    public void onSuccess(PaymentLinkResponse details) {
                        cb.onSuccess(details);
                    }
                });
    }
}
