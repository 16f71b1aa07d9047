/*
 * Checks the daily reminder that the connection screen schedules on resume. The test then fires
 * the alarm's PendingIntent directly and inspects the notification that the broadcast posts: its
 * channel, its title and the splash screen as its tap target.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends AppTestBase {
    /** Resuming the connection screen sets one daily alarm whose broadcast posts the reminder; a second resume replaces it. */
    @Test
    public void resumeSchedulesReminderThatPostsNotification() throws Exception {
        launch(RR_ConnectionActivity.class);
        // Two launches mean two resumes; a count of 1 shows the second schedule replaced the first
        // instead of adding another.
        launch(RR_ConnectionActivity.class);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger is one day (86,400,000 ms) after now, with a one-minute tolerance for time
        // spent in the test.
        assertEquals(System.currentTimeMillis() + 86400000L, alarm.getTriggerAtMs(), 60000);
        // Sending the PendingIntent delivers its broadcast now, and idle(0) runs the queued work
        // before the notification manager is read.
        alarm.operation.send();
        idle(0);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("App_channel-02", posted.getChannelId());
        // The channel must also be registered with the manager, not only named on the
        // notification.
        assertEquals("App_channel-02", manager.getNotificationChannel("App_channel-02").getId());
        assertEquals("Unlimited VPN", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(RR_SplashActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
