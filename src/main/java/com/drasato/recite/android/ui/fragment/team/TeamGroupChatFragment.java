/*
 * Shows a team's group-chat contacts: QQ groups the user can join and a WeChat id or QR code.
 * onCreateView reads the team id from the arguments, wires the buttons and calls refreshData.
 * refreshData asks TeamManager for the group info, passing the current user's uid, the team id and
 * a GroupChatDataCallback bound to this fragment. updateGroupChatView and the click handlers read
 * the groupChat field when they run, so they act on whatever data was last stored there. Row
 * listeners reach the fragment through memberListener, and the other handlers hold the fragment
 * directly.
 */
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
import com.drasato.recite.dbsync.ShareHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 小组群聊 (GET_TEAM_INFO_GROUP_CHAT): the team's QQ groups to join and its WeChat id to copy, or
 * its WeChat QR code to share.
 */
public class TeamGroupChatFragment extends Fragment {
    public static final String TAG = "TeamGroupChatFragment";

    /**
     * Read from the "team_id" argument in onCreateView and sent with the group-chat request; null
     * before that.
     */
    String teamId;
    /**
     * Last group info stored for this team; null until set, and every reader here checks for null
     * before use.
     */
    TeamInfoGroupChat groupChat;
    TextView inviteCodeView;
    private LinearLayout qqLayout;
    private TextView emptyView;
    /**
     * One shared instance, so the refresh click on emptyView and every QQ row listener reach this
     * same fragment through it.
     */
    private final GroupChatMemberListener memberListener = new GroupChatMemberListener();

    /**
     * Stores the team id under "team_id", the key onCreateView reads back; without these arguments
     * getArguments() would be null there.
     */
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
        // The request starts before this method returns the view; updateGroupChatView returns
        // early while getView() is null.
        refreshData();
        return view;
    }

    void refreshData() {
        // Any exception while starting the request, including from UserSession, is only logged,
        // and the screen keeps its current content.
        try {
            TeamManager.getInstance().getTeamInfoGroupChat(new GroupChatDataCallback(this),
                    String.valueOf(UserSession.getInstance().getUid2()), teamId);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    void updateGroupChatView() {
        // Returns while the view is not created or already destroyed, since the layout fields
        // would point at missing views.
        if (getView() == null) {
            return;
        }
        // Clears old rows first, so redrawing the same data does not duplicate QQ rows.
        qqLayout.removeAllViews();
        TeamInfoGroupChat.Data data = groupChat == null ? null : groupChat.getData();
        boolean empty = true;
        if (data != null && data.getQq() != null) {
            // Example: two QQ groups give two rows, each labelled with its name and number and
            // holding its own QQ entry in its click listener.
            for (TeamInfoGroupChat.Data.QQ qq : data.getQq()) {
                TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_team_group_qq, qqLayout, false);
                row.setText(getString(R.string.team_group_chat_qq, qq.getGroupName(), qq.getGroupNum()));
                row.setOnClickListener(new QqGroupJoinClickListener(memberListener, qq));
                qqLayout.addView(row);
                empty = false;
            }
        }
        List<TeamInfoGroupChat.Data.Weixin> weixin = data == null ? null : data.getWeixin();
        // Only the first WeChat entry is shown; an empty or missing list clears the text so an
        // earlier id does not linger.
        if (weixin != null && weixin.size() > 0) {
            inviteCodeView.setText(weixin.get(0).getWeixinNum());
            empty = false;
        } else {
            inviteCodeView.setText("");
        }
        // The empty view shows only when no QQ row was added and no WeChat id exists; for example,
        // one QQ group and no WeChat keeps it hidden.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 加入群聊: the first QQ group of the team.
     */
    void joinGroupChat() {
        // A missing info object, data or QQ list, or an empty list, all lead to the toast instead.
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
        // The key is appended after the encoded "k=" of the nested URL, as its last parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // Any exception from startActivity, such as ActivityNotFoundException when nothing
            // handles the scheme, ends in the toast instead of a crash.
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.team_group_chat_no_qq, Toast.LENGTH_SHORT).show();
        }
    }

    void goBack() {
        // getActivity() is null once the fragment is detached, so a late click does nothing.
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

    /**
     * Click handler that sends the group chat screen back.
     */
    @NBSInstrumented
    static class GoBackClickListener implements View.OnClickListener {
        final TeamGroupChatFragment fragment;

        GoBackClickListener(TeamGroupChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onClick(View view)
        {
            // The NBS enter and exit calls bracket the handler, so goBack must stay between them.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            this.fragment.goBack();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Click handler that shares the group's WeChat QR code image.
     */
    @NBSInstrumented
    static class ShareQrCodeClickListener implements View.OnClickListener {
        final TeamGroupChatFragment fragment;

        ShareQrCodeClickListener(TeamGroupChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onClick(View view)
        {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // Shares only when the group info, its data and a non-empty Weixin list are all present.
            // Otherwise the click does nothing. Only the first entry's QR code is used.
            if ((this.fragment.groupChat != null) && ((this.fragment.groupChat.getData() != null) && ((this.fragment.groupChat.getData().getWeixin() != null) && (this.fragment.groupChat.getData().getWeixin().size() > 0)))) {
                // Passes a null third argument and the first entry's QR code, with
                // QrCodeShareListener receiving the share result.
                ShareHelper.shareImageWithText(this.fragment.getActivity(), SHARE_MEDIA.WEIXIN, null, ((TeamInfoGroupChat.Data.Weixin) this.fragment.groupChat.getData().getWeixin().get(0)).getQrCode(), new QrCodeShareListener(this));
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * Share callback for the group QR code. Every callback is empty, so cancel, error and success all
         * look the same to the user.
         */
        static class QrCodeShareListener implements UMShareListener {
            final ShareQrCodeClickListener clickListener;

            QrCodeShareListener(ShareQrCodeClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onCancel(SHARE_MEDIA media)
            {
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable)
            {
            }

            @Override
            public void onResult(SHARE_MEDIA media)
            {
            }

            @Override
            public void onStart(SHARE_MEDIA media)
            {
            }
        }
    }
}
