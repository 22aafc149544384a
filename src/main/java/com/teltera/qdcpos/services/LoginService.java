/*
 * Declares the asynchronous calls behind activation and sign-in: base URL lookup, activation, user
 * validity check, store information and login. Each call answers through a GenericCallback typed
 * to its response.
 */
package com.teltera.qdcpos.services;

import com.teltera.qdcpos.rest.transferobjects.ActivationResponse;
import com.teltera.qdcpos.rest.transferobjects.BaseurlResponce;
import com.teltera.qdcpos.rest.transferobjects.StoreInformation;
import com.teltera.qdcpos.rest.transferobjects.login.CheckUserValidResponse;
import com.teltera.qdcpos.rest.transferobjects.login.CheckUserValidity;
import com.teltera.qdcpos.rest.transferobjects.login.LoginRequest;
import com.teltera.qdcpos.rest.transferobjects.login.LoginResponse;
import com.teltera.qdcpos.utils.GenericCallback;

public interface LoginService {

    /**
     * getBaseURl and getBaseURlClient share the same signature: both take a client ID and answer
     * with BaseurlResponce.
     */
    void getBaseURl(String clientId, GenericCallback<BaseurlResponce> callback);
    void getBaseURlClient(String clientId, GenericCallback<BaseurlResponce> callback);

    void activate(String clientId, GenericCallback<ActivationResponse> callback);

    void checkLoginValidity(CheckUserValidity checkUserValidity, GenericCallback<CheckUserValidResponse> callback);

    /**
     * Takes the password as a plain String alongside the client ID.
     */
    void getStoreInfo(String clientId, String password, GenericCallback<StoreInformation> callback);

    void login(LoginRequest request, GenericCallback<LoginResponse> callback);


}
