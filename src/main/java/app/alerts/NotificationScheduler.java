/*
 * All the work happens in the constructor. It builds a notification that opens the splash screen,
 * packs it into a broadcast intent for NotificationPublisher, and sets a one-shot wall-clock alarm
 * one day ahead.
 */
package app.alerts;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renverix.unlimitedvpn.NotificationPublisher;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;

/**
 * Building it schedules one reminder: an alarm whose broadcast makes NotificationPublisher post a
 * notification that opens the app. A later scheduling replaces the earlier alarm.
 */
public class NotificationScheduler {
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms. The L suffix makes the multiplication run in
     * long.
     */
    public static final long DELAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Used both as the broadcast PendingIntent's request code and as the NOTIFICATION_ID extra, so
     * one number identifies both the alarm and the value passed to the receiver.
     */
    public static final int NOTIFICATION_ID = 1;

    public NotificationScheduler(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one content PendingIntent across
        // schedulings. FLAG_IMMUTABLE satisfies the mutability flag that Android 12 and later
        // require.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, RR_SplashActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Notification.Builder with a channel id needs API 26. On those versions, a notification
        // posted to a channel that does not exist is not shown.
        Notification notification = new Notification.Builder(context, "App_channel-02")
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_message))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        Intent intent = new Intent(context, NotificationPublisher.class)
                .putExtra("NOTIFICATION_ID", NOTIFICATION_ID)
                .putExtra("NOTIFICATION", notification);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set() fires once. RTC_WAKEUP counts wall-clock time and wakes the device, and since API
        // 19 the system may deliver the alarm later than asked.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY_MILLIS, broadcast);
    }
}
