/*
 * Forwards laundry requests for a store and customer to the LaundryRestClient endpoints and hands
 * each parsed reply to the caller's GenericCallback. Each method gets the client through the
 * inherited getRestClient and enqueues the call, so it returns before any reply arrives. Only
 * success is relayed; other outcomes are left to GenericRestCallback.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;

import com.teltera.qdcpos.rest.interfaces.LaundryRestClient;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.LaundryData;
import com.teltera.qdcpos.services.LaundryDataService;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;

public class LaundryDataServiceImpl extends BaseRestService implements LaundryDataService {


    public LaundryDataServiceImpl(Context context) {
        super(context);
    }


    @Override
    public void getLaundryData(String storeId, String customerSno, String companyCode, final GenericCallback<LaundryData> cb) {
        // Uses the inherited mContext for the callback. cb is called only from onSuccess, so the
        // caller hears nothing from this class when the call does not succeed.
        getRestClient(LaundryRestClient.class).getLaundryData(storeId, customerSno, companyCode).enqueue(new GenericRestCallback<LaundryData>(mContext) {
            @Override
            public void onSuccess(LaundryData response) {
                cb.onSuccess(response);
            }
        });
    }

    @Override
    public void createLaundryOrder(LaundryCreateOrderRequest orderRequest, final GenericCallback<LaundryCreateOrderResponse> cb) {
        getRestClient(LaundryRestClient.class).createLaundryOrder(orderRequest).enqueue(new GenericRestCallback<LaundryCreateOrderResponse>(mContext) {
            @Override
            public void onSuccess(LaundryCreateOrderResponse response) {
                cb.onSuccess(response);
            }
        });
    }
}
