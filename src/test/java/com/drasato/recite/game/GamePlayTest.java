package com.drasato.recite.game;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dao.WordItemDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.db.DbOperatorManager;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.activity.GameOver2WordlistActivity;
import com.drasato.recite.game.activity.GameResultActivity;
import com.drasato.recite.game.component.GameItemView;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.mode.GameModeConfig.GameModeType;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game from the H5 team page's 闯关游戏: the shipped word book 9001 becomes the game's book, level 1 opens
 * from the level map's start dialog, each word is matched with its definition, and the result page
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayTest {
    static final int BOOK = 9001;
    /** The shipped 28-word book 动物词汇小册: GameStartTask gives it levels 1-5 of 2, 4, 6, 8 and 8 words (level 3 double hit, 5 time attack). */
    static final int LEVELS_BOOK = 9004;
    ReciteServer server;

    @Before
    public void setUp() throws Exception {
        setUp(BOOK);
    }

    /** Signs in with the shipped word data; the given shipped book is the game's book. */
    void setUp(int book) throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7801);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(FileUtils2.mergeBaseAssets(app, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new Handler(Looper.getMainLooper())));
        DbOperatorManager.getInstance().init(app);
        new DeckDao().insertDeck(book, 1, 0, 0);
        new DeckDao().setGameCurrent(book, 1);
        GameManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the level map as the H5 team page's 闯关游戏 button does (GroupActivity's bridge call playGame). */
    static GameLevelChoiceActivity openMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("groupUrl", DomainConfig.getInstance().getStaticUrl() + "/h5-group/index.html?userId=7801");
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        Object bridge = shadowOf((WebView) group.findViewById(R.id.webView_groups)).getJavascriptInterface("phone_groups_js_interface");
        java.lang.reflect.Method playGame = bridge.getClass().getMethod("playGame", boolean.class);
        playGame.setAccessible(true);
        playGame.invoke(bridge, false);
        final GameLevelChoiceActivity map = TestApp.next(group, GameLevelChoiceActivity.class);
        TestApp.await("the level map", new Callable<Boolean>() {
            public Boolean call() { return ((GridView) map.findViewById(R.id.gridview_game_levels)).getAdapter() != null; }
        });
        return map;
    }

    /** The game's levels as GameStartTask builds them (standard), but level 2 of the given mode (and hits, for a double-hit level). */
    static void levelTwo(GameModeType mode, int hits) {
        List<Integer> words = new WordItemDao().getWordIds(BOOK);
        int[][] modes = new int[words.size() + 1][];
        for (int i = 0; i < modes.length; i++) {
            modes[i] = i == 2 ? new int[]{mode.getValue(), hits} : new int[]{GameModeType.STANDARD.getValue(), 0};
        }
        new GameWordInfoDao(BOOK).createLevels(words, modes);
    }

    /**
     * The round's first-time guide with this text, and its 知道了, whole in its window; 知道了 tapped starts the round.
     * The round's opening toast (full-screen, added after the guide) covers it until its 3 seconds are up: the user
     * waits for the guide to be the topmost window.
     */
    static void dismissGuide(final String text) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        TestApp.await("the guide " + text + " uncovered", new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow guide = shadowOf(app).getLatestPopupWindow();
                List<View> windows = TestApp.windows();
                return guide != null && guide.isShowing() && TestApp.shows(guide.getContentView(), text)
                        && guide.getContentView().isLaidOut() && windows.get(windows.size() - 1) == guide.getContentView().getRootView();
            }
        });
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        MeTab.assertWhole((TextView) guide.getContentView().findViewById(R.id.txtview_toast));
        MeTab.assertWhole((TextView) guide.getContentView().findViewById(R.id.btn_ok));
        MeTab.tap(guide.getContentView().findViewById(R.id.btn_ok));
        assertFalse(guide.isShowing());
        assertEquals(GameManager.GameStatus.START, GameManager.getInstance().getStatus());
    }

    /** Taps the level (from 1) on the map where its cell is laid out, once the grid has laid out its rows; returns the dialog it opens. */
    static Dialog tapLevel(GameLevelChoiceActivity map, int level) throws Exception {
        final GridView grid = (GridView) map.findViewById(R.id.gridview_game_levels);
        TestApp.await("the map's rows", () -> grid.isLaidOut() && grid.getChildCount() > 0);
        Dialog before = ShadowDialog.getLatestDialog();
        MeTab.tap(grid.getChildAt(level - 1 - grid.getFirstVisiblePosition()));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("level " + level + " tapped opens no dialog", shown != before && shown.isShowing());
        return shown;
    }

    /** The result page's 单词: the round's words, once level 1's two are listed. */
    static GameOver2WordlistActivity roundWords(GameResultActivity result) throws Exception {
        MeTab.tap(result.findViewById(R.id.btn2));
        GameOver2WordlistActivity words = TestApp.next(result, GameOver2WordlistActivity.class);
        final ListView list = (ListView) words.findViewById(R.id.lv_content);
        TestApp.await("the round's words", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        return words;
    }

    /**
     * Each text shown under root stands readable on its frame: its colour, over the colour of the nearest background
     * under its middle (drawn from a copy), at least 3:1 in contrast.
     */
    static void assertReadable(View root) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the window lays itself out
        readable(root);
    }

    private static void readable(View root) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            TextView text = (TextView) root;
            int[] at = new int[2];
            text.getLocationOnScreen(at);
            int x = at[0] + text.getWidth() / 2, y = at[1] + text.getHeight() / 2, frame = 0;
            for (View under = text; ; under = (View) under.getParent()) {
                if (under.getBackground() != null && under.getWidth() > 0 && under.getHeight() > 0) {
                    Drawable copy = under.getBackground().getConstantState().newDrawable(under.getResources()).mutate();
                    copy.setState(under.getDrawableState());
                    copy.setBounds(0, 0, under.getWidth(), under.getHeight());
                    Bitmap drawn = Bitmap.createBitmap(under.getWidth(), under.getHeight(), Bitmap.Config.ARGB_8888);
                    copy.draw(new Canvas(drawn));
                    under.getLocationOnScreen(at);
                    frame = android.support.v4.graphics.ColorUtils.compositeColors(frame, drawn.getPixel(x - at[0], y - at[1]));
                }
                if (Color.alpha(frame) == 255) {
                    break;
                }
                assertTrue("no frame under " + text.getText(), under.getParent() instanceof View);
            }
            int colour = android.support.v4.graphics.ColorUtils.compositeColors(text.getCurrentTextColor(), frame);
            double ratio = android.support.v4.graphics.ColorUtils.calculateContrast(colour, frame);
            assertTrue(String.format("%s unreadable on its frame: #%06X on #%06X, %.1f:1", text.getText(), colour & 0xFFFFFF, frame & 0xFFFFFF, ratio),
                    ratio >= 3);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            readable(((ViewGroup) root).getChildAt(i));
        }
    }

    static void collect(View view, List<GameItemView> into) {
        if (view instanceof GameItemView && view.getVisibility() == View.VISIBLE) {
            into.add((GameItemView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void playsLevelOneToTheResultPage() throws Exception {
        GameResultActivity result = playLevelOne(openMap());
        // Level 1's first-play guide followed to its end, each bubble by the card it pointed at.
        assertEquals(java.util.Arrays.asList(result.getString(R.string.game_main_guide_click_me), result.getString(R.string.game_main_guide_click_explain),
                result.getString(R.string.game_main_guide_click_others)), guided);
        // No miss: the page shows the perfect mark and title.
        assertEquals(View.VISIBLE, result.findViewById(R.id.imgview_perfect).getVisibility());
        assertTrue(TestApp.shows(result.getWindow().getDecorView(), result.getString(R.string.game_result_title_perfect)));
    }

    /** The texts of level 1's guide bubbles, each as the card it pointed at was tapped. */
    static final List<String> guided = new ArrayList<String>();

    /**
     * Waits until the card takes taps (the round under way, its opening toast gone; the guide points at it) and a
     * frame has laid it out on the screen, then taps it where laid out. A guide bubble shown stands whole by the card,
     * its text whole in it, not over the card.
     */
    static void tap(final GameItemView card) throws Exception {
        TestApp.await("the card " + card.getText() + " to take taps", new Callable<Boolean>() {
            public Boolean call() {
                return GameManager.getInstance().getStatus() == GameManager.GameStatus.START && card.isEnabled() && card.isShown()
                        && card.getWidth() > 0 && card.getHeight() > 0;
            }
        });
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (guide != null && guide.isShowing() && guide.getContentView().findViewById(R.id.anchoredPopupMessage) != null) {
            TextView text = (TextView) guide.getContentView().findViewById(R.id.anchoredPopupMessage);
            MeTab.assertWhole(text);
            int[] at = new int[2];
            card.getLocationOnScreen(at);
            android.graphics.Rect cardFrame = new android.graphics.Rect(at[0], at[1], at[0] + card.getWidth(), at[1] + card.getHeight());
            View bubble = guide.getContentView().getRootView();
            bubble.getLocationOnScreen(at);
            android.graphics.Rect bubbleFrame = new android.graphics.Rect(at[0], at[1], at[0] + bubble.getWidth(), at[1] + bubble.getHeight());
            assertTrue("the guide " + text.getText() + " at " + bubbleFrame + " not by its card " + card.getText() + " at " + cardFrame,
                    !android.graphics.Rect.intersects(bubbleFrame, cardFrame) && (bubbleFrame.bottom == cardFrame.top || bubbleFrame.top == cardFrame.bottom));
            guided.add(text.getText().toString());
        }
        TestApp.tap(card);
    }

    /** Level 1 from the map's start dialog: each word card is matched with its definition card; returns the result page. */
    static GameResultActivity playLevelOne(GameLevelChoiceActivity map) throws Exception {
        GridView grid = (GridView) map.findViewById(R.id.gridview_game_levels);
        assertTrue(grid.getAdapter().getCount() > 1);
        Dialog start = tapLevel(map, 1);
        assertTrue(TestApp.shows(start.getWindow().getDecorView(), "1"));
        assertReadable(start.getWindow().getDecorView());
        TestApp.tap(start.findViewById(R.id.positiveButton));
        guided.clear();
        final GameMainActivity game = TestApp.next(map, GameMainActivity.class);
        // Level 1 has two words.
        assertEquals(2, matchAll(game, 1));
        // Every pair matched: the round ends on the result page.
        return TestApp.next(game, GameResultActivity.class);
    }

    /** Matches each word card of the game book's level with its definition card (each word shows as both); returns the level's word count. */
    static int matchAll(final GameMainActivity game, int level) throws Exception {
        Map<String, String> definitionOf = new HashMap<String, String>();
        int book = new DeckDao().getGameCurrentBookId();
        for (Integer id : new GameWordInfoDao(book).queryWordIds(level)) {
            definitionOf.put(new WordDao().getWordModel(id, book).getWord(), new BriefdefDao().getBriefdefs(id, book, 0).get(0).getDefinition());
        }
        final int count = 2 * definitionOf.size();
        final List<GameItemView> cards = new ArrayList<GameItemView>();
        TestApp.await("the cards", new Callable<Boolean>() {
            public Boolean call() {
                cards.clear();
                collect(game.getWindow().getDecorView(), cards);
                return cards.size() == count;
            }
        });
        // The cards take taps once the round's opening toast is gone; on the first level the guide
        // lets only the card it points at take one: each word card (first row), then its definition.
        for (GameItemView word : new ArrayList<GameItemView>(cards)) {
            String definition = definitionOf.get(word.getText().toString());
            for (GameItemView card : definition == null ? new ArrayList<GameItemView>() : cards) {
                if (card == word || (!definitionOf.containsKey(card.getText().toString()) && definition.contains(card.getText().toString().trim()))) {
                    tap(card);
                }
            }
        }
        return definitionOf.size();
    }
}
