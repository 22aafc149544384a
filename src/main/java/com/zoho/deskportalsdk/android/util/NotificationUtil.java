/*
 * Posts ticket notifications to the system tray and keeps, per ticket number, an in-memory list of
 * the message texts already shown, so repeated messages for one ticket collapse into a single
 * inbox-style entry. One instance is shared through getInstance, and its constructor registers the
 * notification channel on Android 8.0 and above. showNotification parses the "addInfo" JSON,
 * appends the new text, posts the per-ticket notification whose tap starts
 * DeskTicketDetailsActivity, and reposts a group summary under the fixed id 105 whose tap starts
 * DeskNavigationActivity. clearAllNotifications and clearNotification cancel posted notifications
 * and reset the stored lists.
 */
package com.zoho.deskportalsdk.android.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskNavigationActivity;
import com.zoho.deskportalsdk.android.activity.DeskTicketDetailsActivity;

import java.util.ArrayList;
import java.util.Map;

public class NotificationUtil {
    /**
     * Keys are ticket numbers and values are ArrayList<String> of message texts in arrival order;
     * a list's size is how many messages the ticket's notification shows, and an empty list counts
     * as zero, so the next message starts over.
     */
    private SparseArray existingNotificationsList;
    private NotificationManager mNotifyManager;
    private Context context;
    /**
     * Built by the first getInstance call and reused afterwards.
     */
    private static NotificationUtil instance;

    private NotificationUtil(Context context) {
        existingNotificationsList = new SparseArray();
        this.context = context;
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channel required for android 8.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when it is missing, so an existing channel with this id
            // is left as it is.
            if (mNotifyManager.getNotificationChannel("DESK_PORTAL_TICKET_NOTIFICATION") == null) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel("DESK_PORTAL_TICKET_NOTIFICATION",
                        context.getString(R.string.DeskPortal_Ticket_Notification_channelName), importance);
                notificationChannel.setShowBadge(true);
                mNotifyManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Only the context from the first call builds the instance; context arguments on later calls
     * are ignored here.
     */
    public static NotificationUtil getInstance (Context context) {
        if (instance == null) {
            instance = new NotificationUtil(context);
        }
        return instance;
    }

    /**
     * textResourceId is passed to setSmallIcon, so it must name a drawable resource.
     */
    public void showNotification(Context context, int textResourceId, Map<String, String> notificationArgsMap) {
        showNotification(context, notificationArgsMap, textResourceId);
    }

    /**
     * notificationArgsMap must hold "msg" and "addInfo", and addInfo must be a JSON object with
     * ticketNumber, ticketId and ticketSubject; a missing field or a ticketNumber that is not an
     * int throws before anything is posted.
     */
    private void showNotification(Context context, Map<String, String> notificationArgsMap, int textResourceId) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "DESK_PORTAL_TICKET_NOTIFICATION");
        String notifText = notificationArgsMap.get("msg");
        String stringifiedAdditionaInfo = notificationArgsMap.get("addInfo");

        JsonObject addInfoMap = new Gson().fromJson(stringifiedAdditionaInfo, JsonObject.class);
        String ticketNumber = addInfoMap.get("ticketNumber").getAsString();
        String ticketId = addInfoMap.get("ticketId").getAsString();
        String notificationTitle = addInfoMap.get("ticketSubject").getAsString();
        // The parsed number is the SparseArray key, the notification id and the PendingIntent
        // request code; for example "1024" gives id 1024 for all three.
        int ticketNumberInt = Integer.valueOf(ticketNumber);
        ArrayList<String> notificationInfoList = (ArrayList<String>) existingNotificationsList.get(ticketNumberInt);
        // Count of messages stored before this one; zero selects the single-message branch.
        int notifCount = notificationInfoList != null ?  notificationInfoList.size() : 0;
        PendingIntent resultPendingIntent;
            // First message for the ticket: a big-text notification showing only this message.
            if (notifCount == 0) {
                notificationInfoList = new ArrayList<String>();
                notificationInfoList.add(notifCount, notifText);
                existingNotificationsList.put(ticketNumberInt,notificationInfoList);
                TaskStackBuilder stackBuilderForDetail = createStackForDetail(context, ticketId, ticketNumberInt);
                // FLAG_CANCEL_CURRENT with the ticket number as request code replaces the earlier
                // PendingIntent for the same ticket, so a tap carries the newest extras.
                resultPendingIntent = stackBuilderForDetail.getPendingIntent(ticketNumberInt, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setStyle(new NotificationCompat.BigTextStyle()).setContentTitle(notificationTitle)
                        .setContentText(notifText).setSmallIcon(textResourceId).setContentIntent(resultPendingIntent).setAutoCancel(true);
                existingNotificationsList.put(ticketNumberInt,notificationInfoList);
            } else {
                notificationInfoList.add(notifCount, notifText);
                existingNotificationsList.put(ticketNumberInt,notificationInfoList);
                TaskStackBuilder stackBuilderForDetail = createStackForDetail(context, ticketId, ticketNumberInt);
                resultPendingIntent = stackBuilderForDetail.getPendingIntent(ticketNumberInt, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setSmallIcon(textResourceId)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true);
                mBuilder.setContentTitle(notificationTitle);
                mBuilder.setContentText(notifText);
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                // Newest message first
                for (int i = notifCount; i >= 0; i--) {
                    inboxStyle.addLine(notificationInfoList.get(i).toString());
                }
                inboxStyle.setBigContentTitle(notificationTitle);
                mBuilder.setStyle(inboxStyle);
            }
            //Grouping
            mBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
            // Must match the group key set on the summary in getGroupNotification for the two to
            // be bundled.
            mBuilder.setGroup("TICKETSNOTIIFICATION");
            mBuilder.setGroupSummary(false);

        // The summary is rebuilt on every call from this ticket's list only, so it shows the most
        // recently notified ticket's title and messages.
        Notification summaryNotification = getGroupNotification(context, ticketNumberInt, notificationTitle, (ArrayList<String>) existingNotificationsList.get(ticketNumberInt), textResourceId);
        // Posted before the child, under the same tag; clearAllNotifications cancels it by the id
        // 105.
        mNotifyManager.notify("deskPortalNotificationTag", 105,summaryNotification);
        Notification builtNotification = mBuilder.build();
        mNotifyManager.notify("deskPortalNotificationTag",ticketNumberInt,builtNotification);
    }

    /**
     * Builds the group summary: inbox lines newest first from the given list, and a tap intent
     * from createStackForList using the ticket number as request code.
     */
    private Notification getGroupNotification(Context context, int ticketNumber, String notificationTitle, ArrayList<String> notificationInfoList, int textResourceId) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "DESK_PORTAL_TICKET_NOTIFICATION");
        PendingIntent resultPendingIntent;
        TaskStackBuilder stackBuilderForDetail = createStackForList(context);
        resultPendingIntent = stackBuilderForDetail.getPendingIntent(ticketNumber, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setAutoCancel(true).setContentIntent(resultPendingIntent).setSmallIcon(textResourceId);
        //Grouping
        mBuilder.setGroupSummary(true).setGroup("TICKETSNOTIIFICATION").setContentTitle(notificationTitle);
        mBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        for (int i = notificationInfoList.size() - 1; i >= 0; i--) {
            inboxStyle.addLine(notificationInfoList.get(i));
        }
        mBuilder.setContentTitle(notificationTitle);
        mBuilder.setStyle(inboxStyle);
        return mBuilder.build();
    }

    /**
     * The back stack holds the parent activities declared for DeskTicketDetailsActivity followed
     * by the details intent carrying ticketId and notifId; only the details intent gets
     * isFromNotification.
     */
    private TaskStackBuilder createStackForDetail(final Context mContext, final String ticketId, final int notifId) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);

        Intent viaIntent = new Intent(mContext, DeskTicketDetailsActivity.class);
        viaIntent.putExtra("ticketId", ticketId);
        viaIntent.putExtra("notifId", notifId);

        updateListIntentProps(viaIntent, true);

        stackBuilder.addParentStack(DeskTicketDetailsActivity.class);
        stackBuilder.addNextIntent(viaIntent);

        // Index 0 is the root of the stack, the first declared parent, or the details intent
        // itself when none is declared; it receives moduleToBeOpened only.
        final Intent editedIntent = stackBuilder.editIntentAt(0);

        updateListIntentProps(editedIntent, false);

        return stackBuilder;
    }

    /**
     * Single-intent stack used by the summary notification.
     */
    private TaskStackBuilder createStackForList(final Context mContext) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);

        Intent viaIntent = new Intent(mContext, DeskNavigationActivity.class);
        updateListIntentProps(viaIntent, true);

        stackBuilder.addNextIntent(viaIntent);

        return stackBuilder;
    }

    /**
     * Always sets moduleToBeOpened to 3; showList true also sets isFromNotification to true.
     */
    private void updateListIntentProps(final Intent intent, final boolean showList) {
        if (showList) { //To Show List From Notification
            intent.putExtra("isFromNotification", true);//NO I18N
        }
        intent.putExtra("moduleToBeOpened", 3);
    }

    /**
     * Cancels the summary and each ticket notification recorded in the map, then empties the map,
     * so the next message for any ticket uses the single-message style.
     */
    public void clearAllNotifications() {
        mNotifyManager.cancel("deskPortalNotificationTag", 105);
        int key = -1;
        if (existingNotificationsList != null) {
            int size = existingNotificationsList.size();
            for (int i = 0; i < size; i++) {
                key = existingNotificationsList.keyAt(i);
                mNotifyManager.cancel("deskPortalNotificationTag", key);
            }
            existingNotificationsList.clear();
        }
    }
    /**
     * The key is kept with an empty list rather than removed, so the next message for this ticket
     * is treated as its first; the summary under id 105 is not cancelled here.
     */
    public void clearNotification(int ticketNumber) {
        mNotifyManager.cancel("deskPortalNotificationTag", ticketNumber);
        existingNotificationsList.put(ticketNumber, new ArrayList<String>());
    }
}
