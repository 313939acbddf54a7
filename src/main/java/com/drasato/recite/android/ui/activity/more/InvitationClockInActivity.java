/*
 * Shows the user's invitation figures and offers four share buttons. onCreate attaches one shared
 * click listener to all four buttons, shows a loading dialog and requests the user's data with
 * InvitationClockInCallback. bindPack fills the three text views from an InvitationClockInPack and
 * skips the update entirely when the reply is unusable. Every share button starts
 * OtherShareActivity with the same title, content and app share type.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.models.vmodel.InvitationClockInPack;
import com.drasato.recite.service.UserSession;

/**
 * 邀请打卡: how many friends the user invited and the make-up chances that earned
 * (Request_Friends_Info), and the share buttons that send the invitation.
 * (InvitationClockInPackCallback is the other version's callback; this screen uses InvitationClockInCallback.)
 */
public class InvitationClockInActivity extends BaseActivity {
    TextView mTvBookInfo;
    TextView mTvInvitationFriendNum;
    TextView mTvInvitationTonicNum;
    ImageView mIvShareWechat;
    ImageView mIvShareWechatCircle;
    ImageView mIvShareQQ;
    ImageView mIvShareWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_clock_in);
        ButterKnife.bind(this);
        ShareClickListener share = new ShareClickListener();
        mIvShareWechat.setOnClickListener(share);
        mIvShareWechatCircle.setOnClickListener(share);
        mIvShareQQ.setOnClickListener(share);
        mIvShareWeibo.setOnClickListener(share);
        showDialog(getString(R.string.data_loading));
        // The request is keyed by the uid from UserSession, and its reply goes to an
        // InvitationClockInCallback built with this activity.
        AppDataFacade.getInstance().requestUserData(UserSession.getInstance().getUid2(), new InvitationClockInCallback(this));
    }

    void bindPack(InvitationClockInPack pack) {
        // A null pack, a nonzero code or null data returns early and leaves the views as the
        // layout set them.
        if (pack == null || pack.getCode() != 0 || pack.getData() == null) {
            return;
        }
        InvitationClockInPack.Data data = pack.getData();
        // A missing vocabulary name falls back to the invitation_clock_in_info string.
        mTvBookInfo.setText(data.getVocabularyName() == null ? getString(R.string.invitation_clock_in_info) : data.getVocabularyName());
        // Null counts are formatted as "0", so a reply without these figures shows zero friends
        // and a zero card count instead of inserting null into the string.
        mTvInvitationFriendNum.setText(getString(R.string.invitation_clock_in_friends, data.getInviteFriendNum() == null ? "0" : data.getInviteFriendNum()));
        mTvInvitationTonicNum.setText(getString(R.string.invitation_clock_in_tonic, data.getTonicCardNum() == null ? "0" : data.getTonicCardNum()));
    }

    /** Every button opens the share sheet with the invitation; the sheet picks the platform. */
    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view is not read, so all four buttons open the same share screen with
            // identical extras; the type is ShareType.SHARE_APP's value.
            Intent intent = new Intent(InvitationClockInActivity.this, OtherShareActivity.class);
            intent.putExtra("title", getString(R.string.invitation_clock_in_share_title));
            intent.putExtra("content", getString(R.string.invitation_clock_in_share_content));
            intent.putExtra("type", ShareType.SHARE_APP.getValue());
            startActivity(intent);
        }
    }
}
