/*
 * Declares routing operations that answer through a GenericCallback: fetching orders to route,
 * fetching filter options and starting an automatic route.
 */
package com.teltera.qdcpos.services;

import com.teltera.qdcpos.rest.transferobjects.AutoRouteRequest;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingFilterResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrderReq;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.List;
import java.util.Map;

public interface RoutingService {
    /**
     * Orders come back grouped in a map from a string key to a list of RoutingOrder.
     */
    void getRoutingOrders(RoutingOrderReq orderReq, GenericCallback<Map<String,List<RoutingOrder>>> callback);

    void getRoutingFilters(GenericCallback<RoutingFilterResponse> callback);
    void startAutoRoute(AutoRouteRequest request, GenericCallback<StatusMessageResponse> callback);

}
