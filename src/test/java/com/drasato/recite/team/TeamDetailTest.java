/*
 * Drives a team member through the team detail screens against the fake server, building each
 * screen from the intent the previous one started. The first test sets up one member who learned
 * words today and one who did not. It then renames the second member, sends the survey's urge and
 * like, and quits the team. Each step is checked both in the views and in the server's member
 * records. The second test fills a team with ten members who are done today and checks how the
 * survey lays them out.
 */
package com.drasato.recite.team;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.team.TeamDetailActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.android.ui.activity.team.TeamLearnSurveyActivity;
import com.drasato.recite.android.ui.activity.team.TeamModifyUserNameActivity;
import com.drasato.recite.android.ui.views.widget.SupportDelEditText;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's way through the team's details (from the team page's detail icon): the nickname, the
 * learning survey with its urge and like (once a day), and quitting the team.
 */
// Native graphics: texts measure as on a phone, so the dialogs' buttons are seen at their size.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamDetailTest {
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
    public void memberRenamesUrgesLikesAndQuits() throws Exception {
        // The team's id comes from the server. User 9001 is counted as a member: the later count
        // of 10 is 9 joiners plus 9001.
        final int teamId = TeamInfoTest.addTeam(server, 9001, "四级冲刺", "", 7);
        server.teams.join(7601, teamId, "");
        // Only 9001 learns today, while 7601 records nothing, giving the survey one done and one
        // not-done member.
        server.teams.recordTodayWords(9001, 30);
        TestApp.login(server, 7601);

        // This screen takes the id as a string under "team_id", while the survey below takes an
        // int under "teamId".
        final TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent().putExtra("team_id", String.valueOf(teamId))).setup().get();
        TestApp.await("the member bar", new Callable<Boolean>() {
            public Boolean call() {
                return info.findViewById(R.id.ll_team_info_back_word).getVisibility() == View.VISIBLE;
            }
        });
        MeTab.tap(info.findViewById(R.id.iv_open_detail));
        final TeamDetailActivity detail = TestApp.next(info, TeamDetailActivity.class);
        TestApp.await("the details", new Callable<Boolean>() {
            public Boolean call() {
                return TestApp.shows(detail.getWindow().getDecorView(), "四级冲刺")
                        && TestApp.shows(detail.getWindow().getDecorView(), "退出小组");
            }
        });

        // 我在本组的昵称: saved on the server, shown on the details.
        MeTab.tap(detail.findViewById(R.id.nick_name_layer));
        // Robolectric does not launch started activities, so the rename screen is built from the
        // exact intent the details asked for. That intent is reused in receiveResult.
        Intent askName = shadowOf(detail).getNextStartedActivity();
        final TeamModifyUserNameActivity rename = Robolectric.buildActivity(TeamModifyUserNameActivity.class, askName).setup().get();
        // None set yet: the field starts empty (not 未设置), so 保存 with nothing typed stores nothing.
        MeTab.tap(rename.findViewById(R.id.right_text1));
        // Saving an empty field shows this toast and sends nothing.
        assertEquals(rename.getString(R.string.team_modify_nick_name_empty), TestApp.toast());
        // The field is tapped before the text is set, as a user would focus it.
        MeTab.tap(rename.findViewById(R.id.support_del_edttxt));
        ((SupportDelEditText) rename.findViewById(R.id.support_del_edttxt)).setText("小明");
        MeTab.tap(rename.findViewById(R.id.right_text1));
        // The rename screen finishes only after the save is answered.
        TestApp.await("the new nickname", new Callable<Boolean>() {
            public Boolean call() {
                return rename.isFinishing();
            }
        });
        // The details learn the new nickname only through this result.
        shadowOf(detail).receiveResult(askName, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertTrue(TestApp.shows(detail.getWindow().getDecorView(), "小明"));
        assertEquals("小明", memberOf(teamId, 7601).get("nickName"));

        // 学习概况: one member done today, one not; urge and like are each taken once.
        MeTab.tap(detail.findViewById(R.id.team_learn_survey_layer));
        final TeamLearnSurveyActivity survey = TestApp.next(detail, TeamLearnSurveyActivity.class);
        TestApp.await("the survey", new Callable<Boolean>() {
            public Boolean call() {
                // Both buttons enabled and the urge label in sight mark the survey's data as
                // loaded.
                return survey.findViewById(R.id.txtview_cuicu).isEnabled() && survey.findViewById(R.id.txtview_dianzan).isEnabled()
                        && MeTab.inSight(survey.getWindow().getDecorView(), survey.getString(R.string.team_survey_cuicu)) != null;
            }
        });
        // Urge, then like: each tap opens a confirm dialog, and a button counts as done once it
        // turns disabled.
        for (final int button : new int[]{R.id.txtview_cuicu, R.id.txtview_dianzan}) {
            MeTab.tap(survey.findViewById(button));
            TeamInfoTest.tapButton(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));
            TestApp.await("the survey answer", new Callable<Boolean>() {
                public Boolean call() {
                    return !survey.findViewById(button).isEnabled();
                }
            });
        }
        assertTrue(TestApp.shows(survey.getWindow().getDecorView(), "已催促"));
        assertTrue(TestApp.shows(survey.getWindow().getDecorView(), "已点赞"));
        // Returns to the details, whose status button does the quit.
        MeTab.tap(survey.findViewById(R.id.back)); // back to the details

        // 退出小组: confirmed, the member is gone from the team.
        MeTab.tap(detail.findViewById(R.id.btn_team_status));
        TeamInfoTest.tapButton(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));
        TestApp.await("the quit", new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the server no longer lists 7601, because the quit is answered
                // asynchronously.
                return memberOf(teamId, 7601) == null;
            }
        });
        // Two members before the quit, one after.
        assertEquals(1, server.teams.members(teamId).size());
    }

    @Test
    public void surveyOfTenDoneMembersOffersNoMore() throws Exception {
        final int teamId = TeamInfoTest.addTeam(server, 9001, "四级冲刺", "", 7);
        server.teams.recordTodayWords(9001, 30);
        // Uids 7601 to 7609 are nine joiners, each with 30 words today. With 9001 they make the
        // ten done members that the "10人" label must show.
        for (int uid = 7601; uid < 7610; uid++) {
            server.teams.join(uid, teamId, "");
            server.teams.recordTodayWords(uid, 30);
        }
        TestApp.login(server, 7601);

        // 学习概况 opened as TeamLearnSurveyActivity.start does: ten done today, all on the first page.
        final TeamLearnSurveyActivity survey = Robolectric.buildActivity(TeamLearnSurveyActivity.class,
                new Intent().putExtra("teamId", teamId)).setup().get();
        TestApp.await("the survey", new Callable<Boolean>() {
            public Boolean call() {
                return "10人".equals(String.valueOf(((TextView) survey.findViewById(R.id.txtview_complete_num)).getText()));
            }
        });
        // With all ten on the first page, the look-more cell inside the completed grid stays GONE.
        assertEquals(View.GONE, survey.findViewById(R.id.gridlayout_complete).findViewById(R.id.grid_look_more).getVisibility());
    }

    private Map<String, Object> memberOf(int teamId, int uid) {
        for (Map<String, Object> member : server.teams.members(teamId)) {
            // The uid is cast to Number because the server's member map holds it as an Object of
            // unspecified numeric type.
            if (((Number) member.get("uid")).intValue() == uid) {
                return member;
            }
        }
        // Null when the uid is not a member; the quit wait relies on this.
        return null;
    }
}
