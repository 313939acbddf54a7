/*
 * Runs on the UI thread after ClockInShareMediaThread has saved the image. It closes the dialog
 * and builds the share text. It then hands the text, image path, topic and picture-story type to
 * the activity's shareHelper for the platform chosen in the thread.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.share.ShareActivity;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.model.ShareType;

/**
 * Description: 打卡分享页里分享本地图片任务
 */
class ClockInShareRunnable implements Runnable {
    final ClockInShareMediaThread owner;
    final String imagePath;

    ClockInShareRunnable(ClockInShareMediaThread owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        owner.activity.dissDialog();
        Intent i = new Intent(owner.activity, ShareActivity.class);
        String content = owner.activity.shareContent.getContent1();
        // The second part is appended after a newline only when it is non-empty, the same rule
        // ClockInShareIntentTask uses.
        if (!StringUtils.isEmpty(owner.activity.shareContent.getContent2())) {
            content += "\n" + owner.activity.shareContent.getContent2();
        }
        // The share type and topic here match what ClockInShareIntentTask puts into its intent.
        owner.activity.shareHelper.share(
                owner.media, ShareType.SHARE_PIC_STORY.getValue(), "", content, imagePath, "", "", "", "", true, owner.activity.shareTopic);
    }
}
