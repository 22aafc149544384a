/*
 * Keeps app settings and order-session values in one private SharedPreferences file, reached
 * through a lazily created singleton. The SharedPreferences object is fetched from BaseApp's
 * application context on first use and cached in a static field, so every caller shares it. Each
 * setter opens an editor, puts its value under a fixed key and calls commit(), which writes
 * synchronously before returning. Each getter returns a fixed default when its key has never been
 * written. Keys are plain string literals repeated in each setter and getter pair, so a value is
 * only found again under exactly the same spelling.
 */
package com.teltera.qdcpos.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltera.qdcpos.BaseApp;

public class AppSharedPrefrences {

    public static final String NETWORK_SOURCE_NAME = "networksource";
    public static final String GATEWAY_ENVIRONMENT_NAME = "gatewayenvironment";
    /**
     * Name of the preferences file; changing it would make every getter return its default, since
     * values already saved stay in the old file.
     */
    public static final String stSharePrefereceStore = "prefrences";
    private static AppSharedPrefrences mAppSharedPreferences;
    private static SharedPreferences mSharedPreferences;
    private static String paymentRemark = "";


    private AppSharedPrefrences() {

    }
    /**
     * The first call creates the instance and returns it through the assignment; later calls
     * return that same object.
     */
    public static AppSharedPrefrences getAppSharedPrefrencesInstace() {
        if (mAppSharedPreferences == null) {
            return mAppSharedPreferences = new AppSharedPrefrences();
        }
        return mAppSharedPreferences;
    }
    public SharedPreferences getSharePreferencesInstance() {
        // Opened once and cached in a static field, so the application context from BaseApp must
        // be available on first use.
        if (mSharedPreferences == null) {
            mSharedPreferences = BaseApp.getApplicationContex().getSharedPreferences(stSharePrefereceStore, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public void setSessionToken(String sessionToken) {
        // commit() blocks the calling thread until the value is written, so the next getter sees
        // it straight away.
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("sessiontoken", sessionToken);
        prefsEditor.commit();
    }

    public String getSessionToken() {
        return getSharePreferencesInstance().getString("sessiontoken", "");
    }

    public void setReferenceId(String referenceId) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("referenceid", referenceId);
        prefsEditor.commit();
    }
    public String getReferenceId() {
        return getSharePreferencesInstance().getString("referenceid", "");
    }

    public void setTipEnabled(boolean isTipEnabled){
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putBoolean("tipenabled", isTipEnabled);
        prefsEditor.commit();

    }

    public boolean getTipEnabled(){
        return getSharePreferencesInstance().getBoolean("tipenabled", false);
    }

    public void setCurrencyCode(String currencyCode){
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        // The key is spelled "currenyCode" in both the setter and getter, and it is a separate
        // value from the "StoreCurrency" key used by setCurrency.
        prefsEditor.putString("currenyCode", currencyCode);
        prefsEditor.commit();
    }

    public String getCurrencyCode(){
        return getSharePreferencesInstance().getString("currenyCode", "");
    }

    public void setConveniencePercentage(float conveniencePercentage){
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putFloat("conveniencePercentage", conveniencePercentage);
        prefsEditor.commit();
    }

    public float getConveniencePercentage(){
        // Returns 0 when no percentage has been stored yet.
        return getSharePreferencesInstance().getFloat("conveniencePercentage", 0);
    }

    public void setServicePercentageOnConvenience(float servicePercentageOnConvenience){
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putFloat("servicePercentageOnConvenience", servicePercentageOnConvenience);
        prefsEditor.commit();
    }

    public float getServicePercentageOnConvenience(){
        return getSharePreferencesInstance().getFloat("servicePercentageOnConvenience", 0);
    }
    public boolean isPinBypassEnabled() {
        return getSharePreferencesInstance().getBoolean("pinbypass", false);
    }

    public void setPinBypass(boolean isPinBypassEnabled) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putBoolean("pinbypass", isPinBypassEnabled);
        prefsEditor.commit();
    }

    public void setReceiptEnabled(boolean receiptEnabled) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putBoolean("receiptEnabled", receiptEnabled);
        prefsEditor.commit();
    }
    public boolean isReceiptEnabled() {
        return getSharePreferencesInstance().getBoolean("receiptEnabled", false);
    }

    public void setPrinterSupportRequired(boolean printerSupportRequired) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putBoolean("printerSupport", printerSupportRequired);
        prefsEditor.commit();
    }

    public boolean isPrinterSupportRequired() {
        return getSharePreferencesInstance().getBoolean("printerSupport", false);
    }

    public void setPrintSignatureRequired(boolean isPrintSignatureRequired){
        SharedPreferences.Editor editor = getSharePreferencesInstance().edit();
        editor.putBoolean("printsignature", isPrintSignatureRequired);
        editor.commit();
    }

    public boolean isPrintSignatureRequired(){
        return getSharePreferencesInstance().getBoolean("printsignature", false);
    }
    /**
     * All three customer fields go into one editor and a single commit, so they are written
     * together.
     */
    public void setCustomerName(String name,String phoneNumber,String customeraddressz) {
        SharedPreferences.Editor executeSource = getSharePreferencesInstance().edit();
       executeSource.putString("customer_name", name);
       executeSource.putString("customer_phone", phoneNumber);
       executeSource.putString("customer_address", customeraddressz);

       executeSource.commit();
    }

    public String getCustName() {
        return getSharePreferencesInstance().getString("customer_name", "");
    }
    public String getCustPhone() {
        return getSharePreferencesInstance().getString("customer_phone", "");
    }

    public String getCustAddress() {
        return getSharePreferencesInstance().getString("customer_address", "");
    }


    /**
     * Order and payment values from here on are stored as strings, and an unset one reads back as
     * an empty string.
     */
    public void setOrderNumber(String orderData) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("order_number", orderData);
        prefsEditor.commit();
    }

    public String getOrderNumber() {
        return getSharePreferencesInstance().getString("order_number", "");
    }


    public void setPaymenyMethodId(String paymenyMethodId) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("selected_payment_method", paymenyMethodId);
        prefsEditor.commit();
    }

    public String getSelectedPaymentMethod(){

        return getSharePreferencesInstance().getString("selected_payment_method", "");
    }


    public void setAmount(String amount) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("total_amount", amount);
        prefsEditor.commit();
    }
    public String getAmount() {
        return getSharePreferencesInstance().getString("total_amount", "");
    }


    public void setPendingAmount(String amount) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("pending_amount", amount);
        prefsEditor.commit();
    }

    public void setIsAdvanceAmount(String amount) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("isadvanceAmount", amount);
        prefsEditor.commit();
    }
    public String getIsAdvanceAmount() {
        return getSharePreferencesInstance().getString("isadvanceAmount", "");
    }


    public String getPendingAmount() {
        return getSharePreferencesInstance().getString("pending_amount", "");
    }

    /**
     * The Boolean argument is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public void setIsOrderFailed(Boolean isorfdfailed) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putBoolean("isOrderFailed", isorfdfailed);
        prefsEditor.commit();
    }
    public Boolean getIsOrderFailed() {
        return getSharePreferencesInstance().getBoolean("isOrderFailed", false);
    }
    public void setAdjID(String srtadj) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("adj_id", srtadj);
        prefsEditor.commit();
    }

    public String getAdjId() {
        // Unlike most string getters here, the default is "0" rather than an empty string.
        return getSharePreferencesInstance().getString("adj_id", "0");
    }


    public void setAdjText(String srtadjtxt) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("adj_text", srtadjtxt);
        prefsEditor.commit();
    }

    public String getAdjText() {
        // The default is a single space, not an empty string.
        return getSharePreferencesInstance().getString("adj_text", " ");
    }

    /**
     * The amount is saved as its toString() text, e.g. 12.5 becomes "12.5", and getAdjAmount
     * returns that string; a null argument throws NullPointerException.
     */
    public void setAdjAmount(Double srtadjamt) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("adj_amount", srtadjamt.toString());
        prefsEditor.commit();
    }

    public String getAdjAmount() {
        return getSharePreferencesInstance().getString("adj_amount", "");
    }
    public void setBaseUrl(String baseurl) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("baseUrl", baseurl);
        prefsEditor.commit();
    }

    public String getBaseUrl() {
        return  getSharePreferencesInstance().getString("baseUrl", "");
    }



    public void setDialNumber(String dialNumber) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("DialNumber", dialNumber);
        prefsEditor.commit();
    }
    public String getDialNumber() {
        // Defaults to "91" when no dial number has been saved.
        return getSharePreferencesInstance().getString("DialNumber", "91");
    }
    public void setCurrency(String currency) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("StoreCurrency", currency);
        prefsEditor.commit();
    }
    public String getCurrency() {
        // Defaults to "INR" and is independent of getCurrencyCode, which reads a different key.
        return getSharePreferencesInstance().getString("StoreCurrency", "INR");
    }
    public void setMobileCountryCode(String mobileCountryCode) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("MobileCountryCode", mobileCountryCode);
        prefsEditor.commit();
    }
    public String getMobileCountryCode() {
        // Defaults to "IN" when no country code has been saved.
        return getSharePreferencesInstance().getString("MobileCountryCode", "IN");
    }
    public void setIsOldVersion(boolean isoldversion) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putBoolean("is_old_version", isoldversion);
        prefsEditor.commit();
    }
    /**
     * setPackageVersion and getPackagerVersion share the "is_package_version" key despite their
     * different names.
     */
    public void setPackageVersion(boolean isPackage) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putBoolean("is_package_version", isPackage);
        prefsEditor.commit();
    }
    public boolean getPackagerVersion() {
        return getSharePreferencesInstance().getBoolean("is_package_version", false);
    }

    public boolean getIsOldVersion() {
        return getSharePreferencesInstance().getBoolean("is_old_version", false);
    }
    /**
     * Flags whether the device has a built-in printer of the kind named in the key; reads false
     * until set.
     */
    public void setSunmiPrinter(boolean isSunmiPrinter) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putBoolean("is_sunmi_printer_device", isSunmiPrinter);
        prefsEditor.commit();
    }
    public boolean getSunmiPrinter() {
        return getSharePreferencesInstance().getBoolean("is_sunmi_printer_device", false);
    }


    /**
     * Saved in preferences under "payment_remark_text"; the static paymentRemark field is neither
     * read nor written by this pair.
     */
    public void setPaymentRemark(String paymentRemark) {
        SharedPreferences.Editor prefsEditor = getSharePreferencesInstance().edit();
        prefsEditor.putString("payment_remark_text", paymentRemark);
        prefsEditor.commit();
    }
    public String getPaymentRemark() {
        return getSharePreferencesInstance().getString("payment_remark_text", "");
    }
}
