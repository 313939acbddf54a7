package com.drasato.recite.team;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.models.model.team.CreateTeamTruck;
import com.drasato.recite.more.MeTab;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

/** The way through the team create form the team tests share: opened from the team home, one plan period, sent. */
public class CreateTeamForm {

    /** Signs in as uid and opens the form from the team home's 创建小组. */
    static CreateTeamActivity open(ReciteServer server, int uid) throws Exception {
        TestApp.login(server, uid);
        return open(Robolectric.buildActivity(TeamActivity.class).setup().get());
    }

    /** Opens the form from this team home's 创建小组. */
    static CreateTeamActivity open(TeamActivity home) throws Exception {
        MeTab.tap(home.findViewById(R.id.right_text1));
        return TestApp.next(home, CreateTeamActivity.class);
    }

    /** One plan period from today for a month, as the date pickers leave it. */
    static List<CreateTeamTruck.TimeBean> plan() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        CreateTeamTruck.TimeBean period = new CreateTeamTruck.TimeBean();
        period.setStartTime(day.format(new Date()));
        period.setFinishTime(day.format(new Date(System.currentTimeMillis() + 31L * 24 * 3600 * 1000)));
        List<CreateTeamTruck.TimeBean> plan = new ArrayList<CreateTeamTruck.TimeBean>();
        plan.add(period);
        return plan;
    }

    /** The title's 下一步 and 完成, from the page the form is on. */
    static void send(CreateTeamActivity create) {
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) create.findViewById(R.id.vp_create_group);
        for (int page = pages.getCurrentItem(); page < 3; page++) {
            MeTab.tap(create.findViewById(R.id.right_text1));
        }
    }

    /** Sends the form and waits until the server holds the team with its captain as its one member. */
    static void create(final ReciteServer server, CreateTeamActivity create, final int teamId) throws Exception {
        send(create);
        TestApp.await("the created team", new Callable<Boolean>() {
            public Boolean call() {
                return server.teams.members(teamId).size() == 1;
            }
        });
    }

    /** 下一步 to the plan page, the form's pages sliding over in the frames a phone draws (the host draws none itself). */
    public static void toPlan(CreateTeamActivity create) {
        MeTab.tap(create.findViewById(R.id.right_text1));
        frames(create.getWindow().getDecorView());
    }

    /** The frames a phone draws in two thirds of a second (the host draws none itself): a pager's page slides in. */
    public static void frames(View root) {
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 40; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new android.graphics.Canvas(screen));
        }
    }

    /**
     * On the plan page: taps the period's date that shows `shown`, and in the date picker (opened on today) drags the
     * year wheel `years` rows up with a finger, then taps 确定. Returns the date picked: today, `years` years on.
     * The picker puts its window a screen's height down (CustomDatePickerDialog.initWindow, wl.y) to stand at the
     * bottom: a phone's window manager pulls a window back into the screen, as the host does with windows sized as
     * they ask (pom: robolectric.windowManager.useRequestedSize).
     */
    static String pickDate(CreateTeamActivity form, String shown, int years) {
        MeTab.tap(form, shown);
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.year_wheel);
        if (years > 0) {
            ShadowLooper.idleMainLooper();
            int[] at = new int[2];
            wheel.getLocationInWindow(at);
            float x = at[0] + wheel.getWidth() / 2f;
            float y = at[1] + wheel.getHeight() / 2f;
            float row = wheel.getHeight() / 5f; // the wheel shows five rows
            View root = wheel.getRootView();
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= years; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 * i, MotionEvent.ACTION_MOVE, x, y - row * i, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 * years + 300, MotionEvent.ACTION_UP, x, y - row * years, 0));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        MeTab.tap(picker.getWindow().getDecorView(), form.getString(R.string.text_pop_confirm));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.YEAR, years);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }
}
