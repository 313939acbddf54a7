package com.drasato.recite.team;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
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

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a team from the team home: the name comes from its own screen, the word book and the
 * plan dates from theirs; 完成 creates the team on the server (the captain its first member), the
 * team's word book comes onto the phone (its words, its deck) and the new team's page opens; back
 * from it, the team home lists the new team. A second team is refused.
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
        TestApp.login(server, 7501);
        final TeamActivity home = Robolectric.buildActivity(TeamActivity.class).setup().get();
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
        CreateTeamForm.create(server, create, 1);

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
        // Back from the team's page, the team home (opened before) lists the new team as the user's.
        MeTab.tap(info.findViewById(R.id.iv_title_back));
        TestApp.await("the new team on the team home", () -> MeTab.inSight(home.findViewById(R.id.ll_my_teams),
                home.getString(R.string.team_home_my_team, "晨读小队", 1)) != null);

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
        assertEquals(0, server.teams.members(2).size());
    }
}
