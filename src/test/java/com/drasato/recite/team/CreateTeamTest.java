package com.drasato.recite.team;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.activity.team.CreateTeamNameActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.models.model.team.CreateTeamTruck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a team from the team home: the name comes from its own screen, the word book and the
 * plan dates from theirs; 完成 creates the team on the server (the captain its first member). A
 * second team is refused.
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
    public void createsTeamAndRefusesASecond() throws Exception {
        TestApp.login(server, 7501);
        TeamActivity home = Robolectric.buildActivity(TeamActivity.class).setup().get();
        TestApp.click(home, R.id.right_text1);
        final CreateTeamActivity create = TestApp.next(home, CreateTeamActivity.class);

        // 小组名称 on its own screen.
        TestApp.click(create, R.id.ll_team_name);
        Intent askName = shadowOf(create).getNextStartedActivity();
        CreateTeamNameActivity name = Robolectric.buildActivity(CreateTeamNameActivity.class, askName).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("晨读小队");
        TestApp.click(name, R.id.right_text1);
        shadowOf(create).receiveResult(askName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertTrue(TestApp.shows(create.getWindow().getDecorView(), "晨读小队"));

        // The word book as CreateTeamWordLibActivity answers it, and one plan period as the date pickers leave it.
        TestApp.click(create, R.id.ll_team_word_lib);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("vocabularyId", "7").putExtra("vocabularyName", "四级词汇"));
        CreateTeamTruck.TimeBean period = new CreateTeamTruck.TimeBean();
        period.setStartTime("2026-12-15");
        period.setFinishTime("2027-01-15");
        List<CreateTeamTruck.TimeBean> plan = new ArrayList<CreateTeamTruck.TimeBean>();
        plan.add(period);
        create.getTeamPlan().setmTimeBeanList(plan);

        TestApp.click(create, R.id.right_text1);
        TestApp.click(create, R.id.right_text1);
        TestApp.click(create, R.id.right_text1);
        TestApp.await("the created team", new Callable<Boolean>() {
            public Boolean call() {
                return server.teams.members(1).size() == 1;
            }
        });

        // A captain may not create another team: the form's 完成 gets the server's refusal.
        final CreateTeamActivity second = Robolectric.buildActivity(CreateTeamActivity.class,
                new Intent().putExtra("type", CreateTeamActivity.TYPE_CREATE)).setup().get();
        second.getCreateTeamInfo().setName("第二个小组");
        second.getCreateTeamInfo().setVocabularyId("7");
        second.getTeamPlan().setmTimeBeanList(plan);
        TestApp.click(second, R.id.right_text1);
        TestApp.click(second, R.id.right_text1);
        TestApp.click(second, R.id.right_text1);
        TestApp.await("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "你已经创建过小组".equals(TestApp.toast());
            }
        });
        assertEquals(0, server.teams.members(2).size());
    }
}
