package com.drasato.recite.study;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ModifyPlanActivity;
import com.drasato.recite.android.ui.activity.study.ActivityPlanSetting;
import com.drasato.recite.android.ui.activity.study.TargetDetailActivity;
import com.drasato.recite.android.ui.activity.study.TargetSelectActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Choosing a target and a word book: the category list, the target's books, the download dialog, the plan. */
@RunWith(RobolectricTestRunner.class)
public class TargetPlanTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7101);
        // The user allows the storage, phone and microphone permissions the app asks for.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void choosesTargetBookAndPlan() throws Exception {
        final TargetSelectActivity select = Robolectric.buildActivity(TargetSelectActivity.class).setup().get();
        TestApp.await("categories", new Callable<Boolean>() {
            public Boolean call() {
                return find(select.getWindow().getDecorView(), "基础") != null;
            }
        });
        // The first category opens with its tags shown.
        MeTab.tap(find(select.getWindow().getDecorView(), "入门词汇"));
        final TargetDetailActivity detail = TestApp.next(select, TargetDetailActivity.class);
        TestApp.await("books of the tag", new Callable<Boolean>() {
            public Boolean call() {
                return find(detail.getWindow().getDecorView(), "日常词汇小册") != null;
            }
        });
        // A free book of one file that is not among the user's decks yet offers its download.
        View row = find(detail.getWindow().getDecorView(), "日常词汇小册");
        assertTrue(row.isEnabled());
        MeTab.tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View confirm = dialog.findViewById(R.id.id_a_v_confirm);
        MeTab.tap(confirm);
        ActivityPlanSetting plan = TestApp.next(detail, ActivityPlanSetting.class);
        // The form as a phone draws it (the host draws no frames itself), its date wheels' highlights with it.
        View form = plan.getWindow().getDecorView();
        form.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(form.getWidth(), form.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // The exam date it offers is within the book's pace (5 words: a day or so), in this year.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), StudyDay.text(plan, R.id.yearsCenter));
        // A reminder at another time than now (the default): 提醒时间 -> the time picker.
        int hour = (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 3) % 24;
        MeTab.tap(plan.findViewById(R.id.timeLayout));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 7);
        MeTab.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        MeTab.tap(plan.findViewById(R.id.modify_submit));
        MainActivity main = TestApp.next(plan, MainActivity.class);
        assertTrue(server.more.plansOf(7101), server.more.plansOf(7101).contains("9001"));
        assertEquals(1, new DeckDao().countDecks(9001));
        // The new plan's offer to download the book's sounds and pictures (framed opaque after the plan's wheels drew): 稍后再说;
        // then the learn-word guide layer, tapped away.
        com.drasato.recite.ui.DialogsTest.assertFramed(ShadowDialog.getLatestDialog(), R.id.title_textview, R.id.submit_textview);
        String later = main.getString(R.string.dialog_wait);
        MeTab.tap(TestApp.windows().stream().filter(w -> TestApp.shows(w, later)).findFirst().get(), later);
        MeTab.firstLook(main);
        // 修改计划 shows the reminder the plan setting saved.
        MeTab.tap(main.findViewById(R.id.tab_recite));
        MeTab.tap(main.findViewById(R.id.txtview_change_plan));
        ModifyPlanActivity modify = TestApp.next(main, ModifyPlanActivity.class);
        TestApp.awaitText(modify, String.format("提醒时间 %02d:07", hour));
    }

    /** A one-file book that is on the phone and among the user's decks shows 已更新 and offers no download. */
    @Test
    public void ownedBookOnThePhoneIsUpToDate() throws Exception {
        new DeckDao().insertDeck(9001, 1, 0, 0);
        final TargetSelectActivity select = Robolectric.buildActivity(TargetSelectActivity.class).setup().get();
        TestApp.await("categories", () -> find(select.getWindow().getDecorView(), "基础") != null);
        MeTab.tap(find(select.getWindow().getDecorView(), "入门词汇"));
        final TargetDetailActivity detail = TestApp.next(select, TargetDetailActivity.class);
        TestApp.await("books of the tag", () -> find(detail.getWindow().getDecorView(), "日常词汇小册") != null);
        View row = find(detail.getWindow().getDecorView(), "日常词汇小册");
        assertTrue(TestApp.shows(row, detail.getString(R.string.vocabulary_select_updated)));
        assertFalse(row.isEnabled());
    }

    /** The view showing this text, or its nearest clickable ancestor. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
