package com.drasato.recite.team;

import android.content.Intent;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamDetailActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The captain's team details: 小组公告 shows the team's introduction; 修改小组信息 opens the create form
 * on the team as the server keeps it (GET_CREATE_TEAM_INFO) and 完成 saves the change
 * (CREATE_TEAM_UPDATE); 解散小组 dissolves the team (TEAM_DROP) and the open team page closes on the
 * QUIT_TEAM broadcast.
 */
// Native graphics: texts measure as on a phone, so the dialogs' buttons are seen at their size.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamEditTest {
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
    public void captainEditsThenDissolvesTheTeam() throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        form.put("name", "晨读小队");
        form.put("vocabularyId", "9001");
        form.put("introduction", "每天早上七点读");
        form.put("studyPlanList", "[{\"startStudyDate\":\"" + CreateTeamForm.plan().get(0).getStartTime()
                + "\",\"endStudyDate\":\"" + CreateTeamForm.plan().get(0).getFinishTime() + "\"}]");
        final Map<String, Object> team = server.teams.addTeam(7701, form);
        final int teamId = ((Number) team.get("id")).intValue();
        TestApp.login(server, 7701);

        final TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent().putExtra("team_id", String.valueOf(teamId))).setup().get();
        TestApp.await("the member bar", new Callable<Boolean>() {
            public Boolean call() {
                return info.findViewById(R.id.ll_team_info_back_word).getVisibility() == View.VISIBLE;
            }
        });
        MeTab.tap(info.findViewById(R.id.iv_open_detail));
        final TeamDetailActivity detail = TestApp.next(info, TeamDetailActivity.class);
        TestApp.awaitText(detail, "解散小组");

        // 小组公告: the team's introduction.
        MeTab.tap(detail.findViewById(R.id.team_notice_layer));
        assertTrue(TestApp.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每天早上七点读"));
        TeamInfoTest.tapButton(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));

        // 修改小组信息: the form holds the team's name and book; a new name and a new end (picked on the plan page's date
        // picker: a year from today) are saved on the server.
        MeTab.tap(detail.findViewById(R.id.team_modify_info_layer));
        Intent editing = shadowOf(detail).peekNextStartedActivity();
        final CreateTeamActivity edit = TestApp.next(detail, CreateTeamActivity.class);
        TestApp.awaitText(edit, "晨读小队");
        assertEquals("9001", edit.getCreateTeamInfo().getVocabularyId());
        edit.getCreateTeamInfo().setName("晨读二队");
        CreateTeamForm.toPlan(edit);
        final String end = CreateTeamForm.pickDate(edit, CreateTeamForm.plan().get(0).getFinishTime(), 1);
        assertEquals(end, edit.getTeamPlan().getmTimeBeanList().get(0).getFinishTime());
        CreateTeamForm.send(edit);
        TestApp.await("the saved change, the form closed", new Callable<Boolean>() {
            public Boolean call() {
                return "晨读二队".equals(team.get("name")) && edit.isFinishing();
            }
        });
        assertEquals(1, server.teams.members(teamId).size());
        // Back on the details (the form's result) and the team page behind: both show the new name and end date.
        shadowOf(detail).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestApp.await("the new details", () -> TestApp.shows(detail.getWindow().getDecorView(), "晨读二队")
                && TestApp.shows(info.getWindow().getDecorView(), "晨读二队") && TestApp.shows(info.getWindow().getDecorView(), end));

        // 解散小组, confirmed: the team is gone, the details close and the team page (QUIT_TEAM) too.
        MeTab.tap(detail.findViewById(R.id.btn_team_status));
        TeamInfoTest.tapButton(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));
        TestApp.await("the dissolved team", new Callable<Boolean>() {
            public Boolean call() {
                return server.teams.members(teamId).isEmpty() && detail.isFinishing() && info.isFinishing();
            }
        });
    }
}
