/*
 * Declares two Retrofit POST endpoints that return receipt data: BookingSlip takes a
 * BookingSlipRequest, and OrderSlip takes a PrintModel.
 */
package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.models.printmodel.BookingSlipRequest;
import com.teltera.qdcpos.models.printmodel.BookingSlipResponse;
import com.teltera.qdcpos.models.printmodel.PrintDataModel;
import com.teltera.qdcpos.models.printmodel.PrintModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PrintRestClient {

    @POST("BookingSlip")
    public Call<BookingSlipResponse> getOldPrintReceipt(
            @Body BookingSlipRequest requestModel);

    /**
     * Same PrintModel-to-PrintDataModel exchange as PickupRestClient.printModel, but resolved
     * against the base URL rather than the host root.
     */
    @POST("OrderSlip")
    public Call<PrintDataModel> getPrintReceipt(
            @Body PrintModel request);

}
