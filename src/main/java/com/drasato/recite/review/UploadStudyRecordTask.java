package com.drasato.recite.review;

import android.os.AsyncTask;

import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.login2.ScreenCallback;
import com.drasato.recite.models.model.StudyRecordBean;

import java.util.List;

/**
 * Saves today's summary of the home book with the records kept on the device, then sends all the
 * kept study records (type 1) in one request; StudyRecordUploadCallback handles the reply. With
 * nothing to send, the upload ends at once and the listener hears onCancel.
 */
class UploadStudyRecordTask extends AsyncTask<Void, Void, String> {
    final StudyRecordSync owner;
    final ScreenCallback listener;
    private StudyRecordBean currentRecord;

    UploadStudyRecordTask(StudyRecordSync owner, ScreenCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            currentRecord = owner.createRecordBean();
            SaveStudyRecordTask.save(owner, currentRecord);
            List<StudyRecordBean> records = owner.loadRecords(1);
            if (ListUtils.isEmpty(records)) {
                return null;
            }
            return JsonUtils.toJson(records);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        if (json == null) {
            StudyRecordSync.uploading = false;
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        owner.uploadStudyRecord(currentRecord, json, listener);
    }
}
