/*
 * Runs on the UI thread once the screenshot is saved. It closes the activity's dialog and joins
 * the two share-content parts into one text. It then starts ShareActivity for a result, passing
 * that text, the image path, the topic and the picture-story share type.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.share.ShareActivity;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.model.ShareType;

/**
 * Description: 打卡分享页里分享本地图片任务
 */
class ClockInShareIntentTask implements Runnable {
    final ClockInBitmapSaveThread owner;
    final String imagePath;

    ClockInShareIntentTask(ClockInBitmapSaveThread owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        owner.activity.dissDialog();
        Intent i = new Intent(owner.activity, ShareActivity.class);

        String content = owner.activity.shareContent.getContent1();

        // The second part is added only when it is non-empty. For example, "A" and "B" give
        // "A\nB", while "A" and an empty second part give just "A".
        if (!StringUtils.isEmpty(owner.activity.shareContent.getContent2())) {
            content += "\n" + owner.activity.shareContent.getContent2();
        }
        i.putExtra("sinaTopic", owner.activity.shareTopic);
        i.putExtra("isSinaTopic", true);
        i.putExtra("content", content);
        i.putExtra("imagePath", imagePath);
        i.putExtra("type", ShareType.SHARE_PIC_STORY.getValue());
        // Request code 0 goes back to this activity when ShareActivity returns its result.
        owner.activity.startActivityForResult(i, 0);
    }
}
