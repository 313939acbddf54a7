package com.drasato.recite.review;

import android.os.AsyncTask;

import com.drasato.recite.dao2.StudyRecordDao;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.StudyRecordBean;

/**
 * Keeps a study record on the device until it can be sent: the given one, or today's summary of
 * the home book when none is given. A book has one record a day; a second save that day
 * updates it.
 */
class SaveStudyRecordTask extends AsyncTask<Void, Void, Void> {
    final StudyRecordSync owner;
    final StudyRecordBean recordBean;

    SaveStudyRecordTask(StudyRecordSync owner, StudyRecordBean recordBean) {
        this.owner = owner;
        this.recordBean = recordBean;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            save(owner, recordBean != null ? recordBean : owner.createRecordBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The record's yyyy-MM-dd date gives its day; without one it is today. */
    static void save(StudyRecordSync owner, StudyRecordBean bean) {
        if (bean == null) {
            return;
        }
        long date = System.currentTimeMillis() / 1000L;
        if (!StringUtils.isEmpty(bean.getDate())) {
            long parsed = DateUtils.parseTime(bean.getDate(), "yyyy-MM-dd");
            if (parsed > 0) {
                date = parsed / 1000L;
            }
        }
        StudyRecordDao dao = owner.getRecordDao();
        if (dao.hasRecordOnDate(bean.getVocabularyId(), date)) {
            dao.updateRecord(bean.getVocabularyId(), date, bean.getStudied(), bean.getAllStudy(),
                    bean.getShouldWordSize(), bean.getReviewed(), bean.getAllReview(), bean.getErrorWordSize());
        } else {
            dao.insertRecord(bean.getVocabularyId(), date, bean.getStudied(), bean.getAllStudy(),
                    bean.getShouldWordSize(), bean.getReviewed(), bean.getAllReview(), bean.getErrorWordSize());
        }
    }
}
