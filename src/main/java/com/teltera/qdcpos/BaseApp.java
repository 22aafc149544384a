/*
 * Application subclass that runs once per process before any other component, stores itself and
 * its context in static fields, and sets up shared services. onCreate initializes Firebase, the
 * printer service through init, and the help desk SDK in that order. It then sets remote config
 * defaults and starts an asynchronous fetch. Both static getters return null until onCreate has
 * run, so callers must not use them earlier.
 */
package com.teltera.qdcpos;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.teltera.qdcpos.sunmi.SunmiPrintHelper;
import com.teltera.qdcpos.utils.QDCConstants;
import com.zoho.deskportalsdk.DeskConfig;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;

import java.util.HashMap;
import java.util.Map;

public class BaseApp extends Application {

    public static final String TAG = "BaseApp";

    public static final String Currency_Code = "INR.";
    public static final int PhoneNoLength = 10;
    public static final String smsCode = "+91";
    public static final boolean IS_DEBUGGING_ON = false;
    public static final String packName = "com.mswipetech.wisepad.sdk";
    public final static int GATEWAY_REQUEST_THRESHOLD_TIME = 2000;
    public static final String SERVER_NAME = "Mswipe";
    /**
     * Unlike Currency_Code this is mutable static state, so any class can change it for the whole
     * process.
     */
    public static String mCurrency = "inr";
    public static final String mTipRequired = "false";
    public static final int mCashAtPosAmountLimit = 2000;
    /**
     * These typefaces start null and are not assigned anywhere in this class, so readers must
     * handle null.
     */
    public Typeface font = null, fontBold = null, fontMedium = null,
            fontLight = null, fontLightItalic = null;

    /**
     * Holds the Application object itself, which lives as long as the process; it is null until
     * onCreate.
     */
    private static Context mContext;
    private boolean isAidl;
    /**
     * Set to the running application in onCreate.
     */
    private static BaseApp mApplicationData;

    public static ZohoDeskPortalSDK deskInstance;


    public void onCreate() {
        super.onCreate();
        isAidl = true;

        mContext = this;
        mApplicationData = this;
        // Firebase must be initialized before FirebaseRemoteConfig.getInstance is called below.
        FirebaseApp.initializeApp(mContext);
        ZohoDeskPortalSDK.Logger.enableLogs();
        // Starts the printer service with the application as context, before the desk SDK is set
        // up.
        init();
        DeskConfig deskConfig = new DeskConfig.Builder().build();
        deskInstance = ZohoDeskPortalSDK.getInstance(this); //Get ZohoDeskPortalSDK instance.

        // initDesk takes the org and app ids from QDCConstants, the US data centre and the default
        // config built above; it must follow getInstance.
        deskInstance.initDesk(QDCConstants.getZohoOrgId(), QDCConstants.getZohoAppId(), ZohoDeskPortalSDK.DataCenter.US, deskConfig); //initializing Desk.

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaultData = new HashMap<>();
        defaultData.put("force_update_required", "false");
        defaultData.put("force_update_current_version", "0");
        defaultData.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.teltera.qdcpos");

        // Readers see these three force_update values until a fetch has been activated.
        firebaseRemoteConfig.setDefaults(defaultData);
        // fetch(60L) treats cached values younger than 60 seconds as fresh; the call returns at
        // once and the result arrives on the listener.
        firebaseRemoteConfig
                .fetch(60L)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // Fetched values take effect only after activateFetched; on
                                // failure the defaults or earlier activated values stay in use.
                                if (task.isSuccessful()) {
                                    Log.d(TAG, "remote config is fetched.");
                                    firebaseRemoteConfig.activateFetched();
                                }

                            }
                        });

    }

    /**
     * Returns the context stored in onCreate; null before then.
     */
    public static Context getApplicationContex() {
        return mContext;
    }

    /**
     * Returns the running application instance. It is null until onCreate runs.
     */
    public static BaseApp getApplicationDataSharedInstance() {
        return mApplicationData;
    }

    private void init() {
        SunmiPrintHelper.getInstance().initSunmiPrinterService(this);
    }

}
