/*
 * Creates the notification channel when the platform needs one and builds an ongoing,
 * low-importance notification from fields set beforehand. Callers assign the title, text and icon,
 * optionally set the content intent and a single action, and then call make. make can be called
 * again after changing any of them.
 */
package com.renrotor.dns_changer_plus.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds the ongoing notification of the DNS service, on its own channel, with the main screen as
 * its content intent and one action.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "com.renrotor.dns_changer_plus_DnsServiceChannel";
    public static int notify_id = 1;

    private final Context context;
    public String notificationTitle;
    public String notificationText;
    public int notification_icon;
    private PendingIntent mainPendingIntent;
    private NotificationCompat.Action action;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void setMainPendingIntent(PendingIntent pendingIntent) {
        this.mainPendingIntent = pendingIntent;
    }

    public void setAction(int icon, String title, PendingIntent pendingIntent) {
        this.action = new NotificationCompat.Action(icon, title, pendingIntent);
    }

    public Notification make() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not fail, so make can be repeated; the
            // channel takes the notification title as its user-visible name.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, notificationTitle, NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing keeps the user from swiping the notification away, and the builder targets the
        // channel created just above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setSmallIcon(notification_icon)
                .setContentIntent(mainPendingIntent)
                .setOngoing(true);
        if (action != null) {
            builder.addAction(action);
        }
        return builder.build();
    }
}
