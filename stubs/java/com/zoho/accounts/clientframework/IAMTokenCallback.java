/*
 * Stand-in for the Zoho IAM client framework's IAMTokenCallback (not served by any registry).
 */
package com.zoho.accounts.clientframework;

public abstract class IAMTokenCallback {

    public abstract void onTokenFetchInitiated();

    public abstract void onTokenFetchComplete(IAMToken iamToken);

    public abstract void onTokenFetchFailed(IAMErrorCodes iamErrorCodes);
}
