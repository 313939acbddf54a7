/*
 * Umeng share callback made by ShareWeixinClickListener. Only onError acts, showing a short toast
 * through the click listener's fragment; onResult and onCancel do nothing.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.widget.Toast;

import com.drasato.recite.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Result of sharing the team's WeChat QR code; a failure is shown, the rest ends silently.
 */
class ShareWeixinListener implements UMShareListener {
    final ShareWeixinClickListener clickListener;

    ShareWeixinListener(ShareWeixinClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The toast needs an activity, so nothing is shown once the fragment is detached.
        if (clickListener.fragment.getActivity() != null) {
            Toast.makeText(clickListener.fragment.getActivity(), R.string.team_group_chat_share_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
