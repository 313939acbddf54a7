/*
 * Drives the team-creation form, CreateTeamActivity opened with TYPE_CREATE, against a fresh
 * ReciteServer for each test, with TestApp.phone() called after the server starts. openForm signs
 * in user 7103, builds the form and idles the main looper before returning it. One test checks
 * that the title bar's back button opens a ConfirmDialog, where cancel keeps the form and submit
 * finishes it. The other fills the first page with faked activity results and moves to the plan
 * page. It then sets the start and finish dates on the picker's wheels and checks the dates shown,
 * the refusal of a finish before the start and the day count.
 */
package com.drasato.recite.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.widget.CustomDatePickerDialog;
import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The title bar, ConfirmDialog and the wheel date picker, on the team form that uses them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.phone();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CreateTeamActivity openForm() {
        // The sign-in happens before setup(), which takes the activity through create, start and
        // resume.
        TestApp.login(server, 7103);
        Intent intent = new Intent().putExtra("type", CreateTeamActivity.TYPE_CREATE);
        CreateTeamActivity form = Robolectric.buildActivity(CreateTeamActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(); // the window lays itself out
        return form;
    }

    /** MainTitleView's back on the form's first page asks in a ConfirmDialog: cancel stays, confirm leaves. */
    @Test
    public void titleBackAsksBeforeLeaving() throws Exception {
        CreateTeamActivity form = openForm();
        MeTab.tap(form.findViewById(R.id.back));
        // Robolectric's latest dialog is the one the back tap has just shown.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ConfirmDialog);
        assertEquals(form.getString(R.string.team_create_exit_confirm), text(ask, R.id.title_textview));
        MeTab.tap(ask.findViewById(R.id.cancel_textview));
        assertFalse(ask.isShowing());
        assertFalse(form.isFinishing());

        MeTab.tap(form.findViewById(R.id.back));
        // The first dialog was closed by cancel, so the new one shown by this tap is looked up
        // again.
        ask = ShadowDialog.getLatestDialog();
        MeTab.tap(ask.findViewById(R.id.submit_textview));
        assertFalse(ask.isShowing());
        assertTrue(form.isFinishing());
    }

    /** A plan row's dates come from CustomDatePickerDialog's wheels; a finish before the start is refused. */
    @Test
    public void datePickerFillsPlanRow() throws Exception {
        CreateTeamActivity form = openForm();
        // The first page's name and word book, then 下一步 to the plan row on the second page.
        MeTab.tap(form.findViewById(R.id.ll_team_name));
        // The row's tap starts another activity; its intent is taken from the shadow and answered
        // with RESULT_OK and a name, as if that screen had returned it.
        org.robolectric.Shadows.shadowOf(form).receiveResult(org.robolectric.Shadows.shadowOf(form).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, new Intent().putExtra("name", "晨读小队"));
        MeTab.tap(form.findViewById(R.id.ll_team_word_lib));
        org.robolectric.Shadows.shadowOf(form).receiveResult(org.robolectric.Shadows.shadowOf(form).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, new Intent().putExtra("vocabularyId", "9001").putExtra("vocabularyName", "日常词汇小册"));
        com.drasato.recite.team.CreateTeamForm.toPlan(form);
        MeTab.tap(form, "开始时间");
        CustomDatePickerDialog picker = (CustomDatePickerDialog) ShadowDialog.getLatestDialog();
        // With the year wheel at item 1, the month at item 5 and the day at item 9, confirming
        // gives next year's 06-10, as the check below expects.
        assertEquals("开始时间", text(picker, R.id.pop_title));
        ((WheelView) picker.findViewById(R.id.year_wheel)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.month_wheel)).setCurrentItem(5);
        ((WheelView) picker.findViewById(R.id.day_wheel)).setCurrentItem(9);
        MeTab.tap(picker.findViewById(R.id.pop_confirm));
        ShadowLooper.idleMainLooper();
        assertFalse(picker.isShowing());
        // The current year plus one, read from the clock when the test runs, so the expected date
        // follows the year of the run.
        int nextYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) + 1;
        String start = nextYear + "-06-10";
        ShadowLooper.idleMainLooper(); // the window lays itself out
        assertTrue(TestApp.shows(form.getWindow().getDecorView(), start));

        // This year is before the start: refused, the row keeps asking for a finish date.
        MeTab.tap(form, "截止时间");
        picker = (CustomDatePickerDialog) ShadowDialog.getLatestDialog();
        // Confirmed without turning its wheels, the finish picker gives a date in this year, which
        // comes before next year's start, so it is refused.
        MeTab.tap(picker.findViewById(R.id.pop_confirm));
        ShadowLooper.idleMainLooper();
        assertEquals("截止时间不能早于开始时间", TestApp.toast());

        MeTab.tap(form, "截止时间");
        picker = (CustomDatePickerDialog) ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year_wheel)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.month_wheel)).setCurrentItem(5);
        ((WheelView) picker.findViewById(R.id.day_wheel)).setCurrentItem(19);
        // Day item 19 gives next year's 06-20; counting 06-10 to 06-20 with both ends included
        // makes the 11 days shown as 11天.
        MeTab.tap(picker.findViewById(R.id.pop_confirm));
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(); // the window lays itself out
        assertTrue(TestApp.shows(form.getWindow().getDecorView(), nextYear + "-06-20"));
        assertTrue(TestApp.shows(form.getWindow().getDecorView(), "11天"));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
