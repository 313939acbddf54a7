package com.drasato.recite.study;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.PickWordDetailActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.more.MeTab;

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
 * Pick a word: on a word card, a tap on a word of the card's text (PickWordView) looks it up in the
 * local dictionary, shows it in the word popup (WordPopupWindow), whose star collects and uncollects it and
 * whose detail row opens PickWordDetailActivity with that word.
 */
@RunWith(RobolectricTestRunner.class)
public class PickWordDetailTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7111);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedWordIsCollectedAndOpensItsDetail() throws Exception {
        StudyDay.saveMethod("water and apple");
        WordCardListActivity cards = StudyDay.openCards();
        // A finger on the first word of the method's text: "water".
        StudyDay.pick(StudyDay.awaitPickView(cards, "water and apple"));
        TestApp.await("the word popup with its detail row", new Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.popup("water") != null && StudyDay.popup("water").findViewById(R.id.text_des).isShown();
            }
        });
        // The popup's star collects the word; a second tap takes it out again.
        assertFalse(WordStudyFacade.getInstance().isWordCollected(900102));
        MeTab.tap(StudyDay.popup("water").findViewById(R.id.imgview_collect_flag));
        assertTrue(WordStudyFacade.getInstance().isWordCollected(900102));
        MeTab.tap(StudyDay.popup("water").findViewById(R.id.imgview_collect_flag));
        assertFalse(WordStudyFacade.getInstance().isWordCollected(900102));
        MeTab.tap(StudyDay.popup("water").findViewById(R.id.text_des));
        PickWordDetailActivity detail = TestApp.next(cards, PickWordDetailActivity.class);
        TestApp.awaitText(detail, "water");
        TestApp.awaitText(detail, "水");
    }
}
