package com.drasato.recite.study;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.more.ModifyPlanActivity;
import com.drasato.recite.android.ui.activity.share.StudyShareActivity;
import com.drasato.recite.android.ui.activity.study.PlanDisplayActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan screen (PlanDisplayActivity, started by name: nothing in the build opens it): the current book's plan
 * (its name, words, daily goal, learnt and left); 学习 downloads the words' files on Wi-Fi and opens today's cards;
 * 自由学习 before today's study opens the plan editor; the title's share opens the study share.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanDisplayTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void planShowsAndStudyOpensTodaysCards() throws Exception {
        server = StudyDay.start(7308);
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        final PlanDisplayActivity plan = Robolectric.buildActivity(PlanDisplayActivity.class).setup().get();
        StudyDay.tapGuideAway();
        TestApp.awaitText(plan, "日常词汇小册");
        assertEquals("5", StudyDay.text(plan, R.id.study_plan_word_total_count_text));
        assertEquals("5", StudyDay.text(plan, R.id.plan_goal_text));
        assertEquals("0", StudyDay.text(plan, R.id.study_plan_remain_word_count_text));
        assertEquals("5", StudyDay.text(plan, R.id.study_plan_to_be_study_word_count_text));

        MeTab.tap(plan.findViewById(R.id.plan_freedom_button));
        assertEquals(ModifyPlanActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        MeTab.tap(plan.findViewById(R.id.study_plan_bar_right_icon));
        Intent share = shadowOf(plan).getNextStartedActivity();
        assertEquals(StudyShareActivity.class.getName(), share.getComponent().getClassName());

        MeTab.tap(plan.findViewById(R.id.study_plan_button));
        WordCardListActivity cards = TestApp.next(plan, WordCardListActivity.class);
        assertEquals(9001, cards.getIntent().getIntExtra("deck_id", 0));
    }
}
