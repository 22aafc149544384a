/*
 * Declares the Retrofit calls used around activation and login: activation lookup, base URL
 * discovery by client or store code, store information, login, login validity check and booking
 * slip printing.
 */
package com.teltera.qdcpos.rest.interfaces;

import com.teltera.qdcpos.models.printmodel.PrintDataModel;
import com.teltera.qdcpos.models.printmodel.PrintModel;
import com.teltera.qdcpos.rest.transferobjects.ActivationResponse;
import com.teltera.qdcpos.rest.transferobjects.BaseurlResponce;
import com.teltera.qdcpos.rest.transferobjects.StoreInformation;
import com.teltera.qdcpos.rest.transferobjects.login.CheckUserValidResponse;
import com.teltera.qdcpos.rest.transferobjects.login.CheckUserValidity;
import com.teltera.qdcpos.rest.transferobjects.login.LoginRequest;
import com.teltera.qdcpos.rest.transferobjects.login.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginRestClient {


    /**
     * A leading "/" makes Retrofit resolve these paths from the host root, dropping any path in
     * the base URL, while "Store/..." and "login" below are appended to it.
     */
    @GET("/api/7.1/activation/{activationCode}")
    Call<ActivationResponse> activate(@Path("activationCode") String activationCode);

    /**
     * The activationCode argument fills the ClientID segment.
     */
    @GET("/api/7.1/APIBaseURL/{ClientID}")
    Call<BaseurlResponce> baseUrlClientID(@Path("ClientID") String activationCode);

    @GET("/api/7.1/MPOSAPIBaseURL/{StoreCode}")
    Call<BaseurlResponce> baseUrl(@Path("StoreCode") String Branchid);

    @GET("Store/{ClientID}/{BranchID}")
    Call<StoreInformation> storeInfo(@Path("ClientID") String clientId, @Path("BranchID") String branchId);

    @POST("login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @POST("POSCheckUserLogin")
    Call<CheckUserValidResponse> checkLoginValidity(@Body CheckUserValidity userValidity);

    /**
     * Sends a PrintModel and decodes the slip texts into a PrintDataModel; this path is also
     * resolved from the host root.
     */
    @POST("/api/7.1/BookingSlip")
    Call<PrintDataModel> printModel(@Body PrintModel bookingDetails);


}
