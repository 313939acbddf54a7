package com.drasato.recite.study;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pick a word the local word data lacks: the card asks the server's dictionary (WORD_SEARCH); a word
 * of a book not downloaded comes back and shows in the popup as a network word (no detail row), and
 * a word the server does not know either ends in the "look-up failed" toast without a popup.
 */
@RunWith(RobolectricTestRunner.class)
public class PickWordSearchTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7114);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void networkWordShowsAndUnknownWordFails() throws Exception {
        // Two memory methods of the user's on "apple": one starting with a word of the travel book (not
        // downloaded), one with a word no book has.
        StudyDay.saveMethod("airport apple");
        StudyDay.saveMethod("qwzx apple");
        WordCardListActivity cards = StudyDay.openCards();
        StudyDay.awaitPickView(cards, "qwzx apple");
        StudyDay.pick(StudyDay.awaitPickView(cards, "airport apple"));
        TestApp.await("the network word's popup", new Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.popup("airport") != null;
            }
        });
        assertTrue(TestApp.shows(StudyDay.popup("airport"), "机场"));
        assertFalse(StudyDay.popup("airport").findViewById(R.id.text_des).isShown());

        StudyDay.pick(StudyDay.awaitPickView(cards, "qwzx apple"));
        TestApp.await("the failure toast", new Callable<Boolean>() {
            public Boolean call() {
                return RuntimeEnvironment.getApplication().getString(R.string.search_word_failed).equals(TestApp.toast());
            }
        });
        assertEquals(null, StudyDay.popup("qwzx"));
    }
}
