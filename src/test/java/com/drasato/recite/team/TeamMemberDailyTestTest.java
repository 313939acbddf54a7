package com.drasato.recite.team;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.examtest.MyExamTestActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.ReciteServer;

/**
 * 每日一测 reaching a member (TeamDailyTestTest has the captain's way): joined with the team's password, the
 * team home's plan sync (UserDataSyncTask, TeamJoinListener) fetches the team's file and creates today's test,
 * which 我的测试 lists. Its own class: a fresh app, as the captain's test leaves the exam and team managers set.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberDailyTestTest {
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
    public void joinedMemberGetsTheTeamsTest() throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", "晨读小队");
        form.put("passWord", "1234");
        form.put("vocabularyId", "9001");
        form.put("openDailyTest", "1");
        form.put("studyPlanList", "[{\"startStudyDate\":\"" + CreateTeamForm.plan().get(0).getStartTime()
                + "\",\"endStudyDate\":\"" + CreateTeamForm.plan().get(0).getFinishTime() + "\"}]");
        final int teamId = ((Number) server.teams.addTeam(7510, form).get("id")).intValue();
        // The main screen's 乐学 tab, 小组: the recommended team's page, 加入 with its password.
        final MainActivity main = MeTab.open(server, 7511);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        TestApp.await("the team button", () -> main.findViewById(R.id.team_button) != null
                && MeTab.inSight(main.findViewById(R.id.team_button), main.getString(R.string.text_team_button)) != null);
        MeTab.tap(main.findViewById(R.id.team_button));
        final TeamActivity home = TestApp.next(main, TeamActivity.class);
        final RecyclerView recommended = (RecyclerView) home.findViewById(R.id.rv_team_recommend);
        TestApp.await("the recommended team", () -> recommended.findViewHolderForAdapterPosition(0) != null);
        TestApp.tap(recommended.findViewHolderForAdapterPosition(0).itemView);
        final TeamInfoActivity info = TestApp.next(home, TeamInfoActivity.class);
        TestApp.await("the join button", () -> info.findViewById(R.id.tv_team_info_join_team).getVisibility() == View.VISIBLE);
        MeTab.tap(info.findViewById(R.id.tv_team_info_join_team));
        Dialog password = ShadowDialog.getLatestDialog();
        EditText field = (EditText) password.findViewById(R.id.dialog_tv_password);
        MeTab.tap(field);
        field.setText("1234");
        MeTab.tap(password.findViewById(R.id.dialog_tv_submit));
        TestApp.await("joined", () -> info.findViewById(R.id.ll_team_info_back_word).getVisibility() == View.VISIBLE);
        MeTab.tap(info.findViewById(R.id.iv_title_back));
        MeTab.tap(home.findViewById(R.id.back));
        // The team home again: its plan sync fetches the team's daily test, which 我的测试 on the 我 tab then lists.
        MeTab.tap(main.findViewById(R.id.team_button));
        TeamActivity again = TestApp.next(main, TeamActivity.class);
        TestApp.await("the team's test", () -> ExamTestManager.getInstance().getTeamTest(teamId) != null);
        MeTab.tap(again.findViewById(R.id.back)); // back to the main screen
        MeTab.tap(main.findViewById(R.id.tab_me));
        MeTab.tap(main, main.getString(R.string.text_tv_my_test));
        final MyExamTestActivity mine = TestApp.next(main, MyExamTestActivity.class);
        TestApp.await("the team's test in my tests", () -> {
            ListView list = (ListView) mine.findViewById(R.id.listview_examtest);
            return list.getAdapter() != null && TestApp.shows(list.getAdapter().getView(0, null, list), "晨读小队");
        });
    }
}
