/*
 * Receives Firebase Cloud Messaging messages and announces each one inside the app with a local
 * broadcast. When a message carries a notification payload, it also plays a sound and posts a
 * system notification that opens MainActivity. onMessageReceived logs the message, sends the
 * broadcast, then calls sendMyNotification. That method builds the PendingIntent and the
 * notification, creates a high-importance channel on Android 8.0 and later, and posts the
 * notification. playSound plays the bundled sound separately through a Ringtone, so where the
 * notification's own sound also plays, the sound may be heard twice.
 */
package com.teltera.qdcpos.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.ui.activities.MainActivity;

import java.util.Calendar;

public class MessageHandlerService extends FirebaseMessagingService {

    private static final String TAG = MessageHandlerService.class.getCanonicalName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "Notification Received");
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // getNotification() is null for a data-only message, which has no title or body to show.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Log.d(TAG, "Message: " + (notification != null ? notification.getBody() : null));
        Log.d(TAG, "type: " + remoteMessage.getMessageType());

        // Every received message triggers this broadcast, data-only or not, so local receivers
        // registered for this action run even when no notification is shown.
        Intent m = new Intent("SWITCH_CHILD_SUCCESSFULLY");
        LocalBroadcastManager.getInstance(this).sendBroadcast(m);
        Log.e("notification", "sent");
        if (notification != null)
            sendMyNotification(notification.getTitle(), notification.getBody());
    }

    private void sendMyNotification(String title, String body) {
        // NOTIFICATION_ID is used only as the PendingIntent request code; the posted notification
        // takes its ID from the clock further down.
        final int NOTIFICATION_ID = 100;

        //On click of notification it redirect to this Activity
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String channelId = getString(R.string.default_notification_channel_id);
        // With a fixed request code and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent that is updated in place rather than a new one being created.
        PendingIntent pendingIntent = PendingIntent.getActivities(this, NOTIFICATION_ID, new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);
        // Builds the sound URI from the resource ID, while playSound builds its own from the
        // raw/eventually path; both point at the same bundled sound.
        Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.eventually);
        playSound();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_menu_send)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(soundUri)
                .setAutoCancel(true)
                .setVibrate(new long[]{500, 1000, 500, 1000})
                .setContentIntent(pendingIntent);


        Notification notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Below that, the builder's priority, sound and vibration
        // settings apply; from 26 on, the channel's settings take their place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel with high importance
            NotificationChannel mChannel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Configure the notification channel.
            mChannel.enableVibration(true);
            mChannel.setSound(soundUri, attributes);
            mChannel.shouldVibrate();
            mChannel.setVibrationPattern(new long[]{500, 1000, 500, 1000});
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        long currentMillis = Calendar.getInstance().getTimeInMillis();
        // Using the current time in milliseconds as the ID gives each notification a distinct ID,
        // so new notifications stack rather than replace earlier ones. The int cast keeps only the
        // low 32 bits, so the ID can be negative.
        notificationManager.notify((int) currentMillis, notification);
    }

    /*
     * Plays the app's bundled "eventually" sound, independent of the notification itself.
     */
    private void playSound() {
        Uri soundUri;
        // Any failure here, such as getRingtone returning null, is caught and only printed, so a
        // missing sound does not stop the notification from being built and posted.
        try {
            soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/eventually");
            Ringtone r = RingtoneManager.getRingtone(this, soundUri);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
