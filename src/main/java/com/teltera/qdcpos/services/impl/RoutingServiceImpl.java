/*
 * Gives callback access to three routing endpoints of RoutingRestClient. getRoutingOrders and
 * startAutoRoute send the caller's request object unchanged. getRoutingFilters builds its request
 * from the session client and branch IDs. Each method overrides only onSuccess and hands the
 * decoded body straight to the caller's GenericCallback.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;

import com.teltera.qdcpos.rest.interfaces.RoutingRestClient;
import com.teltera.qdcpos.rest.transferobjects.AutoRouteRequest;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingFilterResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrderReq;
import com.teltera.qdcpos.services.RoutingService;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;

import java.util.List;
import java.util.Map;

public class RoutingServiceImpl extends BaseRestService implements RoutingService {

    public RoutingServiceImpl(Context context) {
        super(context);
    }

    @Override
    public void getRoutingOrders(RoutingOrderReq routingOrderReq, final GenericCallback<Map<String, List<RoutingOrder>>> cb) {
        // The decoded body is a map from string keys to lists of RoutingOrder, passed to cb
        // without being copied, filtered or reordered.
        getRestClient(RoutingRestClient.class)
                .getRoutingOrders(routingOrderReq)
                .enqueue(new GenericRestCallback<Map<String, List<RoutingOrder>>>(mContext) {
                    @Override
                    public void onSuccess(Map<String, List<RoutingOrder>> routingMap) {
                        cb.onSuccess(routingMap);

                    }

                });
    }

    @Override
    public void getRoutingFilters(final GenericCallback<RoutingFilterResponse> cb) {
        // The filters are selected only by the session's client and branch IDs.
        getRestClient(RoutingRestClient.class)
                .getRoutingFilters(sessionManager.getClientId(), sessionManager.getBranchId())
                .enqueue(new GenericRestCallback<RoutingFilterResponse>(mContext) {
                    @Override
                    public void onSuccess(RoutingFilterResponse filterResponse) {
                        cb.onSuccess(filterResponse);
                    }

                });
    }

    @Override
    public void startAutoRoute(AutoRouteRequest autoRouteRequest, final GenericCallback<StatusMessageResponse> cb) {
        // The result of starting an auto route is reported only through the status message in the
        // reply.
        getRestClient(RoutingRestClient.class)
                .startAutoRoute(autoRouteRequest)
                .enqueue(new GenericRestCallback<StatusMessageResponse>(mContext) {
                    @Override
                    public void onSuccess(StatusMessageResponse response) {
                        cb.onSuccess(response);
                    }

                });
    }
}
