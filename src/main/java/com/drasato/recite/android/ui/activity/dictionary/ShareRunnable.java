/*
 * UI-thread step that closes the loading dialog and opens the share screen for a result. It passes
 * the story text, the saved image path and the picture-story share type.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.share.ShareActivity;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.dbsync.StringUtils;

class ShareRunnable implements Runnable {
    final PictureShareThread outer;
    final String imagePath;

    ShareRunnable(PictureShareThread outer, String imagePath) {
        this.outer = outer;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        //关闭dialog
        outer.activity.dissDialog();
        Intent intent = new Intent(outer.activity, ShareActivity.class);
        String content = outer.model.getContent1();
        // The text is content1, with content2 added on a new line when it is not empty; for "A"
        // and "B" the text is A, a newline, then B.
        if (!StringUtils.isEmpty(outer.model.getContent2())) {
            content += "\n" + outer.model.getContent2();
        }
        intent.putExtra("content", content);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("type", ShareType.SHARE_PIC_STORY.getValue());
        // Started with request code 0, so the result comes back to the story activity's
        // onActivityResult.
        outer.activity.startActivityForResult(intent, 0);
    }
}
