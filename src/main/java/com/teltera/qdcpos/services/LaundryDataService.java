/*
 * Declares two asynchronous laundry calls: fetching LaundryData for a client, branch and customer,
 * and creating a laundry order, each delivering its response to the given GenericCallback.
 */
package com.teltera.qdcpos.services;

import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.LaundryData;
import com.teltera.qdcpos.utils.GenericCallback;

public interface LaundryDataService {

    void getLaundryData(String clientId, String branchId, String customerId, GenericCallback<LaundryData> genericCallback);

    void createLaundryOrder(LaundryCreateOrderRequest laundryCreateOrderRequest, GenericCallback<LaundryCreateOrderResponse> genericCallback);

}
