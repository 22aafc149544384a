/*
 * Keeps the SDK's saved state in one private preferences file and gives it a folder under the app
 * cache. A single instance, made lazily from the application context, owns the preferences.
 * getDeskKey is static and reads through that instance, so it returns null until getInstance has
 * run once. setDeskKey is the main writer: it saves the whole config as JSON plus chosen fields in
 * one batch, then hands the client and chat keys to the SDK entry point. Every write uses apply,
 * so later reads see the new value at once while the disk write happens in the background.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.network.DeskConfigResponse;

import java.io.File;

/**
 * The SDK's settings, kept in SharedPreferences: the portal config fetched from the server (the
 * desk key), the sign-in and chat state, and the push registration. Files the SDK downloads live
 * in its cache folder.
 */
public class DeskFileHandler {

    /**
     * Changing either name leaves everything already saved under the old name unread; the
     * preferences would start empty and the cache folder would be a new, empty one.
     */
    private static final String PREFERENCE_NAME = "DeskPortalSDK";
    private static final String CACHE_FOLDER = "deskportal";

    /**
     * These strings are the keys on disk. Renaming one makes its saved value invisible, and its
     * getter falls back to its default.
     */
    private static final String DESK_KEY = "deskKey";
    private static final String INIT_FETCH_DONE = "isInitFetchDone";
    private static final String DEPARTMENT_ID = "departmentId";
    private static final String CHAT_APP_KEY = "chatSDKAppKey";
    private static final String CHAT_ACCESS_KEY = "chatSDKAccessKey";
    private static final String CHAT_PORTAL_NAME = "chatPortalName";
    private static final String KB_CSS_VERSION = "kbArticleCSSVersion";
    private static final String KB_VISIBLE = "isKBVisible";
    private static final String FORUM_VISIBLE = "isForumVisible";
    private static final String HELP_CENTER_PUBLIC = "isHelpCenterPublic";
    private static final String PUSH_ALLOWED = "isPushAllowed";
    private static final String PUSH_REGISTERED = "isPushRegistered";
    private static final String USER_SIGNED_IN = "isUserSignedIn";
    private static final String USER_ID = "userId";
    private static final String LIVE_CHAT_INITIATED = "isLiveChatInitiated";
    private static final String COMMUNITY_TYPES = "communityTypes";
    private static final String FCM_TOKEN = "fcmToken";
    private static final String INS_ID = "insId";

    /**
     * Created on the first getInstance call and kept for the life of the process; the static
     * getDeskKey also reads it.
     */
    private static DeskFileHandler instance;

    private final Context context;
    private final SharedPreferences preferences;

    private DeskFileHandler(Context context) {
        // Keeping the application context means the instance does not hold on to whatever Activity
        // or Service called getInstance. setDeskKey casts this field to Application, so it must be
        // the application context taken here.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static DeskFileHandler getInstance(Context context) {
        // Only the first call builds the instance. Later calls ignore their context argument and
        // return that same instance.
        if (instance == null) {
            instance = new DeskFileHandler(context);
        }
        return instance;
    }

    /**
     * The stored portal config as JSON, or null before it was fetched.
     */
    public static String getDeskKey() {
        if (instance == null) {
            return null;
        }
        return instance.preferences.getString(DESK_KEY, null);
    }

    /**
     * Stores the portal config fetched from the server, then sets up accounts and live chat with
     * the keys it carries.
     */
    public void setDeskKey(DeskConfigResponse config) {
        // All fields go through one editor, so they become visible together. INIT_FETCH_DONE turns
        // true in the same batch that stores the JSON.
        preferences.edit()
                .putString(DESK_KEY, new Gson().toJson(config))
                .putBoolean(INIT_FETCH_DONE, true)
                .putString(DEPARTMENT_ID, config.getDepartmentId())
                .putString(CHAT_APP_KEY, config.getChatSDKAppKey())
                .putString(CHAT_ACCESS_KEY, config.getChatSDKAccessKey())
                .putString(CHAT_PORTAL_NAME, config.getPortalName())
                .putString(KB_CSS_VERSION, config.getKbArticleCSSVersion())
                .putBoolean(KB_VISIBLE, config.isKBVisisble())
                .putBoolean(FORUM_VISIBLE, config.isForumsVisible())
                .putBoolean(HELP_CENTER_PUBLIC, config.isHelpCenterPublic())
                .putBoolean(PUSH_ALLOWED, config.isPushNotifAllowed())
                .apply();
        // The values are saved before these calls, so the getters already return the new keys by
        // the time the calls start.
        ZohoDeskPortalSDK sdk = ZohoDeskPortalSDK.getInstance((Application) context);
        sdk.initIAMSDK(config.getClientId(), config.getClientSecretId(), context.getPackageName() + "://");
        sdk.initLiveChat(config.getChatSDKAppKey(), config.getChatSDKAccessKey(), config.getPortalName());
    }

    public boolean isInitFetchDone() {
        return preferences.getBoolean(INIT_FETCH_DONE, false);
    }

    /**
     * The department the portal's mobile add-on is set up for; empty when it covers all
     * departments.
     */
    public String getDepartmentId() {
        return preferences.getString(DEPARTMENT_ID, "");
    }

    public String getChatSDKAppKey() {
        return preferences.getString(CHAT_APP_KEY, "");
    }

    public String getChatSDKAccessKey() {
        return preferences.getString(CHAT_ACCESS_KEY, "");
    }

    public String getChatPortalName() {
        return preferences.getString(CHAT_PORTAL_NAME, "");
    }

    public String getKbArticleCSSVersion() {
        return preferences.getString(KB_CSS_VERSION, "");
    }

    public boolean isKBVisisble() {
        // The KB, forum and help-center flags default to true, so before the first config fetch
        // they read as visible and public, while push defaults to off.
        return preferences.getBoolean(KB_VISIBLE, true);
    }

    public boolean isForumVisible() {
        return preferences.getBoolean(FORUM_VISIBLE, true);
    }

    public boolean isHelpCenterPublic() {
        return preferences.getBoolean(HELP_CENTER_PUBLIC, true);
    }

    public boolean isPushAllowed() {
        return preferences.getBoolean(PUSH_ALLOWED, false);
    }

    public boolean isPushRegistered() {
        return preferences.getBoolean(PUSH_REGISTERED, false);
    }

    /**
     * Records a push registration: the installation id the server gave, or null once the device
     * is deregistered.
     */
    public void setPushRegistered(String insId) {
        preferences.edit()
                .putBoolean(PUSH_REGISTERED, insId != null)
                .putString(INS_ID, insId)
                .apply();
    }

    public String getInsId() {
        // The default is null, not "", so a null result agrees with the state that
        // setPushRegistered(null) leaves.
        return preferences.getString(INS_ID, null);
    }

    public boolean isUserSignedIn() {
        return preferences.getBoolean(USER_SIGNED_IN, false);
    }

    public void setUserSignedIn(boolean signedIn) {
        preferences.edit().putBoolean(USER_SIGNED_IN, signedIn).apply();
    }

    /**
     * The signed-in user's contact id, from the profile fetched at sign-in; 0 when not known.
     */
    public long getUserId() {
        return preferences.getLong(USER_ID, 0);
    }

    public void setUserId(long id) {
        preferences.edit().putLong(USER_ID, id).apply();
    }

    public boolean isLiveChatInitiated() {
        return preferences.getBoolean(LIVE_CHAT_INITIATED, false);
    }

    /**
     * This setter has the same name as the getter above; only the boolean parameter tells the two
     * apart.
     */
    public void isLiveChatInitiated(boolean initiated) {
        preferences.edit().putBoolean(LIVE_CHAT_INITIATED, initiated).apply();
    }

    /**
     * The topic types the portal's community allows, or null when not known (then every type is
     * offered).
     */
    public JsonArray getCommunityTypes() {
        String types = preferences.getString(COMMUNITY_TYPES, null);
        // isEmpty catches both a missing key (null) and a saved empty string; both give null.
        if (TextUtils.isEmpty(types)) {
            return null;
        }
        // setCommunityTypes saves JsonArray.toString(), so the text parses back to an array. Any
        // other text under this key would make getAsJsonArray throw.
        return new JsonParser().parse(types).getAsJsonArray();
    }

    public void setCommunityTypes(JsonArray types) {
        // A null array removes the key, so getCommunityTypes returns null again.
        preferences.edit().putString(COMMUNITY_TYPES, types == null ? null : types.toString()).apply();
    }

    public String getFcmToken() {
        // The default here is "", not null, unlike getInsId.
        return preferences.getString(FCM_TOKEN, "");
    }

    public void setFcmToken(String token) {
        preferences.edit().putString(FCM_TOKEN, token).apply();
    }

    /**
     * The folder the SDK keeps downloaded attachments in.
     */
    public File getCacheFolder() {
        File folder = new File(context.getCacheDir(), CACHE_FOLDER);
        // The folder is created whenever a call finds it missing, for example after clearDiskCache
        // or after the system clears the cache.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    public void clearDiskCache() {
        File folder = new File(context.getCacheDir(), CACHE_FOLDER);
        // listFiles returns null when the folder does not exist, so that case deletes nothing.
        // Only direct children are removed, and File.delete leaves non-empty subfolders in place.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void clearPreference() {
        // Removes every key, including sign-in, push registration and the FCM token. The instance
        // stays, and the getters then return their defaults.
        preferences.edit().clear().apply();
    }
}
