/*
 * Robolectric test of FallibilityWordsActivity when there is nothing to list, for account 7109 and
 * book 9001. Setup logs in, merges the base database assets and imports the book's words. It then
 * records a plan creation, and no answers are recorded. The test opens the list with zero counts
 * and waits for the empty view. It then opens the activity with no extras and checks that it
 * finishes during create.
 */
package com.drasato.recite.study;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.FallibilityWordsActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The error-prone list's edges: a book with no wrong answers shows the empty view and no review button; no book closes the page. */
@RunWith(RobolectricTestRunner.class)
public class FallibilityEmptyTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // A plain server and login, so no words are studied or answered before the test.
        server = ReciteServer.start();
        TestApp.login(server, 7109);
        // mergeBaseAssets reports success as a boolean, which is asserted so later failures aren't
        // traced to a missing database.
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        // Imports the book's words, then records PlanAction.Create so the book has a plan; no
        // answers follow, so no word is error-prone.
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, 9001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noWrongWordsShowTheEmptyPage() throws Exception {
        // Counts of 0 match the empty book.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FallibilityWordsActivity.class)
                .putExtra("bookId", 9001).putExtra("curCount", 0).putExtra("totalCount", 0).putExtra("curDeckName", "日常词汇小册");
        final FallibilityWordsActivity list = Robolectric.buildActivity(FallibilityWordsActivity.class, open).setup().get();
        // Awaited rather than asserted at once, since the empty view may only appear after the
        // list has loaded.
        TestApp.await("the empty page", new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.txtview_nodata).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, list.findViewById(R.id.layer_content).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.btn_review_begin).getVisibility());

        // Opened without a book: the page closes at once.
        Intent noBook = new Intent(RuntimeEnvironment.getApplication(), FallibilityWordsActivity.class);
        // Only create() runs, and the activity already finishes there without a book id.
        assertTrue(Robolectric.buildActivity(FallibilityWordsActivity.class, noBook).create().get().isFinishing());
    }
}
