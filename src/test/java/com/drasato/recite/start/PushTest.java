package com.drasato.recite.start;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drasato.recite.android.ui.activity.load.WebViewActivity;
import com.drasato.recite.push.service.UmengService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message (UmengService, the push service PushManager registers): it shows one notification
 * per message id, and tapping it opens what the message names (go_type 1: an H5 page).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushShowsOneNotificationThatOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String message = "{\"msg_id\":\"u1\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"新活动\",\"text\":\"今晚八点直播\",\"ticker\":\"新活动\"},"
                + "\"extra\":{\"leci_message_id\":\"m-1001\",\"go_type\":\"1\",\"url\":\"http://127.0.0.1/h5/live.html\"}}";
        deliver(message);
        // The push service may hand the same message over again: it is shown once.
        deliver(message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新活动", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("今晚八点直播", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The system takes a tapped auto-cancel notification away (the receiver cancels only positive ids, and the id is the
        // clock's low 32 bits).
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
    }

    /** What the push SDK does when a message arrives: it starts the registered service with the message. */
    private static void deliver(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UmengService.class).putExtra("body", message);
        Robolectric.buildService(UmengService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }
}
