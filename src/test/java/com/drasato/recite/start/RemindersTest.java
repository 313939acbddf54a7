package com.drasato.recite.start;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study reminders after the phone restarts: BootReceiver sets the plan's reminder (AlarmReceiver,
 * at the time set on the plan screen) and the evening one (AlarmTodayReceiver, 20:00); the evening alarm posts
 * the "not finished" notification, and tapping it (NotificationClickReceiver) opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bootSetsRemindersAndEveningOnePostsNotificationThatOpensApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.login(server, 7501);
        assertTrue(FileUtils2.mergeBaseAssets(app, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new Handler(Looper.getMainLooper())));
        // A plan with its reminder at 08:30, then a new one at 21:15.
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        final ShadowAlarmManager alarms = shadowOf(am);
        plan(am, alarms, 8, 30);
        plan(am, alarms, 21, 15);
        // The phone restarts: its alarms are gone and nothing of the app is on screen.
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms.getScheduledAlarms())) {
            am.cancel(a.operation);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());

        app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
        TestApp.await("both reminders set", new Callable<Boolean>() {
            public Boolean call() {
                return alarm(alarms, "android.alarm.demo.action") != null
                        && alarm(alarms, "android.alarm.today.nocomplete.action") != null;
            }
        });
        assertEquals("21:15", clock(alarm(alarms, "android.alarm.demo.action").getTriggerAtMs()));
        ShadowAlarmManager.ScheduledAlarm evening = alarm(alarms, "android.alarm.today.nocomplete.action");
        assertEquals("20:00", clock(evening.getTriggerAtMs()));
        assertEquals(AlarmManager.INTERVAL_DAY, evening.getIntervalMs());

        // Evening: the plan is not done today, so the alarm posts the reminder.
        evening.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String title = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertTrue(title, title.startsWith(app.getString(R.string.notification_not_complete)) && title.endsWith("%"));

        // Tapping it starts the app at its launcher screen and the notification is one the system takes away.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        // The system takes a tapped auto-cancel notification away (the receiver cancels only positive ids, and the id is the
        // clock's low 32 bits).
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
    }

    /** A plan made on the plan screen with its reminder at hour:minute; the evening alarm the main screen set is taken off again (to tell the next one). */
    private static void plan(AlarmManager am, ShadowAlarmManager alarms, int hour, int minute) throws Exception {
        StudyDay.makePlan(StudyDay.planScreen(), hour, minute);
        am.cancel(alarm(alarms, "android.alarm.today.nocomplete.action").operation);
    }

    /** The scheduled alarm whose intent has this action, or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, String action) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    /** A time of day, HH:mm. */
    public static String clock(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }
}
