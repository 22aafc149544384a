/*
 * Declares one Retrofit GET that fetches the list of services for a client and branch, with both
 * IDs percent-encoded into the path.
 */
package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.rest.transferobjects.bookingdata.ServiceSelectionData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ServiceSelectionRest {

    @GET("ServiceList/{ClientID}/{BranchID}")
    public Call<List<ServiceSelectionData>> getAllServices(
            @Path("ClientID") String clientID,
            @Path("BranchID") String branchID);

}
