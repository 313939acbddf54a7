/*
 * Syncs local study records with the server through one lazily created instance. uploadRecords
 * first sends the type-2 records with DeleteRecordsCallback, and that callback can continue with
 * uploadOrQueue, which starts an UploadStudyRecordTask when online. The static uploading flag is
 * shared with the callbacks so that a second uploadRecords call does not start a parallel chain;
 * the offline branches and the callbacks reset it. When offline or after a failure,
 * saveRecordAsync hands the current record to a SaveStudyRecordTask. Guests are skipped.
 */
package com.drasato.recite.review;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.login2.ScreenCallback;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dao2.StudyRecordDao;
import com.drasato.recite.models.model.StudyRecordBean;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DateUtils;
import app.core.base.exception.MessageException;

import java.util.List;

@NBSInstrumented
public class StudyRecordSync {

    private static StudyRecordSync instance = null;
    /**
     * Package-visible so the upload callbacks can clear it; set at the start of uploadRecords and
     * held until the chain ends.
     */
    static boolean uploading = false;
    private SetModel setModel = null;
    private StudyRecordDao recordDao = new StudyRecordDao();

    private StudyRecordSync() {
        this.setModel = DeckService.getInstance().getSetModel();
    }

    /**
     * Entry to the study-record stage; offline, it resets the flag, saves the current record and
     * calls onSubmit instead of uploading.
     */
    void uploadOrQueue(ScreenCallback listener) {
        if (NetworkTypeHelper.currentNetworkType().getStatus() == NetworkType.NO_CONNECT.getStatus()) {
            uploading = false;
            saveRecordAsync(null);
            if (listener != null) {
                listener.onSubmit();
                return;
            }
            return;
        }
        runUploadTask(listener);
    }

    public void uploadRecords(boolean needUploadLearnRecords) {
        uploadRecords(needUploadLearnRecords, null);
    }

    public void uploadRecords(boolean needUploadLearnRecords, ScreenCallback listener) {
        // Guests get no upload and no listener call.
        if (!UserSession.getInstance().isGuest()) {
            // A call while a chain is running saves the current record, reports onDismiss to the
            // listener and returns without starting another chain.
            if (uploading) {
                saveRecordAsync(null);
                Logger.debug("上传用户学习记录任务正在进行，不需重复执行");
                if (listener != null) {
                    listener.onDismiss();
                    return;
                }
                return;
            }
            uploading = true;
            if (NetworkTypeHelper.currentNetworkType().getStatus() == NetworkType.NO_CONNECT.getStatus()) {
                Logger.debug("自动上传学习记录时，当前没有网络，不执行上传操作，保存本次学习记录");
                uploading = false;
                saveRecordAsync(null);
                if (listener != null) {
                    listener.onSubmit();
                    return;
                }
                return;
            }
            // Type-2 rows go first; with none, the call moves straight to the study-record stage
            // or, if that is not wanted, ends the chain.
            List<StudyRecordBean> records = getRecordDao().listByType(2);
            if (ListUtils.isEmpty(records)) {
                Logger.debug("当前没有用户的删除词库行为记录");
                if (needUploadLearnRecords) {
                    uploadOrQueue(listener);
                    return;
                } else {
                    uploading = false;
                    return;
                }
            }
            String json = null;
            try {
                json = JsonUtils.toJson(records);
            } catch (Exception e) {
                e.printStackTrace();
                uploading = false;
            }
            Logger.debug("mylog", "==========删除词库行为记录的json数据==============" + json);
            // needUploadLearnRecords and the listener ride along in the callback, which decides
            // whether the study-record stage follows.
            AppDataFacade.getInstance().uploadWordRecords(UserSession.getInstance().getUid2(), json, new DeleteRecordsCallback(this, needUploadLearnRecords, listener));
        }
    }

    /**
     * For a positive id, replaces that vocabulary's stored records with one simple record stamped
     * in Unix seconds (5000 ms gives 5), then starts an upload with the flag as
     * needUploadLearnRecords; a zero or negative id only starts the upload.
     */
    public void finishDeck(int vocabularyId, boolean needUploadRecord) throws Exception {
        if (vocabularyId > 0) {
            getRecordDao().deleteByVocabulary(vocabularyId);
            getRecordDao().insertSimpleRecord(vocabularyId, System.currentTimeMillis() / 1000);
        }
        uploadRecords(needUploadRecord);
    }

    /**
     * Builds today's study summary for the home vocabulary, or returns null when no vocabulary is
     * set.
     */
    final StudyRecordBean createRecordBean() {
        int homeVocabularyId = BookIdHolder.getBookId();
        if (homeVocabularyId <= 0) {
            return null;
        }
        String deckStartDate = DeckService.getInstance().getDeckStartDate();
        // The deck start date arrives as a millisecond string and is turned into seconds before
        // the count queries, e.g. "1500000" becomes "1500"; a non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        long sSeconds = Long.valueOf(deckStartDate).longValue() / 1000;
        deckStartDate = String.valueOf(sSeconds);
        int todayFallibilitySize = DeckService.getInstance().getReviewWordCount(homeVocabularyId);
        int todayLearnWords = com.drasato.recite.logic.service.DeckService.getInstance().countFinishedWords(homeVocabularyId, deckStartDate);
        int totalLearnWords = DeckService.getInstance().getTotalLearnedCount(homeVocabularyId, deckStartDate);
        int todayPlanWordSize = DeckService.getInstance().getDailyWordGoal(homeVocabularyId);
        int todayErrorWords = DeckService.getInstance().getReviewWordCount(homeVocabularyId);
        int todayReview = DeckService.getInstance().getRecordCountByType(homeVocabularyId, ReviewMode.REVIEW, deckStartDate);
        int totalReview = DeckService.getInstance().getCompleteCount(homeVocabularyId, ReviewMode.REVIEW.getType(), deckStartDate);
        Logger.debug("createStudyRecordBean 用户学习记录数据==vocabularyId: " + homeVocabularyId + " ,todayLearnWords: " + todayLearnWords + " ,totalLearnWords: " + totalLearnWords + " ,todayFallibilitySize: " + todayFallibilitySize + " ,todayPlanWordSize: " + todayPlanWordSize + " ,todayReiew: " + todayReview + " ,totalReview: " + totalReview);
        StudyRecordBean bean = new StudyRecordBean();
        bean.setVocabularyId(homeVocabularyId);
        bean.setStudied(todayLearnWords);
        bean.setAllStudy(totalLearnWords);
        bean.setShouldWordSize(todayPlanWordSize);
        bean.setReviewed(todayReview);
        bean.setAllReview(totalReview);
        bean.setErrorWordSize(todayErrorWords);
        // The date field holds only today's calendar day, as year-month-day.
        bean.setDate(DateUtils.formatCurrentTime("yyyy-MM-dd"));
        return bean;
    }

    List<StudyRecordBean> loadRecords(int type) {
        if (getRecordDao() == null) {
            Logger.debug("mylog", "获取之前本地存储的学习记录时， studyRecordDao对象对空");
            return null;
        }
        return getRecordDao().listByType(type);
    }

    private void runUploadTask(ScreenCallback listener) {
        if (!UserSession.getInstance().isGuest()) {
            // Runs the upload on a background AsyncTask through the instrumentation wrapper.
            NBSAsyncTaskInstrumentation.execute(new UploadStudyRecordTask(this, listener), new Void[0]);
        }
    }

    final void uploadStudyRecord(StudyRecordBean serverRecordBean, String studyRecordStr, ScreenCallback listener) {
        int userId = UserSession.getInstance().getUid2();
        // Without a positive user id no request is made.
        if (userId > 0) {
            AppDataFacade.getInstance().uploadStudyRecord(userId, studyRecordStr, new StudyRecordUploadCallback(this, serverRecordBean, listener));
        }
    }

    public void saveRecordAsync(StudyRecordBean recordBean) {
        NBSAsyncTaskInstrumentation.execute(new SaveStudyRecordTask(this, recordBean), new Void[0]);
    }

    /**
     * Recreates the DAO after release has cleared it.
     */
    final StudyRecordDao getRecordDao() {
        if (this.recordDao == null) {
            this.recordDao = new StudyRecordDao();
        }
        return this.recordDao;
    }

    /**
     * After release the next call builds a fresh instance, which reads the set model again.
     */
    public static StudyRecordSync getInstance() {
        if (instance == null) {
            instance = new StudyRecordSync();
        }
        return instance;
    }

    public void release() {
        this.setModel = null;
        this.recordDao = null;
        instance = null;
    }
}
