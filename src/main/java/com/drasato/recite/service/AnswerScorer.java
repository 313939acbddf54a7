/*
 * Sorts a word answer into an AnswerResult from response time and hint clicks, then turns that
 * result into a WordStatus value, with separate tables for new and review words. classifyAnswer
 * looks up the question type's hesitation time and timeout through QuestTypeManager, puts the
 * delay into one of three time bands, and picks a result in priority order: master click, then
 * detail, then toast, then a plain answer. scoreAnswer takes that result and dispatches on the
 * review mode type. For review words, error results are further split by comparing errorCount with
 * AppConfig.hintCount. One shared instance is created on the first getInstance call.
 */
package com.drasato.recite.service;

import com.drasato.recite.util.Logger;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.models.model.QuestTypeModel;

/**
 * 作题结果判分器
 *
 */
public class AnswerScorer {

    /**
     * Shared instance, null until getInstance is first called.
     */
    private static AnswerScorer instance;

    public static AnswerScorer getInstance() {
        if (instance == null) {
            instance = new AnswerScorer();
        }
        return instance;
    }

    /**
     * 单词判分
     * @param type
     * @param status
     * @param errorCount
     * @param answerSituation
     * @return
     */
    public int scoreAnswer(int type, int status, int errorCount, AnswerResult answerSituation) {
        // Only the NEW mode type uses the new-word table; every other type value is scored as a
        // review.
        if(type == ReviewMode.NEW.getType()){
            return scoreNewAnswer(status, errorCount, answerSituation);
        }else{
            return scoreReviewAnswer(status, errorCount, answerSituation);
        }
    }

    /**
     * 新词判分
     * @param status
     * @param errorCount
     * @param answerSituation
     * @return
     */
    private int scoreNewAnswer(int status, int errorCount, AnswerResult answerSituation){
        //按照答题情况进行分数判定
        switch (answerSituation){
            case UNKOWN :
                return WordStatus.UNKNOW.getValue();
            case IN_T1_NONE_CRORRET:
                // A quick correct answer with no hint earns CORRET only if the word has been
                // tested; studied but untested words are held at HESITATE.
                if(status == StudyTestStatus.STUDYED_NO_TEST.getStatus()){
                    return WordStatus.HESITATE.getValue();
                }else{
                    return WordStatus.CORRET.getValue();
                }
            case IN_T1_NONE_ERROR:
                // For new words every error result maps to ERROR whatever errorCount is, and every
                // hinted or slow correct result maps to HESITATE.
                return WordStatus.ERROR.getValue();
            case T1_T2_NONE_CRORRET:
                return WordStatus.HESITATE.getValue();
            case T1_T2_NONE_ERROR:
                return WordStatus.ERROR.getValue();
            case OUT_T2_NONE_CRORRET:
                return WordStatus.HESITATE.getValue();
            case OUT_T2_NONE_ERROR:
                return WordStatus.ERROR.getValue();
            case IN_T1_TOAST_CRORRET:
                return WordStatus.HESITATE.getValue();
            case IN_T1_TOAST_ERROR:
                return WordStatus.ERROR.getValue();
            case T1_T2_TOAST_CRORRET:
                return WordStatus.HESITATE.getValue();
            case T1_T2_TOAST_ERROR:
                return WordStatus.ERROR.getValue();
            case OUT_T2_TOAST_CRORRET:
                return WordStatus.HESITATE.getValue();
            case OUT_T2_TOAST_ERROR:
                return WordStatus.ERROR.getValue();
            case IN_T1_DETAIL_CRORRET:
                return WordStatus.HESITATE.getValue();
            case IN_T1_DETAIL_ERROR:
                return WordStatus.ERROR.getValue();
            case T1_T2_DETAIL_CRORRET:
                return WordStatus.HESITATE.getValue();
            case T1_T2_DETAIL_ERROR:
                return WordStatus.ERROR.getValue();
            case OUT_T2_DETAIL_CRORRET:
                return WordStatus.HESITATE.getValue();
            case OUT_T2_DETAIL_ERROR:
                return WordStatus.ERROR.getValue();
            // A master click yields MASTER for a new word in any time band, without regard to
            // status.
            case IN_T1_MASTER_CRORRET:
                return WordStatus.MASTER.getValue();
            case T1_T2_MASTER_CRORRET:
                return WordStatus.MASTER.getValue();
            case OUT_T2_MASTER_CRORRET:
                return WordStatus.MASTER.getValue();
        }
        // Reached only for constants not listed above; a null answerSituation never gets here,
        // because switching on a null enum throws NullPointerException.
        return WordStatus.HESITATE.getValue();
    }

    /**
     * 复习词判分
     * @param status
     * @param errorCount
     * @param answerSituation
     * @return
     */
    private int scoreReviewAnswer(int status, int errorCount, AnswerResult answerSituation){
        //按照答题情况进行分数判定
        switch (answerSituation){
            case UNKOWN :
                return WordStatus.UNKNOW.getValue();
            // Unlike new words, a fast unhinted correct review answer gives CORRET without
            // checking status.
            case IN_T1_NONE_CRORRET:
                return WordStatus.CORRET.getValue();
            case IN_T1_NONE_ERROR:
                // Each review error result goes through scoreErrorCount, so the error count
                // decides between ERROR and HESITATE.
                return scoreErrorCount(errorCount);
            case T1_T2_NONE_CRORRET:
                return WordStatus.HESITATE.getValue();
            case T1_T2_NONE_ERROR:
                return scoreErrorCount(errorCount);
            case OUT_T2_NONE_CRORRET:
                // Correct but slower than the timeout, or correct after viewing the detail in any
                // band, is rated HARD, which is harsher than the toast cases.
                return WordStatus.HARD.getValue();
            case OUT_T2_NONE_ERROR:
                return scoreErrorCount(errorCount);
            case IN_T1_TOAST_CRORRET:
                return WordStatus.HESITATE.getValue();
            case IN_T1_TOAST_ERROR:
                return scoreErrorCount(errorCount);
            case T1_T2_TOAST_CRORRET:
                return WordStatus.HESITATE.getValue();
            case T1_T2_TOAST_ERROR:
                return scoreErrorCount(errorCount);
            case OUT_T2_TOAST_CRORRET:
                return WordStatus.HARD.getValue();
            case OUT_T2_TOAST_ERROR:
                return scoreErrorCount(errorCount);
            case IN_T1_DETAIL_CRORRET:
                return WordStatus.HARD.getValue();
            case IN_T1_DETAIL_ERROR:
                return scoreErrorCount(errorCount);
            case T1_T2_DETAIL_CRORRET:
                return WordStatus.HARD.getValue();
            case T1_T2_DETAIL_ERROR:
                return scoreErrorCount(errorCount);
            case OUT_T2_DETAIL_CRORRET:
                return WordStatus.HARD.getValue();
            case OUT_T2_DETAIL_ERROR:
                return scoreErrorCount(errorCount);
            case IN_T1_MASTER_CRORRET:
                // A master click during review depends on whether the word was tested, not on the
                // time band.
                return scoreStudied(status);
            case T1_T2_MASTER_CRORRET:
                return scoreStudied(status);
            case OUT_T2_MASTER_CRORRET:
                return scoreStudied(status);
        }
        return WordStatus.HESITATE.getValue();
    }

    /**
     * 错误单词分数处理
     * @param errorCount
     * @return
     */
    private int scoreErrorCount(int errorCount){
        // Error counts up to and including hintCount give ERROR, and higher counts give HESITATE;
        // with hintCount 3, errorCount 3 gives ERROR and 4 gives HESITATE.
        if(errorCount <= AppConfig.hintCount){
            return WordStatus.ERROR.getValue();
        }else{
            return WordStatus.HESITATE.getValue();
        }
    }

    /**
     * 复习阶段点掌握的分数处理
     * @param status
     * @return
     */
    private int scoreStudied(int status){
        // Same status rule as the fast correct new-word case.
        if(status == StudyTestStatus.STUDYED_NO_TEST.getStatus()){ //学习没测
            return WordStatus.HESITATE.getValue();
        }else{
            return WordStatus.CORRET.getValue();
        }
    }

    /**
     * 答题情况的分类
     * @param isClickToast
     * @param isClickDetail
     * @param isClickMaster
     * @param delay
     * @param isCorret
     * @param reviewMode
     * @param questTypeid
     * @return
     */
    public AnswerResult classifyAnswer(boolean isClickToast, boolean isClickDetail, boolean isClickMaster, double delay, boolean isCorret, int reviewMode, int questTypeid){
        Logger.debug("------questType-----"+questTypeid);
        //获取T1，T2时间
        int t1 = 0, t2 = 0;
        // Both branches do the same lookup, so t1 is always the hesitation time and t2 the timeout
        // whatever the mode.
        if(reviewMode == ReviewMode.NEW.getType()){ //新词
            QuestTypeModel questType = QuestTypeManager.getInstance().getQuestType(questTypeid);
            t1 = questType.getHesitationTime();
            t2 = questType.getTimeout();
        }else{
            QuestTypeModel questType = QuestTypeManager.getInstance().getQuestType(questTypeid);
            t1 = questType.getHesitationTime();
            t2 = questType.getTimeout();
        }

        // 0 means within T1, 1 between T1 and T2, 2 at or past T2.
        int timeLevel = classifyTime(t1, t2, delay);

        //点掌握的情况
        if(isClickMaster){
            // A master click ignores isCorret and always gives a CRORRET variant; because it is
            // checked first, it outranks detail and toast clicks.
            switch (timeLevel){
                case 0:
                    return AnswerResult.IN_T1_MASTER_CRORRET;
                case 1:
                    return AnswerResult.T1_T2_MASTER_CRORRET;
                case 2:
                    return AnswerResult.OUT_T2_MASTER_CRORRET;
            }
        }

        //点提示查看单词详情
        if(isClickDetail){
            switch (timeLevel){
                case 0:
                    // Only the fast band keeps isCorret; a wrong answer after T1 with the detail
                    // viewed still reports the CRORRET variant.
                    return isCorret?AnswerResult.IN_T1_DETAIL_CRORRET:AnswerResult.IN_T1_DETAIL_ERROR;
                case 1:
                    return AnswerResult.T1_T2_DETAIL_CRORRET;
                case 2:
                    return AnswerResult.OUT_T2_DETAIL_CRORRET;
            }
        }

        // Reached only without master or detail clicks; like the detail case, only the fast band
        // distinguishes right from wrong.
        if(isClickToast){
            switch (timeLevel){
                case 0:
                    return isCorret?AnswerResult.IN_T1_TOAST_CRORRET:AnswerResult.IN_T1_TOAST_ERROR;
                case 1:
                    return AnswerResult.T1_T2_TOAST_CRORRET;
                case 2:
                    return AnswerResult.OUT_T2_TOAST_CRORRET;
            }
        }

        //未点任何提示的答题情况
        switch (timeLevel){
            // With no hints all three bands keep isCorret, giving six possible results.
            case 0:
                return isCorret?AnswerResult.IN_T1_NONE_CRORRET:AnswerResult.IN_T1_NONE_ERROR;
            case 1:
                return isCorret?AnswerResult.T1_T2_NONE_CRORRET:AnswerResult.T1_T2_NONE_ERROR;
            case 2:
                return isCorret?AnswerResult.OUT_T2_NONE_CRORRET:AnswerResult.OUT_T2_NONE_ERROR;
        }
        return AnswerResult.UNKOWN;
    }

    /**
     * 时间分类
     * @param t1
     * @param t2
     * @param time
     * @return :0 T1内，1 T1-T2，2 超过T2时
     */
    private int classifyTime(int t1, int t2, double time){
        //判断t1 t2 大小
        Logger.debug("t1=="+t1);
        Logger.debug("t2=="+t2);
        // Taking min and max lets swapped t1 and t2 values still give ordered bands. With t1 = 3
        // and t2 = 8, a delay of 3 gives 0, 5.5 gives 1, and 8 gives 2. If t1 equals t2, band 1
        // can never occur.
        int min = Math.min(t1, t2);
        int max = Math.max(t1, t2);
        if(time<=min){
            return 0;
        }else if(time>=max){
            return 2;
        }else{
            return 1;
        }
    }
}
