/*
 * Tests the level map's 计划 and 帮助 buttons on the game book that GamePlayTest.setUp prepares. In
 * the plan test, Robolectric only records the map's start-for-result, so the test builds
 * GamePlanChangeActivity from that intent and picks the second book. It then hands the plan
 * screen's result back to the map by hand and confirms the download dialog. Finally it checks that
 * a new map opens and that DeckDao now names the second book as the game's. The help test pages
 * through the ViewPager and checks the question text and the indicator dots.
 */
package com.drasato.recite.game;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.game.activity.GameHelpActivity;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GamePlanChangeActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The level map's 计划 (switch the game to another word book the user studies) and 帮助 (the help
 * pages with their questions and answers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameMapPagesTest {
    /**
     * A second deck for the plan list; it is not made the game's book until the plan step below.
     */
    private static final int SECOND_BOOK = 9002;
    /**
     * The instance is used only for its setUp and tearDown, which own the server and sign-in.
     */
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp();
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void planSwitchesTheGameToAnotherBook() throws Exception {
        // Inserted before the map opens so that the plan list can show it next to book 9001.
        new DeckDao().insertDeck(SECOND_BOOK, 0, 0, 0);
        GameLevelChoiceActivity map = GamePlayTest.openMap();
        MeTab.tap(map.findViewById(R.id.btn_plan));
        // The map's request is captured here; the plan screen is built from its intent, and its
        // result is delivered back by hand later.
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(GamePlanChangeActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        GamePlanChangeActivity plan = Robolectric.buildActivity(GamePlanChangeActivity.class, asked.intent).setup().get();
        final ListView plans = (ListView) plan.findViewById(R.id.listview_plan);
        TestApp.await("the user's two books", new Callable<Boolean>() {
            public Boolean call() {
                // Two entries: book 9001 from setUp and the deck inserted above.
                return plans.getAdapter() != null && plans.getAdapter().getCount() == 2;
            }
        });

        // 校园词汇小册 has no levels yet: OK hands it back to the map, which asks before building them.
        MeTab.tap(plan, "校园词汇小册");
        GamePlayTest.assertReadable(plan.getWindow().getDecorView());
        MeTab.tap(plan.findViewById(R.id.btn_ok));
        // OK closes the plan screen; the map hears about it only through the receiveResult call on
        // the next line.
        assertTrue(plan.isFinishing());
        // The result is matched to the map's request by the same intent it was asked with.
        shadowOf(map).receiveResult(asked.intent, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
        // The map's question about building levels for the chosen book is the latest dialog shown.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.shows(ask.getWindow().getDecorView(), "校园词汇小册"));
        // Its answers by their words (no unanswered 取消 of the layout's own), readable; 下载 tapped.
        assertEquals(android.view.View.GONE, ask.findViewById(R.id.cancel_btn).getVisibility());
        GamePlayTest.assertReadable(ask.getWindow().getDecorView());
        // The dialog is confirmed by tapping the button that shows the map's download text.
        MeTab.tap(ask.getWindow().getDecorView(), map.getString(R.string.game_dialog_dl_ok));

        // The map opens again on the second book, now the game's book.
        final GameLevelChoiceActivity second = TestApp.next(map, GameLevelChoiceActivity.class);
        TestApp.await("the second book's levels", new Callable<Boolean>() {
            public Boolean call() {
                return ((android.widget.GridView) second.findViewById(R.id.gridview_game_levels)).getAdapter() != null;
            }
        });
        // DeckDao now reports the second book as the game's current book.
        assertEquals(SECOND_BOOK, new DeckDao().getGameCurrentBookId());
    }

    @Test
    public void helpShowsEachPagesQuestion() throws Exception {
        GameLevelChoiceActivity map = GamePlayTest.openMap();
        MeTab.tap(map.findViewById(R.id.btn_help));
        GameHelpActivity help = TestApp.next(map, GameHelpActivity.class);
        ViewPager pages = (ViewPager) help.findViewById(R.id.viewpager_help);
        assertEquals(4, pages.getAdapter().getCount());
        // A dot a page, the last on the screen too.
        android.view.ViewGroup dots = (android.view.ViewGroup) help.findViewById(R.id.layer_indicator);
        // The indicator row is laid out first so that its dots have sizes and positions to check.
        MeTab.layOut(dots);
        // Index 3 is the fourth dot, the one for the last of the 4 pages.
        MeTab.assertWhole(dots.getChildAt(3), 1);
        TextView question = (TextView) help.findViewById(R.id.txtview_question);
        assertEquals(help.getString(R.string.game_help_question1), question.getText().toString());
        com.drasato.recite.study.StudyDay.swipeLeft(pages);
        // Two left swipes move from page 1 to page 3. The question TextView is the same view
        // throughout and takes each page's text.
        com.drasato.recite.study.StudyDay.swipeLeft(pages);
        assertEquals(help.getString(R.string.game_help_question3), question.getText().toString());
        MeTab.tap(help, help.getString(R.string.back));
        assertTrue(help.isFinishing());
    }
}
