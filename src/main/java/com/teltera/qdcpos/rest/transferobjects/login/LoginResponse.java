/*
 * Holds client and branch identifiers, a token and a reason as a mutable bean that, unlike its
 * neighbours, does not implement Serializable.
 */
package com.teltera.qdcpos.rest.transferobjects.login;

public class LoginResponse {
    /**
     * These fields have package-private access, so classes in the same package can read or write
     * them directly without the setters.
     */
    String ClientID;
    String BranchID;
    String token;
    String reason;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
