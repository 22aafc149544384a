/*
 * Declares one lookup of the services offered for a given client and branch, returned as a list
 * through a callback.
 */
package com.teltera.qdcpos.services;

import com.teltera.qdcpos.rest.transferobjects.bookingdata.ServiceSelectionData;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.List;

public interface ServiceSelectionServiceClass {
    void getAllServices(String clientId, String branchId, GenericCallback<List<ServiceSelectionData>> callback);
}
