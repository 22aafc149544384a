/*
 * Stand-in for the Zoho IAM client framework's IAMErrorCodes (not served by any registry): the
 * failures the IAMClientSDK stand-in reports.
 */
package com.zoho.accounts.clientframework;

public enum IAMErrorCodes {
    user_not_signed_in("No user is signed in"),
    client_not_initialised("Accounts client is not initialised"),
    invalid_token("User token is empty");

    private final String description;

    IAMErrorCodes(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
