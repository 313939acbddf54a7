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
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.models.model.UserAuth;
import com.drasato.recite.service.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
        TestApp.click(main, R.id.tab_me);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        return main;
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

    /** Taps the view under root (a dialog's window, say) that shows this text. */
    public static void tap(View root, String text) {
        layOut(root);
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // The nearest view that takes the tap: the text itself, or one in the smallest group around it (a row).
        View target = listening(view);
        while (target == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            target = listening(view);
        }
        assertNotNull("nothing to tap at \"" + text + "\"", target);
        assertTrue(target.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static View listening(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = listening(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the lists out in full (a phone would scroll to the row). */
    public static void layOut(View root) {
        if (root instanceof RecyclerView || root instanceof android.widget.AbsListView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            root.layout(root.getLeft(), root.getTop(), root.getLeft() + 720, root.getTop() + root.getMeasuredHeight());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                layOut(((ViewGroup) root).getChildAt(i));
            }
        }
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
