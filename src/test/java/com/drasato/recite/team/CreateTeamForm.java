package com.drasato.recite.team;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.models.model.team.CreateTeamTruck;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.ReciteServer;

/** The way through the team create form the team tests share: opened from the team home, one plan period, sent. */
class CreateTeamForm {

    /** Signs in as uid and opens the form from the team home's 创建小组. */
    static CreateTeamActivity open(ReciteServer server, int uid) throws Exception {
        TestApp.login(server, uid);
        TeamActivity home = Robolectric.buildActivity(TeamActivity.class).setup().get();
        TestApp.click(home, R.id.right_text1);
        return TestApp.next(home, CreateTeamActivity.class);
    }

    /** One plan period from today for a month, as the date pickers leave it. */
    static List<CreateTeamTruck.TimeBean> plan() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        CreateTeamTruck.TimeBean period = new CreateTeamTruck.TimeBean();
        period.setStartTime(day.format(new Date()));
        period.setFinishTime(day.format(new Date(System.currentTimeMillis() + 31L * 24 * 3600 * 1000)));
        List<CreateTeamTruck.TimeBean> plan = new ArrayList<CreateTeamTruck.TimeBean>();
        plan.add(period);
        return plan;
    }

    /** The title's 下一步, 下一步, 完成. */
    static void send(CreateTeamActivity create) {
        TestApp.click(create, R.id.right_text1);
        TestApp.click(create, R.id.right_text1);
        TestApp.click(create, R.id.right_text1);
    }

    /** Sends the form and waits until the server holds the team with its captain as its one member. */
    static void create(final ReciteServer server, CreateTeamActivity create, final int teamId) throws Exception {
        send(create);
        TestApp.await("the created team", new Callable<Boolean>() {
            public Boolean call() {
                return server.teams.members(teamId).size() == 1;
            }
        });
    }
}
