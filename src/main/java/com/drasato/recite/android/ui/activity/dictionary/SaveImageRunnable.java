/*
 * UI-thread step that finishes a picture download. It first writes the default image when no
 * relative path was given. It then inserts the local file into the system image store, asks the
 * media scanner to index it, closes the loading dialog and shows a saved toast.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.util.BitmapUtils;

import java.io.File;

@NBSInstrumented
class SaveImageRunnable implements Runnable {
    final PictureDownloadThread outer;

    SaveImageRunnable(PictureDownloadThread outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // An empty relative path means nothing was downloaded, either because no path was given or
        // because the download threw.
        if (TextUtils.isEmpty(outer.relativePath)) {
            //没有下载下来这张图片，需要保存一个默认的图片
            Bitmap bitmapdefault = NBSBitmapFactoryInstrumentation.decodeResource(outer.activity.getResources(), R.drawable.picture_loading_default);
            //当前要保存的文件对于的bitmap为默认的图片
            BitmapUtils.saveToFile(bitmapdefault, outer.localPath);
        }
        String imageUrl = outer.localPath;
        Bitmap bitmap = StoryActivity.loadBitmap(imageUrl);
        File mFile = new File(imageUrl);
        // The file name is the text after the last slash; for /sdcard/pics/a.jpg it is a.jpg, and
        // a path without a slash is used whole.
        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
                imageUrl.length());
        MediaStore.Images.Media.insertImage(outer.activity.getContentResolver(),
                bitmap, fileName, null);
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(mFile);
        intent.setData(uri);
        // The scan broadcast names the file itself, so the gallery can index the saved picture.
        outer.activity.sendBroadcast(intent);
        //关闭dialog
        outer.activity.dissDialog();
        Toast toast = Toast.makeText(outer.activity, "图片已保存到相册", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }
}
