package com.drasato.recite.team;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dao2.DeckRecordDao;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 team page's 开始学习 (GroupActivity's bridge phone_groups_js_interface.studyPager) for the plan of book 9001:
 * on Wi-Fi the words not yet downloaded go through DownloadBatch under a progress dialog; once the plan's words are
 * all learned, it opens the complete screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupStudyPagerTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7404);
        BookIdHolder.setBookId(9001);
        TestApp.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void studyPagerFetchesTheWordsNotYetDownloadedThenCompletesTheLearnedPlan() throws Exception {
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupActivity.class).putExtra("groupUrl", DomainConfig.getInstance().getStaticUrl() + "/h5-group/index.html")).setup().get();
        Object bridge = shadowOf((WebView) group.findViewById(R.id.webView_groups)).getJavascriptInterface("phone_groups_js_interface");

        // Nothing downloaded yet: all 5 words, and the day's new words are asked for the current book's plan.
        ProgressBarDialog progress = studyPager(bridge);
        assertEquals(5, progress.getMax());
        awaitClosed(progress);
        assertEquals(5, WordDownloadManager.getInstance().getWordIds(9001, 1).size());
        assertTrue(new DeckRecordDao().getLatestTime(9001, PlanAction.LoadMoreNew.getType()) > 0);

        // A data update marks the last two words for download again: the three still downloaded are counted.
        WordDownloadManager.getInstance().updateWordsStatus(9001, Arrays.asList(900104, 900105), 2);
        progress = studyPager(bridge);
        assertEquals(2, progress.getMax());
        awaitClosed(progress);
        assertEquals(5, WordDownloadManager.getInstance().getWordIds(9001, 1).size());
        // Every word on the phone: 开始学习 opens the day's cards, with no download dialog.
        call(bridge);
        assertTrue(ShadowDialog.getLatestDialog() == progress);
        assertEquals(WordCardListActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());

        // The day's cards learn all 5 words of the plan: 开始学习 now opens the complete screen.
        StudyDay.answerAll(StudyDay.openCards());
        while (shadowOf(group).getNextStartedActivity() != null) { // the screens started so far (the cards' own end) set aside
        }
        call(bridge);
        TestApp.next(group, ActivityCompleteTest.class);
    }

    private static void call(Object bridge) throws Exception {
        Method studyPager = bridge.getClass().getMethod("studyPager", boolean.class);
        studyPager.setAccessible(true);
        studyPager.invoke(bridge, false);
    }

    /** The page's 开始学习; answers the progress dialog it shows. */
    private static ProgressBarDialog studyPager(Object bridge) throws Exception {
        call(bridge);
        ProgressBarDialog progress = (ProgressBarDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
    }

    private static void awaitClosed(final Dialog progress) throws Exception {
        TestApp.await("the download's end", new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
    }
}
