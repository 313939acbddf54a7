/*
 * Seeds two teams on different word books and logs in as the captain of one of them. The first
 * test walks from the main screen to the team home, where the other team is recommended and the
 * own team is listed. It checks the own team's stored creation date, then opens the 我 tab's team
 * list and narrows it by word book through a popup. The second test drives team search: an empty
 * keyword, a hit, a miss. It then checks that a new search page shows the server's hot words and
 * this phone's keyword history.
 */
package com.drasato.recite.team;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.MoreTeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.activity.team.search.TeamSearchActivity;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.net.MainScreenRoutesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team home (recommended and own teams), all teams by word book, and the team search with its
 * hot words and history.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamHomeTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // addTeam takes server, captain, name, password and book id: team 四级冲刺 belongs to captain
        // 9001 on book 7, with no password.
        TeamInfoTest.addTeam(server, 9001, "四级冲刺", "", 7);
        TeamInfoTest.addTeam(server, 7301, "考研英语", "", 8);
        // Logged in as 7301, captain of 考研英语, so that team is the user's own and 四级冲刺 is the only
        // other one.
        TestApp.login(server, 7301);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsRecommendedAndOwnTeamsThenMoreTeamsByBook() throws Exception {
        // The main screen's 乐学 tab: its 小组 button opens the team home.
        MainActivity main = MeTab.open(server, 7301);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        MeTab.tap(MainScreenRoutesTest.happyLearnView(main, R.id.team_button));
        final TeamActivity home = TestApp.next(main, TeamActivity.class);
        TestApp.await("the team home", new Callable<Boolean>() {
            public Boolean call() {
                // One recommended item is expected: only 四级冲刺, since the user's own team is listed
                // under ll_my_teams instead.
                return ((RecyclerView) home.findViewById(R.id.rv_team_recommend)).getAdapter().getItemCount() == 1
                        && TestApp.shows(home.findViewById(R.id.ll_my_teams), "考研英语");
            }
        });
        assertTrue(MeTab.inSight(home.findViewById(R.id.rv_team_recommend), "四级冲刺") != null);
        // The plan sync keeps the own team's dates in the teamInfo table (in seconds, read back as milliseconds).
        TestApp.await("the own team's plan", () -> TeamSyncManager.getInstance().getLocalTeams() != null
                && TeamSyncManager.getInstance().getLocalTeams().size() == 1);
        long created = TeamSyncManager.getInstance().getLocalTeams().get(0).getCreateDate();
        // The creation date must fall within the last two days, 2 × 86400000 ms. A date kept in
        // seconds but read as milliseconds would land in early 1970, far below that bound.
        assertTrue("created " + created, created <= System.currentTimeMillis() && created > System.currentTimeMillis() - 2 * 86400000L);

        // 我的小组 on the 我 tab: every team first, then the teams of the book picked under the title.
        MeTab.tap(home.findViewById(R.id.back)); // back from the team home to the main screen
        MeTab.tap(main.findViewById(R.id.tab_me));
        MeTab.tap(main, main.getString(R.string.me_option_team));
        final MoreTeamActivity more = TestApp.next(main, MoreTeamActivity.class);
        final ListView list = (ListView) more.findViewById(R.id.lv_team_list);
        TestApp.await("all teams", new Callable<Boolean>() {
            public Boolean call() {
                return MeTab.inSight(list, "四级冲刺") != null && MeTab.inSight(list, "考研英语") != null;
            }
        });
        MeTab.tap(more.findViewById(R.id.tv_team_name));
        // The book picker opens as a PopupWindow, found as the latest one the application shadow
        // recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView books = (ListView) popup.getContentView().findViewById(R.id.lv_popup_team);
        // Two books, 7 and 8, one for each seeded team.
        assertEquals(2, books.getAdapter().getCount());
        // The list is laid out first so getChildAt returns a real row to tap.
        MeTab.layOut(books);
        MeTab.tap(books.getChildAt(0));
        TestApp.await("the book's teams", new Callable<Boolean>() {
            public Boolean call() {
                ListView shown = (ListView) more.findViewById(R.id.lv_team_list);
                // Picking a book puts a new ListView in place, so the old instance is excluded to
                // keep the stale all-teams list from passing. The first book's list must show 四级冲刺
                // without 考研英语.
                return shown != list && MeTab.inSight(shown, "四级冲刺") != null && !TestApp.shows(shown, "考研英语");
            }
        });
    }

    @Test
    public void searchFindsTeamsAndKeepsHotWordsAndHistory() throws Exception {
        // The team home is built directly, without the main screen, for the search test.
        TeamActivity home = Robolectric.buildActivity(TeamActivity.class).setup().get();
        MeTab.tap(home.findViewById(R.id.right_text2));
        final TeamSearchActivity search = TestApp.next(home, TeamSearchActivity.class);

        // No keyword: a hint, no search.
        MeTab.tap(search.findViewById(R.id.tv_team_search));
        // With an empty keyword only the hint toast shows and no request is made.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_team_search)).setText("四级");
        MeTab.tap(search.findViewById(R.id.tv_team_search));
        TestApp.await("the found team", new Callable<Boolean>() {
            public Boolean call() {
                View results = search.findViewById(R.id.rv_team_search_result);
                return results.getVisibility() == View.VISIBLE && MeTab.inSight(results, "四级冲刺") != null;
            }
        });
        // The results are filtered by the keyword 四级, so the other team must not appear.
        assertFalse(TestApp.shows(search.findViewById(R.id.rv_team_search_result), "考研英语"));

        // Nothing found: the empty text.
        ((EditText) search.findViewById(R.id.et_team_search)).setText("托福");
        MeTab.tap(search.findViewById(R.id.tv_team_search));
        TestApp.await("the empty result", new Callable<Boolean>() {
            public Boolean call() {
                return search.findViewById(R.id.tv_team_search_empty).getVisibility() == View.VISIBLE;
            }
        });

        // Opened again: both keywords are hot words on the server and in this phone's history.
        final TeamSearchActivity again = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
        TestApp.await("hot words", new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.shows(again.findViewById(R.id.layout_team_search_hot), "四级");
            }
        });
        ListView history = (ListView) again.findViewById(R.id.lv_team_search_history);
        // The adapter holds one more item than the keywords, so subtracting one leaves 2: 四级 and
        // 托福.
        assertEquals(2, history.getAdapter().getCount() - 1);
        // The newest keyword, 托福, typed last, comes first.
        assertEquals("托福", history.getAdapter().getItem(0));
    }
}
