package com.drasato.recite.android.service;

import android.os.AsyncTask;
import android.os.Message;

import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.service.PicStoryManager;

import java.util.List;

/**
 * Reads the stored picture stories (up to today) whose pictures are not downloaded yet, off the
 * main thread, and hands the list to the service's coverHandler.
 */
class CoverImageLoadTask extends AsyncTask<Void, Void, List<PicstoryModel>> {
    final ServiceQuaryCover service;

    CoverImageLoadTask(ServiceQuaryCover service) {
        this.service = service;
    }

    @Override
    protected List<PicstoryModel> doInBackground(Void... params) {
        return PicStoryManager.getInstance().getAllPicStories();
    }

    @Override
    protected void onPostExecute(List<PicstoryModel> stories) {
        Message.obtain(service.coverHandler, 0, stories).sendToTarget();
    }
}
