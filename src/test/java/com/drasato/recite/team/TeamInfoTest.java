package com.drasato.recite.team;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.fragment.team.TeamAllRankFragment;
import com.drasato.recite.android.ui.fragment.team.TeamTodayRankFragment;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A team's page from the team home: the recommended team opens TeamInfoActivity, the join asks for
 * the team's password (a wrong one is refused), and once in, today's ranking lists the members and
 * takes a praise; the total-ranking tab lists them too and takes a praise.
 */
// Native graphics: texts measure as on a phone, so the password field's width is seen against what is typed.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamInfoTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the start: 乐学 -> 小组 -> the recommended team's row -> its page, waiting for 加入小组. */
    static TeamInfoActivity openRecommended(ReciteServer server, int uid, final String team) throws Exception {
        MainActivity main = MeTab.open(server, uid);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        MeTab.tap(main.findViewById(R.id.team_button));
        final TeamActivity home = TestApp.next(main, TeamActivity.class);
        TestApp.await("the recommended team", () -> MeTab.inSight(home.findViewById(R.id.rv_team_recommend), team) != null);
        MeTab.tap(home.findViewById(R.id.rv_team_recommend), team);
        final TeamInfoActivity info = TestApp.next(home, TeamInfoActivity.class);
        TestApp.await("加入小组", () -> MeTab.inSight(info.getWindow().getDecorView(), info.getString(R.string.team_info_join)) != null);
        return info;
    }

    @Test
    public void joinsTeamWithPasswordByTappingSubmit() throws Exception {
        final int teamId = addTeam(server, 9001, "四级冲刺", "1234", 7);
        final TeamInfoActivity info = openRecommended(server, 7312, "四级冲刺");
        MeTab.tap(info, info.getString(R.string.team_info_join));
        // The password dialog: the password typed, its 确定 tapped.
        Dialog password = ShadowDialog.getLatestDialog();
        EditText field = (EditText) password.findViewById(R.id.dialog_tv_password);
        MeTab.tap(field);
        // The field, as the dialog opens, is wide enough to show the password typed into it.
        assertTrue(field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight() >= field.getPaint().measureText("1234"));
        field.setText("1234");
        MeTab.tap(password.getWindow().getDecorView(), "确定");
        TestApp.await("joined", () -> server.teams.members(teamId).size() == 2
                && info.findViewById(R.id.ll_team_info_back_word).getVisibility() == View.VISIBLE);
    }

    static int addTeam(ReciteServer server, int captain, String name, String password, int book) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", name);
        form.put("passWord", password);
        form.put("vocabularyId", String.valueOf(book));
        return ((Number) server.teams.addTeam(captain, form).get("id")).intValue();
    }

    static View row(RecyclerView list, int position) {
        TestApp.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void joinsWithPasswordThenPraisesOnTodayRanking() throws Exception {
        final int teamId = addTeam(server, 9001, "四级冲刺", "1234", 7);
        server.teams.recordTodayWords(9001, 20); // the captain studied today: the team's first day of study
        // A new user from the start: the login screen's 游客登录.
        TestApp.phone();
        com.drasato.recite.service.UserSession.getInstance().clear();
        final LoginActivity login = TestApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        TestApp.click(login, R.id.btn_visitor_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        TestApp.await("signed in", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        String name = (String) server.accounts.user(com.drasato.recite.service.UserSession.getInstance().getUid2()).get("nickname");

        final TeamActivity home = Robolectric.buildActivity(TeamActivity.class).setup().get();
        final RecyclerView recommended = (RecyclerView) home.findViewById(R.id.rv_team_recommend);
        TestApp.await("recommended teams", new Callable<Boolean>() {
            public Boolean call() {
                return recommended.getAdapter().getItemCount() == 1;
            }
        });
        assertTrue(row(recommended, 0).performClick());
        final TeamInfoActivity info = TestApp.next(home, TeamInfoActivity.class);
        TestApp.await("the team's page", new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.shows(info.getWindow().getDecorView(), "四级冲刺") && TestApp.shows(info.getWindow().getDecorView(), "已学1天")
                        && info.findViewById(R.id.tv_team_info_join_team).getVisibility() == View.VISIBLE;
            }
        });

        // A wrong password: the server refuses and the page says why.
        TestApp.click(info, R.id.tv_team_info_join_team);
        final Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_tv_password)).setText("0000");
        assertTrue(password.findViewById(R.id.dialog_tv_submit).performClick());
        TestApp.await("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != password && TestApp.shows(shown.getWindow().getDecorView(), "口令错误");
            }
        });
        assertEquals(1, server.teams.members(teamId).size());

        // The right one: the user is a member and the page shows the member bar.
        TestApp.click(info, R.id.tv_team_info_join_team);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.dialog_tv_password)).setText("1234");
        assertTrue(again.findViewById(R.id.dialog_tv_submit).performClick());
        TestApp.await("joined", new Callable<Boolean>() {
            public Boolean call() {
                return server.teams.members(teamId).size() == 2
                        && info.findViewById(R.id.ll_team_info_back_word).getVisibility() == View.VISIBLE;
            }
        });
        // The join's JOIN_TEAM broadcast: the team home behind reloads and lists the team as the user's.
        TestApp.await("my team on the home", () -> TestApp.shows(home.findViewById(R.id.ll_my_teams), "四级冲刺"));

        // Today's ranking: the own row first, then both members; a praise shows on the member's row.
        final RecyclerView[] rank = new RecyclerView[1];
        TestApp.await("today's ranking", new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment page : info.getSupportFragmentManager().getFragments()) {
                    if (page instanceof TeamTodayRankFragment && page.getView() != null) {
                        rank[0] = (RecyclerView) page.getView().findViewById(R.id.rv_team_rank);
                    }
                }
                return rank[0] != null && rank[0].getAdapter().getItemCount() == 3;
            }
        });
        assertTrue(row(rank[0], 0).findViewById(R.id.tv_rank_visitor).getVisibility() == View.VISIBLE);
        // each row named by its member's account: the own row first, and again after the captain (more words today)
        assertEquals(name, ((TextView) row(rank[0], 0).findViewById(R.id.tv_rank_name)).getText().toString());
        assertEquals(name, ((TextView) row(rank[0], 2).findViewById(R.id.tv_rank_name)).getText().toString());
        assertTrue(row(rank[0], 1).findViewById(R.id.tv_rank_praise).performClick());
        TestApp.await("the praise", new Callable<Boolean>() {
            public Boolean call() {
                TextView praise = (TextView) row(rank[0], 1).findViewById(R.id.tv_rank_praise);
                return "1".equals(praise.getText().toString()) && praise.isSelected();
            }
        });

        // The total-ranking tab (tapped): the own row, then both members; a praise shows on the other row.
        assertTrue(((ViewGroup) ((ViewGroup) info.findViewById(R.id.tb_team_info)).getChildAt(0)).getChildAt(1).performClick());
        assertEquals(1, ((android.support.v4.view.ViewPager) info.findViewById(R.id.vp_team_info)).getCurrentItem());
        final RecyclerView[] total = new RecyclerView[1];
        TestApp.await("the total ranking", new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment page : info.getSupportFragmentManager().getFragments()) {
                    if (page instanceof TeamAllRankFragment && page.getView() != null) {
                        total[0] = (RecyclerView) page.getView().findViewById(R.id.rv_team_rank);
                    }
                }
                return total[0] != null && total[0].getAdapter().getItemCount() == 3;
            }
        });
        assertTrue(row(total[0], 2).findViewById(R.id.tv_rank_praise).performClick());
        TestApp.await("the praise on the total ranking", new Callable<Boolean>() {
            public Boolean call() {
                TextView praise = (TextView) row(total[0], 2).findViewById(R.id.tv_rank_praise);
                return "1".equals(praise.getText().toString()) && praise.isSelected();
            }
        });
    }
}
