/*
 * Carries a GCMKey together with the branch, client and user IDs it belongs to, all as plain
 * string fields.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

public class UpdateMessagingKeyRequest {

    private String BranchID;
    private String ClientID;
    private String UserID;
    private String GCMKey;

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getGCMKey() {
        return GCMKey;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the field would stay null.
     */
    public void setGCMKey(String GCMKey) {
        this.GCMKey = GCMKey;
    }
}
