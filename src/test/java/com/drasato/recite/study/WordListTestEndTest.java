/*
 * Checks the screen that ends a word list's test, built straight from an intent that holds the
 * default list's id as "groupId". The test opens it first on the empty list and expects 完成 alone.
 * It then collects two words of book 9001 into that list, reopens the screen and follows 继续 to the
 * cards, checking the extras it passes and that the end screen finishes.
 */
package com.drasato.recite.study;

import android.content.Intent;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.ActivityETCCompleteTest;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.service.WordListManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The end of a word list's test (ActivityETCCompleteTest, started by name with the list's "groupId": nothing in the
 * build opens it): 完成 closes it; while the list still has words, 继续 clears the list's test progress and opens the
 * list's cards again.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListTestEndTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void continueStartsTheListAgain() throws Exception {
        server = StudyDay.start(7305);
        int list = WordListManager.getInstance().getDefaultListId();
        // An empty list: only 完成.
        ActivityETCCompleteTest empty = open(list);
        assertEquals(View.GONE, empty.findViewById(R.id.continue_bt).getVisibility());
        MeTab.tap(empty.findViewById(R.id.ok_bt));
        assertTrue(empty.isFinishing());

        // Two words collected into it.
        WordStudyFacade.getInstance().collectWordToDefault(900101, System.currentTimeMillis() / 1000, 9001, false);
        // The collect time is in seconds since the epoch (milliseconds / 1000).
        WordStudyFacade.getInstance().collectWordToDefault(900102, System.currentTimeMillis() / 1000, 9001, false);
        // The count is checked before the second screen is built, so that screen opens on a list
        // of two words.
        assertEquals(2, DeckSession.forGroup(list).getCount());
        final ActivityETCCompleteTest end = open(list);
        assertEquals(View.VISIBLE, end.findViewById(R.id.continue_bt).getVisibility());
        MeTab.tap(end.findViewById(R.id.continue_bt));
        // The start may come later than the tap; peeking leaves the intent queued for the next
        // line to take.
        TestApp.await("the list's cards", () -> shadowOf(end).peekNextStartedActivity() != null);
        Intent cards = shadowOf(end).getNextStartedActivity();
        assertEquals(WordCardListActivity.class.getName(), cards.getComponent().getClassName());
        assertTrue(cards.getBooleanExtra("isWordBook", false));
        assertEquals(list, cards.getIntExtra("groupId", -1));
        assertTrue(end.isFinishing());
    }

    /**
     * Each call builds a new, resumed screen through setup, so the two screens in the test share
     * no state.
     */
    private static ActivityETCCompleteTest open(int list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityETCCompleteTest.class).putExtra("groupId", list);
        return Robolectric.buildActivity(ActivityETCCompleteTest.class, intent).setup().get();
    }
}
