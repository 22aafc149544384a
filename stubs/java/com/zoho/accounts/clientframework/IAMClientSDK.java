/*
 * Stand-in for the Zoho IAM (accounts) client framework's IAMClientSDK, which no registry serves.
 * Nobody is signed in at start. A user token handed over through getRemoteToken (the SDK's
 * setUserToken path) signs that user in; revoke signs the user out.
 */
package com.zoho.accounts.clientframework;

import android.content.Context;

public class IAMClientSDK {

    private static IAMClientSDK instance;

    private String clientId;
    private IAMToken token;

    private IAMClientSDK() {
    }

    public static IAMClientSDK getInstance(Context context) {
        if (instance == null) {
            instance = new IAMClientSDK();
        }
        return instance;
    }

    public static void showLogs() {
    }

    public void init(String portalUrl, String cid, String clientId, String clientSecret, String redirectUri, String scopes) {
        this.clientId = clientId;
    }

    public boolean isUserSignedIn() {
        return token != null;
    }

    public void getToken(IAMTokenCallback callback) {
        callback.onTokenFetchInitiated();
        if (token != null) {
            callback.onTokenFetchComplete(token);
        } else {
            callback.onTokenFetchFailed(IAMErrorCodes.user_not_signed_in);
        }
    }

    /**
     * Exchanges the user's token for a session: the token itself becomes the access token.
     */
    public void getRemoteToken(String userToken, IAMTokenCallback callback) {
        callback.onTokenFetchInitiated();
        if (clientId == null || clientId.isEmpty()) {
            callback.onTokenFetchFailed(IAMErrorCodes.client_not_initialised);
        } else if (userToken == null || userToken.isEmpty()) {
            callback.onTokenFetchFailed(IAMErrorCodes.invalid_token);
        } else {
            token = new IAMToken(userToken);
            callback.onTokenFetchComplete(token);
        }
    }

    public void revoke(OnLogoutListener listener) {
        token = null;
        listener.onLogoutSuccess();
    }

    public void flush() {
        token = null;
    }

    public interface OnLogoutListener {
        void onLogoutSuccess();

        void onLogoutFailed();
    }
}
