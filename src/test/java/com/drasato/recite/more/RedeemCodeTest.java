/*
 * Tests the code screen reached from the 我 tab; submit opens it for a user, types a code and taps
 * send, and is public static for use beyond this class. addFetchCode registers a code on the
 * server with the book ids it opens. A valid code leads to XDFVocabularyDetailActivity listing
 * those books, where a free book offers 下载 and the other one shows purchase. 下载 runs through
 * TargetDownloadDialog into ActivityPlanSetting and imports the words in the chosen order, checked
 * in the base database. Wrong, too short and already-used codes stay on the code screen.
 */
package com.drasato.recite.more;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.DayuSpecialActivity;
import com.drasato.recite.android.ui.activity.more.XDFVocabularyDetailActivity;
import com.drasato.recite.android.ui.activity.study.ActivityPlanSetting;
import com.drasato.recite.android.ui.activity.study.TargetDownloadDialog;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 专属应用 on the 我 tab: an extraction code (DAYU_VOCABULARY_FETCH_CODE) opens the word books it lists. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {
    private static final int UID = 7305;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the 我 tab to the code screen with this code typed and sent. */
    public static DayuSpecialActivity submit(ReciteServer server, int uid, String code) throws Exception {
        // Each call opens a new main screen for the given user, so two users can submit in one
        // test.
        MainActivity main = MeTab.open(server, uid);
        MeTab.tap(main, main.getString(R.string.me_option_exclusive_app));
        DayuSpecialActivity special = TestApp.next(main, DayuSpecialActivity.class);
        ((EditText) special.findViewById(R.id.code)).setText(code);
        MeTab.tap(special.findViewById(R.id.submit));
        return special;
    }

    @Test
    public void codeOpensItsBooks() throws Exception {
        // The code is registered upper-case and typed lower-case below, and the books must still
        // open, so the case of a typed code does not decide whether it is accepted.
        server.more.addFetchCode("LECI2026", 9003, 9002);
        DayuSpecialActivity special = submit(server, UID, "leci2026");
        final XDFVocabularyDetailActivity detail = TestApp.next(special, XDFVocabularyDetailActivity.class);
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The adapter count and the laid-out child count must both be 2, because items can be in
        // the adapter before any row exists in the view tree.
        TestApp.await("the two books listed", new Callable<Boolean>() {
            public Boolean call() {
                MeTab.layOut(list);
                return list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2;
            }
        });
        assertEquals("旅行词汇小册", ((TextView) MeTab.find(list.getChildAt(0), "旅行词汇小册")).getText().toString());
        // The free book offers a download, the other one is bought.
        assertEquals("下载", ((TextView) MeTab.find(list.getChildAt(0), "下载")).getText().toString());
        assertEquals(detail.getString(R.string.purchase), ((TextView) MeTab.find(list.getChildAt(1), detail.getString(R.string.purchase))).getText().toString());
    }

    /** The free book's 下载: the download dialog lists its order files; 正序 downloads, is imported in that order, and the plan setting opens. */
    @Test
    public void freeBookDownloadsInTheChosenOrder() throws Exception {
        server.more.addFetchCode("LECI2027", 9003);
        final XDFVocabularyDetailActivity detail = TestApp.next(submit(server, UID, "LECI2027"), XDFVocabularyDetailActivity.class);
        // The base database must be at its typed path before the download imports words into it,
        // and the merge must report success.
        assertTrue(FileUtils2.mergeBaseAssets(detail, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new Handler(Looper.getMainLooper())));
        // The row's order text appears once the book details have arrived.
        TestApp.awaitText(detail, "原/正序");
        MeTab.tap(((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.item_vocabulary));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TargetDownloadDialog);
        // 正序 is chosen, then the dialog's confirm starts the download.
        MeTab.tap(MeTab.find(dialog.getWindow().getDecorView(), "正序"));
        MeTab.tap(dialog.findViewById(R.id.id_a_v_confirm));
        ActivityPlanSetting plan = TestApp.next(detail, ActivityPlanSetting.class);
        // The plan setting receives orderType 2 in its "tag" bundle for 正序, and the same 2 is the
        // order checked right after.
        assertEquals(2, plan.getIntent().getBundleExtra("tag").getInt("orderType"));
        // The 正序 file came down and was imported: its words A-Z (the book ships airport, ticket, hotel, map, luggage).
        assertFalse(new VocabularyDao().needsDownloadForOrder(9003, 2));
        // The word ids are read back from the base database in ordinal order, as the import stored
        // them.
        List<Map<String, String>> words = DbManager.getInstance().getOrCreateDb(new String[0], new String[0], AppConfig.baseDbName, 1)
                .query(new SqlStatement("select wordId from vocabulary_worditems where vocabularyId=? order by ordinal", new String[]{"9003"}));
        // If the ids 900301 to 900305 follow the shipped order airport, ticket, hotel, map,
        // luggage, then sorting A-Z (airport, hotel, luggage, map, ticket) gives 900301, 900303,
        // 900305, 900304, 900302.
        assertEquals("[900301, 900303, 900305, 900304, 900302]", ids(words));
    }

    /**
     * Collects each row's wordId in row order and compares it as a single List.toString string
     * such as "[900301, 900303]".
     */
    private static String ids(List<Map<String, String>> rows) {
        List<String> ids = new java.util.ArrayList<String>();
        for (Map<String, String> row : rows) {
            ids.add(row.get("wordId"));
        }
        return ids.toString();
    }

    @Test
    public void wrongOrShortOrUsedCodeIsRefused() throws Exception {
        server.more.addFetchCode("LECI2026", 9003);
        // NOPE99 is six characters but was never registered.
        final DayuSpecialActivity special = submit(server, UID, "NOPE99");
        TestApp.await("the warning", new Callable<Boolean>() {
            public Boolean call() {
                return special.findViewById(R.id.warning_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("提取码不正确，请重新输入", ((TextView) special.findViewById(R.id.warning)).getText().toString());
        // A wrong code must start no screen.
        assertNull(org.robolectric.Shadows.shadowOf(special).getNextStartedActivity());

        ((EditText) special.findViewById(R.id.code)).setText("LECI2");
        // NOPE99 with six characters could be sent; LECI2 with five leaves the send button
        // disabled.
        assertFalse(special.findViewById(R.id.submit).isEnabled());

        // Another user already took the code.
        server.more.addFetchCode("TAKEN1", 9003);
        // Another user, UID + 1, takes the code first; waiting for that user's detail screen makes
        // the server record the use before the second submit.
        DayuSpecialActivity first = submit(server, UID + 1, "TAKEN1");
        TestApp.next(first, XDFVocabularyDetailActivity.class);
        // The same code from this user must now be refused with the used-code warning.
        final DayuSpecialActivity second = submit(server, UID, "TAKEN1");
        TestApp.await("the used-code warning", new Callable<Boolean>() {
            public Boolean call() {
                return second.findViewById(R.id.warning_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("提取码已被使用", ((TextView) second.findViewById(R.id.warning)).getText().toString());
    }
}
