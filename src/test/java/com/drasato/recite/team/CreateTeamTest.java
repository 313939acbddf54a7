package com.drasato.recite.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.activity.team.CreateTeamNameActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a team from the team home: the name comes from its own screen, the word book and the
 * plan dates from theirs; 完成 creates the team on the server (the captain its first member), the
 * team's word book comes onto the phone (its words, its deck) and the new team's page opens; back
 * from it, the team home lists the new team under a recommended one, and its rows there open its page.
 * A second team is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {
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
    public void createsTeamOpensItsPageAndRefusesASecond() throws Exception {
        TeamInfoTest.addTeam(server, 9001, "四级冲刺", "", 7); // another user's team: the team home recommends it
        // From the start: the main screen's 乐学 -> 小组, the recommended team listed.
        final MainActivity main = MeTab.open(server, 7501);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        TestApp.await("the team button", () -> main.findViewById(R.id.team_button) != null
                && MeTab.inSight(main.findViewById(R.id.team_button), main.getString(R.string.text_team_button)) != null);
        MeTab.tap(main.findViewById(R.id.team_button));
        final TeamActivity home = TestApp.next(main, TeamActivity.class);
        TestApp.await("the recommended team", () -> MeTab.inSight(home.findViewById(R.id.rv_team_recommend), "四级冲刺") != null);
        final CreateTeamActivity create = CreateTeamForm.open(home);

        // 小组名称 on its own screen.
        MeTab.tap(create.findViewById(R.id.ll_team_name));
        Intent askName = shadowOf(create).getNextStartedActivity();
        CreateTeamNameActivity name = Robolectric.buildActivity(CreateTeamNameActivity.class, askName).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("晨读小队");
        MeTab.tap(name.findViewById(R.id.right_text1));
        shadowOf(create).receiveResult(askName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertTrue(TestApp.shows(create.getWindow().getDecorView(), "晨读小队"));

        // The word book as CreateTeamWordLibActivity answers it.
        MeTab.tap(create.findViewById(R.id.ll_team_word_lib));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("vocabularyId", "9001").putExtra("vocabularyName", "日常词汇小册"));
        // 下一步: the plan page; its period picked on the date pickers, from today to a year on.
        CreateTeamForm.toPlan(create);
        String start = CreateTeamForm.pickDate(create, "开始时间", 0);
        String end = CreateTeamForm.pickDate(create, "截止时间", 1);
        assertTrue(TestApp.shows(create.getWindow().getDecorView(), start) && TestApp.shows(create.getWindow().getDecorView(), end));
        CreateTeamForm.create(server, create, 2);

        // The book is synced onto the phone, then the form opens the new team's page: its captain is a member.
        final TeamInfoActivity info = TestApp.next(create, TeamInfoActivity.class);
        TestApp.awaitText(info, "晨读小队");
        TestApp.awaitText(info, "日常词汇小册");
        TestApp.awaitText(info, start + " 至 " + end);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_team_info_back_word).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.tv_team_info_join_team).getVisibility());
        assertEquals("apple", new WordDao().getWordModel(900101, 9001).getWord());
        assertEquals(1, new DeckDao().countDecks(9001));
        // The deck's new words a day: the book's 5 words over the plan's year.
        assertEquals(1, new DeckDao().getNewMax(9001));
        // Back from the team's page, the team home (opened before) lists the new team as the user's, under the
        // recommended one; its row, and its row under 更多小组, each open its page.
        MeTab.tap(info.findViewById(R.id.iv_title_back));
        final String mine = home.getString(R.string.team_home_my_team, "晨读小队", 1);
        TestApp.await("the new team on the team home", () -> TestApp.shows(home.findViewById(R.id.ll_my_teams), mine));
        for (String row : new String[] {mine, "晨读小队"}) {
            MeTab.tap(home, row);
            TeamInfoActivity page = TestApp.next(home, TeamInfoActivity.class);
            assertEquals(row, "2", page.getIntent().getStringExtra("team_id"));
            MeTab.tap(page.findViewById(R.id.iv_title_back));
        }

        // A captain may not create another team: the form's 完成 gets the server's refusal.
        CreateTeamActivity second = Robolectric.buildActivity(CreateTeamActivity.class,
                new Intent().putExtra("type", CreateTeamActivity.TYPE_CREATE)).setup().get();
        second.getCreateTeamInfo().setName("第二个小组");
        second.getCreateTeamInfo().setVocabularyId("9001");
        second.getTeamPlan().setmTimeBeanList(CreateTeamForm.plan());
        CreateTeamForm.send(second);
        TestApp.await("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "你已经创建过小组".equals(TestApp.toast());
            }
        });
        assertEquals(0, server.teams.members(3).size());
    }

    @Test
    public void laterPeriodsStartDateStaysOnItsRow() throws Exception {
        CreateTeamActivity create = CreateTeamForm.open(server, 7502);
        create.getCreateTeamInfo().setName("晚读小队");
        create.getCreateTeamInfo().setVocabularyId("9001");
        CreateTeamForm.toPlan(create);
        // A second period added, and its start picked before the first period has any date.
        MeTab.tap(create, create.getString(R.string.team_create_plan_add));
        RecyclerView plan = (RecyclerView) create.findViewById(R.id.rv_team_plan);
        CreateTeamForm.frames(plan.getRootView());
        MeTab.tap(plan.getChildAt(1).findViewById(R.id.tv_plan_start));
        Dialog picker = ShadowDialog.getLatestDialog();
        MeTab.tap(picker.getWindow().getDecorView(), create.getString(R.string.text_pop_confirm));
        CreateTeamForm.frames(plan.getRootView());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, ((TextView) plan.getChildAt(1).findViewById(R.id.tv_plan_start)).getText().toString());
        assertEquals("开始时间", ((TextView) plan.getChildAt(0).findViewById(R.id.tv_plan_start)).getText().toString());
        // 下一步 asks for the first period's dates.
        MeTab.tap(create.findViewById(R.id.right_text1));
        assertEquals("请添加时间", TestApp.toast());
    }
}
