package com.drasato.recite.data;

import android.os.Handler;
import android.os.Looper;

import com.drasato.recite.TestApp;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.TodayDeckDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.models.model.ScheduleTodayModel;
import com.drasato.recite.service.StudyScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * The rules the study screens rest on, in user_<uid>.db: a plan of 3 new words a day fills
 * todayitems_ with 3 of the book's 5 words and no more on a second call; a mastered new word is
 * tested and due after the scheduler's default limit; a word not in today's deck is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyScheduleTest {
    private static final int BOOK = 9001;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7601);
        FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper()));
        // What the plan screen saves: the book's words imported, 3 new words a day for 30 days.
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(BOOK), BOOK, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, BOOK);
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 3, BOOK, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todaysNewWordsAndAnswers() throws Exception {
        StudyScheduler scheduler = StudyScheduler.getInstance();
        scheduler.loadNewWords(BOOK);
        TodayDeckDao today = new TodayDeckDao(BOOK);
        int newWords = today.selectByTypeAndStatus(ReviewMode.NEW.getType(), StudyTestStatus.NO_STUDY_NO_TEST.getStatus()).size();
        assertEquals(3, newWords);
        scheduler.loadNewWords(BOOK);
        assertEquals(3, today.selectByTypeAndStatus(ReviewMode.NEW.getType(), StudyTestStatus.NO_STUDY_NO_TEST.getStatus()).size());

        int mastered = today.selectByTypeAndStatus(ReviewMode.NEW.getType(), StudyTestStatus.NO_STUDY_NO_TEST.getStatus()).get(0).getWordId();
        long now = System.currentTimeMillis() / 1000;
        scheduler.recordAnswer(BOOK, mastered, WordStatus.MASTER.getValue());
        ScheduleTodayModel m = today.findScheduleByWordId(mastered);
        assertEquals(StudyTestStatus.STUDYED_TESTED.getStatus(), m.getStatus());
        assertEquals(ReviewScheduler.getDefaultLimit(), m.getInterval());
        double dueDays = (Double.parseDouble(m.getDuedate()) - now) / 86400.0;
        assertEquals(ReviewScheduler.getDefaultLimit(), Math.round(dueDays));


        // A word outside today's deck: nothing is written.
        scheduler.recordAnswer(BOOK, 999999, WordStatus.MASTER.getValue());
        assertEquals(null, today.findScheduleByWordId(999999));
    }
}
