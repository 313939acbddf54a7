/*
 * Shows team lists in one container by swapping TeamListFragment instances. On open it shows the
 * chosen-teams list and requests the word books that have teams. showPopup lists those books in a
 * drop-down under the title; the drop-down is built once and reused. The mine tab swaps in the
 * user's own teams.
 */
package com.drasato.recite.android.ui.activity.team;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.models.model.team.AllTeamData;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.util.Logger;

/**
 * 全部小组: the teams by word book. The title opens the list of word books that have teams
 * (GET_VOCABULARYS); picking one shows its teams (GET_MORE_ALLTEAM), the first view shows the
 * chosen teams of all books (GET_CHOICE_ALL); the "mine" tab shows the user's teams (GET_MY_TEAM).
 */
public class MoreTeamActivity extends BaseActivity {
    TextView teamNameText;
    PopupWindow popupWindow;
    TeamPopupAdapter teamAdapter;
    /**
     * Stays null until the word book answer is stored; until then the title does not open the
     * drop-down.
     */
    AllTeamData allTeamData;
    /** TeamListFragment's list: TeamListFragment.TYPE_*. */
    int teamListType = TeamListFragment.TYPE_VOCABULARY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_team);
        teamNameText = (TextView) findViewById(R.id.tv_team_name);
        TextView mineText = (TextView) findViewById(R.id.tv_team_mine);
        findViewById(R.id.iv_team_back).setOnClickListener(new BackClickListener());
        teamNameText.setOnClickListener(new ShowPopupClickListener());
        mineText.setOnClickListener(new MineClickListener());
        teamAdapter = new TeamPopupAdapter(this);
        // The first list is the chosen teams of all books, so no word book id is given.
        showList(TeamListFragment.newInstance("", TeamListFragment.TYPE_CHOICE));
        try {
            TeamRequestManager.getInstance().getVocabularys(new MoreTeamCallback(this), String.valueOf(UserSession.getInstance().getUid2()));
        } catch (Exception e) {
            // A failed request is only logged, and the drop-down then never opens.
            Logger.error(e);
        }
    }

    void showList(TeamListFragment fragment) {
        // replace keeps a single list in the container; commit runs the swap later, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_team_learn_survey, fragment).commit();
    }

    /** The word books (GET_VOCABULARYS' answer) under the title. */
    void showPopup() {
        if (allTeamData == null || allTeamData.getData() == null) {
            return;
        }
        teamAdapter.setTeams(allTeamData.getData());
        // The popup, its list and listeners are built on the first open only; later opens just
        // refresh the adapter.
        if (popupWindow == null) {
            View content = View.inflate(this, R.layout.popup_team_list, null);
            ListView list = (ListView) content.findViewById(R.id.lv_popup_team);
            list.setAdapter(teamAdapter);
            list.setOnItemClickListener(new TeamSelectItemClickListener(this));
            content.setOnClickListener(new PopupDismissClickListener(this));
            // The popup fills the screen and is focusable; touches on its content go to
            // PopupDismissClickListener.
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A translucent dark backdrop behind the list.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
        teamAdapter.notifyDataSetChanged();
        // Reset on every open, so a pick from the drop-down is treated as a word book list.
        teamListType = TeamListFragment.TYPE_VOCABULARY;
        popupWindow.showAsDropDown(teamNameText);
    }

    class ShowPopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showPopup();
        }
    }

    class MineClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The title returns to the default text, and the user's teams load with no word book
            // id.
            teamNameText.setText(R.string.team_more_title);
            showList(TeamListFragment.newInstance("", TeamListFragment.TYPE_MINE));
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
