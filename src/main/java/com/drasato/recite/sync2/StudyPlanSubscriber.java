/*
 * First stage of the plan sync stream. It gathers the vocabulary ids of the user's study plans
 * into owner.bookIds, joins them into owner.pendingFileName, then emits one value so the next
 * stage runs. Guests and users without plans get the emission at once, and pendingFileName is left
 * unchanged. Books that are not ready are left out of bookIds and are fetched by a
 * VocabularyPlanTask started in the background, which does not hold back the emission. The emitter
 * is never completed here.
 */
package com.drasato.recite.sync2;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.UserStudyPlanModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// 聚合账户相关的所有学习计划对应词库
@NBSInstrumented
class StudyPlanSubscriber implements ObservableOnSubscribe<Object> {
    final VocabularySyncManager owner;

    StudyPlanSubscriber(VocabularySyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        if (UserSession.getInstance().isGuest()) {
            e.onNext(1);
        }else {
            // A null plan list counts as empty.
            int size = owner.userStudyPlans == null ? 0 : owner.userStudyPlans.size();
            if (size <= 0) {
                e.onNext(1);
            } else {
                // 聚合词库ID
                for (UserStudyPlanModel.DataEntity.UserStudyPlanEntity userStudyPlan : owner.userStudyPlans) {
                    int vocId = userStudyPlan.getVocabularyId();
                    // Plans with a vocabulary id of zero or less are skipped.
                    if (vocId > 0) {
                        // 检查准备情况，如果未下载，则加入到下载队列
                        if (owner.isBookReady(vocId)) {
                            owner.bookIds.add(vocId);
                        }else {
                            // syncExecUploadData is passed both as the auto-upload flag and as the
                            // force-write flag. The loading dialog stays off.
                            VocabularyPlanTask task = new VocabularyPlanTask(owner.context, vocId,
                                    userStudyPlan.getCreateTime(),
                                    userStudyPlan.getDisabledTime(), owner.syncExecUploadData, false,
                                    owner.syncExecUploadData);
                            NBSAsyncTaskInstrumentation.execute(task, new Integer[0]);
                        }
                    }
                }
                // 聚合词库文件名
                owner.pendingFileName = StringUtils.join(owner.bookIds);
                e.onNext(1);
            }
        }
    }
}
