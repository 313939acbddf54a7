/*
 * Background task that builds the upload JSON off the main thread. Back on the main thread, it
 * uploads the JSON with the service's listener, or ends the upload when nothing was built.
 */
package com.drasato.recite.android.service;

import app.core.base.exception.MessageException;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.StringUtils;

class WordSpeakTask extends BackgroundTask<Void, Void, String> {
    final WordSpeakULService service;

    WordSpeakTask(WordSpeakULService service) {
        this.service = service;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays empty if building fails, which sends onPostExecute to stopUpload; the uploading
        // flag is also cleared in that case.
        String res = "";
        try {
            res = service.getUploadJson();
        } catch (MessageException e) {
            e.printStackTrace();
            service.uploading = false;
        }
        return res;
    }

    @Override
    protected void onPostExecute(String result) throws Exception {
        super.onPostExecute(result);
        if (!StringUtils.isEmpty(result))
            service.uploadJson(result, service.uploadListener);
        else service.stopUpload();
    }
}
