package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.drasato.recite.models.model.team.TeamInfoGroupChat;
import com.drasato.recite.dbsync.ShareHelper;

/**
 * Click handler that shares the group's WeChat QR code image.
 */
@NBSInstrumented
class TeamGroupChatFragment$2 implements View.OnClickListener {
    final TeamGroupChatFragment fragment;

    TeamGroupChatFragment$2(com.drasato.recite.android.ui.fragment.team.TeamGroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Shares only when the group info, its data and a non-empty Weixin list are all present.
        // Otherwise the click does nothing. Only the first entry's QR code is used.
        if ((this.fragment.groupChat != null) && ((this.fragment.groupChat.getData() != null) && ((this.fragment.groupChat.getData().getWeixin() != null) && (this.fragment.groupChat.getData().getWeixin().size() > 0)))) {
            ShareHelper.shareImageWithText(this.fragment.getActivity(), SHARE_MEDIA.WEIXIN, null, ((TeamInfoGroupChat.Data.Weixin) this.fragment.groupChat.getData().getWeixin().get(0)).getQrCode(), new TeamGroupChatFragment$2$1(this));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
