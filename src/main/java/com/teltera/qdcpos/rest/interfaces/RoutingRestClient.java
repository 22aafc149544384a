/*
 * Declares Retrofit endpoints for the driver dashboard, covering filter options for a client and
 * branch, the orders to route and starting a route with an AutoRouteRequest.
 */
package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.rest.transferobjects.AutoRouteRequest;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingFilterResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrderReq;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RoutingRestClient {

    @GET("DriverDashboardFilters/{ClientID}/{BranchID}")
    public Call<RoutingFilterResponse> getRoutingFilters(
            @Path("ClientID") String clientId,
            @Path("BranchID") String branchId);

    /**
     * The reply is decoded as a map from string keys to order lists, so the keys come from the
     * server's JSON object, and Map.get returns null for a key that is absent.
     */
    @POST("DriverDashboardData")
    public Call<Map<String, List<RoutingOrder>>> getRoutingOrders(
            @Body RoutingOrderReq routingOrderReq);

    /**
     * Returns only a status message, so the caller learns nothing about the route beyond it.
     */
    @POST("DriverStartRoute")
    public Call<StatusMessageResponse> startAutoRoute(
            @Body AutoRouteRequest autoRouteRequest);

}
