/*
 * Binds the invitation clock-in screen's views. The constructor looks up seven views by id in the
 * given root and writes them into the activity's fields, and unbind sets those fields back to
 * null. The target field records whether the binding is still active, so each binding allows one
 * bind followed by one unbind.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InvitationClockInActivity_ViewBinding implements Unbinder {
    private InvitationClockInActivity target;

    public InvitationClockInActivity_ViewBinding(InvitationClockInActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view is missing or of the wrong
        // type, so the layout must contain all seven ids.
        target.mTvBookInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvBookInfo'", TextView.class);
        target.mTvInvitationFriendNum = Utils.findRequiredViewAsType(source, R.id.tv_invitation_friend_number, "field 'mTvInvitationFriendNum'", TextView.class);
        target.mTvInvitationTonicNum = Utils.findRequiredViewAsType(source, R.id.tv_invitation_tonic_number, "field 'mTvInvitationTonicNum'", TextView.class);
        target.mIvShareWechat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'mIvShareWechat'", ImageView.class);
        target.mIvShareWechatCircle = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat_circle, "field 'mIvShareWechatCircle'", ImageView.class);
        target.mIvShareQQ = Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'mIvShareQQ'", ImageView.class);
        target.mIvShareWeibo = Utils.findRequiredViewAsType(source, R.id.iv_share_weibo, "field 'mIvShareWeibo'", ImageView.class);
    }

    @Override
    public void unbind() {
        InvitationClockInActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBookInfo = null;
        target.mTvInvitationFriendNum = null;
        target.mTvInvitationTonicNum = null;
        target.mIvShareWechat = null;
        target.mIvShareWechatCircle = null;
        target.mIvShareQQ = null;
        target.mIvShareWeibo = null;
    }
}
