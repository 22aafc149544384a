/*
 * Declares the drop-off operations: order details lookup, scheduling, returning and cancelling
 * drops, and listing drop slots by client and date. It also covers payment, cloth returns, single
 * and multiple delivery, and fetching return reasons. Each method is asynchronous and reports its
 * result through a GenericCallback.
 */
package com.teltera.qdcpos.services;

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
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.List;

import retrofit2.http.Body;

public interface DropoffService {

    void getOrderDetails(String orderNo, GenericCallback<OrderDetailsResponse> callback);

    void scheduleDropOff(@Body ScheduleDropRequest request, GenericCallback<SchedulePickupResponse> callback);

    void returnDropoff(ReturnDropRequest request, GenericCallback<StatusMessageResponse> callback);

    /**
     * cancelDrop answers with SchedulePickupResponse, the same type as scheduleDropOff, while the
     * return, pay and deliver calls answer with StatusMessageResponse.
     */
    void cancelDrop(CancelRequest request, GenericCallback<SchedulePickupResponse> callback);

    /**
     * The date is passed as a String with no format fixed by this interface, and the slots come
     * back as a List of DropDaySlot.
     */
    void getDropSlots(String clientId, String date, GenericCallback<List<DropDaySlot>> callback);

    void payOrder(PayRequest request, GenericCallback<StatusMessageResponse> callback);

    void returnCloth(ReturnClothRequest request, GenericCallback<StatusMessageResponse> callback);

    void multiDeliver(MultiDeliverRequest request, GenericCallback<StatusMessageResponse> callback);

    void deliverOrder(DeliverOrderRequest request, GenericCallback<StatusMessageResponse> callback);

    void getReturnReasons(GenericCallback<List<String>> callback);

}
