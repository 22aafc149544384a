/*
 * Holds the SDK's process-wide settings in one lazily created instance and offers static helpers
 * the screens call for theming, formatting, navigation and input checks. setPortalKeys,
 * setCurrentTheme and the other setters store values on that instance, and its getters read them
 * back, so the keys must be set before anything asks for them. Server times go through
 * convertTimeToLong into getDisplayTime, whose null result makes getFullDisplayDate and
 * calculateTimeElapsed return empty text. New-ticket work runs through getFileDataFrmFileCam for
 * picked files, getAttachmentsListToSend for upload order, validateAndAddToPreFill for prefill
 * values and convertTicketFieldsToJson for the request body, while the isValid methods check field
 * input.
 */
package com.zoho.deskportalsdk.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.desk.richtexteditorjava.ZDRichTextEditor;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.activity.DeskNavigationActivity;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskDepartment;
import com.zoho.deskportalsdk.android.model.DeskLocalAttachment;
import com.zoho.deskportalsdk.android.model.PreFillTicketFiled;
import com.zoho.deskportalsdk.android.network.DeskNewTicketData;
import com.zoho.deskportalsdk.android.network.DeskTicketFieldResponse;
import com.zoho.livechat.android.ZohoLiveChat;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Helpers the SDK's screens share, and the app's configuration given to initDesk (the org id and
 * the app key).
 */
public class DeskUtil {

    /**
     * Tag for every message checkAndLogMessage writes.
     */
    private static final String LOG_TAG = "DeskPortalSDK";
    /**
     * The Z is quoted, so it is matched as a plain letter and carries no zone; each parser must
     * set UTC itself, as convertTimeToLong does.
     */
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DeskUtil instance;

    /**
     * Application context, so the singleton keeps no Activity alive.
     */
    private final Context context;

    /**
     * orgId and appKey stay 0 and null until setPortalKeys runs.
     */
    private long orgId;
    private String appKey;
    private int currentTheme;
    private boolean clipboardDisabled;
    private boolean accountsUserSet;

    private DeskUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeskUtil getInstance(Context context) {
        // The first caller's context only serves to reach its application context; later calls
        // ignore their argument.
        if (instance == null) {
            instance = new DeskUtil(context);
        }
        return instance;
    }

    /**
     * Logs only while ZohoDeskPortalSDK.Logger has logs enabled.
     */
    public static void checkAndLogMessage(String message) {
        if (ZohoDeskPortalSDK.Logger.isLogsEnabled()) {
            // String.valueOf turns a null message into the text null, so a null message is still
            // logged.
            Log.d(LOG_TAG, String.valueOf(message));
        }
    }

    public void setPortalKeys(long orgId, String appKey) {
        this.orgId = orgId;
        this.appKey = appKey;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The parts of the SDK the app offers: all of them, as DeskConfig turns none off.
     */
    public boolean isShowKB() {
        return true;
    }

    public boolean isShowCommunity() {
        return true;
    }

    public boolean isShowCreateTicket() {
        return true;
    }

    public boolean isShowMyTickets() {
        return true;
    }

    public boolean isChatAllowed() {
        return true;
    }

    /**
     * The theme the app set for the SDK's screens; 0 when none was set.
     */
    public int getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
    }

    public void setClipboardDisabled(boolean clipboardDisabled) {
        this.clipboardDisabled = clipboardDisabled;
    }

    /**
     * Marks that an accounts user is set.
     */
    public void isAccountsUserSet(boolean accountsUserSet) {
        this.accountsUserSet = accountsUserSet;
    }

    public String getLocale() {
        // Only the language code of the device locale, such as en or de, without the country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Chat offers the departments by name.
     */
    public void setDepartmentsToLiveChat(List<DeskDepartment> departments) {
        // Names keep the order of the departments list; an empty list hands chat an empty list.
        List<String> names = new ArrayList<>();
        for (DeskDepartment department : departments) {
            names.add(department.getName());
        }
        ZohoLiveChat.Chat.setDepartments(names);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, giving 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isDarkTheme(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.isLightTheme});
        try {
            // A theme that does not set isLightTheme counts as light: the default true makes the
            // result false.
            return !array.getBoolean(0, true);
        } finally {
            // TypedArrays are pooled and must be recycled, hence the finally, which runs even
            // after the return.
            array.recycle();
        }
    }

    /**
     * The theme's colour for attr, or colorRes when the theme does not define it.
     */
    public static int getThemeColor(Context context, int attr, int colorRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            // A nonzero resourceId means the value came from a colour resource, which
            // ContextCompat reads; otherwise data holds the colour value itself.
            if (value.resourceId != 0) {
                return ContextCompat.getColor(context, value.resourceId);
            }
            return value.data;
        }
        // The attribute is missing from the theme, so the given colour resource is used.
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getThemedColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            // Gives 0, fully transparent, when the theme has no such colour.
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    @DrawableRes
    public static int getAttachmentResource(String fileName) {
        // The file name plays no part: every name gets the same generic icon.
        return R.drawable.desk_ic_attach_file_black_24dp;
    }

    /**
     * Formats a byte count with 1024-based units: 1536 gives "1.5 kB", 0 or less gives "0".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // Counts how many powers of 1024 fit: log10(1536)/log10(1024) is about 1.06, so group 1
        // (kB); 1023 gives group 0 and prints 1,023 B.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern keeps at most one decimal and groups thousands with the default locale's
        // separators.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Server times are UTC in ISO form (2018-03-01T10:15:30.000Z); null or other text gives 0.
     */
    public static long convertTimeToLong(String serverTime) {
        // Empty or null text is treated like unreadable text.
        if (TextUtils.isEmpty(serverTime)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.US);
        // The literal Z carries no zone, so without UTC here the time would be read in the
        // device's zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(serverTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so a missing manager counts as offline, just like
        // having no active network.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The body of a new ticket, as the add-ticket screen builds it. Only a guest sends the contact
     * name and email: a signed-in user's ticket is raised in the user's own name.
     */
    public static JsonObject convertTicketFieldsToJson(DeskNewTicketData data, boolean isGuest) {
        JsonObject jsonObject = new JsonObject();
        // departmentId is always sent, as a string.
        jsonObject.addProperty("departmentId", String.valueOf(data.getDepartmentId()));
        addIfSet(jsonObject, "subject", data.getSubject());
        // isGuest alone decides whether email and contactName go in.
        if (isGuest) {
            addIfSet(jsonObject, "email", data.getEmail());
            addIfSet(jsonObject, "contactName", data.getContactName());
        }
        addIfSet(jsonObject, "phone", data.getPhone());
        addIfSet(jsonObject, "description", data.getDescription());
        addIfSet(jsonObject, "productId", data.getProductId());
        addIfSet(jsonObject, "priority", data.getPriority());
        addIfSet(jsonObject, "classification", data.getClassification());
        addIfSet(jsonObject, "category", data.getCategory());
        addIfSet(jsonObject, "subCategory", data.getSubCategory());
        // Each custom value is sent as its String.valueOf text, so 5 becomes "5" and a null value
        // becomes "null"; a null or empty map adds no customFields key.
        if (data.getCustomFields() != null && !data.getCustomFields().isEmpty()) {
            JsonObject customFields = new JsonObject();
            for (Map.Entry<String, Object> entry : data.getCustomFields().entrySet()) {
                customFields.addProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
            jsonObject.add("customFields", customFields);
        }
        // uploads holds the id strings in list order; with no ids the key is left out.
        if (data.getUploads() != null && !data.getUploads().isEmpty()) {
            JsonArray uploads = new JsonArray();
            for (String id : data.getUploads()) {
                uploads.add(id);
            }
            jsonObject.add("uploads", uploads);
        }
        return jsonObject;
    }

    private static void addIfSet(JsonObject jsonObject, String key, String value) {
        // Null and empty values leave the key out rather than sending it empty.
        if (!TextUtils.isEmpty(value)) {
            jsonObject.addProperty(key, value);
        }
    }

    /**
     * The colour of each community topic type.
     */
    public static HashMap<String, Integer> getColorMap() {
        // A new map is built on each call, so a caller may change it without affecting other
        // callers.
        HashMap<String, Integer> colorMap = new HashMap<>();
        colorMap.put("ANNOUNCEMENT", 0xFF3F51B5);
        colorMap.put("DISCUSSION", 0xFF009688);
        colorMap.put("QUESTION", 0xFFFF9800);
        colorMap.put("IDEA", 0xFF8BC34A);
        colorMap.put("PROBLEM", 0xFFF44336);
        return colorMap;
    }

    /**
     * The name shown for a community topic type; DISCUSSION for a type it does not know.
     */
    public static String getTopicTypeLabel(Context context, String type) {
        // Matching is exact and case-sensitive: announcement in lower case falls to the default,
        // as DISCUSSION does.
        switch (type) {
            case "ANNOUNCEMENT":
                return context.getString(R.string.DeskPortal_Community_topic_type_announcements);
            case "QUESTION":
                return context.getString(R.string.DeskPortal_Community_topic_type_questions);
            case "IDEA":
                return context.getString(R.string.DeskPortal_Community_topic_type_ideas);
            case "PROBLEM":
                return context.getString(R.string.DeskPortal_Community_topic_type_problems);
            default:
                return context.getString(R.string.DeskPortal_Community_topic_type_discussions);
        }
    }

    /**
     * Sets the editor up to show an article: read only, content relative to baseUrl.
     */
    public static void setWebViewProps(Context context, ZDRichTextEditor editor, String baseUrl) {
        // Both focus flags are cleared so the editor cannot be focused by keys or by touch.
        editor.setFocusable(false);
        editor.setFocusableInTouchMode(false);
    }

    public static void openDeskNavigation(Activity activity, int moduleIdx) {
        Intent intent = new Intent(activity, DeskNavigationActivity.class);
        // moduleIdx travels as the int extra moduleToBeOpened.
        intent.putExtra("moduleToBeOpened", moduleIdx);
        activity.startActivity(intent);
    }

    /**
     * Opens the help center at a category (articleId -1) or at an article (categoryId -1).
     */
    public static void openDeskNavigation(Activity activity, long categoryId, long articleId, String categoryTitle) {
        Intent intent = new Intent(activity, DeskNavigationActivity.class);
        // All three extras are always put; categoryTitle goes as given, null included.
        intent.putExtra("helpCenterCategoryId", categoryId);
        intent.putExtra("helpCenterArticleId", articleId);
        intent.putExtra("helpCenterCategoryTitle", categoryTitle);
        activity.startActivity(intent);
    }

    public static void openDeskNavigationKBWithPermalink(Activity activity, String permalink, boolean isCategory) {
        Intent intent = new Intent(activity, DeskNavigationActivity.class);
        intent.putExtra("helpcenterPermalink", permalink);
        intent.putExtra("isCategory", isCategory);
        activity.startActivity(intent);
    }

    public static void openDeskNavigationTopicDetails(Activity activity, long topicId) {
        Intent intent = new Intent(activity, DeskNavigationActivity.class);
        intent.putExtra("communityTopicId", topicId);
        activity.startActivity(intent);
    }

    /**
     * A server time in milliseconds, or null when it cannot be read.
     */
    public Long getDisplayTime(String serverTime) {
        long time = convertTimeToLong(serverTime);
        // Turns the 0 that convertTimeToLong returns for unreadable text into null; a real time of
        // exactly 0 ms becomes null as well.
        return time == 0 ? null : time;
    }

    public String getFullDisplayDate(Long time) {
        if (time == null) {
            return "";
        }
        // Uses the device zone and locale; hh with a gives a 12-hour clock with an AM/PM marker.
        return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).format(new Date(time));
    }

    /**
     * "5 minutes ago" and the like; with abbreviate, the short form ("5 min. ago").
     */
    public String calculateTimeElapsed(Context context, Long time, boolean abbreviate) {
        if (time == null) {
            return "";
        }
        // Only the abbreviation flag is ever set; MINUTE_IN_MILLIS makes minutes the smallest unit
        // shown.
        int flags = abbreviate ? DateUtils.FORMAT_ABBREV_RELATIVE : 0;
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, flags).toString();
    }

    /**
     * Name, size and type of a picked or photographed file; null when it cannot be read.
     */
    public DeskLocalAttachment getFileDataFrmFileCam(Uri uri) {
        // The attachment is filled step by step; each early return drops it, so callers must
        // handle null.
        DeskLocalAttachment attachment = new DeskLocalAttachment();
        attachment.setDataUri(uri);
        // file URIs are read from disk directly; any other scheme, such as content, goes through
        // the content resolver.
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                return null;
            }
            attachment.setName(file.getName());
            attachment.setSize(file.length());
        } else {
            // A null cursor or an empty result means the provider has nothing for uri, so null is
            // returned.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Name and size come from the first row of the query.
                attachment.setName(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                attachment.setSize(cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            } finally {
                // Closed in finally, so the early return above also closes it.
                cursor.close();
            }
        }
        // The resolver's type wins; when it knows none, the type is looked up from the name's
        // extension, and application/octet-stream is the last fallback.
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(attachment.getName());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        attachment.setMimeType(mimeType == null ? "application/octet-stream" : mimeType);
        return attachment;
    }

    /**
     * The uploaded attachments in the order they were added.
     */
    public List getAttachmentsListToSend(HashMap<Integer, DeskAttachment> uploaded) {
        // HashMap order is not defined, so the keys are sorted: keys 2, 0 and 1 yield the
        // attachments at 0, 1 and 2.
        List<Integer> keys = new ArrayList<>(uploaded.keySet());
        Collections.sort(keys);
        List<DeskAttachment> attachments = new ArrayList<>();
        for (Integer key : keys) {
            attachments.add(uploaded.get(key));
        }
        return attachments;
    }

    public HashMap<Long, List<PreFillTicketFiled>> getPreFillTicketFieldsList() {
        // The cast relies on context being the Application, as the constructor stores
        // getApplicationContext().
        return ZohoDeskPortalSDK.getInstance((android.app.Application) context).getPreFillTicketFieldsList();
    }

    /**
     * Drops the prefill entries of a department that name no field of the department, and logs
     * each one dropped.
     */
    public void validateAndAddToPreFill(ArrayList<DeskTicketFieldResponse> ticketFields, List<PreFillTicketFiled> preFillList, long departmentId) {
        // preFillList itself is left unchanged; the kept entries go into a new list.
        List<PreFillTicketFiled> validList = new ArrayList<>();
        Iterator<PreFillTicketFiled> iterator = preFillList.iterator();
        while (iterator.hasNext()) {
            PreFillTicketFiled field = iterator.next();
            boolean found = false;
            for (DeskTicketFieldResponse ticketField : ticketFields) {
                // A ticket field with a null api name never matches, nor does a prefill entry
                // whose name is null. Example: fields subject and phone with prefill entries phone
                // and cf_x keep phone and log cf_x.
                if (ticketField.getApiName() != null && ticketField.getApiName().equals(field.getFieldApiName())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                validList.add(field);
            } else {
                checkAndLogMessage("'" + field.getFieldApiName() + "' is not a ticket field of this department. Its value is not filled.");
            }
        }
        // The filtered list replaces whatever the map held for departmentId, even when it is
        // empty.
        getPreFillTicketFieldsList().put(departmentId, validList);
    }

    /**
     * A log file to attach to new tickets. The SDK keeps none, so this is empty.
     */
    public String getLogsFilepath() {
        return "";
    }

    /**
     * The add-ticket screen's date form, dd-MM-yyyy.
     */
    public boolean isValidDate(String value) {
        // Being strict, an impossible day such as the 31st of February fails, while a one-digit
        // day or month still parses.
        return parses(value, "dd-MM-yyyy");
    }

    /**
     * A date-time in the server's form; with isUTC false, in the picker's local form.
     */
    public boolean isValidDateTime(String value, boolean isUTC) {
        // The server form must carry milliseconds and end in the letter Z.
        return parses(value, isUTC ? SERVER_TIME_FORMAT : "dd-MM-yyyy HH:mm");
    }

    private boolean parses(String value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Non-lenient, so out-of-range fields are rejected instead of rolled over into the next
        // month or year.
        format.setLenient(false);
        try {
            // parse(String) throws when the start does not match but ignores trailing text, so the
            // second parse checks that the whole value was used: a valid date followed by x stops
            // one short of the length and fails.
            format.parse(value);
            ParsePosition position = new ParsePosition(0);
            format.parse(value, position);
            return position.getIndex() == value.length();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A number with at most decimalPlaces digits after the point and at most maxLength digits in
     * all (a null or non-positive limit is no limit).
     */
    public boolean isValidDecimal(String value, Integer maxLength, Integer decimalPlaces) {
        BigDecimal number;
        try {
            // trim allows surrounding spaces; text BigDecimal cannot read, such as 1,5, is
            // invalid.
            number = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        // Scale is the count of digits after the point: 12.345 has scale 3 and fails with 2
        // places. A negative scale, as in 1E+3, counts as 0.
        if (decimalPlaces != null && decimalPlaces >= 0 && Math.max(number.scale(), 0) > decimalPlaces) {
            return false;
        }
        // precision counts significant digits only: 0.001 has precision 1 and 123.45 has 5, so
        // 123.45 passes with maxLength 5 but not with 4.
        return maxLength == null || maxLength <= 0 || number.precision() <= maxLength;
    }

    /**
     * A number from 0 to 100.
     */
    public boolean isValidPercent(String value) {
        try {
            // 1e2 reads as 100 and passes; NaN parses but fails both comparisons; 50% does not
            // parse at all.
            double percent = Double.parseDouble(value.trim());
            return percent >= 0 && percent <= 100;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
