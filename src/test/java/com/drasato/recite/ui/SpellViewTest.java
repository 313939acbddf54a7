package com.drasato.recite.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.more.SettingActivity;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.android.ui.views.widget.SpellView;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.vmodel.SpellAnswerModel;
import com.drasato.recite.models.vmodel.ViewTopicItem;
import com.drasato.recite.service.SpellAnswerManager;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The calendar review's spelling exercise (SpellView), with 拼写题 turned on in the settings.
 * The word parts come from base1.db (tables wordpart, wordpartobscurity); without them a spelling question never loads.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellViewTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7106);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A word comes as its parts to put in order (with wrong parts beside them): in order, 掌握 stays; reversed, the blanks shake and 再测一次 shows. */
    @Test
    public void spellingRightThenWrong() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("close", settings.findViewById(R.id.spellQuestion).getTag());
        MeTab.tap(settings.findViewById(R.id.spellQuestion)); // 设置: 拼写题
        assertTrue(DeckService.getInstance().getSettings().isWordSpell());

        CalendarReviewActivity review = CalendarReview.open();
        for (int round = 0; round < 2; round++) {
            SpellView spell;
            for (int asked = 0; (spell = spellView(review.getWindow().getDecorView())) == null; asked++) {
                // Spelling is one of the types drawn for a review word; the others are passed with 掌握.
                assertTrue("a spelling question", asked < 40);
                review = next(review);
            }
            ViewGroup blanks = (ViewGroup) spell.findViewById(R.id.optionsContainer);
            List<String> parts = new ArrayList<String>();
            for (int i = 0; i < blanks.getChildCount(); i++) {
                parts.add(((ViewTopicItem) blanks.getChildAt(i)).getRealStr());
            }
            assertEquals(spell.word, String.join("", parts));
            if (round == 1) {
                Collections.reverse(parts);
            }
            for (String part : parts) {
                TextView tile = TestApp.findText(spell, part); // the columns of tiles come before the blanks
                assertNotNull("a tile " + part, tile);
                MeTab.tap(tile);
            }
            assertEquals(String.join("", parts), spell.getRes());
            final CalendarReviewActivity shown = review;
            if (round == 1) {
                // The shake is a view animation, run here as screen frames would.
                TestApp.await("the wrong answer", () -> {
                    TestApp.frames(shown.getWindow().getDecorView());
                    return shown.findViewById(R.id.againtest).getVisibility() == View.VISIBLE;
                });
            }
            assertEquals(round == 0, review.findViewById(R.id.master).getVisibility() == View.VISIBLE);
            assertEquals(round == 1, review.findViewById(R.id.againtest).getVisibility() == View.VISIBLE);
            if (round == 0) {
                review = next(review);
            }
        }
    }

    /** A long word's spelling (five parts, in-for-ma-ti-on): all its parts come, with at most three wrong ones beside them. */
    @Test
    public void longWordGetsAllItsParts() throws Exception {
        String[] parts = {"in", "for", "ma", "ti", "on"};
        for (int i = 0; i < parts.length; i++) {
            DbManager.getInstance().getOrCreateDb(new String[0], new String[0], AppConfig.baseDbName, 1)
                    .execute(new SqlStatement("insert into wordpart (wordId, part, ordinal) values (?, ?, ?)", 900199, parts[i], i));
        }
        List<String> right = new ArrayList<String>();
        int wrong = 0;
        for (SpellAnswerModel answer : SpellAnswerManager.getInstance().getSpellAnswers(900199)) {
            if (answer.isCorect()) {
                right.add(answer.getName());
            } else {
                wrong++;
            }
        }
        Collections.sort(right);
        assertEquals(Arrays.asList("for", "in", "ma", "on", "ti"), right);
        assertTrue(wrong <= 3);
    }

    /** 掌握 passes the word; the review asks the next one, or after the last word a new review starts. */
    private static CalendarReviewActivity next(final CalendarReviewActivity review) throws Exception {
        MeTab.tap(review.findViewById(R.id.master));
        TestApp.await("the next question", () -> review.isFinishing() || review.findViewById(R.id.master).isEnabled());
        return review.isFinishing() ? CalendarReview.open() : review;
    }

    private static SpellView spellView(View root) {
        if (root instanceof SpellView) {
            return (SpellView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            SpellView found = spellView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
