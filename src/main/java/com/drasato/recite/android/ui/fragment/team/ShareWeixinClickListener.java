/*
 * Shares the first WeChat group QR code from TeamGroupChatFragment's loaded group-chat data to
 * WeChat through ShareHelper.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.drasato.recite.dbsync.ShareHelper;

@NBSInstrumented
class ShareWeixinClickListener implements View.OnClickListener {
    final TeamGroupChatFragment fragment;

    ShareWeixinClickListener(TeamGroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Each link of the chain is checked. A tap before GroupChatDataCallback has stored data,
        // or with an empty weixin list, does nothing at all, not even a toast.
        if (fragment.groupChat != null && fragment.groupChat.getData() != null && fragment.groupChat.getData().getWeixin() != null && fragment.groupChat.getData().getWeixin().size() > 0) {
            // Only entry 0 is used, even when the list holds several.
            String qrCode = fragment.groupChat.getData().getWeixin().get(0).getQrCode();

            // Each share gets a new ShareWeixinListener wrapping this listener.
            ShareHelper.shareImageWithText(fragment.getActivity(), SHARE_MEDIA.WEIXIN, null, qrCode, new ShareWeixinListener(this));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
