/*
 * Decides at start-up whether to prompt for an app update, using values fetched from Firebase
 * Remote Config. When the fetch succeeds and the update_available flag is true, the remote version
 * string is compared with the installed versionName, and dialog title, message and map key are
 * copied into static QDCConstants fields. A mismatch sets QDCConstants.UPDATE_REQUIRED and passes
 * the store URL to onUpdateNeeded; a match, a false flag or a failed fetch calls
 * updatedNotRqriured. Callers usually chain with(context).onUpdateNeeded(listener).check(), which
 * builds a checker and starts the fetch at once.
 */
package com.teltera.qdcpos.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker
{
    private static final String TAG = "ForceUpdateChecker";
    public  static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    public static final String KEY_UPDATE_AVAILABLE = "update_available";
    public static final String KEY_DIALOG_TITLE = "dialog_box_title";
    public static final String KEY_DIALOG_MESSAGE = "dialog_message";
    public static final String KEY_GOOGLE_MAP_KEY = "google_map_key";

    private OnUpdateNeededListener onUpdateNeededListener;


    private Context context;

    public static com.teltera.qdcpos.utils.ForceUpdateChecker.Builder with(@NonNull Context context)
    {
        return new com.teltera.qdcpos.utils.ForceUpdateChecker.Builder(context);
    }

    public ForceUpdateChecker(@NonNull Context context, OnUpdateNeededListener onUpdateNeededListener)
    {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public void check()
    {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();


        // The listener runs after the asynchronous fetch finishes, so check() returns before any
        // callback fires.
        remoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>()
        {
            @Override
            public void onComplete(@NonNull Task<Void> task)
            {
                if (task.isSuccessful())
                {
                    Log.d("Remote Config Value",remoteConfig.getString(KEY_UPDATE_AVAILABLE));
                    if(remoteConfig.getBoolean(KEY_UPDATE_AVAILABLE))
                    {
                        String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
                        String appVersion = getAppVersion(context);
                        String updateURL = remoteConfig.getString(KEY_UPDATE_URL);
                        // These QDCConstants fields are set whenever the update flag is true,
                        // before and regardless of the version comparison.
                        QDCConstants.DIALOG_TITLE = remoteConfig.getString(KEY_DIALOG_TITLE);
                        QDCConstants.DIALOG_MESSAGE = remoteConfig.getString(KEY_DIALOG_MESSAGE);
                        QDCConstants.GMAPS_KEY = remoteConfig.getString(KEY_GOOGLE_MAP_KEY);
                        // The comparison is exact string equality, so "1.4" and "1.4.0" count as
                        // different and trigger onUpdateNeeded.
                        if (!TextUtils.equals(currentVersion, appVersion) && onUpdateNeededListener != null)
                        {
                            QDCConstants.UPDATE_REQUIRED = remoteConfig.getBoolean(KEY_UPDATE_REQUIRED);
                            onUpdateNeededListener.onUpdateNeeded(updateURL);

                        }
                        else
                        {
                            onUpdateNeededListener.updatedNotRqriured();
                        }
                    }

                    else
                    {
                        onUpdateNeededListener.updatedNotRqriured();
                        Log.d("Remote Value false",remoteConfig.getString(KEY_UPDATE_REQUIRED));
                    }
                }
                else
                {
                    //fail to fetch values
                    onUpdateNeededListener.updatedNotRqriured();
                }
            }
        });
    }

    private String getAppVersion(Context context)
    {
        String result = "";

        try
        {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
            // Letters and hyphens are removed so a name like "1.4.2-beta" becomes "1.4.2" before
            // it is compared with the remote version.
            result = result.replaceAll("[a-zA-Z]|-", "");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the package cannot be found, the result stays "" and so differs from any
            // non-empty remote version.
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    public static class Builder
    {
        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener)
        {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public com.teltera.qdcpos.utils.ForceUpdateChecker build()
        {
            return new com.teltera.qdcpos.utils.ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Builds the checker and starts its fetch in one call, returning the checker.
         */
        public com.teltera.qdcpos.utils.ForceUpdateChecker check()
        {
            com.teltera.qdcpos.utils.ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }

    /**
     * Exactly one of the two methods is called per finished fetch.
     */
    public interface OnUpdateNeededListener
    {
        void onUpdateNeeded(String updateUrl);
        void updatedNotRqriured();
    }
}
