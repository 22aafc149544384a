/*
 * Start screen that shows the app version, checks for a forced update, then routes to MainActivity
 * or LoginActivity. When no update is needed, updatedNotRqriured starts a base-URL request for
 * logged-in users together with a 2500 ms timer. The splashTimeUp flag lets whichever of the two
 * finishes second open MainActivity. The URL reply also stores the base URL and sets the
 * old-version and package flags in shared preferences. Users who are not logged in go to
 * LoginActivity when the timer fires.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.BaseurlResponce;
import com.teltera.qdcpos.services.LoginService;
import com.teltera.qdcpos.services.impl.LoginServiceImpl;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.ForceUpdateChecker;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.QDCConstants;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends BaseActivity implements ForceUpdateChecker.OnUpdateNeededListener {
    private static final int SPLASH_TIME_OUT = 2500;
    private TextView versionName;
    private LoginService loginService;
    /**
     * Set true by whichever of the URL reply or the timer arrives first; the other then finds it
     * true and opens MainActivity.
     */
    private Boolean splashTimeUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is started through Fabric before the layout is set.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);

        versionName = findViewById(R.id.txtVersionName);
        versionName.setText("App version: " + versionName());
        checkUpdate();
    }

    /**
     * MainActivity intent
     * */
    private void loadMainUI(){

        Intent i = new Intent(SplashActivity.this, MainActivity.class);

        startActivity(i);

        finish();
    }

    /**
     * Load base url
     * */
    private void loadDynamicUrl(){
        loginService = new LoginServiceImpl(this);

        // When not logged in, no request is sent and the timer alone handles navigation.
        if (QdcSessionManager.getInstance(getApplicationContext()).isLoggedIn()){
            loginService.getBaseURlClient(QdcSessionManager.getInstance(this).getClientId(), new GenericCallback<BaseurlResponce>() {
                @Override
                public void onSuccess(BaseurlResponce responce) {
                        // A URL containing "7.0" sets the old-version flag and clears the package
                        // flag. Otherwise the package flag is true when the URL contains
                        // "packageAPI", "testing" or "SubscriptionManagementTesting". The last is
                        // listed on its own because contains is case-sensitive and "Testing" does
                        // not match "testing".
                        if(responce.getAPIBaseURL().contains("7.0")){
                            AppSharedPrefrences.getAppSharedPrefrencesInstace().setIsOldVersion(true);
                            AppSharedPrefrences.getAppSharedPrefrencesInstace().setPackageVersion(false);
                        }else {
                            // The package flag follows the current URL on every reply.
                            AppSharedPrefrences.getAppSharedPrefrencesInstace().setPackageVersion(responce.getAPIBaseURL().contains("packageAPI") || responce.getAPIBaseURL().contains("testing") || responce.getAPIBaseURL().contains("SubscriptionManagementTesting"));
                            AppSharedPrefrences.getAppSharedPrefrencesInstace().setIsOldVersion(false);
                        }

                    // The base URL is stored whichever branch ran.
                    AppSharedPrefrences.getAppSharedPrefrencesInstace().setBaseUrl(responce.getAPIBaseURL());
                    // Example: a reply after 1 s only sets the flag and the timer opens
                    // MainActivity at 2.5 s; a reply at 4 s finds the flag already set and opens
                    // it itself.
                    if(splashTimeUp)
                        loadMainUI();
                    else
                        splashTimeUp = true;
                }
            });
        }
    }

    /**
     * Update check
     * */
    private void checkUpdate() {
        // The checker reports back through this activity's listener methods, onUpdateNeeded or
        // updatedNotRqriured.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
    }

    /**
     * New version available
     * */
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // The dialog cannot be cancelled, so a button must be chosen. "Update" opens the store
        // link and closes the app screen. "No, thanks" closes it when QDCConstants.UPDATE_REQUIRED
        // is set, and otherwise continues startup.
        new AlertDialog.Builder(this)
                .setTitle(QDCConstants.DIALOG_TITLE)
                .setMessage(QDCConstants.DIALOG_MESSAGE)
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                redirectStore(updateUrl);
                                finish();
                            }
                        }).setNegativeButton("No, thanks",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (QDCConstants.UPDATE_REQUIRED) {
                            finish();
                        } else {
                            updatedNotRqriured();
                        }
                    }
                }).create().show();
    }

    /**
     * No new update available
     * */
    @Override
    public void updatedNotRqriured() {
        loadDynamicUrl();
        // The timer starts alongside the URL request, so the splash lasts at least 2500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QdcSessionManager.getInstance(getApplicationContext()).isLoggedIn()){
                    if(splashTimeUp)
                        loadMainUI();
                    else
                        splashTimeUp = true;
                }else {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Open the update link
     * */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK runs the opened link in its own task, separate from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private String versionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            // Letters and hyphens are removed, so "2.4.1-beta" becomes "2.4.1"; if the package
            // lookup fails, the label stays empty.
            versionName = versionName.replaceAll("[a-zA-Z]|-", "");
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("SplashActivity", e.getMessage());
        }
        return versionName;
    }
}
