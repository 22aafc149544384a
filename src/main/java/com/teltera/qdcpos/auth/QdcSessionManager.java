/*
 * Stores login, activation and messaging-token state in a TinyDB store, and keeps a few values
 * only in memory, such as the current customer's details and a load-more flag. createSession
 * writes the token, client and branch IDs, current store code, username and the logged-in flag,
 * and the getters read those keys back. logout clears the login keys. forceLogout clears them and
 * also clears activation. activateApp records the valid store codes and marks the app activated.
 * Callers share one instance through getInstance.
 */
package com.teltera.qdcpos.auth;

import android.content.Context;

import com.teltera.qdcpos.rest.transferobjects.login.LoginResponse;
import com.teltera.qdcpos.utils.TinyDB;

import java.util.ArrayList;

public class QdcSessionManager {
    /**
     * The activation flag survives a normal logout; only forceLogout sets it back to false.
     */
    private static final String IS_ACTIVATED="is_activated";
    private final String USERNAME="username";

    private String LOGGED_IN="logged_in";
    private static String TOKEN="token";
    private static String CLIENT_ID="branch_id";
    private static String BRANCH_ID="client_id";
    private static String VALID_STORE_CODES="valid_store_codes";
    private static String CURRENT_STORE_CODE="current_store_code";

    /**
     * getInstance creates this on first use and returns it on every later call.
     */
    private static QdcSessionManager instance;
    private TinyDB db=null;
    /**
     * Kept only in memory, unlike the stored keys, so it starts as false whenever a new instance
     * is made.
     */
    private Boolean isLoadMore=false;

    /**
     * The customer fields are plain in-memory values: they are never written to the store, and
     * neither logout path clears them.
     */
    public String CustomerName;
    public String CustomerMobile;
    public String CustomerAddress;

    public void setCustomerName(String name) {
        this.CustomerName = name;
    }

    public void setCustomerMobile(String mobile) { this.CustomerMobile = mobile;
    }

    public void setcustomerAddress(String address) {
        this.CustomerAddress = address;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public QdcSessionManager(Context c){
        db=new TinyDB(c);
    }

    /**
     * The current store code written here is removed by neither logout nor forceLogout, so it
     * stays readable after both.
     */
    public void createSession(LoginResponse response,String username, String currentStoreCode){
        db.putString(TOKEN,response.getToken());
        db.putString(CLIENT_ID,response.getClientID());
        db.putString(BRANCH_ID,response.getBranchID());
        db.putBoolean(LOGGED_IN,true);
        db.putString(CURRENT_STORE_CODE,currentStoreCode);
        db.putString(USERNAME,username);
    }

    public void setIsLoadMore(Boolean isLoadMore){
        this.isLoadMore=isLoadMore;
    }
    public Boolean getIsLoadMore(){
        return  this.isLoadMore;
    }
    public String getToken(){
        return db.getString(TOKEN);
    }

    public String getClientId(){
        return db.getString(CLIENT_ID);
    }

    public String getBranchId(){
        return db.getString(BRANCH_ID);
    }

    public boolean isLoggedIn(){
        return db.getBoolean(LOGGED_IN);
    }

    public String getUsername(){ return db.getString(USERNAME);}

    /**
     * Only the context from the first call builds the instance; contexts passed on later calls are
     * not used.
     */
    public static QdcSessionManager getInstance(Context context){
        if (instance==null){
            instance = new QdcSessionManager(context);
        }
        return instance;
    }

    /**
     * The activation flag, the valid store codes, the current store code and the messaging-token
     * keys are left untouched, so the app stays activated after this logout.
     */
    public void logout(){
       db.remove(TOKEN);
       db.remove(CLIENT_ID);
       db.remove(BRANCH_ID);
       db.putBoolean(LOGGED_IN,false);
       db.remove(USERNAME);
    }

    public void forceLogout(){
        db.remove(TOKEN);
        db.remove(CLIENT_ID);
        db.remove(BRANCH_ID);
        db.putBoolean(LOGGED_IN,false);
        db.remove(USERNAME);
        db.putBoolean(IS_ACTIVATED,false);
    }

    /**
     * Replaces the stored code list with storeCodes and sets the activation flag in the same call.
     */
    public void activateApp(ArrayList<String> storeCodes){
        db.putListString(VALID_STORE_CODES,storeCodes);
        db.putBoolean(IS_ACTIVATED,true);
    }

    public boolean isAppActivated(){
        return db.getBoolean(IS_ACTIVATED);
    }

    public ArrayList<String> getStoreCodes(){
        return db.getListString(VALID_STORE_CODES);
    }

    public String getCurrentStoreCode() { return db.getString(CURRENT_STORE_CODE);}

    /**
     * Stored under a literal key rather than a constant, and neither logout path removes it.
     */
    public void addMessagingToken(String token){
        db.putString("messaging_token",token);
    }

    public String getMessagingToken(){
        return db.getString("messaging_token");
    }

    /**
     * This flag is stored apart from the token itself, and addMessagingToken does not reset it.
     */
    public void setMessagingTokenUpdated(boolean flag){
        db.putBoolean("messaging_token_updated",flag);
    }

    public boolean isMessagingTokenUpdated(){
        return db.getBoolean("messaging_token_updated");
    }

}
