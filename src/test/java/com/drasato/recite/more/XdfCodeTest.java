/*
 * Drives the extraction-code flow from the word-book choice screen against a local ReciteServer
 * that is started fresh for each test and stopped after it. The test logs in a user with no word
 * book and follows MainActivity to TargetSelectActivity, then to XDFSpecialActivity. There it
 * submits an unregistered code, expecting a field error and no new screen, then the registered
 * code, expecting XDFVocabularyDetailActivity to list two books. Waits poll through TestApp.await
 * because the screens fill in from server answers.
 */
package com.drasato.recite.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.XDFSpecialActivity;
import com.drasato.recite.android.ui.activity.more.XDFVocabularyDetailActivity;
import com.drasato.recite.android.ui.activity.study.TargetSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The extraction code on the word-book choice (TargetSelectActivity's special entry -> XDFSpecialActivity,
 * VOCABULARY_FETCH_CODE): a right code lists its books, a wrong one marks the field.
 */
@RunWith(RobolectricTestRunner.class)
public class XdfCodeTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeFromTheBookChoiceListsItsBooks() throws Exception {
        // Registers the code with two further values, matching the two books the detail list is
        // later expected to hold.
        server.more.addFetchCode("XDF2026", 9003, 9002);
        TestApp.login(server, 7313);
        // A user without a word book: the main screen sends them to choose one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TargetSelectActivity select = TestApp.next(main, TargetSelectActivity.class);
        // The special entry is checked only once it turns visible, since it shows up after the
        // categories do.
        TestApp.await("the special entry after the categories", new Callable<Boolean>() {
            public Boolean call() {
                return select.findViewById(R.id.rl_xdf_special).getVisibility() == View.VISIBLE;
            }
        });
        MeTab.tap(select.findViewById(R.id.rl_xdf_special));
        final XDFSpecialActivity special = TestApp.next(select, XDFSpecialActivity.class);

        // A code nobody handed out: the field says so, nothing opens.
        final EditText code = (EditText) special.findViewById(R.id.special_materialedittext);
        assertEquals(special.getString(R.string.dayu_code_hint), String.valueOf(code.getHint()));
        code.setText("NOPE99");
        MeTab.tap(special.findViewById(R.id.special_submit_bt));
        TestApp.await("the field's error", new Callable<Boolean>() {
            public Boolean call() {
                return code.getError() != null;
            }
        });
        assertEquals(special.getString(R.string._is_incorrect_please_reenter), code.getError().toString());
        // A wrong code must leave the user on this screen, so no activity start may be queued.
        assertNull(org.robolectric.Shadows.shadowOf(special).getNextStartedActivity());

        // The lower-case form of the registered code is still expected to open the books.
        code.setText("xdf2026");
        MeTab.tap(special.findViewById(R.id.special_submit_bt));
        XDFVocabularyDetailActivity detail = TestApp.next(special, XDFVocabularyDetailActivity.class);
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        TestApp.await("the two books listed", new Callable<Boolean>() {
            public Boolean call() {
                // Lays the list out on each poll so its row views exist; the child count of 2
                // proves that rows were built, not only that the adapter has two items.
                MeTab.layOut(list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2;
            }
        });
        TestApp.awaitText(detail, "旅行词汇小册");
    }
}
