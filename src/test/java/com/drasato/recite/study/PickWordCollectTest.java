package com.drasato.recite.study;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.manager.WordStudyFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Collect a picked word: the popup's star (WordPopupWindow.toggleCollect) puts the word in the
 * default word list and a second tap takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class PickWordCollectTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7115);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void starCollectsAndUncollects() throws Exception {
        StudyDay.saveMethod("water and apple");
        WordCardListActivity cards = StudyDay.openCards();
        StudyDay.pick(StudyDay.awaitPickView(cards, "water and apple"));
        TestApp.await("the word popup", new Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.popup("water") != null;
            }
        });
        assertFalse(WordStudyFacade.getInstance().isWordCollected(900102));
        assertTrue(StudyDay.popup("water").findViewById(R.id.imgview_collect_flag).performClick());
        assertTrue(WordStudyFacade.getInstance().isWordCollected(900102));
        assertTrue(StudyDay.popup("water").findViewById(R.id.imgview_collect_flag).performClick());
        assertFalse(WordStudyFacade.getInstance().isWordCollected(900102));
    }
}
