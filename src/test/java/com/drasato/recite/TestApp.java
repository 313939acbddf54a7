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

    /** The phone: an ANDROID_ID from its first boot (Robolectric leaves it unset), and the user accepted every permission the manifest asks for. */
    public static void phone() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone's network: connected, of the given type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE). */
    public static void network(int type) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** Signs in as uid the way a login leaves it, on the phone: the stored login and the ticket in SystemCache. */
    public static void login(ReciteServer server, int uid) {
        phone();
        Map<String, Object> ticket = server.issueTicket(uid);
        SystemCache.getInstance().putString((String) ticket.get("ticket"), "tiket");
        SystemCache.getInstance().putString((String) ticket.get("refreshToken"), "refreshToken");
        UserSession.getInstance().clear();
        UserSession.getInstance().saveLoginModel("{\"ticket\":{\"ticket\":\"" + ticket.get("ticket") + "\",\"refreshToken\":\""
                + ticket.get("refreshToken") + "\"},\"user\":{\"uid\":" + uid + ",\"nickname\":\"tester\"}}");
    }

    /** Signs in as uid with a phone bound: a user the pay buttons don't first send to bind a phone. */
    public static void login(ReciteServer server, int uid, String phoneNum) {
        phone();
        Map<String, Object> ticket = server.issueTicket(uid);
        SystemCache.getInstance().putString((String) ticket.get("ticket"), "tiket");
        SystemCache.getInstance().putString((String) ticket.get("refreshToken"), "refreshToken");
        UserSession.getInstance().clear();
        UserSession.getInstance().saveLoginModel("{\"ticket\":{\"ticket\":\"" + ticket.get("ticket") + "\",\"refreshToken\":\""
                + ticket.get("refreshToken") + "\"},\"user\":{\"uid\":" + uid + ",\"nickname\":\"tester\",\"userAuth\":[{\"uid\":" + uid
                + ",\"authType\":\"OpenidPhone\",\"phoneNum\":\"" + phoneNum + "\"}]}}");
    }

    /** Lets the main looper and the app's background threads run until the condition holds (at most 60 s). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Whether the app's request queue holds a request to this path that has not finished (its answer not yet handled). */
    public static boolean requestPending(String path) {
        java.util.Set<com.android.volley.Request<?>> current = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(app.network.volley.VolleyManager.instance, "requestQueue"), "mCurrentRequests");
        synchronized (current) {
            return current.stream().anyMatch(request -> request.getUrl().contains(path));
        }
    }

    /** A screen frame for the view animations under view: each advances to the clock's time (and ends when due). */
    public static void frames(View view) {
        android.view.animation.Animation animation = view.getAnimation();
        if (animation != null) {
            animation.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), new android.view.animation.Transformation());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                frames(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps a view of the activity's window. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id + " on " + activity.getClass().getSimpleName(), view);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * A finger's tap on a laid-out view: a touch down and up at its centre on the screen. A phone sends it to the topmost
     * window there (of the app's shown windows, in windows()' order, the first touchable one whose frame holds the point, or
     * that is touch-modal, as a dialog is: it takes the touches outside it too). While another window would take it, the
     * user waits (a loading dialog goes by itself); one that stays fails the tap, for the test to answer it first.
     */
    public static void tap(final View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("not on screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        final View root = view.getRootView();
        root.getLocationOnScreen(at);
        final int screenX = (int) (at[0] + x);
        final int screenY = (int) (at[1] + y);
        if (touched(screenX, screenY) != root) {
            try {
                await("the touch to reach " + view, new Callable<Boolean>() {
                    public Boolean call() {
                        return touched(screenX, screenY) == root;
                    }
                });
            } catch (AssertionError covered) {
                View cover = touched(screenX, screenY);
                throw new AssertionError(view + " covered by the window " + cover + (cover == null ? "" : " showing " + texts(cover)));
            } catch (Exception interrupted) {
                throw new RuntimeException(interrupted);
            }
        }
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getPressedStateDuration() + 100, TimeUnit.MILLISECONDS);
    }

    /** The window a phone gives a touch at this point of the screen (see tap), or null. */
    private static View touched(int screenX, int screenY) {
        java.util.List<View> windows = windows();
        int[] at = new int[2];
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            window.getLocationOnScreen(at);
            int flags = ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags;
            boolean touchModal = (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            if ((flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (touchModal
                    || new android.graphics.Rect(at[0], at[1], at[0] + window.getWidth(), at[1] + window.getHeight()).contains(screenX, screenY))) {
                return window;
            }
        }
        return null;
    }

    /** The texts a window shows, for a failure's message. */
    private static String texts(View root) {
        if (root instanceof android.widget.TextView) {
            return root.isShown() ? String.valueOf(((android.widget.TextView) root).getText()) + " " : "";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * The app's shown windows' root views, the topmost last, as a phone stacks them: each activity's own window
     * (TYPE_BASE_APPLICATION) under the windows it adds over it (dialogs, popups, layers) in the order added, the
     * activities in the order their own windows came, and windows of no shown activity above; the windows of a finishing
     * activity are left out, as a phone removes them.
     */
    public static java.util.List<View> windows() {
        java.util.List<View> added = new java.util.ArrayList<View>();
        java.util.List<android.content.Context> owners = new java.util.ArrayList<android.content.Context>();
        for (View window : org.robolectric.util.ReflectionHelpers.<java.util.List<View>>getField(android.view.WindowManagerGlobal.getInstance(), "mViews")) {
            android.content.Context owner = (window instanceof android.view.ViewGroup && ((android.view.ViewGroup) window).getChildCount() > 0
                    ? ((android.view.ViewGroup) window).getChildAt(0) : window).getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (window.isShown() && !(owner instanceof Activity && ((Activity) owner).isFinishing())) {
                added.add(window);
                owners.add(owner);
            }
        }
        java.util.List<View> shown = new java.util.ArrayList<View>();
        for (int i = 0; i < added.size(); i++) {
            if (((android.view.WindowManager.LayoutParams) added.get(i).getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                shown.add(added.get(i));
                for (int j = 0; j < added.size(); j++) {
                    if (j != i && owners.get(j) == owners.get(i) && owners.get(i) instanceof Activity) {
                        shown.add(added.get(j));
                    }
                }
            }
        }
        for (View window : added) {
            if (!shown.contains(window)) {
                shown.add(window);
            }
        }
        return shown;
    }

    /** Measures and lays a view out at a phone screen's size, so that its lists make their rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Whether a text view under root (a window's decor view, a dialog's, a list row) shows text, in part. */
    public static boolean shows(View root, String text) {
        if (root instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) root).getText()).contains(text)) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown TextView under root whose text contains the given text, or null. */
    public static android.widget.TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) root).getText()).contains(text)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity's window shows the text, and returns its view. */
    public static android.widget.TextView awaitText(final Activity activity, final String text) throws Exception {
        await("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        });
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Waits for the text, then taps it where a finger would: the nearest view around it that takes clicks. */
    public static void clickText(Activity activity, String text) throws Exception {
        View view = awaitText(activity, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue("nothing takes a click at \"" + text + "\"", view.performClick());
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

    /** The text of the last toast, whether plain or the app's own toast layout (UiHelper.showLayoutToast). */
    public static String toast() {
        return toast(org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    /** The text of a shown toast, plain or of the app's own toast layouts. */
    public static String toast(android.widget.Toast toast) {
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof android.view.ViewGroup) {
            android.widget.TextView title = (android.widget.TextView) toast.getView().findViewById(com.drasato.recite.R.id.tv_toast_title);
            if (title != null) {
                return title.getText().toString();
            }
            android.widget.TextView alone = (android.widget.TextView) toast.getView().findViewById(com.drasato.recite.R.id.alone_title);
            if (alone != null) {
                return alone.getText().toString(); // ToastUtils' toast
            }
            android.widget.TextView auto = (android.widget.TextView) toast.getView().findViewById(com.drasato.recite.R.id.tv_auto_title);
            if (auto != null) {
                return auto.getText().toString(); // UiHelper.showAutoToast
            }
            android.widget.TextView plain = (android.widget.TextView) toast.getView().findViewById(com.drasato.recite.R.id.tv_toast_msg_2);
            if (plain != null) {
                return plain.getText().toString(); // ToastUtil's (views.widget) toast
            }
        }
        return toast == org.robolectric.shadows.ShadowToast.getLatestToast() ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : null;
    }

    private static long clockDays;

    /**
     * Sets the phone's clock (the system time the app reads, as in the phone's settings) to days after the real time
     * (0: back to it): the offset goes to this fork's libfaketime file (pom), which the JVM reads within a second.
     */
    public static void moveClock(final int days) throws Exception {
        final long real = System.currentTimeMillis() - clockDays * 86400000L;
        java.nio.file.Files.write(java.nio.file.Paths.get(System.getenv("FAKETIME_TIMESTAMP_FILE")), ("+" + days + "d\n").getBytes());
        clockDays = days;
        for (int i = 0; Math.abs(System.currentTimeMillis() - real - days * 86400000L) > 60000; i++) {
            assertTrue("the clock didn't move (libfaketime)", i < 50);
            Thread.sleep(100);
        }
    }
}
