package com.drasato.recite.team;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.fragment.team.TeamAllRankFragment;
import com.drasato.recite.android.ui.fragment.team.TeamTodayRankFragment;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A team's page from the team home: the recommended team opens TeamInfoActivity, the join asks for
 * the team's password (a wrong one is refused), and once in, today's ranking lists the members and
 * takes a praise; the total-ranking tab lists them too and takes a praise. The joined team is kept
 * where the plan page reads it: past the team's plan, 开始学习 asks about the team.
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

    @Test
    public void joinsTeamWithPasswordByTappingSubmit() throws Exception {
        // The team studies 日常词汇小册 today and tomorrow; the user studies that book on a plan of their own.
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", "四级冲刺");
        form.put("passWord", "1234");
        form.put("vocabularyId", "9001");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        final String end = day.format(new Date(System.currentTimeMillis() + 86400000L));
        form.put("studyPlanList", "[{\"startStudyDate\":\"" + day.format(new Date()) + "\",\"endStudyDate\":\"" + end + "\"}]");
        final int teamId = ((Number) server.teams.addTeam(9001, form).get("id")).intValue();
        TestApp.login(server, 7312);
        MainFragmentFactory.clearCache();
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        // From the main screen: 乐学 -> 小组 (the main screen stopped behind it) -> the recommended team's row -> its page.
        final ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = start.get();
        MeTab.settle(main);
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        TestApp.await("the team button", () -> main.findViewById(R.id.team_button) != null
                && MeTab.inSight(main.findViewById(R.id.team_button), main.getString(R.string.text_team_button)) != null);
        MeTab.tap(main.findViewById(R.id.team_button));
        start.pause().stop();
        final TeamActivity home = TestApp.next(main, TeamActivity.class);
        TestApp.await("the recommended team", () -> MeTab.inSight(home.findViewById(R.id.rv_team_recommend), "四级冲刺") != null);
        MeTab.tap(home.findViewById(R.id.rv_team_recommend), "四级冲刺");
        final TeamInfoActivity info = TestApp.next(home, TeamInfoActivity.class);
        TestApp.await("加入小组", () -> MeTab.inSight(info.getWindow().getDecorView(), info.getString(R.string.team_info_join)) != null);
        MeTab.tap(info, info.getString(R.string.team_info_join));
        // The password dialog: the password typed, its 确定 tapped.
        Dialog password = ShadowDialog.getLatestDialog();
        EditText field = (EditText) password.findViewById(R.id.dialog_tv_password);
        MeTab.tap(field);
        // The field, as the dialog opens, is wide enough to show the password typed into it.
        assertTrue(field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight() >= field.getPaint().measureText("1234"));
        field.setText("1234");
        tapButton(password.findViewById(R.id.dialog_tv_submit));
        // Joined: the join's sync puts the book on the team's plan, up to its last day.
        final long last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end + " 23:59:59").getTime() / 1000;
        TestApp.await("joined", () -> server.teams.members(teamId).size() == 2 && (long) DeckService.getInstance().getDeckDto(9001).getFinishdate() == last
                && !ShadowDialog.getLatestDialog().isShowing() && info.findViewById(R.id.ll_team_info_back_word).isShown());
        try {
            // Days later, past the team's plan, back from the team's page and the team home to the main screen.
            TestApp.moveClock(3);
            MeTab.tap(info.findViewById(R.id.iv_title_back));
            MeTab.tap(home.findViewById(R.id.back));
            start.restart().resume();
            // The 背单词 tab's 开始学习 goes by the team (not 确定更换学习计划吗？): the team's dates first, then its ended plan.
            MeTab.tap(main.findViewById(R.id.tab_recite));
            TestApp.awaitText(main, "日常词汇小册");
            final Dialog before = ShadowDialog.getLatestDialog();
            MeTab.tap(main.findViewById(R.id.txtview_go_learn));
            final Dialog reset = ShadowDialog.getLatestDialog();
            assertTrue(reset != before && reset.isShowing() && TestApp.shows(reset.getWindow().getDecorView(), main.getString(R.string.plan_reset_confirm_title)));
            MeTab.tap(reset.getWindow().getDecorView(), main.getString(R.string.plan_change_submit));
            final long created = TeamSyncManager.getInstance().getTeamByBookId(9001).getCreateDate();
            TestApp.await("the plan on the team's dates", () -> TeamSyncManager.getInstance().getTeamByBookId(9001).getModifyLearnDate() == created);
            // The page reloads its plan; the user taps again after the page's one-second tap guard.
            final long taken = System.currentTimeMillis();
            TestApp.await("a second later", () -> System.currentTimeMillis() - taken > 1000);
            MeTab.tap(main.findViewById(R.id.txtview_go_learn));
            TestApp.await("the team's state dialog", () -> ShadowDialog.getLatestDialog() != reset && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(TestApp.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.team_state_inactive_title)));
        } finally {
            TestApp.moveClock(0);
        }
    }

    static int addTeam(ReciteServer server, int captain, String name, String password, int book) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", name);
        form.put("passWord", password);
        form.put("vocabularyId", String.valueOf(book));
        return ((Number) server.teams.addTeam(captain, form).get("id")).intValue();
    }

    static View row(RecyclerView list, int position) {
        MeTab.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A dialog's button, tapped where laid out: it stands whole in its window, no other view over or under it. */
    static void tapButton(View button) {
        MeTab.layOut(button);
        MeTab.assertWhole((TextView) button);
        assertEquals("\"" + ((TextView) button).getText() + "\" on one line", 1, ((TextView) button).getLineCount());
        android.graphics.Rect at = new android.graphics.Rect();
        button.getGlobalVisibleRect(at);
        View other = overlapping(button.getRootView(), button, at);
        assertTrue("\"" + ((TextView) button).getText() + "\" at " + at + " under " + other, other == null);
        MeTab.tap(button);
    }

    /** A shown view under root, other than the button and the views that hold it, that stands on any part of the button. */
    private static View overlapping(View root, View button, android.graphics.Rect at) {
        boolean holds = false;
        for (android.view.ViewParent parent = button.getParent(); parent != null; parent = parent.getParent()) {
            holds |= parent == root;
        }
        android.graphics.Rect on = new android.graphics.Rect();
        if (root == button || !root.isShown() || !holds) {
            return root != button && root.isShown() && root.getGlobalVisibleRect(on) && android.graphics.Rect.intersects(on, at) ? root : null;
        }
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = overlapping(((ViewGroup) root).getChildAt(i), button, at);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void joinsWithPasswordThenPraisesOnTodayRanking() throws Exception {
        final int teamId = addTeam(server, 9001, "四级冲刺", "1234", 7);
        server.teams.recordTodayWords(9001, 20); // the captain studied today: the team's first day of study
        // A new user from the start: the login screen's 游客登录.
        TestApp.phone();
        com.drasato.recite.service.UserSession.getInstance().clear();
        final LoginActivity login = TestApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        MeTab.tap(login.findViewById(R.id.btn_visitor_login));
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        TestApp.await("signed in", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        String name = (String) server.accounts.user(com.drasato.recite.service.UserSession.getInstance().getUid2()).get("nickname");

        final TeamActivity home = Robolectric.buildActivity(TeamActivity.class).setup().get();
        final RecyclerView recommended = (RecyclerView) home.findViewById(R.id.rv_team_recommend);
        TestApp.await("recommended teams", new Callable<Boolean>() {
            public Boolean call() {
                return recommended.getAdapter().getItemCount() == 1;
            }
        });
        MeTab.tap(recommended, "四级冲刺");
        final TeamInfoActivity info = TestApp.next(home, TeamInfoActivity.class);
        TestApp.await("the team's page", new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.shows(info.getWindow().getDecorView(), "四级冲刺") && TestApp.shows(info.getWindow().getDecorView(), "已学1天")
                        && info.findViewById(R.id.tv_team_info_join_team).getVisibility() == View.VISIBLE;
            }
        });

        // A wrong password: the server refuses and the page says why; the user closes that.
        MeTab.tap(info.findViewById(R.id.tv_team_info_join_team));
        final Dialog password = ShadowDialog.getLatestDialog();
        MeTab.tap(password.findViewById(R.id.dialog_tv_password));
        ((EditText) password.findViewById(R.id.dialog_tv_password)).setText("0000");
        tapButton(password.findViewById(R.id.dialog_tv_submit));
        TestApp.await("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != password && shown.isShowing() && TestApp.shows(shown.getWindow().getDecorView(), "口令错误");
            }
        });
        assertEquals(1, server.teams.members(teamId).size());
        Dialog refusal = ShadowDialog.getLatestDialog();
        tapButton(refusal.findViewById(R.id.close_button));
        assertTrue(!refusal.isShowing());

        // The right one: the user is a member and the page shows the member bar.
        MeTab.tap(info.findViewById(R.id.tv_team_info_join_team));
        Dialog again = ShadowDialog.getLatestDialog();
        MeTab.tap(again.findViewById(R.id.dialog_tv_password));
        ((EditText) again.findViewById(R.id.dialog_tv_password)).setText("1234");
        tapButton(again.findViewById(R.id.dialog_tv_submit));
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
        MeTab.tap(row(rank[0], 1).findViewById(R.id.tv_rank_praise));
        TestApp.await("the praise", new Callable<Boolean>() {
            public Boolean call() {
                TextView praise = (TextView) row(rank[0], 1).findViewById(R.id.tv_rank_praise);
                return "1".equals(praise.getText().toString()) && praise.isSelected();
            }
        });

        // The total-ranking tab (tapped): the own row, then both members; a praise shows on the other row.
        MeTab.tap(info.findViewById(R.id.tb_team_info), info.getString(R.string.team_info_tab_total));
        CreateTeamForm.frames(info.getWindow().getDecorView()); // the page slides in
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
        MeTab.tap(row(total[0], 2).findViewById(R.id.tv_rank_praise));
        TestApp.await("the praise on the total ranking", new Callable<Boolean>() {
            public Boolean call() {
                TextView praise = (TextView) row(total[0], 2).findViewById(R.id.tv_rank_praise);
                return "1".equals(praise.getText().toString()) && praise.isSelected();
            }
        });
    }
}
