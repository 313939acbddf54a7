/*
 * Lets the user change their nickname within one team: the team id and current nickname arrive in
 * the intent, the title bar's right text triggers a save, and saveNickName trims the input,
 * rejects blanks and sends it with TeamManager.modifyTeamNickname. ModifyUserNameCallback receives
 * the saved name.
 */
package com.drasato.recite.android.ui.activity.team;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.SupportDelEditText;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.manager.TeamManager;

/**
 * 修改组内昵称 (extras "teamId", "user_nick_name"): saves the nickname through
 * MODIFY_TEAM_USER_NICKNAME and hands it back as the result "user_nick_name".
 */
public class TeamModifyUserNameActivity extends BaseActivity {
    MainTitleView mainTitleView;
    SupportDelEditText supportDelEditText;

    private int teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_modify_user_name);
        ButterKnife.bind(this);
        // Falls back to 0 when the extra is missing.
        teamId = getIntent().getIntExtra("teamId", 0);
        String nickName = getIntent().getStringExtra("user_nick_name");
        // An empty or absent nickname leaves the field as the layout set it.
        if (!StringUtils.isEmpty(nickName)) {
            supportDelEditText.setText(nickName);
        }
        mainTitleView.setTitle(R.string.team_modify_nick_name_title);
        mainTitleView.setRightText1(true);
        mainTitleView.setRightTextContent1(getString(R.string.team_modify_nick_name_save));
        mainTitleView.setClickListener(new SaveClickListener());
    }

    void saveNickName() {
        // Trimmed before the check, so a field of only spaces shows the empty hint and sends no
        // request.
        String nickName = supportDelEditText.getText().trim();
        if (StringUtils.isEmpty(nickName)) {
            UiHelper.showRes(R.string.team_modify_nick_name_empty);
            return;
        }
        TeamManager.getInstance().modifyTeamNickname(teamId, nickName, new ModifyUserNameCallback(this, nickName));
    }

    void showLoading() {
        showDialog(getString(R.string.data_loading));
    }

    void dismissLoading() {
        dissDialog();
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The title bar sends all its clicks to this listener; only the right text saves.
            if (v.getId() == R.id.right_text1) {
                saveNickName();
            }
        }
    }
}
