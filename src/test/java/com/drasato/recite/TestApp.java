package com.drasato.recite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ReciteServer;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.service.UserSession;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the phone's device id, a signed-in user, time passing, the next screen. */
public final class TestApp {
    private TestApp() {
    }

    /** Signs in as uid the way a login leaves it: the stored login and the ticket in SystemCache. */
    public static void login(ReciteServer server, int uid) {
        // A phone has an ANDROID_ID from its first boot (the signed device-id); Robolectric leaves it unset.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Map<String, Object> ticket = server.issueTicket(uid);
        SystemCache.getInstance().putString((String) ticket.get("ticket"), "tiket");
        SystemCache.getInstance().putString((String) ticket.get("refreshToken"), "refreshToken");
        UserSession.getInstance().clear();
        UserSession.getInstance().saveLoginModel("{\"ticket\":{\"ticket\":\"" + ticket.get("ticket") + "\",\"refreshToken\":\""
                + ticket.get("refreshToken") + "\"},\"user\":{\"uid\":" + uid + ",\"nickname\":\"tester\"}}");
    }

    /** Lets the main looper and the app's background threads run until the condition holds (at most 20 s). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Taps a view of the activity's window. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id + " on " + activity.getClass().getSimpleName(), view);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen the activity started last, as the system would, and returns it created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Activity source = from;
        await(type.getSimpleName() + " to start", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(source).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
