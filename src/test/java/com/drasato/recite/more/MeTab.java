package com.drasato.recite.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.android.ui.activity.more.ClockInManager;
import com.drasato.recite.android.ui.activity.study.TargetSelectActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.fragment.main.PlanDisplayFragment;
import com.drasato.recite.models.model.UserAuth;
import com.drasato.recite.service.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.network.volley.VolleyManager;
import server.ReciteServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The way the "more" jobs start: signed in with a phone account, MainActivity, the 我 tab. */
public final class MeTab {
    private MeTab() {
    }

    /** Signs uid in as a phone user (not a device passport only) and opens the main screen's 我 tab. */
    public static MainActivity open(ReciteServer server, int uid) throws Exception {
        TestApp.login(server, uid); // the phone: every permission the manifest asks for accepted
        UserAuth phone = new UserAuth();
        phone.setAuthType("Phone");
        List<UserAuth> auths = new ArrayList<UserAuth>();
        auths.add(phone);
        UserSession.getInstance().setUserAuths(auths);
        // A fresh start: the pages of an earlier test's main screen are not reused (as after the app's exit).
        MainFragmentFactory.clearCache();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Time passes as on a phone: the pager attaches its pages in the next frames. A user without a
        // word book is sent to choose one (TargetSelectActivity); the jobs here start from the main
        // screen, so that screen is left unopened.
        for (int i = 0; i < 20 && Shadows.shadowOf(main).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        settle(main);
        firstLook(main); // the main screen's learn-word layer, then the 我 tab where laid out
        tap(main.findViewById(R.id.tab_me));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        firstLook(main);
        return main;
    }

    /**
     * A new user's first look at a screen: its first-run guide layers (full-screen windows, a tap anywhere closes one), each
     * seen (its background shows) and tapped away, down to the screen or to a dialog or popup over it (a window the platform
     * frames), which the test answers.
     */
    public static void firstLook(android.app.Activity main) {
        ShadowLooper.idleMainLooper();
        for (View layer = top(); layer != main.getWindow().getDecorView() && !layer.getClass().getName().contains("DecorView"); layer = top()) {
            android.graphics.drawable.Drawable shows = layer.getBackground();
            assertTrue("a first-run layer that draws nothing: " + layer,
                    shows != null && shows.getOpacity() != android.graphics.PixelFormat.TRANSPARENT);
            TestApp.tap(layer);
            assertTrue("a tap doesn't close " + layer, top() != layer);
        }
    }

    /**
     * Waits for the main screen's start to settle before a tab is tapped. Once the plan page has its plan, it sends the
     * device check (DeviceChangeCallback, once a process), and its answer turns the screen back to the first tab. A user
     * with no word book is sent to choose one (TargetSelectActivity) instead, and no check goes; a screen an earlier one
     * opened (the team page a new team's form opens, say) is no such sign.
     */
    public static void settle(MainActivity main) throws Exception {
        TestApp.await("the start's device check answered", () -> {
            android.content.Intent next = Shadows.shadowOf(main).peekNextStartedActivity();
            return next != null && TargetSelectActivity.class.getName().equals(next.getComponent().getClassName())
                    || PlanDisplayFragment.syncStarted && !deviceCheckPending();
        });
        ShadowLooper.idleMainLooper(); // its answer, once received, runs
    }

    /** Whether the app's request queue holds a device check that has no answer yet. */
    private static boolean deviceCheckPending() {
        java.util.Set<com.android.volley.Request<?>> current = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(VolleyManager.instance, "requestQueue"), "mCurrentRequests");
        synchronized (current) {
            return current.stream().anyMatch(request -> request.getUrl().endsWith("/user/data/changeDevice") && !request.hasHadResponseDelivered());
        }
    }

    private static View top() {
        List<View> windows = TestApp.windows();
        return windows.get(windows.size() - 1);
    }

    /** Seven days in a row clocked in on the server, the last one endDaysAgo days before today (a week earns one make-up chance). */
    public static void clockedInWeek(ReciteServer server, int uid, int endDaysAgo) {
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd");
        StringBuilder json = new StringBuilder("[");
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -endDaysAgo - 6);
        for (int i = 0; i < 7; i++) {
            json.append(i == 0 ? "" : ",").append("{\"clockDate\":\"").append(fmt.format(day.getTime())).append("\",\"clockType\":1,\"studyType\":1}");
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        server.more.insertClockRecords(uid, json.append("]").toString(), "0");
    }

    /** 我 -> 补打卡: the clock-in calendar, once the server's days and make-up chances have come down. */
    public static ClockInActivity openClockIn(ReciteServer server, int uid) throws Exception {
        MainActivity main = open(server, uid);
        tap(main, main.getString(R.string.me_option_clock_in_supplement));
        final ClockInActivity clockIn = TestApp.next(main, ClockInActivity.class);
        TestApp.await("the clock-in days to sync", () -> {
            TextView chances = (TextView) clockIn.findViewById(R.id.tv_clock_in_supplement_num);
            return chances != null && !chances.getText().toString().isEmpty()
                    && !ClockInManager.getInstance().getAllClockDates().isEmpty();
        });
        return clockIn;
    }

    /** Taps the row (or view) of the window that shows this text. */
    public static void tap(android.app.Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view where a finger would, its page or list first scrolled to bring it into sight. */
    public static void tap(final View view) {
        ShadowLooper.idleMainLooper(); // the window lays itself out
        View found = scrolledTo(java.util.Collections.singletonList(view));
        for (ViewGroup list = scroller(view.getParent()); found == null && list != null; list = scroller(list.getParent())) {
            found = scrolled(list, () -> scrolledTo(java.util.Collections.singletonList(view)));
        }
        assertTrue("not in sight: " + view, found != null);
        TestApp.tap(view);
    }

    /** Taps the view under root (a dialog's window, say) that shows this text, where a finger would: in sight first. */
    public static void tap(View root, String text) {
        View view = inSight(root, text);
        assertNotNull("no \"" + text + "\" in sight", view);
        TestApp.tap(view);
    }

    /**
     * The view under root that shows this text, brought into the window's sight as a user would: a page scrolls to it,
     * a list longer than the screen is scrolled down (then up) a half screen at a time, the looper laying out each step;
     * null if none comes into sight.
     */
    public static View inSight(final View root, final String text) {
        ShadowLooper.idleMainLooper(); // the window lays itself out
        java.util.concurrent.Callable<View> look = () -> {
            List<View> shown = new ArrayList<View>();
            find(root, text, shown);
            return scrolledTo(shown);
        };
        try {
            View view = look.call();
            for (View list : lists(root, new ArrayList<View>())) {
                if (view == null) {
                    view = scrolled((ViewGroup) list, look);
                }
            }
            return view;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scrolls the list down, then up, half its height a step (a finger's drag), until look finds what it looks for. */
    private static View scrolled(ViewGroup list, java.util.concurrent.Callable<View> look) {
        try {
            View view = look.call();
            for (int direction = 1; view == null && direction >= -1; direction -= 2) {
                while (view == null && list.canScrollVertically(direction)) {
                    if (list instanceof RecyclerView) {
                        list.scrollBy(0, direction * list.getHeight() / 2);
                    } else {
                        ((android.widget.AbsListView) list).scrollListBy(direction * list.getHeight() / 2);
                    }
                    ShadowLooper.idleMainLooper();
                    view = look.call();
                }
            }
            return view;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The nearest list around a view (its parent or further up), or null. */
    private static ViewGroup scroller(Object parent) {
        while (parent instanceof View && !(parent instanceof RecyclerView || parent instanceof android.widget.AbsListView)) {
            parent = ((View) parent).getParent();
        }
        return parent instanceof View ? (ViewGroup) parent : null;
    }

    /** The lists under root that are in sight and hold an adapter. */
    private static List<View> lists(View root, List<View> found) {
        if ((root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                || root instanceof android.widget.AbsListView && ((android.widget.AbsListView) root).getAdapter() != null)
                && root.isShown() && root.getGlobalVisibleRect(new android.graphics.Rect())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The first of the views whose centre is (or, its page scrolled to it, comes) in the window's sight. */
    private static View scrolledTo(List<View> shown) {
        for (View view : shown) {
            if (!inSight(view) && view.isShown() && view.getHeight() > 0) {
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
                ShadowLooper.idleMainLooper();
            }
            if (inSight(view)) {
                return view;
            }
        }
        return null;
    }

    private static boolean inSight(View view) {
        android.graphics.Rect sight = new android.graphics.Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(sight)
                && sight.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    private static void find(View root, String text, List<View> found) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), text, found);
            }
        }
    }

    /** The 我 tab's header text (nick_name, more_setting) stands within the header (me_option_holder), readable on its colour. */
    public static void assertOnHeader(android.app.Activity main, int id) {
        TextView text = (TextView) main.findViewById(id);
        View header = main.findViewById(R.id.me_option_holder);
        android.graphics.Rect on = new android.graphics.Rect();
        android.graphics.Rect at = new android.graphics.Rect();
        header.getGlobalVisibleRect(on);
        text.getGlobalVisibleRect(at);
        assertTrue("\"" + text.getText() + "\" at " + at + ", off the header at " + on, !at.isEmpty() && on.contains(at));
        assertReadable(text, ((android.graphics.drawable.ColorDrawable) header.getBackground()).getColor());
    }

    /** The text reads on the colour drawn under it: a contrast of at least 4.5:1. */
    public static void assertReadable(TextView text, int under) {
        double contrast = android.support.v4.graphics.ColorUtils.calculateContrast(text.getCurrentTextColor(), under);
        assertTrue("\"" + text.getText() + "\" unreadable: contrast " + contrast, contrast >= 4.5);
    }

    /** Lets the window lay the view out as a phone's next frame does, and checks it stands in sight with a real size. */
    public static void layOut(View view) {
        ShadowLooper.idleMainLooper();
        android.graphics.Rect sight = new android.graphics.Rect();
        assertTrue("not in sight: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(sight));
    }

    /** All the text view's lines stand within its height, and the view within its window. */
    public static void assertWhole(TextView view) {
        assertWhole(view, view.getLayout().getHeight() + view.getTotalPaddingTop() + view.getTotalPaddingBottom());
    }

    /** The view stands within its window with the height it needs. */
    public static void assertWhole(View view, int needed) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue("cut off: " + (view instanceof TextView ? ((TextView) view).getText() : view) + " " + view.getHeight() + " of " + needed
                + " high in a " + window.getWidth() + "x" + window.getHeight() + " window",
                view.getHeight() >= needed && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
