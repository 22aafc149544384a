/*
 * Fetches the list of selectable services for a client and branch through ServiceSelectionRest and
 * relays the decoded list to the caller's callback on success.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;

import com.teltera.qdcpos.rest.interfaces.ServiceSelectionRest;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.ServiceSelectionData;
import com.teltera.qdcpos.services.ServiceSelectionServiceClass;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;

import java.util.List;

public class ServiceSelectionImpl extends BaseRestService implements ServiceSelectionServiceClass {

    public ServiceSelectionImpl(Context context) {
        super(context);
    }

    @Override
    public void getAllServices(final String clientId, final String branchId, final GenericCallback<List<ServiceSelectionData>> cb) {
        // Unlike the other services, the client and branch IDs come from the caller rather than
        // from sessionManager.
        getRestClient(ServiceSelectionRest.class)
                .getAllServices(clientId, branchId)
                .enqueue(new GenericRestCallback<List<ServiceSelectionData>>(mContext) {
                    @Override
                    public void onSuccess(List<ServiceSelectionData> serviceSelectionDataList) {
                        cb.onSuccess(serviceSelectionDataList);

                    }

                });
    }
}
