package com.drasato.recite.study;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.share.StudyShareActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.study.QuestionSetActivity;
import com.drasato.recite.android.ui.activity.study.ReviewModelSelActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A review day: the words learnt on the first day are due two days later (the phone's clock moved on), after the
 * plan's last day. The plan page loads them into today's review, 去复习 shows them to review, 曲线复习 asks them in
 * the quiz, and the day ends on the finished-review screen and its share page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewDayTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7108);
        // 3 new words a day in the 5-word book: the plan screen's end date is tomorrow, the plan is over when they are due.
        StudyDay.learnFirstDay(server, 7108, 2);
        TestApp.moveClock(2);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.moveClock(0);
        server.stop();
    }

    @Test
    public void dueWordsAreReviewedFromThePlanPage() throws Exception {
        WordCardListActivity cards = reviewQuiz();
        assertEquals(new HashSet<String>(Arrays.asList("apple", "water", "happy")), new HashSet<String>(StudyDay.answerAllRight(cards)));
        ActivityCompleteTest done = TestApp.next(cards, ActivityCompleteTest.class);
        TestApp.awaitText(done, "恭喜你完成了今天的复习");
        MeTab.tap(done.findViewById(R.id.ok_bt));
        StudyShareActivity share = TestApp.next(done, StudyShareActivity.class);
        TestApp.awaitText(share, "我在复习《日常词汇小册》");
        assertEquals("3", String.valueOf(((android.widget.TextView) share.findViewById(R.id.today_count)).getText()));
    }

    /**
     * With 词义输入 the only question type (题型设置), a due word is asked by its meaning and typed: sent with the
     * keyboard's Enter key, the answer counts once, so a tap on its 跳过 after it reports nothing more (no wrong
     * answer's word page).
     */
    @Test
    public void typedAnswerSentByTheKeyboardCountsOnce() throws Exception {
        final QuestionSetActivity set = Robolectric.buildActivity(QuestionSetActivity.class).setup().get();
        TestApp.await("the saved types", () -> ((CompoundButton) set.findViewById(R.id.check_en_to_cn)).isChecked());
        MeTab.tap(set.findViewById(R.id.check_en_to_cn));
        MeTab.tap(set.findViewById(R.id.check_cn_to_input));
        set.onBackPressed();
        TestApp.await("the types saved", () -> DeckService.getInstance().getSetModel().isSetQuestion());

        final WordCardListActivity cards = reviewQuiz();
        TestApp.await("a meaning to type the word of", () -> StudyDay.text(cards, R.id.answer_input) != null && StudyDay.text(cards, R.id.definiton_text) != null);
        String word = null;
        for (String w : StudyDay.MEANINGS.keySet()) {
            if (StudyDay.text(cards, R.id.definiton_text).contains(StudyDay.MEANINGS.get(w))) {
                word = w;
            }
        }
        EditText input = (EditText) cards.findViewById(R.id.answer_input);
        View skip = cards.findViewById(R.id.jump_btn);
        MeTab.tap(input);
        input.onCreateInputConnection(new EditorInfo()).commitText(word, 1);
        View window = cards.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        MeTab.tap(skip);
        assertNull("a second, wrong result for " + word, shadowOf(cards).peekNextStartedActivity());
    }

    /** The plan page's 去复习, then 曲线复习 on the review modes: the quiz of today's due words. */
    private WordCardListActivity reviewQuiz() throws Exception {
        MainActivity main = MeTab.open(server, 7108);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        TestApp.await("the plan page's review entry", () -> main.findViewById(R.id.txtview_go_review) != null && main.findViewById(R.id.txtview_go_review).isShown());
        MeTab.tap(main.findViewById(R.id.txtview_go_review));
        final ReviewModelSelActivity modes = TestApp.next(main, ReviewModelSelActivity.class);
        MeTab.firstLook(modes); // the review modes' first-run guide layer
        TestApp.awaitText(modes, "共需复习: 3个");
        // The mode screen takes taps once its counts are loaded.
        TestApp.await("the review quiz to open", () -> {
            MeTab.tap(modes.findViewById(R.id.layer_retention_curve_mode));
            return shadowOf(modes).peekNextStartedActivity() != null;
        });
        return TestApp.next(modes, WordCardListActivity.class);
    }
}
