package com.drasato.recite.more;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.share.ActivityShare;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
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
 * The study share screen ActivityShare (started by name with "complete" and "isNewComplete": nothing in this version
 * opens it), after a day of book 9001: the text box tells the book and the day, a platform is handed the text (the
 * share service is not rebuilt and answers that it failed), 完成 closes it with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyShareTextTest {
    private static final int UID = 7326;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(UID);
        StudyDay.answerAll(StudyDay.openCards());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newWordsTextIsSharedAndTheScreenCloses() throws Exception {
        ActivityShare share = open(true);
        String text = ((EditText) share.findViewById(R.id.edittextJiaojuan)).getText().toString();
        assertTrue(text, text.startsWith("我在学《日常词汇小册》第1天，今天学了"));
        assertTrue(text, text.contains("累计学了5个单词") && text.endsWith(" @WordPal"));

        GridView platforms = (GridView) share.findViewById(R.id.gridView1);
        assertEquals(share.getString(R.string.text_weixintv), platforms.getAdapter().getItem(0));
        MeTab.tap(share, share.getString(R.string.text_weixintv));
        assertEquals(share.getString(R.string.share_fail), TestApp.toast());

        MeTab.tap(TestApp.awaitText(share, share.getString(R.string.text_mainbt_finish)));
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
    }

    @Test
    public void reviewDayTellsTheReviewedWords() throws Exception {
        String text = ((EditText) open(false).findViewById(R.id.edittextJiaojuan)).getText().toString();
        assertTrue(text, text.startsWith("我在学《日常词汇小册》第1天，今天复习了"));
    }

    private static ActivityShare open(boolean newWords) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShare.class)
                .putExtra("complete", 5).putExtra("isNewComplete", newWords);
        return Robolectric.buildActivity(ActivityShare.class, intent).setup().get();
    }
}
