/*
 * Runs activation, login, base-URL lookup, store information and login-validity calls against
 * LoginRestClient, passing each reply to a GenericCallback once it arrives. Only activation does
 * more than relay: a reply whose valid flag is "True" in any letter case rewrites the cached store
 * codes and activates the app through the inherited sessionManager. The store-code list is seeded
 * from the session at construction, so an activation that returns no store code reuses that list.
 * Every call is enqueued and returns at once, and results come later on the callback.
 */
package com.teltera.qdcpos.services.impl;

import android.content.Context;
import android.text.TextUtils;

import com.teltera.qdcpos.rest.interfaces.LoginRestClient;
import com.teltera.qdcpos.rest.transferobjects.ActivationResponse;
import com.teltera.qdcpos.rest.transferobjects.BaseurlResponce;
import com.teltera.qdcpos.rest.transferobjects.StoreInformation;
import com.teltera.qdcpos.rest.transferobjects.login.CheckUserValidResponse;
import com.teltera.qdcpos.rest.transferobjects.login.CheckUserValidity;
import com.teltera.qdcpos.rest.transferobjects.login.LoginRequest;
import com.teltera.qdcpos.rest.transferobjects.login.LoginResponse;
import com.teltera.qdcpos.services.LoginService;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.GenericRestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginServiceImpl extends BaseRestService implements LoginService {

    /**
     * Hides the inherited field of the same name; the callbacks in this class pass this copy to
     * GenericRestCallback.
     */
    private Context mContext;
    /**
     * Upper-cased store codes handed to sessionManager.activateApp. Starts as the session's saved
     * list and is replaced only by a valid activation that carries codes.
     */
    private ArrayList<String> validStoreCodes;

    public LoginServiceImpl(Context context) {
        super(context);
        mContext = context;
        validStoreCodes = sessionManager.getStoreCodes();
    }

    @Override
    public void activate(String activationCode, final GenericCallback<ActivationResponse> cb) {
        getRestClient(LoginRestClient.class).activate(activationCode).enqueue(new GenericRestCallback<ActivationResponse>(mContext) {
            @Override
            public void onSuccess(ActivationResponse response) {
                // The constant comes first, so a null valid flag gives false instead of throwing.
                // cb is still given the response when activation is refused.
                if("True".equalsIgnoreCase(response.getValid())){
                    if(!TextUtils.isEmpty(response.getStoreCode())){
                        validStoreCodes = new ArrayList<>();
                        // Splits on bare commas without trimming. For example, "ab1,cd2" gives AB1
                        // and CD2, while "ab1, cd2" keeps the leading space in " CD2". A trailing
                        // comma adds no empty code.
                        List<String> codes = Arrays.asList(response.getStoreCode().split(","));
                        for(String code : codes) {
                            validStoreCodes.add(code.toUpperCase());
                        }
                    }
                    // Runs even when no codes came back, and then saves whichever list was already
                    // held.
                    sessionManager.activateApp(validStoreCodes);
                }
                cb.onSuccess(response);
            }
        });
    }

    @Override
    public void login(LoginRequest loginRequest, final GenericCallback<LoginResponse> cb) {
        getRestClient(LoginRestClient.class).login(loginRequest).enqueue(new GenericRestCallback<LoginResponse>(mContext) {
            @Override
            public void onSuccess(LoginResponse responce) {
                cb.onSuccess(responce);
            }
        });

    }


    @Override
    public void getBaseURl(String storeCode, final GenericCallback<BaseurlResponce> cb) {
        getRestClient(LoginRestClient.class).baseUrl(storeCode).enqueue(new GenericRestCallback<BaseurlResponce>(mContext) {
            @Override
            public void onSuccess(BaseurlResponce responce) {
                cb.onSuccess(responce);
            }
        });
    }

    @Override
    public void getBaseURlClient(String clientCode, final GenericCallback<BaseurlResponce> cd) {
        // Returns the same reply type as getBaseURl, but looks it up by client code through a
        // different endpoint.
        getRestClient(LoginRestClient.class).baseUrlClientID(clientCode).enqueue(new GenericRestCallback<BaseurlResponce>(mContext) {
            @Override
            public void onSuccess(BaseurlResponce responce) {
                cd.onSuccess(responce);
            }
        });
    }

    @Override
    public void getStoreInfo(String storeId, String userId, final GenericCallback<StoreInformation> cd) {

        getRestClient(LoginRestClient.class).storeInfo(storeId, userId)
                .enqueue(new GenericRestCallback<StoreInformation>(mContext) {
                    @Override
                    public void onSuccess(StoreInformation response) {

                        cd.onSuccess(response);
                    }
                });

    }

    @Override
    public void checkLoginValidity(CheckUserValidity checkUserValidity, final GenericCallback<CheckUserValidResponse> cb) {

        getRestClient(LoginRestClient.class).checkLoginValidity(checkUserValidity).enqueue(new GenericRestCallback<CheckUserValidResponse>(mContext) {
            @Override
            public void onSuccess(CheckUserValidResponse responce) {
                cb.onSuccess(responce);
            }
        });
    }
}
