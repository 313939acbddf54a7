package com.drasato.recite.wordbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.exam.EvaluateActivity;
import com.drasato.recite.android.ui.activity.exam.EvaluateQuestionActivity;
import com.drasato.recite.android.ui.activity.exam.EvaluateResultActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.android.ui.activity.study.TargetDownloadDialog;
import com.drasato.recite.android.ui.views.widget.FlexRadioGroup;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dao2.WordEvaluateDao;
import com.drasato.recite.models.model.EvaluateQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Vocabulary evaluation: the exam tags (EXAM_TAG), a tag's questions (EXAM_TAG_UPLOAD), answered and
 * submitted, and the level with recommended books (EXAM_LEVEL); 跳过 leaves for the book categories. Nothing in
 * the app opens EvaluateActivity: it starts by name, as the start command opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7311);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tagQuestionsAndResult() throws Exception {
        // The second tag, 旅行词汇: five words, so five questions.
        EvaluateQuestionActivity questions = openTag(1, "旅行词汇", 7);
        RecyclerView list = (RecyclerView) questions.findViewById(R.id.question_list);
        // Answers the first three right (the option whose id is the word's), the last two wrong.
        for (int q = 1; q <= 5; q++) {
            FlexRadioGroup options = (FlexRadioGroup) row(list, q).findViewById(R.id.radio_group);
            assertEquals(4, options.getChildCount());
            for (int i = 0; i < options.getChildCount(); i++) {
                RadioButton option = (RadioButton) options.getChildAt(i);
                boolean right = ((EvaluateQuestion.Option) option.getTag()).getOptionId() == questionId(row(list, q));
                if (right == (q <= 3)) {
                    MeTab.tap(option);
                    break;
                }
            }
        }
        assertTrue(TestApp.shows(row(list, 0), "旅行词汇词汇量测试"));
        MeTab.tap(row(list, 6).findViewById(R.id.submit_txt));
        ShadowLooper.idleMainLooper();
        EvaluateResultActivity result = TestApp.next(questions, EvaluateResultActivity.class);
        TestApp.awaitText(result, "答对3题（共5题），旅行词汇水平：中等");
        // Scheme 1 the tag's book, scheme 2 the other tag's two books: two tabs.
        assertEquals(2, ((android.support.v4.view.ViewPager) result.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** The first tag's ten questions, scrolled through and back: each row, its holder reused for other questions, shows only its own four options. */
    @Test
    public void eachQuestionShowsOnlyItsOwnOptions() throws Exception {
        RecyclerView list = (RecyclerView) openTag(0, "入门词汇", 12).findViewById(R.id.question_list);
        for (int q = 1; q <= 10; q++) {
            assertEquals("question " + q, 4, ((FlexRadioGroup) row(list, q).findViewById(R.id.radio_group)).getChildCount());
        }
        for (int q = 10; q >= 1; q--) {
            assertEquals("question " + q, 4, ((FlexRadioGroup) row(list, q).findViewById(R.id.radio_group)).getChildCount());
        }
    }

    @Test
    public void skipOpensTheBookCategories() throws Exception {
        EvaluateActivity tags = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        MeTab.tap(tags, "跳过");
        TestApp.next(tags, com.drasato.recite.android.ui.activity.study.TargetSelectActivity.class);
        assertTrue(tags.isFinishing());
    }

    /** The result of the evaluation taken before (the profile's 测评): a one-file book among the user's decks but not on the phone offers its download. */
    @Test
    public void ownedBookNotOnThePhoneOffersItsDownload() throws Exception {
        MainActivity main = MeTab.open(server, 7311);
        new WordEvaluateDao().insertEvaluation(1, "900101:900101;900201:900201;900102:900102");
        new DeckDao().insertDeck(9001, 1, 0, 0);
        MeTab.tap(main.findViewById(R.id.img_cover));
        PersonalInfoActivity profile = TestApp.next(main, PersonalInfoActivity.class);
        MeTab.tap(profile.findViewById(R.id.layout_exam));
        final EvaluateResultActivity result = TestApp.next(profile, EvaluateResultActivity.class);
        TestApp.await("the recommended books", () -> MeTab.find(result.getWindow().getDecorView(), "日常词汇小册") != null);
        MeTab.tap(result, "日常词汇小册");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TargetDownloadDialog);
    }

    /** Taps the tags page's cell at index (it shows name) and waits for the question list's rows. */
    private static EvaluateQuestionActivity openTag(int index, String name, final int rows) throws Exception {
        EvaluateActivity tags = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        final GridView grid = (GridView) tags.findViewById(R.id.grid_view);
        TestApp.await("the exam tags", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
            }
        });
        ShadowLooper.idleMainLooper(); // the grid lays out its cells
        View cell = grid.getChildAt(index - grid.getFirstVisiblePosition());
        assertTrue(TestApp.shows(cell, name));
        MeTab.tap(cell);
        EvaluateQuestionActivity questions = TestApp.next(tags, EvaluateQuestionActivity.class);
        final RecyclerView list = (RecyclerView) questions.findViewById(R.id.question_list);
        TestApp.await("the questions", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
        return questions;
    }

    /** The list's row at position, the list scrolled to it, as its window lays it out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    /** The question id the row's question text stands for: the word's id in the tag, looked up by its text. */
    private int questionId(View row) {
        String word = ((android.widget.TextView) row.findViewById(R.id.question_txt)).getText().toString();
        for (com.google.gson.JsonElement w : server.books.book(9003).getAsJsonArray("words")) {
            if (w.getAsJsonObject().get("word").getAsString().equals(word)) {
                return w.getAsJsonObject().get("id").getAsInt();
            }
        }
        return -1;
    }
}
