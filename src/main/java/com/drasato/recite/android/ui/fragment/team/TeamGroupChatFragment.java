package com.drasato.recite.android.ui.fragment.team;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.R;
import com.drasato.recite.models.model.team.TeamInfoGroupChat;
import com.drasato.recite.service.TeamManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.util.Logger;

import java.util.List;

/**
 * 小组群聊 (GET_TEAM_INFO_GROUP_CHAT): the team's QQ groups to join and its WeChat id to copy, or
 * its WeChat QR code to share.
 */
public class TeamGroupChatFragment extends Fragment {
    public static final String TAG = "TeamGroupChatFragment";

    String teamId;
    TeamInfoGroupChat groupChat;
    TextView inviteCodeView;
    private LinearLayout qqLayout;
    private TextView emptyView;
    private final GroupChatMemberListener memberListener = new GroupChatMemberListener();

    public static TeamGroupChatFragment newInstance(String teamId) {
        TeamGroupChatFragment fragment = new TeamGroupChatFragment();
        Bundle args = new Bundle();
        args.putString("team_id", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_group_chat, container, false);
        teamId = getArguments().getString("team_id");
        qqLayout = (LinearLayout) view.findViewById(R.id.ll_group_chat_qq);
        emptyView = (TextView) view.findViewById(R.id.tv_group_chat_empty);
        inviteCodeView = (TextView) view.findViewById(R.id.tv_group_chat_weixin);
        view.findViewById(R.id.tv_group_chat_copy).setOnClickListener(new InviteCodeCopyClickListener(this));
        view.findViewById(R.id.tv_group_chat_share).setOnClickListener(new ShareWeixinClickListener(this));
        view.findViewById(R.id.tv_group_chat_join).setOnClickListener(new GroupChatActionClickListener(this));
        emptyView.setOnClickListener(new RankRefreshClickListener(memberListener));
        refreshData();
        return view;
    }

    void refreshData() {
        try {
            TeamManager.getInstance().getTeamInfoGroupChat(new GroupChatDataCallback(this),
                    String.valueOf(UserSession.getInstance().getUid2()), teamId);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    void updateGroupChatView() {
        if (getView() == null) {
            return;
        }
        qqLayout.removeAllViews();
        TeamInfoGroupChat.Data data = groupChat == null ? null : groupChat.getData();
        boolean empty = true;
        if (data != null && data.getQq() != null) {
            for (TeamInfoGroupChat.Data.QQ qq : data.getQq()) {
                TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_team_group_qq, qqLayout, false);
                row.setText(getString(R.string.team_group_chat_qq, qq.getGroupName(), qq.getGroupNum()));
                row.setOnClickListener(new QqGroupJoinClickListener(memberListener, qq));
                qqLayout.addView(row);
                empty = false;
            }
        }
        List<TeamInfoGroupChat.Data.Weixin> weixin = data == null ? null : data.getWeixin();
        if (weixin != null && weixin.size() > 0) {
            inviteCodeView.setText(weixin.get(0).getWeixinNum());
            empty = false;
        } else {
            inviteCodeView.setText("");
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 加入群聊: the first QQ group of the team.
     */
    void joinGroupChat() {
        if (groupChat != null && groupChat.getData() != null && groupChat.getData().getQq() != null
                && groupChat.getData().getQq().size() > 0) {
            joinQqGroup(groupChat.getData().getQq().get(0).getAndroidKey());
        } else {
            Toast.makeText(getActivity(), R.string.team_group_chat_none, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the QQ app on the group with this key; without QQ it says so.
     */
    void joinQqGroup(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.team_group_chat_no_qq, Toast.LENGTH_SHORT).show();
        }
    }

    void goBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The rows' link to this fragment for their click listeners.
     */
    class GroupChatMemberListener {
        final TeamGroupChatFragment fragment = TeamGroupChatFragment.this;
    }
}
