/*
 * Builds a notification through chained setters on one builder; create then makes the channel and
 * the final notification, and show posts it. Calls must run in that order: the channel uses the ID
 * and ticker set earlier, and show posts whatever create last built.
 */
package com.renrotor.droidhelpers.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds a notification step by step, then creates its channel and shows it.
 */
public class NotificationMaker {
    /**
     * Shared by all instances and bumped on every show, so the first post uses 1 and the next uses
     * 2, and later notifications do not replace earlier ones.
     */
    private static int nextId = 1;

    private final Context context;
    private final NotificationCompat.Builder builder;
    private String channelID;
    private String ticker;
    private Notification notification;

    public NotificationMaker(Context context) {
        this.context = context;
        // The builder starts on a channel named default until setChannelID replaces it;
        // auto-cancel removes the notification once it is tapped.
        this.builder = new NotificationCompat.Builder(context, "default").setAutoCancel(true);
    }

    public NotificationMaker setChannelID(String channelID) {
        this.channelID = channelID;
        builder.setChannelId(channelID);
        return this;
    }

    public NotificationMaker setResIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public NotificationMaker setTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationMaker setContent(String content) {
        builder.setContentText(content);
        return this;
    }

    public NotificationMaker setTicker(String ticker) {
        this.ticker = ticker;
        builder.setTicker(ticker);
        return this;
    }

    public NotificationMaker setActivityPendingIntent(PendingIntent pendingIntent) {
        builder.setContentIntent(pendingIntent);
        return this;
    }

    public NotificationMaker setAlertOnce(boolean alertOnce) {
        builder.setOnlyAlertOnce(alertOnce);
        return this;
    }

    public void create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ticker text doubles as the channel's user-visible name, so setTicker must run
            // before create.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channelID, ticker, NotificationManager.IMPORTANCE_DEFAULT));
        }
        notification = builder.build();
    }

    public void show() {
        context.getSystemService(NotificationManager.class).notify(nextId++, notification);
    }
}
