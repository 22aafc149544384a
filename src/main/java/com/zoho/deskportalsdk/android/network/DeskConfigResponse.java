/*
 * Holds portal configuration that Gson fills from a JSON response. Identifiers and names are
 * returned as plain strings. Feature flags stay as raw JSON objects and are read one key at a time
 * when a getter is called. Getters on preferences default to true when a key is absent, while
 * getters on asapPreferences default to false. The chat SDK keys are read from their "android"
 * entry and fall back to an empty string, so callers get "" rather than null.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zoho.deskportalsdk.android.model.BusinessHoursPreference;
import com.zoho.deskportalsdk.android.util.DeskUtil;

public class DeskConfigResponse {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("appSecretId")
    @Expose
    private String appSecretId;

    @SerializedName("clientId")
    @Expose
    private String clientId;

    @SerializedName("clientSecret")
    @Expose
    private String clientSecret;

    @SerializedName("portalName")
    @Expose
    private String portalName;

    @SerializedName("portalId")
    @Expose
    private String portalId;

    @SerializedName("departmentId")
    @Expose
    private String departmentId;

    @SerializedName("kbCategoryId")
    @Expose
    private String kbCategoryId;

    @SerializedName("forumCategoryId")
    @Expose
    private String forumCategoryId;

    /**
     * Kept as a raw JsonObject so each is* getter can look up its own boolean key. A new portal
     * flag only needs a new getter, not a new field or model class.
     */
    @SerializedName("preferences")
    @Expose
    private JsonObject preferences;

    @SerializedName("asapPreferences")
    @Expose
    private JsonObject asapPreferences;

    /**
     * Holds keys per platform; getChatSDKAppKey reads only the "android" member, and
     * getChatSDKAccessKey does the same for chatSDKAccessKey.
     */
    @SerializedName("chatSDKAppKey")
    @Expose
    private JsonObject chatSDKAppKey;

    @SerializedName("chatSDKAccessKey")
    @Expose
    private JsonObject chatSDKAccessKey;

    @SerializedName("language")
    @Expose
    private String language;

    @SerializedName("businessHours")
    @Expose
    private BusinessHoursPreference businessHoursPref;
    /**
     * The JSON key "staticVersion" is stored under a different Java name, so a search for the JSON
     * key will not find the getter.
     */
    @SerializedName("staticVersion")
    @Expose
    private String kbArticleCSSVersion;

    @SerializedName("jwtSecret")
    @Expose
    private String jwtSecret;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppSecretId() {
        return appSecretId;
    }

    public void setAppSecretId(String appSecretId) {
        this.appSecretId = appSecretId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Writes the same name field as setName, so the two setters overwrite each other and
     * getAppName always equals getName.
     */
    public void setAppName(String appName) {
        this.name = appName;
    }

    public String getAppName() {
        return name;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecretId() {
        return clientSecret;
    }

    public String getPortalId() {
        return portalId;
    }

    /**
     * If the object is absent or has no "android" member, it logs through
     * DeskUtil.checkAndLogMessage and returns "". Callers should test for an empty string, not
     * null.
     */
    public String getChatSDKAppKey() {
        if (chatSDKAppKey != null && chatSDKAppKey.get("android") != null) {
            return chatSDKAppKey.get("android").getAsString();
        }
        DeskUtil.checkAndLogMessage("Live chat is not configured for your application");
        return "";
    }

    /**
     * Same lookup as getChatSDKAppKey, but it returns "" without logging.
     */
    public String getChatSDKAccessKey() {
        if (chatSDKAccessKey != null && chatSDKAccessKey.get("android") != null) {
            return chatSDKAccessKey.get("android").getAsString();
        }
        return "";
    }

    public String getPortalName() {
        return portalName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getKbCategoryId() {
        return kbCategoryId;
    }

    public String getForumCategoryId() {
        return forumCategoryId;
    }

    /**
     * The flag is true unless the key is present with the value false. For example, preferences
     * {"isForumsVisible":false} gives isHelpCenterPublic true and isForumsVisible false, and a
     * null preferences makes every flag true.
     */
    public boolean isHelpCenterPublic() {
        if (preferences != null) {
            JsonElement asJsonObject = preferences.get("isHelpCenterPublic");
            return asJsonObject != null ? asJsonObject.getAsBoolean() : true;
        }
        return true;
    }

    public boolean isForumsVisible() {
        if (preferences != null) {
            JsonElement asJsonObject = preferences.get("isForumsVisible");
            return asJsonObject != null ? asJsonObject.getAsBoolean() : true;
        }
        return true;
    }

    public boolean isSelfSignUpEnabled() {
        if (preferences != null) {
            JsonElement asJsonObject = preferences.get("isSelfSignUpEnabled");
            return asJsonObject != null ? asJsonObject.getAsBoolean() : true;
        }
        return true;
    }

    public boolean isTagsVisible() {
        if (preferences != null) {
            JsonElement asJsonObject = preferences.get("isTagsVisible");
            return asJsonObject != null ? asJsonObject.getAsBoolean() : true;
        }
        return true;
    }

    /**
     * Reads the key "isKBVisible", whose spelling differs from the method name.
     */
    public boolean isKBVisisble() {
        if (preferences != null) {
            JsonElement asJsonObject = preferences.get("isKBVisible");
            return asJsonObject != null ? asJsonObject.getAsBoolean() : true;
        }
        return true;
    }

    /**
     * The default is the reverse of the preferences getters: false when asapPreferences is null or
     * the key is missing, so the photo shows only when the key is explicitly true.
     */
    public boolean canShowAgentPhoto() {
        return asapPreferences != null && asapPreferences.get("isAgentPhotoEnabled") != null ? asapPreferences.get("isAgentPhotoEnabled").getAsBoolean() : false;
    }

    public BusinessHoursPreference getBusinessHoursPref() {
        return businessHoursPref;
    }

    public String getKbArticleCSSVersion() {
        return kbArticleCSSVersion;
    }

    /**
     * Follows the same rule as canShowAgentPhoto: push is allowed only when
     * "isPushNotificationEnabled" is present and true.
     */
    public boolean isPushNotifAllowed() {
        return asapPreferences != null && asapPreferences.get("isPushNotificationEnabled") != null ? asapPreferences.get("isPushNotificationEnabled").getAsBoolean() : false;
    }
}
