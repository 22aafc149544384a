/*
 * Bundles client, branch and user identifiers into a serializable bean with getters, setters and
 * the implicit no-argument constructor. Nothing here checks that the identifiers are present,
 * non-empty or consistent with each other, and each stays null until set.
 */
package com.teltera.qdcpos.rest.transferobjects.login;

import java.io.Serializable;

public class CheckUserValidity implements Serializable {
    private String ClientID;
    private String BranchID;
    private String UserId;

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

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
