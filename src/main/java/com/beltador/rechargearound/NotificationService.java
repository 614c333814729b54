/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and saves refreshed
 * registration tokens. onMessageReceived collects title, body and category, preferring the
 * notification payload over the data payload. It hands them to sendNotification, which creates a
 * channel named after the category and posts a notification. That notification opens MainActivity
 * with the three values as extras.
 */
package com.beltador.rechargearound;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class NotificationService extends FirebaseMessagingService {

    private static final String TAG = "Notification Service";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "STARTED");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d(TAG, "Message Notification received ");
        String body =  "";
        String title = "";
        String category =  "";
        try {

            Map<String, String> data = remoteMessage.getData();
            // category comes only from the data payload and becomes both the channel id and the
            // channel name in sendNotification.
            category = data.get("category");
            Log.d(TAG, "Notification data " + data.get("category"));
            title = data.get("title");
            body = data.get("body");

            // A notification payload overrides the title and body read from the data map.
            if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
            } else {
                Log.d(TAG, "NOTIFICATION BODY IS NULL");
            }
            sendNotification(title, body, category);
        } catch (Exception exc) {
            // Any exception here, including one from sendNotification, is logged and the message
            // is dropped without a notification.
            Log.e(TAG, "ERROR ON onMessageReceived: ", exc);
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        Log.d(TAG, "Refreshed token received");
        SharedPreferences sharedPreferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Stored under "refreshed_registration_id". apply writes to disk in the background but
        // updates the in-memory preferences at once.
        sharedPreferences.edit().putString("refreshed_registration_id", s).apply();
    }

    private void sendNotification(String title, String body, String category) {
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        Bundle data = new Bundle();
        data.putString("category", category);
        data.putString("title", title);
        data.putString("body", body);
        notificationIntent.putExtras(data);
        // SINGLE_TOP hands the intent to an existing MainActivity at the top of its task instead
        // of stacking a new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The current time in milliseconds, truncated to int, gives each notification its own
        // request code and id. A new notification therefore neither replaces an earlier one nor
        // reuses its PendingIntent; two posted in the same millisecond would share them.
        int pendingIntentRequestId = (int) System.currentTimeMillis();
        int notificationId = pendingIntentRequestId;
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), pendingIntentRequestId,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationChannel notificationChannel = new NotificationChannel(category, category,
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        // The pattern is 1000 ms off, then 2000 ms of vibration.
        notificationChannel.setVibrationPattern(new long[]{ 1000, 2000 });
        notificationChannel.setShowBadge(false);
        notificationChannel.setSound(soundUri,
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build());

        Notification.Builder notification = new Notification.Builder(this, category);
        notification
                .setSmallIcon(R.drawable.notifications_icon_no_text)
                .setColor(getResources().getColor(R.color.notificationIconBackgroundColor, getTheme()))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(intent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created before notify because a notification posted to a channel that
        // does not exist is not shown.
        notificationManager.createNotificationChannel(notificationChannel);
        notificationManager.notify(notificationId, notification.build());
    }

}
