/*
 * Posts a Notification that arrives inside a broadcast. onReceive reads the notification and its
 * id from the intent extras. On Android 8.0 (API 26) and later it first registers a
 * high-importance channel, then hands both to the system NotificationManager. A null context or
 * intent leads to null values or id 0 instead of an exception, and nothing is posted when no
 * NotificationManager is obtained.
 */
package com.renverix.unlimitedvpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class NotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object systemService;
        NotificationManager notificationManager;
        Notification parcelable;
        Notification notification = null;
        if (context != null) {
            systemService = context.getSystemService("notification");
        } else {
            systemService = null;
        }
        // A service object of any other type is dropped, so the cast below always yields either a
        // NotificationManager or null.
        if (!(systemService instanceof NotificationManager)) {
            systemService = null;
        }
        notificationManager = (NotificationManager) systemService;
        if (intent != null) {
            parcelable = intent.getParcelableExtra("NOTIFICATION");
        } else {
            parcelable = null;
        }
        // The notification stays null when the intent is null, the extra is absent or it holds
        // another Parcelable type.
        if (parcelable instanceof Notification) {
            notification = parcelable;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // 4 is NotificationManager.IMPORTANCE_HIGH; channels must be registered before posting
            // on API 26+, and registering an existing id again does not create a duplicate.
            NotificationChannel notificationChannel = new NotificationChannel("App_channel-02", "App_channel_name", 4);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Without an intent or a NOTIFICATION_ID extra the id is 0, so such notifications replace
        // each other because notify reuses an id.
        int notificationId = 0;
        if (intent != null) {
            notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
        }
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
