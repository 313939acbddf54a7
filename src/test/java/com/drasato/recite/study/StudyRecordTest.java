package com.drasato.recite.study;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.ReciteAlertActivity;
import com.drasato.recite.android.ui.activity.study.StudyRecordActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the 我 tab: the study record (StudyRecordActivity) lists the plan's book; the reminder row opens ReciteAlertActivity, which shows the plan's reminder and the WeChat reminder the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordTest {
    private ReciteServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7107);
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        // The plan for book 9001 made on the plan screen, its reminder at 21:15.
        StudyDay.makePlan(StudyDay.planScreen(), 21, 15);
        main = MeTab.open(server, 7107);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void studyRecordShowsThePlansBook() throws Exception {
        MeTab.tap(main, main.getString(R.string.me_option_study_record));
        final StudyRecordActivity record = TestApp.next(main, StudyRecordActivity.class);
        TestApp.await("the book's progress", new Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.shows(record.getWindow().getDecorView(), "日常词汇小册");
            }
        });
    }

    /** The record loads off the main thread: when it comes after the screen is laid out, the curve (its size unchanged) is drawn again with the days' counts. */
    @Test
    public void curveIsRedrawnWhenTheRecordArrives() throws Exception {
        // The screen's loads wait for their background threads until it is up, as on a phone slower to read the records.
        final List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        final StudyRecordActivity record;
        try {
            MeTab.tap(main, main.getString(R.string.me_option_study_record));
            record = TestApp.next(main, StudyRecordActivity.class);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        View curve = record.findViewById(R.id.curveview);
        assertTrue(curve.isShown() && curve.getWidth() > 0);
        shadowOf(curve).clearWasInvalidated();
        for (Runnable load : loads) {
            new Thread(load).start();
        }
        final TextView words = (TextView) record.findViewById(R.id.txtview_total_study_words);
        TestApp.await("the record's totals", new Callable<Boolean>() {
            public Boolean call() {
                return words.length() > 0;
            }
        });
        assertTrue("the curve isn't drawn again with the record", shadowOf(curve).wasInvalidated());
    }

    @Test
    public void reminderRowOpensTheReminder() throws Exception {
        server.home.remindByWechat(7107, "21", "30");
        MeTab.tap(main, main.getString(R.string.me_option_word_alert));
        final ReciteAlertActivity alert = TestApp.next(main, ReciteAlertActivity.class);
        // The plan's reminder set on this phone.
        assertTrue(StudyDay.shows(alert.findViewById(R.id.alert_time_text), "21:15"));
        // The WeChat reminder the server keeps for the user (GET_USER_REMIND_CONFIG).
        TestApp.await("the WeChat reminder", new Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.shows(alert.findViewById(R.id.wechat_layout), "21:30");
            }
        });
    }
}
