/*
 * Retrofit callback base that turns each response or failure into UI feedback and hands only
 * successful bodies to the subclass's onSuccess. Both paths first clear the session's load-more
 * flag and end by hiding the host screen's loader, so the context passed in must be a
 * BaseActivity.
 */
package com.teltera.qdcpos.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.ui.activities.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic REST callback. Handles errors and calls success for valid response.
 * Uses generics to work with any API
 */

public abstract class GenericRestCallback<T> implements Callback<T> {

    private final Context mContext;



    public GenericRestCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Cleared before any branch so a pending load-more is released whatever the outcome.
        QdcSessionManager.getInstance(mContext).setIsLoadMore(false);
        if (response.isSuccessful()) {
            // Exceptions thrown by onSuccess are caught and shown as a toast; for a
            // customer-details request they are reported as no record found.
            try {
                onSuccess(response.body());
            }catch (Exception e){
                if (call.request().url().toString().contains("MPosGetCustomerDetails")) {
                    Toast.makeText(mContext, "No Record Found.", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, e.getMessage() != null ? e.getMessage() : "Some error occurred.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A 600 status is read as no network rather than as a server error.
            if (response.code()==600){
                Toast.makeText(mContext,"No network available. Waiting for connection.", Toast.LENGTH_LONG).show();
            }else {
                // A failed base-URL lookup also clears the stored base URL.
                if (call.request().url().toString().contains("MPOSAPIBaseURL")){
                    AppSharedPrefrences.getAppSharedPrefrencesInstace().setBaseUrl("");
                }
                Toast.makeText(mContext, "Some error occurred.", Toast.LENGTH_SHORT).show();
            }


        }



        if(mContext!=null)
            ((BaseActivity)mContext).hideLoader();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        QdcSessionManager.getInstance(mContext).setIsLoadMore(false);
        Log.e("GenericRestCallback", t.getMessage()+"");
        if(mContext!=null)
            ((BaseActivity)mContext).hideLoaderFailure();

        // The toast wording depends on whether the device currently reports any connectivity.
        if ((NetworkUtil.getConnectivityStatus(mContext)==NetworkUtil.TYPE_NOT_CONNECTED)){
            Toast.makeText(mContext,"Not connected to internet. Waiting for network.", Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(mContext, "Some error occurred. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called only for 2xx responses, with the body as parsed, which may be null.
     */
    public abstract void onSuccess(T serverResponse);
}
