package com.drasato.recite.more;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ModifyPlanActivity;
import com.drasato.recite.android.ui.activity.study.ReciteAlertActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.start.RemindersTest;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 修改计划 on the plan tab: a later exam date is saved and the plan goes up to the server (User_insertSchoolPlan); a new
 * reminder time is kept (背词提醒) and set again when the phone restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPlanTest {
    private static final int UID = 7306;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user chose book 9001 (shipped in base1.db) with a plan from start to finish, as the book and plan screens leave it; the plan tab open. */
    private MainActivity planTab(int uid, long start, long finish) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestApp.login(server, uid);
        assertTrue(FileUtils2.mergeBaseAssets(context, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        DeckService.getInstance().updateSchedule(9001, 1, start, finish, 1, "");
        MainActivity main = MeTab.open(server, uid);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        return main;
    }

    @Test
    public void laterExamDateIsUploaded() throws Exception {
        long now = System.currentTimeMillis();
        MainActivity main = planTab(UID, now, now + 20 * 86400000L);
        MeTab.tap(main.findViewById(R.id.txtview_change_plan));
        final ModifyPlanActivity plan = TestApp.next(main, ModifyPlanActivity.class);
        final WheelView years = (WheelView) plan.findViewById(R.id.timePicker);
        TestApp.await("the plan loaded", new Callable<Boolean>() {
            public Boolean call() {
                return years.getViewAdapter() != null && years.getViewAdapter().getItemsCount() > 1;
            }
        });
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        years.setCurrentItem(1);
        MeTab.tap(plan.findViewById(R.id.modify_submit));
        TestApp.await("the plan on the server", new Callable<Boolean>() {
            public Boolean call() {
                return server.more.plansOf(UID) != null && server.more.plansOf(UID).contains("9001");
            }
        });
    }

    @Test
    public void changedReminderIsKeptAndSetAfterRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.login(server, UID + 2);
        assertTrue(FileUtils2.mergeBaseAssets(app, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        MainFragmentFactory.clearCache(); // a fresh start: no page of an earlier test's main screen
        // A plan made on the plan screen with its reminder at 20:07; then 修改计划 on the plan tab, the reminder moved to 07:05.
        final MainActivity main = StudyDay.makePlan(StudyDay.planScreen(), 20, 7);
        TestApp.await("the plan tab", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.txtview_change_plan) != null;
            }
        });
        // The new plan's offer to download the book's sounds and pictures: 稍后再说; then the learn-word guide layer, tapped away.
        String later = app.getString(R.string.dialog_wait);
        MeTab.tap(TestApp.windows().stream().filter(w -> TestApp.shows(w, later)).findFirst().get(), later);
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.txtview_change_plan));
        final ModifyPlanActivity plan = TestApp.next(main, ModifyPlanActivity.class);
        TestApp.awaitText(plan, "提醒时间 20:07");
        TestApp.tap(plan.findViewById(R.id.timeLayout));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        TestApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        MeTab.tap(plan.findViewById(R.id.modify_submit));
        TestApp.await("the main screen again", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(plan).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.ac_more_modify_plan_success), TestApp.toast());
        // The main screen it opens (its pages fresh: the main screen below let them go when it paused), 我 -> 背词提醒.
        MainActivity again = MeTab.open(server, UID + 2);
        MeTab.tap(again, again.getString(R.string.me_option_word_alert));
        ReciteAlertActivity alert = TestApp.next(again, ReciteAlertActivity.class);
        assertEquals("07:05", ((TextView) alert.findViewById(R.id.alert_time_text)).getText().toString());

        // The phone restarts: its alarms are gone; the boot sets the plan's reminder at the new time.
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        final ShadowAlarmManager alarms = shadowOf(am);
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms.getScheduledAlarms())) {
            am.cancel(a.operation);
        }
        app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
        TestApp.await("the plan's reminder", new Callable<Boolean>() {
            public Boolean call() {
                return RemindersTest.alarm(alarms, "android.alarm.demo.action") != null;
            }
        });
        assertEquals("07:05", RemindersTest.clock(RemindersTest.alarm(alarms, "android.alarm.demo.action").getTriggerAtMs()));
    }

    @Test
    public void expiredPlanAsksForANewOne() throws Exception {
        // The plan ended two days ago (deck dates in seconds): 开始学习 asks to change it, and the confirm opens 修改计划.
        long now = System.currentTimeMillis() / 1000;
        MainActivity main = planTab(UID + 1, now - 30 * 86400L, now - 2 * 86400L);
        TestApp.awaitText(main, DeckService.getInstance().getBookName(9001)); // the plan loaded
        MeTab.tap(main.findViewById(R.id.txtview_go_learn));
        Dialog change = ShadowDialog.getLatestDialog();
        assertTrue(change != null && change.isShowing());
        MeTab.tap(change.findViewById(R.id.submit_textview));
        assertEquals(9001, TestApp.next(main, ModifyPlanActivity.class).getIntent().getIntExtra("bookId", -1));
        assertFalse(change.isShowing());
    }
}
