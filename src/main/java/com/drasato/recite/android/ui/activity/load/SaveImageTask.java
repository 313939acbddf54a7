/*
 * Background task that decodes image bytes, saves them as a PNG in the user resource folder and,
 * on success, passes the path to WebViewActivity's share flow. The activity's dialog closes
 * whether or not the save worked.
 */
package com.drasato.recite.android.ui.activity.load;

import android.graphics.Bitmap;
import android.util.Log;

import com.drasato.recite.service.UserSession;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.FileUtils2;

import com.drasato.recite.util.BitmapUtils;

class SaveImageTask extends BackgroundTask<Void, Void, String> {

    final WebViewActivity.ShareImpl shareImpl;
    final byte[] imageBytes;

    SaveImageTask(WebViewActivity.ShareImpl shareImpl, byte[] imageBytes) {
        this.shareImpl = shareImpl;
        this.imageBytes = imageBytes;
    }

    @Override
    protected String runInBackground(Void... params) {
        int uid = UserSession.getInstance().getUid2();
        // The name joins the uid and the current time in milliseconds, so uid 42 gives
        // h5_42_<millis>.png, and saves made in different milliseconds get separate files.
        String localPath = FileUtils2.getTypedFilePath("h5_" + uid + "_" + System.currentTimeMillis() + ".png", ResourceType.USER);
        Log.e("h5share", " ++++++ localPath1 = " + localPath);
        Bitmap currBitmap = BitmapUtils.decodeBytes(imageBytes);
        boolean isSuccess = BitmapUtils.saveBitmap(currBitmap,localPath);
        Log.e("h5share", " ++++++ localPath2 = " + localPath + " -> isSuccess = " + isSuccess);
        // An empty string marks failure, and onResult tests isEmpty on it, so this method never
        // returns null.
        return isSuccess ? localPath : "";
    }

    @Override
    protected void onResult(String path) throws Exception {
        super.onResult(path);
        Log.e("h5share", "  onResult ++++++ path = " + path);
        shareImpl.activity.dissDialog();
        if (!path.isEmpty()) {
            shareImpl.activity.startShareH5Image(path);
        }
    }
}
