/*
 * Runs on the UI thread after the share image is saved. It closes the dialog and opens the share
 * screen with the first share item's text, the image path and the picture-story share type,
 * expecting a result with request code 0.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.dbsync.StringUtils;

class GuideShareRunnable implements Runnable {

    final GuideShareThread owner;

    final String path;

    GuideShareRunnable(GuideShareThread owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        owner.activity.dissDialog();
        Intent intent = new Intent(owner.activity, OtherShareActivity.class);
        // shareItems must hold at least one item, or get(0) throws.
        String content = owner.activity.shareItems.get(0).getContent1();
        // Content2 is appended on a new line only when it is non-empty: A and B give A, a newline,
        // then B.
        if (!StringUtils.isEmpty(owner.activity.shareItems.get(0).getContent2())) {
            content += "\n" + owner.activity.shareItems.get(0).getContent2();
        }
        intent.putExtra("content", content);
        intent.putExtra("imagePath", path);
        intent.putExtra("type", ShareType.SHARE_PIC_STORY.getValue());
        owner.activity.startActivityForResult(intent, 0);
    }
}
