/*
 * Sets up a team with a member and a local game book, then checks the member detail page that the
 * static host serves and follows the path from the team page's ranking into GroupActivity and on
 * to the game's level map. Before the checks, the test adds a team, joins user 7401 to it, signs
 * in, and fills the local databases: a deck for BOOK marked as the current game deck, a vocabulary
 * row naming it, and its game levels; it then resets GameManager. The page is fetched over HTTP
 * with get, and then the ranking row tap, the bridge's playGame call and the started
 * GameLevelChoiceActivity are checked in that order.
 */
package com.drasato.recite.team;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.android.ui.fragment.team.TeamTodayRankFragment;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.db.DbOperatorManager;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 team page the team page's own ranking row opens (GroupActivity): the static host serves it with the buttons of
 * the bridge phone_groups_js_interface, and the page's 闯关游戏 button (playGame) opens the game's
 * level map for the current game book.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPageTest {
    /**
     * The same id is used for the team's book in addTeam, the deck rows, the vocabulary row and
     * the game levels, and the final assert expects GameManager to report it.
     */
    private static final int BOOK = 7;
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
    public void memberPageIsServedAndItsGameButtonOpensTheLevelMap() throws Exception {
        final int teamId = TeamInfoTest.addTeam(server, 9001, "四级冲刺", "", BOOK);
        // Joining 7401 to the team gives the user a row in the team's ranking, which is waited for
        // further down.
        server.teams.join(7401, teamId, "");
        TestApp.login(server, 7401);
        Application app = RuntimeEnvironment.getApplication();
        // The database manager is initialised before any DAO below is used.
        DbOperatorManager.getInstance().init(app);
        DeckDao decks = new DeckDao();
        decks.insertDeck(BOOK, 1, 0, 0);
        // This deck becomes the current game deck, the one the playGame call is expected to open.
        decks.setGameCurrent(BOOK, 1);
        // The vocabulary table is created before the insert, which gives the book its name in the
        // base database.
        new VocabularyDao().createTable();
        DbManager.getInstance().getOrCreateDb(new String[0], new String[0], AppConfig.baseDbName, 1)
                .execute(new SqlStatement("insert into vocabulary (id, name) values (?, ?)", BOOK, "四级词汇"));
        // Six word ids make up the book's game levels.
        new GameWordInfoDao(BOOK).createLevels(Arrays.asList(101, 102, 103, 104, 105, 106), new int[][]{{1, 0}});
        GameManager.getInstance().reset();

        // The address the own ranking row gives (MemberDetailClickListener).
        String url = DomainConfig.getInstance().getStaticUrl() + "/detailShareApp/index.html?teamId=" + teamId + "&userId=7401&isMe=1";
        // get asserts a 200 status before reading the body.
        String page = get(url);
        assertTrue(page.contains("成员学习详情"));
        // The page's script calls playGame with false, the same argument the reflective call below
        // passes.
        assertTrue(page.contains("phone_groups_js_interface.playGame(false)"));
        assertTrue(page.contains("function callbackDate2Web"));

        // The team page's ranking: the own row opens the member page in GroupActivity.
        final TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent().putExtra("team_id", String.valueOf(teamId))).setup().get();
        // A one-element array lets the anonymous Callable store the RecyclerView it finds, since a
        // captured local must be final.
        final RecyclerView[] rank = new RecyclerView[1];
        TestApp.await("today's ranking", new Callable<Boolean>() {
            public Boolean call() {
                // The fragments are scanned again on each poll, because TeamTodayRankFragment has
                // a view only once it has been created.
                for (Fragment tab : info.getSupportFragmentManager().getFragments()) {
                    if (tab instanceof TeamTodayRankFragment && tab.getView() != null) {
                        rank[0] = (RecyclerView) tab.getView().findViewById(R.id.rv_team_rank);
                    }
                }
                // The wait ends once the ranking's adapter holds three items.
                return rank[0] != null && rank[0].getAdapter().getItemCount() == 3;
            }
        });
        // The first row is tapped, and the page it opens must be the isMe=1 address built above.
        MeTab.tap(TeamInfoTest.row(rank[0], 0));
        GroupActivity group = TestApp.next(info, GroupActivity.class);
        WebView web = (WebView) group.findViewById(R.id.webView_groups);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The page's button: the bridge call the WebView makes for it.
        Object bridge = shadowOf(web).getJavascriptInterface("phone_groups_js_interface");
        // playGame takes a boolean, so it is looked up and invoked by reflection here rather than
        // through a String-only helper.
        java.lang.reflect.Method playGame = bridge.getClass().getMethod("playGame", boolean.class);
        playGame.setAccessible(true);
        playGame.invoke(bridge, false);
        GameLevelChoiceActivity map = TestApp.next(group, GameLevelChoiceActivity.class);
        // The game opened on BOOK, the deck marked current during setup.
        assertEquals(BOOK, GameManager.getInstance().getDeckId());
        assertTrue(!map.isFinishing());
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies the body in 4 KB chunks until read stops returning bytes.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // The body is decoded as UTF-8 so the Chinese title in the page compares correctly.
        return out.toString("UTF-8");
    }
}
