package com.drasato.recite.android.ui.fragment.team;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share callback for the group QR code. Every callback is empty, so cancel, error and success all
 * look the same to the user.
 */
class TeamGroupChatFragment$2$1 implements UMShareListener {
    final TeamGroupChatFragment$2 clickListener;

    TeamGroupChatFragment$2$1(com.drasato.recite.android.ui.fragment.team.TeamGroupChatFragment$2 clickListener) {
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
