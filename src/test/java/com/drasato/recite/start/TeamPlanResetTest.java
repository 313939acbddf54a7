package com.drasato.recite.start;

import android.app.Dialog;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ModifyPlanActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.fragment.main.PlanDisplayFragment;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.net.MainScreenRoutesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The plan page's team rules: once the user's team has started, 开始学习 on the team's book first asks to take the team's dates, and once the team's plan has ended it asks about the team by the user's level in it; a plan change on it stops at the team notice. */
@RunWith(RobolectricTestRunner.class)
public class TeamPlanResetTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
        // Like the next sign-in in a fresh process: the phone's teams are cached for the process.
        TeamSyncManager.getInstance().clean();
    }

    /**
     * uid with book 9001 (shipped in base1.db) and a team on it on the server, studying for 30 days up to lastDay (days from
     * today); 乐学 -> 更多 opens the team home, whose plan sync keeps the team on the phone; back on the plan page.
     */
    private MainActivity teamOnThePhone(int uid, int lastDay) throws Exception {
        TestApp.login(server, uid);
        FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(), FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new android.os.Handler(android.os.Looper.getMainLooper()));
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, lastDay - 29);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, lastDay);
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", "四级冲刺");
        form.put("vocabularyId", "9001");
        form.put("studyPlanList", "[{\"startStudyDate\":\"" + day.format(start.getTime()) + "\",\"endStudyDate\":\"" + day.format(end.getTime()) + "\"}]");
        server.teams.addTeam(uid, form);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        MeTab.settle(main);
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        TestApp.await("the team strip", () -> MainScreenRoutesTest.happyLearnView(main, R.id.team_button) != null);
        MeTab.tap(main.findViewById(R.id.team_button));
        controller.pause().stop();
        TeamActivity team = TestApp.next(main, TeamActivity.class);
        TestApp.await("the team kept on the phone", () -> TeamSyncManager.getInstance().isGroupBook(9001));
        // Back (the team home's back arrow) on the plan page, which reloads its plan (with the team) as it comes back.
        MeTab.tap(team.findViewById(R.id.back));
        controller.restart().resume();
        MeTab.tap(main.findViewById(R.id.tab_recite));
        return main;
    }

    @Test
    public void startedTeamAsksToTakeItsDatesBeforeLearning() throws Exception {
        MainActivity main = teamOnThePhone(7601, 29);
        takeTheTeamsDates(main);
    }

    /** 开始学习 on the plan page (once it has loaded the team) asks to take the team's dates; 确定修改 resets the plan to them. */
    private static Dialog takeTheTeamsDates(MainActivity main) throws Exception {
        final TeamInfoBean team = TeamSyncManager.getInstance().getTeamByBookId(9001);
        assertEquals(0, team.getModifyLearnDate());
        TestApp.await("the plan page's team", () -> planField(main, "teamInfo") != null);

        MeTab.tap(main.findViewById(R.id.txtview_go_learn)); // 开始学习 (txtview_go_learn)
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && TestApp.shows(ask.getWindow().getDecorView(), main.getString(R.string.plan_reset_confirm_title)));
        MeTab.tap(ask.findViewById(R.id.submit_textview));
        // The book's plan takes the team's dates; the team's plan is marked as taken from its start.
        TestApp.await("the plan reset to the team's dates", () ->
                TeamSyncManager.getInstance().getTeamByBookId(9001).getModifyLearnDate() == team.getCreateDate());
        assertTrue(!ask.isShowing());
        return ask;
    }

    /** A field of the plan page (the page shows nothing that tells a team plan, or an ended one, from a plain one). */
    private static Object planField(MainActivity main, String name) throws Exception {
        PlanDisplayFragment plan = null;
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            plan = page instanceof PlanDisplayFragment ? (PlanDisplayFragment) page : plan;
        }
        java.lang.reflect.Field field = PlanDisplayFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(plan);
    }

    @Test
    public void endedTeamPlanAsksTheCaptainToDissolveTheTeam() throws Exception {
        // The team's 30 days ended yesterday: with the team's dates taken, 开始学习 asks the server for the user's level in
        // the team (GET_TEAM_LEVEL) instead of studying; the captain is asked to dissolve the team.
        MainActivity main = teamOnThePhone(7603, -1);
        final int teamId = TeamSyncManager.getInstance().getTeamByBookId(9001).getTeamId();
        final Dialog reset = takeTheTeamsDates(main);
        // Taken once that tap is done: the guard counts from the accepted tap, which a slow machine makes late.
        final long asked = System.currentTimeMillis();
        // The page reloads the plan with the team's dates; the user taps again after the page's one-second tap guard.
        TestApp.await("the ended plan on the page", () -> ((TeamInfoBean) planField(main, "teamInfo")).getModifyLearnDate() > 0
                && (Integer) planField(main, "leftDays") < 0 && System.currentTimeMillis() - asked > 1000);
        MeTab.tap(main.findViewById(R.id.txtview_go_learn));
        TestApp.await("the team's state dialog", () -> ShadowDialog.getLatestDialog() != reset && ShadowDialog.getLatestDialog().isShowing());
        Dialog state = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.shows(state.getWindow().getDecorView(), main.getString(R.string.team_state_active_title)));
        MeTab.tap(state.findViewById(R.id.submit_textview));
        TestApp.await("the team dissolved", () -> server.teams.members(teamId).isEmpty());
        TestApp.await("the toast", () -> "成功解散小组".equals(TestApp.toast()));
    }

    @Test
    public void teamBookPlanChangeStopsAtTheTeamNotice() throws Exception {
        // 更换计划 on the team's book: 保存 shows the team notice (GroupCustomDialog) instead of saving; its 确定 only closes it.
        MainActivity main = teamOnThePhone(7602, 29);
        MeTab.tap(main.findViewById(R.id.txtview_change_plan));
        final ModifyPlanActivity plan = TestApp.next(main, ModifyPlanActivity.class);
        final WheelView years = (WheelView) plan.findViewById(R.id.timePicker);
        final android.widget.TextView newWords = (android.widget.TextView) plan.findViewById(R.id.newWord);
        // The user turns the year wheel to next year: the plan gives new words a day.
        TestApp.await("a later finish date on the wheels", () -> {
            if (years.getViewAdapter() != null && years.getViewAdapter().getItemsCount() > 1) {
                years.setCurrentItem(1);
            }
            return !"0".equals(String.valueOf(newWords.getText()));
        });
        MeTab.tap(plan.findViewById(R.id.modify_submit));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing() && TestApp.shows(notice.getWindow().getDecorView(), plan.getString(R.string.group_modify_plan_dialog_hit1)));
        MeTab.tap(notice.findViewById(R.id.btn_alert_ok));
        assertTrue(!notice.isShowing() && !plan.isFinishing());
    }
}
