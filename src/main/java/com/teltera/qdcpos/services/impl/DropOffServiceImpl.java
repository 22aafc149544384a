/*
 * Carries out the drop-off operations by calling DropoffRestClient through the session-backed
 * client from BaseRestService, and hands each reply straight to the caller's GenericCallback.
 * Lookups add the session's client and branch ids, while actions that send a request object pass
 * it on as the caller built it. As in the customer service, only onSuccess is overridden, so no
 * failure reaches the callback from this class.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;

import com.teltera.qdcpos.models.DropDaySlot;
import com.teltera.qdcpos.rest.interfaces.DropoffRestClient;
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
import com.teltera.qdcpos.services.DropoffService;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;

import java.util.List;

public class DropOffServiceImpl extends BaseRestService implements DropoffService {
    public DropOffServiceImpl(Context mContext) {
        super(mContext);
    }

    /**
     * Sends four ids: the session's client and branch first, then the clientId and branchId passed
     * in, so the query can name a client and branch apart from the signed-in ones.
     */
    @Override
    public void getDropSlots(String clientId, String branchId, final GenericCallback<List<DropDaySlot>> cb) {
        getRestClient(DropoffRestClient.class).getDropSlots(sessionManager.getClientId(),sessionManager.getBranchId(),clientId,branchId).enqueue(new GenericRestCallback<List<DropDaySlot>>(mContext){
            @Override
            public void onSuccess(List<DropDaySlot> dropDaySlots) {
                cb.onSuccess(dropDaySlots);

            }
        });
    }

    /**
     * The schedule request goes out unchanged, and its reply reuses SchedulePickupResponse.
     */
    @Override
    public void scheduleDropOff(ScheduleDropRequest request, final GenericCallback<SchedulePickupResponse> cb) {
        getRestClient(DropoffRestClient.class).scheduleDropOff(request).enqueue(new GenericRestCallback<SchedulePickupResponse>(mContext){
            @Override
            public void onSuccess(SchedulePickupResponse schedulePickupResponse) {
                cb.onSuccess(schedulePickupResponse);

            }
        });
    }

    /**
     * Looks an order up by orderNumber within the session's client and branch.
     */
    @Override
    public void getOrderDetails(String orderNumber, final GenericCallback<OrderDetailsResponse> cb) {
        getRestClient(DropoffRestClient.class).getOrderDetails(sessionManager.getClientId(),sessionManager.getBranchId(),orderNumber).enqueue(new GenericRestCallback<OrderDetailsResponse>(mContext){
            @Override
            public void onSuccess(OrderDetailsResponse orderDetailsResponse) {
                cb.onSuccess(orderDetailsResponse);
            }
        });
    }


    /**
     * Reasons come back as plain strings, scoped by the session's client and branch ids.
     */
    @Override
    public void getReturnReasons(final GenericCallback<List<String>> cb) {
        getRestClient(DropoffRestClient.class).getReturnReasons(sessionManager.getClientId(),sessionManager.getBranchId()).enqueue(new GenericRestCallback<List<String>>(mContext){
            @Override
            public void onSuccess(List<String> stringArrayList) {
                cb.onSuccess(stringArrayList);

            }
        });
    }

    /**
     * The caller's request is posted as it is, and the StatusMessageResponse is passed back
     * without inspection.
     */
    @Override
    public void returnCloth(ReturnClothRequest request, final GenericCallback<StatusMessageResponse> cb) {
        getRestClient(DropoffRestClient.class).returnCloth(request).enqueue(new GenericRestCallback<StatusMessageResponse>(mContext){
            @Override
            public void onSuccess(StatusMessageResponse statusMessageResponse) {
                cb.onSuccess(statusMessageResponse);
            }
        });
    }

    /**
     * Sends the caller's DeliverOrderRequest unchanged; this method adds no session ids.
     */
    @Override
    public void deliverOrder(DeliverOrderRequest request, final GenericCallback<StatusMessageResponse> cb) {
        getRestClient(DropoffRestClient.class).deliverOrder(request).enqueue(new GenericRestCallback<StatusMessageResponse>(mContext){
            @Override
            public void onSuccess(StatusMessageResponse statusMessageResponse) {
                cb.onSuccess(statusMessageResponse);
            }
        });
    }

    /**
     * Payment goes out as the caller's PayRequest, and the status reply is passed on as received.
     */
    @Override
    public void payOrder(PayRequest request, final GenericCallback<StatusMessageResponse> cb) {
        getRestClient(DropoffRestClient.class).payOrder(request).enqueue(new GenericRestCallback<StatusMessageResponse>(mContext){
            @Override
            public void onSuccess(StatusMessageResponse statusMessageResponse) {
                cb.onSuccess(statusMessageResponse);
            }
        });
    }

    /**
     * Takes one MultiDeliverRequest for the whole batch and gets a single StatusMessageResponse
     * back.
     */
    @Override
    public void multiDeliver(MultiDeliverRequest request, final GenericCallback<StatusMessageResponse> cb) {
        getRestClient(DropoffRestClient.class).multiDeliver(request).enqueue(new GenericRestCallback<StatusMessageResponse>(mContext){
            @Override
            public void onSuccess(StatusMessageResponse statusMessageResponse) {
                cb.onSuccess(statusMessageResponse);
            }
        });
    }

    /**
     * Cancelling a drop answers with SchedulePickupResponse, the same type scheduleDropOff
     * returns.
     */
    @Override
    public void cancelDrop(CancelRequest request, final GenericCallback<SchedulePickupResponse> cb) {
        getRestClient(DropoffRestClient.class).cancelDrop(request).enqueue(new GenericRestCallback<SchedulePickupResponse>(mContext){
            @Override
            public void onSuccess(SchedulePickupResponse schedulePickupResponse) {
                cb.onSuccess(schedulePickupResponse);
            }
        });
    }

    /**
     * The ReturnDropRequest is sent as given, and the status reply is handed to cb.
     */
    @Override
    public void returnDropoff(ReturnDropRequest request, final GenericCallback<StatusMessageResponse> cb) {
        getRestClient(DropoffRestClient.class).returnDropoff(request).enqueue(new GenericRestCallback<StatusMessageResponse>(mContext){
            @Override
            public void onSuccess(StatusMessageResponse statusMessageResponse) {
                cb.onSuccess(statusMessageResponse);
            }
        });
    }
}
