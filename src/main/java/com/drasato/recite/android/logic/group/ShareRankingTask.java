/*
 * Copies the view into a bitmap on the main thread in onPreExecute, writes it as a PNG in the
 * background, and in onPostExecute starts OtherShareActivity with the file path and the share
 * type. Each run writes over the same cache file.
 */
package com.drasato.recite.android.logic.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares the user's own ranking in the team: draws the page as it shows now into a PNG in the
 * app's cache and opens the share sheet with it (ShareType.SHARE_GROUPS_OWNER_RANKING).
 */
public class ShareRankingTask extends AsyncTask<Void, Void, String> {
    private final Activity activity;
    private final View view;
    private Bitmap bitmap;

    public ShareRankingTask(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void onPreExecute() {
        // A view that hasn't been laid out has width or height 0, and createBitmap throws for
        // those, so bitmap stays null; doInBackground then returns null and nothing is shared.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // Views must be drawn on the main thread, so the capture happens here and not in
            // doInBackground.
            view.draw(new Canvas(bitmap));
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "share_ranking.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // Ends quietly when the write failed or the activity is finishing, so no screen is started
        // from a closing activity.
        if (path == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, OtherShareActivity.class);
        intent.putExtra("imagePath", path);
        intent.putExtra("type", ShareType.SHARE_GROUPS_OWNER_RANKING.getValue());
        activity.startActivity(intent);
    }
}
