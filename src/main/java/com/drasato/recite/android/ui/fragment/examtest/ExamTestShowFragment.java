/*
 * Runs the question-by-question part of an exam inside ExamTestActivity, reading that activity's
 * ExamTestLogic, QuestionBuilder, exam bean and fixed thread pool each time. After the view is
 * built, showNextQuestion updates progress and either ends the exam or has LoadQuestionTask build
 * the next question off the calling thread. The task hands the question to uiHandler as a show
 * message or, when the word lacks a sound file, as a sound request. Answers come back through
 * AnswerResultListener into recordAnswer and onAnswerChecked, which store an ExamAnswerResult and
 * queue a review error for wrong answers. Exam types other than 0 also run a per-question
 * countdown.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.views.widget.examtest.ExamTestWordView;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.login2.ToggleResultCallback;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.exam.logic.ExamTestLogic;
import com.drasato.recite.exam.logic.QuestionBuilder;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.countdown.CountdownTimer;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.WordModelParse;
import com.drasato.recite.models.model.examtest.ExamAnswerResult;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.models.vmodel.QuestionReslutModel;

import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class ExamTestShowFragment extends BaseFragment {

    private TextView timerText;
    private RelativeLayout wordContainer;

    /**
     * Answer view placed in word_panel; LoadQuestionTask reads its phonetic type to choose which
     * sound file must exist.
     */
    ExamTestWordView wordView;

    /**
     * Question on screen; recordAnswer, resetCountDown, onResume and onAnswerChecked dereference
     * it, so it must be set before they run.
     */
    QuestionReslutModel currentQuestion;
    /**
     * Must be on the System.currentTimeMillis clock, since recordAnswer subtracts it from that to
     * get the time taken.
     */
    long startTime;
    private long elapsedTime;

    /**
     * 是否正在加载试题
     */
    boolean questionLoading;

    /**
     * Created by resetCountDown and reused for later questions; stopped in onPause, restarted in
     * onResume and cancelled in onDestroyView.
     */
    CountdownTimer countDownTimer;

    public static ExamTestShowFragment newInstance() {
        ExamTestShowFragment fragment = new ExamTestShowFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    private void initArguments() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = UiHelper.inflateTaggedView(getContext(), null, ViewSkinType.exam_test_show);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle sis) {
        super.onViewCreated(view, sis);
        // initViews runs first so wordView and timerText exist when the first question arrives.
        initViews();

        //show first question
        showNextQuestion();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            // Restarts the countdown for the question on screen, keyed by its word id.
            int wordId = currentQuestion.getWordModel().getId();
            countDownTimer.start(wordId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    private void initViews() {
        View panel = getView();
        if (panel == null) return;
        timerText = (TextView) panel.findViewById(R.id.timer_text);
        wordContainer = (RelativeLayout) panel.findViewById(R.id.word_panel);
        // answerListener is a field initializer, so it already exists when the view is constructed
        // here.
        wordView = new ExamTestWordView(getActivity(), answerListener);
        wordContainer.addView(wordView);

        ///引导
        GuideHelper.showGuide(getActivity(), "test_word_id", 1, 1, R.layout.guide_page_testword_layer);
    }

    /**
     * Restarts the per-question timer: exam type 0 hides the timer text and runs none, while other
     * types show it and count down getQuestionTime seconds with one-second ticks. For example a
     * limit of 10 seconds becomes 10000 ms in total with 1000 ms ticks. The first call creates the
     * timer and later calls reuse it through startWithMillis.
     */
    final void resetCountDown() {
        if (getActivity() == null) {
            return;
        }
        ExamTestLogic examTestLogic = ((ExamTestActivity) getActivity()).getExamTestLogic();
        if (examTestLogic == null) {
            return;
        }
        //按照自定义试题类型处理
        if (examTestLogic.getType() == 0) {
            if (timerText != null) {
                timerText.setVisibility(View.GONE);
            }
            return;
        }
        if (timerText != null) {
            timerText.setVisibility(View.VISIBLE);
        }

        StudyMode questionType = currentQuestion.getQuestionModel().getQuestionType();
        int wordId = currentQuestion.getWordModel().getId();
        int queTime = getQuestionTime(questionType);
        if (countDownTimer == null) {
            countDownTimer = new ExamTestCountDownTimer(this, queTime * 1000, 1000);
            countDownTimer.start(wordId);
        } else {
            countDownTimer.startWithMillis(queTime * 1000, wordId);
        }
    }


    /**
     * Advances the exam: refreshes the progress display, then ends the exam when ExamTestLogic
     * reports it over, or takes the next word id from it and loads that question in the
     * background. LoadQuestionTask also calls this when a question cannot be built, which moves on
     * to the following word.
     */
    public void showNextQuestion() {
        if (getActivity() == null) {
            return;
        }
        ExamTestLogic examTestLogic = ((ExamTestActivity) getActivity()).getExamTestLogic();
        if (examTestLogic == null) {
            return;
        }

        updateProgress();
        boolean isOver = examTestLogic.isOverTest();
        if (isOver) {
            // The local flag and the logic's finished flag are both set before the activity's
            // finishExam runs.
            this.isOver = true;
            examTestLogic.setFinished(true);//标记考试已经结束
            finishExam();
        } else {
            //下个问题ID
            int bookId = examTestLogic.getBookId();
            int wordId = examTestLogic.nextWordId();
            loadQuestionData(bookId, wordId);
        }
    }

    private boolean isOver;

    private void loadQuestionData(final int bookId, final int wordId) {
        if (getActivity() == null) {
            return;
        }
        // Question building runs on the activity's fixed thread pool rather than on the calling
        // thread.
        ExecutorService executorService = ((ExamTestActivity) getActivity()).getFixedThreadPool();
        executorService.execute(new LoadQuestionTask(bookId, wordId));
    }

    /**
     * Builds one question for a book and word on a worker thread and reports it to uiHandler.
     */
    private class LoadQuestionTask implements Runnable {

        private int bookId;
        private int wordId;

        public LoadQuestionTask(int bookId, int wordId) {
            this.bookId = bookId;
            this.wordId = wordId;
        }

        @Override
        public void run() {
            questionLoading = true;
            ExamTestActivity activity = (ExamTestActivity) getActivity();
            if (activity == null) {
                return;
            }
            QuestionBuilder questionLogic = activity.getQuestionBuilder();
            QuestionReslutModel questionReslutModel = null;
            ExamTestLogic examTestLogic = activity.getExamTestLogic();
            if (examTestLogic == null) {
                return;
            }
            // Any mode other than 0 or 1 leaves the question null, which skips to the next word
            // below.
            int examMode = examTestLogic.getType();
            //普通试题
            if (examMode == 0) {
                questionReslutModel = questionLogic.createQuestion(bookId, wordId);
            } else if (examMode == 1) {
                //每日一练
                questionReslutModel = questionLogic.createEveryDayQuestion(bookId, wordId);
            }
            // Stays false when the question has no word model, so such a question is shown
            // directly.
            boolean isRequestData = false;
            if (questionReslutModel != null) {
                WordModel wordModel = questionReslutModel.getWordModel();
                //获取显示类型
                if (wordModel != null) {
                    // Phonetic type defaults to 0 when the word view does not exist yet.
                    int pType = 0;
                    if (wordView != null) {
                        pType = wordView.getPhoneticType();
                    }
                    String soundFileS = wordModel.getSoundFile(pType);
                    if (StringUtils.isEmpty(soundFileS)) {
                        //需要重新请求网络数据
                        isRequestData = true;
                    }
                }
                if (!isRequestData) {
                    //无需网络请求
                    Message msg = uiHandler.obtainMessage();
                    msg.what = MSG_SHOW_WORD;
                    msg.obj = questionReslutModel;
                    uiHandler.sendMessage(msg);
                } else {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = MSG_REQUEST_SOUND;
                    msg.obj = questionReslutModel;
                    uiHandler.sendMessage(msg);
                }
            } else {
                //处理失败，直接进入下一题
                showNextQuestion();
            }
        }
    }

    /**
     * 处理考试结束事件
     */
    private void finishExam() {
        if (getActivity() == null) {
            return;
        }
        ((ExamTestActivity) getActivity()).finishExam();
    }

    // 剩余秒数按两位显示
    void updateTimerText(int mill) {
        if (timerText == null) {
            return;
        }
        String tmp;
        // Values below 10 gain a leading zero: 7 becomes "07", while 12 stays "12".
        if (mill < 10) {
            tmp = "0" + mill;
        } else {
            tmp = "" + mill;
        }
        timerText.setText(getString(R.string.exam_timer_text, tmp));
    }

    /**
     * Builds an ExamAnswerResult for currentQuestion from the checked answer and appends it to
     * ExamTestLogic, taking the question text from getQuestionText and the time from startTime. It
     * must run while currentQuestion still holds the answered question.
     */
    final void recordAnswer(boolean isRight, String userSubmit, String word) {
        ExamTestLogic examTestLogic = ((ExamTestActivity) getActivity()).getExamTestLogic();
        if (examTestLogic == null) {
            return;
        }
        ExamAnswerResult answerResult = new ExamAnswerResult();
        //是否正确答案
        answerResult.setRight(isRight);
        //用户提交答案
        answerResult.setUserAnswer(userSubmit);
        //正确答案
        answerResult.setRightAnswer(word);
        String question = getQuestionText(currentQuestion);
        answerResult.setQuestion(question);
        //试题类型
        StudyMode type = currentQuestion.getQuestionModel().getQuestionType();
        answerResult.setType(type.getType());
        elapsedTime = System.currentTimeMillis() - startTime;
        //耗时记录
        int timeConsuming = (int) elapsedTime / 1000;
        answerResult.setTimeConsuming(timeConsuming);
        answerResult.setWordId(currentQuestion.getWordModel().getId());
        answerResult.setWord(currentQuestion.getWordModel().getWord());
        Logger.debug("mylog", "用户答题记录信息： " + answerResult.toString());
        //保存用户答题记录
        examTestLogic.addAnswerResult(answerResult);
    }

    /**
     * Picks the question text: the word for EN2CH, VOICE2CH and VOICE2INPUT, or the first brief
     * definition for CH2EN, CH2SPELL and CH2INPUT, falling back to the word when that definition
     * is empty. Returns null for a null model, a null type, any other type, or when those three
     * types have no usable first definition.
     */
    String getQuestionText(QuestionReslutModel model) {
        if (model == null) {
            return null;
        }
        StudyMode type = model.getQuestionModel().getQuestionType();
        if (type == null) {
            return null;
        }
        String result = null;
        switch (type) {
            case EN2CH:
            case VOICE2CH:
            case VOICE2INPUT:
                result = model.getWordModel().getWord();
                break;
            case CH2EN:
            case CH2SPELL:
            case CH2INPUT:
                List<BriefdefModel> models = model.getWordModel().getBriefdefModels();
                if (!ListUtils.isEmpty(models) && models.get(0) != null) {
                    result = models.get(0).getDefinition();
                    if (StringUtils.isEmpty(result)) {
                        result = model.getWordModel().getWord();
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取试题时间
     *
     * @param type 试题类型
     * @return 试题时间
     */
    private int getQuestionTime(StudyMode type) {
        QuestionBuilder questionLogic = ((ExamTestActivity) getActivity()).getQuestionBuilder();
        if (questionLogic == null) {
            return 0;
        }
        if (getActivity() == null) {
            return 0;
        }
        ExamTestBean examTestBean = ((ExamTestActivity) getActivity()).getExamBean();
        int defTime = 0;
        //读取试题时间配置
        TeamInfoBean teamInfoBean = TeamSyncManager.getInstance().getTeamById(examTestBean.getExamId());
        if (teamInfoBean != null) {
            HashMap<Integer, Integer> map = teamInfoBean.getQuestionTimes();
            if (map == null) {
                defTime = questionLogic.getLimitTime(type);
            } else {
                int qType = type.getType();
                defTime = map.get(qType);
            }
        } else {
            defTime = questionLogic.getLimitTime(type);
        }
        return defTime;
    }

    /**
     * Correct answers do nothing here; a wrong one queues a SyncAnswerTask on the activity's
     * thread pool, using the exam model's word id rather than the word model's.
     */
    final void onAnswerChecked(final boolean isRight) {
        if (getActivity() == null) {
            return;
        }
        if (!isRight) {
            ExecutorService executorService = ((ExamTestActivity) getActivity()).getFixedThreadPool();
            executorService.execute(new SyncAnswerTask(currentQuestion.getExamModel().getWordId()));
        }
    }

    /**
     * Marks the word as an error in review mode. The word id is taken when the task is created, so
     * it refers to the question that was answered.
     */
    private class SyncAnswerTask implements Runnable {

        private final int wordId;

        SyncAnswerTask(int wordId) {
            this.wordId = wordId;
        }

        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            ExamTestLogic examTestLogic = ((ExamTestActivity) getActivity()).getExamTestLogic();
            if (examTestLogic == null) {
                return;
            }
            // The book id is read when the task runs, not when it was queued.
            int bookId = examTestLogic.getBookId();
            //更新本地记忆逻辑
            DeckService.getInstance().handleAnswer(ReviewMode.REVIEW.getType(), WordStatus.ERROR, false, wordId, bookId);
            Logger.debug("mylog", "答题完成，将数据同步至数据库中");
        }
    }

    /**
     * Message codes that LoadQuestionTask and postShowQuestion put on uiHandler; 0 carries a ready
     * question, 1 one whose sound file is empty.
     */
    private final int MSG_SHOW_WORD = 0;
    private final int MSG_REQUEST_SOUND = 1;

    /**
     * Handler given this fragment; each built question is passed to it as a message.
     */
    private Handler uiHandler = new ExamTestShowHandler(this);

    /**
     * Passes the answered count and the total count to the activity; it runs before the over
     * check, so the last update shows the final count.
     */
    private void updateProgress() {
        if (getActivity() == null) {
            return;
        }
        ExamTestLogic examTestLogic = ((ExamTestActivity) getActivity()).getExamTestLogic();
        if (examTestLogic == null) {
            return;
        }
        int progress = examTestLogic.getAnswerCount();
        int total = examTestLogic.getTotalCount();
        ((ExamTestActivity) getActivity()).updateProgress(progress, total);
    }

    private void setWordViewEnabled(boolean status) {
        if (wordView != null) {
            wordView.setBtnEnabled(status);
        }
    }

    /**
     * 禁用答题按钮并标记当前题目结束
     */
    final void clearWordView() {
        setWordViewEnabled(false);
        if (wordView != null) {
            wordView.markFinished();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer so its ticks stop once the views are gone.
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public CharSequence getTitle(Resources r) {
        return null;
    }

    @Override
    public boolean canScroll(int orientation) {
        return false;
    }

    @Override
    public void onScroll(int position, long offset) {
    }

    /**
     * Fetches full data for the question's word by id through GET_WORD_DATA_BY_WID, parsed as
     * WordModelParse and handed to WordSoundLoadCallback with the question and word model. Both
     * sound file fields are cleared first. Any exception raised while building or dispatching the
     * request is printed and not rethrown.
     */
    void loadWordDetail(QuestionReslutModel questionReslutModel) {
        try {
            final WordModel wm = questionReslutModel.getWordModel();
            wm.setUsManSoundFile(null);
            wm.setEnWomenSoundFile(null);
            int wordId = wm.getId();
            ApiEndpoint endpoint = ApiEndpoint.GET_WORD_DATA_BY_WID;
            ParamMap<String, String> paramMap = new ParamMap<String, String>();
            paramMap.put("wordId", String.valueOf(wordId));
            NetRequestDispatcher.dispatchRequest(endpoint, paramMap.build(), new WordSoundLoadCallback(this, questionReslutModel, wm), WordModelParse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same show message that LoadQuestionTask sends, for callers that already have the
     * question ready.
     */
    final void postShowQuestion(QuestionReslutModel questionReslutModel) {
        Message msg = uiHandler.obtainMessage();
        msg.what = MSG_SHOW_WORD;
        msg.obj = questionReslutModel;
        uiHandler.sendMessage(msg);
    }


    /**
     * Receives answer results from ExamTestWordView; as a field initializer it exists before
     * initViews passes it to the view.
     */
    ToggleResultCallback answerListener = new AnswerResultListener(this);

}
