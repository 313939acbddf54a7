package com.drasato.recite.start;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drasato.recite.android.service.MyPushIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's other push service, MyPushIntentService (the push setup registers UmengService, start/PushTest, so
 * here the message is handed to it by an Intent, as the push SDK would): a message shows its notification even
 * without the app's extras (no message id, no go_type), which UmengService drops; a body that is not JSON shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {

    @Test
    public void plainMessageIsShownAndABrokenOneDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        deliver("not a push message");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        deliver("{\"msg_id\":\"u2\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"今日单词\",\"text\":\"还有 5 个单词没有复习\",\"ticker\":\"今日单词\"}}");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("今日单词", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("还有 5 个单词没有复习", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Tapping it: a message naming nothing to open opens nothing, and the notification is one the system takes away.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        // The system takes a tapped auto-cancel notification away (the receiver cancels only positive ids, and the id is the
        // clock's low 32 bits).
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void deliver(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPushIntentService.class).putExtra("body", message);
        Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }
}
