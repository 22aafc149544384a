/*
 * Stand-in for the Zoho IAM client framework's IAMToken (not served by any registry): the access
 * token of the signed-in user.
 */
package com.zoho.accounts.clientframework;

public class IAMToken {

    private final String token;

    public IAMToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
