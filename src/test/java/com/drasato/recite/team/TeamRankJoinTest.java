package com.drasato.recite.team;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.activity.team.TeamInfoActivity;
import com.drasato.recite.android.ui.fragment.team.TeamAllRankFragment;
import com.drasato.recite.android.ui.fragment.team.TeamTodayRankFragment;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * A member's first join of a team (no password): the join, the sync of the plans it brings and the page's refresh
 * after it; today's and the total ranking then list each member once, under the own row.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamRankJoinTest {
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
    public void firstJoinListsEachMemberOnceInTheRankings() throws Exception {
        TeamInfoTest.addTeam(server, 9001, "四级冲刺", "", 9001);
        server.teams.recordTodayWords(9001, 20); // the captain studied 20 words today: first in today's ranking
        // The main screen's 乐学 tab, 小组: the recommended team's page, 加入小组 and its confirmation.
        MainActivity main = MeTab.open(server, 7601);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        MeTab.tap(main.findViewById(R.id.team_button));
        final TeamActivity home = TestApp.next(main, TeamActivity.class);
        final RecyclerView recommended = (RecyclerView) home.findViewById(R.id.rv_team_recommend);
        TestApp.await("the recommended team", () -> recommended.findViewHolderForAdapterPosition(0) != null);
        TestApp.tap(recommended.findViewHolderForAdapterPosition(0).itemView);
        final TeamInfoActivity info = TestApp.next(home, TeamInfoActivity.class);
        TestApp.await("the join button", () -> info.findViewById(R.id.tv_team_info_join_team).isShown());
        MeTab.tap(info, info.getString(R.string.team_info_join));
        Dialog confirm = ShadowDialog.getLatestDialog();
        final int before = ShadowDialog.getShownDialogs().size();
        // The shared confirm dialog, its buttons as the join leaves them (no texts set): 确定 joins.
        MeTab.tap(confirm.getWindow().getDecorView(), "确定");

        // Joined, the plans synced (their dialog come and gone) and the page refreshed: today's ranking as it then stands.
        final RecyclerView[] rank = new RecyclerView[1];
        TestApp.await("today's ranking after the join's sync", () -> {
            // the sync's progress, then the refresh's loading dialog, all closed
            int synced = -1;
            boolean refreshed = false;
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = 0; i < dialogs.size(); i++) {
                if (dialogs.get(i).isShowing()) {
                    return false;
                }
                synced = synced < 0 && i >= before && dialogs.get(i) instanceof ProgressBarDialog ? i : synced;
                refreshed |= synced >= 0 && i > synced && !(dialogs.get(i) instanceof ProgressBarDialog);
            }
            for (Fragment page : info.getSupportFragmentManager().getFragments()) {
                if (page instanceof TeamTodayRankFragment && page.getView() != null) {
                    rank[0] = (RecyclerView) page.getView().findViewById(R.id.rv_team_rank);
                }
            }
            return refreshed && info.findViewById(R.id.ll_team_info_back_word).isShown() && rank[0] != null && rank[0].isAttachedToWindow()
                    && ((TextView) ((View) rank[0].getParent()).findViewById(R.id.tv_team_rank_rule)).getText().length() > 0;
        });
        MeTab.layOut(rank[0]);
        // The own row (2nd today, 0 words), then the captain (1st, 20 words) and the new member (2nd), once each.
        assertEquals(Arrays.asList("2 今日 0/0 词", "1 今日 20/0 词", "2 今日 0/0 词"), rows(rank[0]));
        assertEquals(3, rank[0].getAdapter().getItemCount());

        // The total-ranking tab (its page made with the same refresh): the own row, then each member once.
        MeTab.tap(info, info.getString(R.string.team_info_tab_total));
        assertEquals(1, ((android.support.v4.view.ViewPager) info.findViewById(R.id.vp_team_info)).getCurrentItem());
        for (Fragment page : info.getSupportFragmentManager().getFragments()) {
            if (page instanceof TeamAllRankFragment) {
                rank[0] = (RecyclerView) page.getView().findViewById(R.id.rv_team_rank);
            }
        }
        assertEquals(3, rows(rank[0]).size());
        assertEquals(3, rank[0].getAdapter().getItemCount());
    }

    /** The rows laid out in a ranking list: each one's place and words. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_rank_index)).getText() + " " + ((TextView) row.findViewById(R.id.tv_rank_words)).getText());
        }
        return rows;
    }
}
