/*
 * Runs device activation and store login. A pin accepted by the activation call reveals the login
 * form. There, the proceed button acts only when store code, username and password are all filled.
 * A tap checks the store code, fetches that store's base URL, stores version flags and the URL in
 * shared preferences, then logs in and, given a token, opens MainActivity. validStoreCodes is
 * shared by the activation and login paths.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.ActivationResponse;
import com.teltera.qdcpos.rest.transferobjects.BaseurlResponce;
import com.teltera.qdcpos.rest.transferobjects.login.LoginRequest;
import com.teltera.qdcpos.rest.transferobjects.login.LoginResponse;
import com.teltera.qdcpos.services.LoginService;
import com.teltera.qdcpos.services.impl.LoginServiceImpl;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.QdcUtils;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.proceedBtn)
    Button proceedBtn;
    @BindView(R.id.activationPinLayout)
    LinearLayout activationLayout;
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;

    private LoginService loginService;
    @BindView(R.id.activationPinEt)
    EditText activationPinEt;
    @BindView(R.id.storeCodeEt)
    EditText storeCodeEt;
    @BindView(R.id.usernameEt)
    EditText usernameEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    /**
     * Read from the session manager in onCreate and again after each successful activation call;
     * the proceed tap compares uppercase input against this list.
     */
    private ArrayList<String> validStoreCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        validStoreCodes = QdcSessionManager.getInstance(getApplicationContext()).getStoreCodes();
        loginService = new LoginServiceImpl(LoginActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // One watcher shared by all three fields re-evaluates the button after any edit to any of
        // them.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkEnableLogin();
            }
        };
        passwordEt.addTextChangedListener(textWatcher);
        usernameEt.addTextChangedListener(textWatcher);
        storeCodeEt.addTextChangedListener(textWatcher);

        // The login form shows straight away only when the app is activated and a store-code list
        // exists; otherwise the visibility set by the layout stays.
        if (QdcSessionManager.getInstance(getApplicationContext()).isAppActivated() && validStoreCodes!=null) {
            activationLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only from the watcher, so before the first edit the proceed button keeps its layout
     * state.
     */
    private void checkEnableLogin() {
        if (TextUtils.isEmpty(storeCodeEt.getText().toString()) || TextUtils.isEmpty(usernameEt.getText().toString()) || TextUtils.isEmpty(passwordEt.getText().toString())) {
            proceedBtn.setAlpha(0.5f);
            // With no listener, taps do nothing while any field is empty, though the button stays
            // visible at half opacity.
            proceedBtn.setOnClickListener(null);
        } else {
            proceedBtn.setClickable(true);
            proceedBtn.setAlpha(1);
            proceedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uppercased before the check, so "ab12" passes when the list holds "AB12";
                    // the base URL and login calls later get the text as typed.
                    if (!validStoreCodes.contains(storeCodeEt.getText().toString().toUpperCase())) {
                        showToast("Please enter a valid store code");
                    } else {
                        loadDynamicUrl();
                    }
                }
            });
        }
    }

    /**
     * Loads dynamic URL when in the input of store code and call valid end point
     */
    private void loadDynamicUrl() {
        showLoader("Logging in.");
        loginService.getBaseURl(storeCodeEt.getText().toString(), new GenericCallback<BaseurlResponce>() {
            @Override
            public void onSuccess(BaseurlResponce baseUrl) {
                // The "7.0" test runs first, so a URL containing both "7.0" and "packageAPI" is
                // marked old with the package flag off.
                if (baseUrl.getAPIBaseURL().contains("7.0")) {
                    AppSharedPrefrences.getAppSharedPrefrencesInstace().setPackageVersion(false);
                    AppSharedPrefrences.getAppSharedPrefrencesInstace().setIsOldVersion(true);
                } else {
                    // Case-sensitive: "packageAPI", "testing" or "SubscriptionManagementTesting"
                    // anywhere in the URL sets the package flag; a URL with none of them clears
                    // it.
                    AppSharedPrefrences.getAppSharedPrefrencesInstace().setPackageVersion(baseUrl.getAPIBaseURL().contains("packageAPI") || baseUrl.getAPIBaseURL().contains("testing") || baseUrl.getAPIBaseURL().contains("SubscriptionManagementTesting"));
                    AppSharedPrefrences.getAppSharedPrefrencesInstace().setIsOldVersion(false);
                }
                AppSharedPrefrences.getAppSharedPrefrencesInstace().setBaseUrl(baseUrl.getAPIBaseURL());
                LoginRequest loginRequest = new LoginRequest();
                // The store code, as typed, is sent as the request pin.
                loginRequest.setPin(storeCodeEt.getText().toString());
                loginRequest.setUsername(usernameEt.getText().toString());
                // Only the result of QdcUtils.encryptMD5 on the password goes into the request.
                loginRequest.setPassword(QdcUtils.encryptMD5(passwordEt.getText().toString()));
                performLogin(loginRequest, storeCodeEt.getText().toString());
            }
        });
    }

    /**
     * Performs the login operation
     * @param loginRequest para for login info
     * @param storeCode storer code for the given store
     */
    private void performLogin(LoginRequest loginRequest, final String storeCode) {
        loginService.login(loginRequest, new GenericCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse value) {
                // A non-empty token counts as success; otherwise the response's reason is shown,
                // or a fixed message when the reason is empty.
                if (!TextUtils.isEmpty(value.getToken())) {
                    // The session keeps the response, the username now in the field and the store
                    // code passed in.
                    QdcSessionManager.getInstance(getApplicationContext()).createSession(value, usernameEt.getText().toString(), storeCode);
                    hideLoader();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen, so Back from MainActivity does not
                    // return to it.
                    finish();
                } else {
                    if (TextUtils.isEmpty(value.getReason()))
                        showToast("Failed to login. Please try agains");
                    else
                        showToast(value.getReason());
                }
            }
        });
    }

    @OnClick(R.id.activateBtn)
    public void activate(View v) {
        String pin = activationPinEt.getText().toString();
        // The pin must be at least six characters; "12345" is rejected without any request.
        if (!TextUtils.isEmpty(pin) && pin.length() >= 6) {
            showLoader("Validating activation pin.");
            loginService.activate(pin, new GenericCallback<ActivationResponse>() {
                @Override
                public void onSuccess(ActivationResponse activationResponse) {
                    // Re-read before processActivation shows the login form, so the store-code
                    // check uses the list as it stands after this call.
                    validStoreCodes = QdcSessionManager.getInstance(getApplicationContext()).getStoreCodes();
                    processActivation(activationResponse);
                }
            });
        } else {
            showToast("Please enter correct pin");
        }
    }

    /**
     * Process response from activation end point
     * @param activationResponse response
     */
    public void processActivation(ActivationResponse activationResponse) {
        // Comparing against the literal accepts "true" or "TRUE" and treats null or any other
        // value as invalid.
        if ("True".equalsIgnoreCase(activationResponse.getValid())) {
            activationLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            showToast("Pin not valid. Please enter a valid pin.");
        }
    }
}
