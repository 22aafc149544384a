package com.zoho.deskportalsdk.android.util;

import android.content.Context;

import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.network.DeskConfigResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the portal config when its fetch succeeds, then calls onInitSuccess. A failed fetch is
 * logged and clears what the failed init may have left.
 */
public class DeskInitCallback implements Callback<DeskConfigResponse> {

    private final Context context;

    public DeskInitCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onResponse(Call<DeskConfigResponse> call, Response<DeskConfigResponse> response) {
        if (response.body() != null) {
            DeskFileHandler.getInstance(context).setDeskKey(response.body());
            onInitSuccess();
        } else {
            DeskBaseRepository.getInstance(context).checkAndLogInitAPIErrorMessage(response.errorBody());
        }
    }

    @Override
    public void onFailure(Call<DeskConfigResponse> call, Throwable t) {
        DeskBaseRepository.getInstance(context).clearDataOnInitError();
        DeskUtil.checkAndLogMessage(t.getMessage());
    }

    /**
     * Called once the config is stored.
     */
    public void onInitSuccess() {
        DeskUtil.checkAndLogMessage("Desk config synced");
    }
}
