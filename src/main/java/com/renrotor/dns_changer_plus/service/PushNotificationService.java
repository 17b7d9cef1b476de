/*
 * Handles Firebase Cloud Messaging deliveries for the app. When a message carries a notification
 * payload, its title and body are shown as a local notification on a fixed channel, and tapping it
 * opens MainActivity. A data payload is only logged. Token refreshes are passed to the superclass,
 * and nothing here stores or sends the token.
 */
package com.renrotor.dns_changer_plus.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrotor.dns_changer_plus.R;
import com.renrotor.dns_changer_plus.ui.activities.MainActivity;
import com.renrotor.droidhelpers.notification.NotificationMaker;
import com.orhanobut.logger.Logger;

public class PushNotificationService extends FirebaseMessagingService {

    private static final String TAG = "__PushNotificationService";
    public static final String NOTIFICATION_CHANNEL = "com.renrotor.dns_changer_plus_PushNotificationChannel";
    public static final int NOTIFICATION_DEFAULT_ICON = R.drawable.ic_notification;
    /**
     * Set at construction and refers to the service itself, which is the context the notification
     * builder receives.
     */
    private final Context context = this;

    /**
     * Matches DnsService's main intent: request code 0 with FLAG_UPDATE_CURRENT gives every
     * notification one shared PendingIntent, with FLAG_IMMUTABLE added from API 23.
     */
    private PendingIntent getPendingIntentMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendingIntent =PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    public void displayNotification(RemoteMessage.Notification notificationModel) {

        // The title and body come straight from the payload. setAlertOnce keeps an update to an
        // existing notification from sounding again. create is called before show.
        NotificationMaker notificationMaker =  new NotificationMaker(context);
        notificationMaker.setChannelID(NOTIFICATION_CHANNEL)
                .setResIcon(NOTIFICATION_DEFAULT_ICON)
                .setTitle(notificationModel.getTitle())
                .setContent(notificationModel.getBody())
                .setTicker(getResources().getString(R.string.app_name))
                .setActivityPendingIntent(getPendingIntentMain())
                .setAlertOnce(true);

        notificationMaker.create();
        notificationMaker.show();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.d(TAG + " onMessageReceived(): notification title: " + remoteMessage.getNotification().getTitle());
            Logger.d(TAG + " onMessageReceived(): notification body: " + remoteMessage.getNotification().getBody());
            // display notification
            displayNotification(remoteMessage.getNotification());
        }

        // Check if message contains a data payload.
        if (!remoteMessage.getData().isEmpty()) {
            Logger.d(TAG + " onMessageReceived(): " + remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }
}
