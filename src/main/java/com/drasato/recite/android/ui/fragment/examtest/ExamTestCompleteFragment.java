/*
 * Shows the result page at the end of an exam. It counts right and wrong answers from the host
 * ExamTestActivity's logic, turns the ratio into a grade, loads the answered words off the main
 * thread into a list, and saves the answer sheet through a background task. The ExamTestBean
 * arrives in the arguments from newInstance and must be present before onViewCreated runs
 * initResult. The new grade is compared with the bean's previous level: saveLevel writes it and
 * starts a user-data upload only when it changed, gated by connectivity and the WWAN setting.
 * submit writes it when there was no previous level or the cover option is on.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.android.ui.activity.examtest.ShareExamTestActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.android.ui.views.widget.divider.DividerItemDecoration;
import com.drasato.recite.android.ui.views.widget.pull.BaseLoadMoreAdapter;
import com.drasato.recite.common.task.exam.SaveExamResultTask;
import com.drasato.recite.adapter.ResultAdapter;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.exam.logic.ExamTestLogic;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.examtest.ExamAnswerResult;
import com.drasato.recite.models.model.examtest.ExamResultBean;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.dbsync.DbSyncManager;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 考试完成界面.
 */
@NBSInstrumented
public class ExamTestCompleteFragment extends BaseFragment implements
        View.OnClickListener {

    RecyclerView recyclerView;

    BaseLoadMoreAdapter.OnItemClickListener pullListener = new WordItemClickListener(this);

    ResultAdapter shareOptions;
    public View loadingView;

    ArrayList<WordModel> wordModels;
    /**
     * Grade from gradeOf, one of SSR, A, B or C. It stays null until initResult runs, which submit
     * checks.
     */
    String level;//成绩

    private ExamTestBean examTestBean;
    /**
     * True when the bean carried a previous level or the user toggled cover on; submit only
     * overwrites an existing record while this is true.
     */
    private boolean recordCover;
    /**
     * Level stored in the bean before this attempt; empty or null means the exam had no earlier
     * result.
     */
    private String preLevel;

    /**
     * Stores the bean under its class name, the same key initResult reads back with
     * getArguments().get.
     */
    public static ExamTestCompleteFragment newInstance(ExamTestBean args) {
        Bundle arguments = new Bundle();
        ExamTestCompleteFragment fragment = new ExamTestCompleteFragment();
        arguments.putParcelable(ExamTestBean.class.getName(), args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from UiHelper by skin type instead of the given inflater and is
        // inflated with a null parent.
        View composite = UiHelper.inflateTaggedView(getContext(), null, ViewSkinType.exam_test_complete);
        return composite;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first, because loadScore, reached from initResult, sets visibility on
        // loadingView, which initViews looks up.
        initViews();
        initResult();
    }

    private void initViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.seize_share_words_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The divider drawable is resolved from the current theme rather than a fixed resource.
        int rsId = ThemeResolver.resolveResId(SkinResource.list_divider2);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), rsId);
        recyclerView.addItemDecoration(itemDecoration);

        loadingView = view.findViewById(R.id.load_list_key);
    }

    private void initResult() {
        if (getActivity() == null)
            return;
        // Requires the fragment to have been built by newInstance; otherwise getArguments()
        // returns null and this line fails.
        examTestBean = (ExamTestBean) getArguments().get(ExamTestBean.class.getName());
        preLevel = examTestBean.getLevel();
        ExamTestLogic exl = ((ExamTestActivity) getActivity()).getExamTestLogic();
        int bookId = exl.getBookId();
        List<ExamAnswerResult> results = exl.getAnswerResults();
        // A null answer list counts as zero answers, so the loop is skipped and gradeOf returns C.
        int size = results == null ? 0 : results.size();
        int rightCount = 0;
        int wrongCount = 0;
        for (int i = 0; i < size; i++) {
            if (results.get(i).isRight()) {
                rightCount++;
            } else {
                wrongCount++;
            }
        }

        // Example: 18 right of 20 gives 0.9, grade A. The level is also pushed into the shared
        // ExamTestLogic.
        level = gradeOf(rightCount, size);
        exl.setLevel(level);

        // Any earlier level switches cover on by default, so submit will replace the stored record
        // unless the user unchecks it.
        if (!StringUtils.isEmpty(examTestBean.getLevel())) {
            recordCover = true;
        }

        // The counts and the earlier level are handed to the consumer together with the word list.
        loadScore(results, bookId, rightCount, wrongCount, examTestBean.getLevel());

        // The upload runs independently of the word loading started just before.
        uploadResult(exl);
    }

    private void loadScore(List<ExamAnswerResult> resultList, int bookId,int rightCount, int wrongCount,String examLevel) {
        loadingView.setVisibility(View.VISIBLE);
        // AnswerResultSource runs on the IO scheduler, and WordListConsumer receives its output on
        // the main thread, where it may touch views.
        Observable.create(new AnswerResultSource(this,bookId,resultList))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new WordListConsumer(this,rightCount,wrongCount,examLevel));
    }


    private void uploadResult(ExamTestLogic logic) {
        // Nothing is saved when the logic is null or there are no answers.
        if (logic != null) {
            ExamResultBean result = new ExamResultBean();
            List<ExamAnswerResult> listExamAnswerResult = logic.getAnswerResults();
            if (!ListUtils.isEmpty(listExamAnswerResult)) {
                int type = examTestBean.getType();
                Log.e("ocean", " +++++++++++++ type = " + type);
                result.setType(examTestBean.getType());
                result.setTeamId(examTestBean.getExamId());
                result.setVocabularyId(logic.getBookId());
                result.setTestStartTime(logic.getTestStartTime());
                result.setTestEndTime(logic.getTestEndTime());
                result.setQuestions(listExamAnswerResult);
                result.setStage(examTestBean.getStage());

                // The task gets an empty Integer array as its parameters; all data travels inside
                // the result bean.
                NBSAsyncTaskInstrumentation.execute(new SaveExamResultTask(result), new Integer[0]);
            }
        }
    }

    private String gradeOf(int right, int total) {
        // Guards the division: zero right answers or an empty exam both give C without dividing.
        if (right <= 0 || total <= 0)
            return "C";
        // Thresholds are checked from the top: 19/20 = 0.95 gives SSR, 18/20 = 0.9 gives A, 16/20
        // = 0.8 gives B, and 15/20 = 0.75 gives C.
        double v = right * 1.0 / total;
        if (v >= 0.95) {
            return "SSR";
        } else if (v >= 0.9) {
            return "A";
        } else if (v >= 0.8) {
            return "B";
        } else
            return "C";
    }


    @Override
    public CharSequence getTitle(Resources resources) {
        return null;
    }

    @Override
    public boolean canScroll(int direction) {
        // Reports no scrollable content in any direction.
        return false;
    }

    @Override
    public void onScroll(int index, long pixels) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Three view ids are handled; clicks on any other view only pass through the trace calls.
        switch (v.getId()) {
            case R.id.close_icon: {
                ((ExamTestActivity) getActivity()).exitExam();
            }
            break;
            case R.id.exam_complete_btn_share: {
                share();
            }
            break;
            case R.id.exam_cover_record_check: {
                // Flips the cover flag held in ExamTestLogic and mirrors it into recordCover for
                // submit. It then swaps the clicked TextView's left drawable to the matching
                // themed check or uncheck icon.
                ExamTestLogic logic = getExamLogic();
                boolean cover = logic.isCover();
                cover = !cover;
                getExamLogic().setCover(cover);
                recordCover = cover;
                int rsId;
                if (cover) {
                    rsId = ThemeResolver.resolveResId(SkinResource.exam_cover_record_check_icon);
                } else {
                    rsId = ThemeResolver.resolveResId(SkinResource.exam_cover_record_uncheck_icon);
                }
                TextView textView = (TextView) v;
                textView.setCompoundDrawablesWithIntrinsicBounds(rsId, 0, 0, 0);
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void share() {
        startShare();
    }

    private void startShare() {
        // Returns quietly when detached, since the intent needs the host activity.
        if (getActivity() == null)
            return;
        Intent intent = new Intent(getActivity(), ShareExamTestActivity.class);
        final String examTestName = ((ExamTestActivity) getActivity()).getExamTitle();
        intent.putExtra("testName", examTestName);
        intent.putExtra("level", level);
        ExamTestLogic exl = getExamLogic();
        intent.putExtra("bookId", exl.getBookId());
        intent.putExtra("examType",examTestBean.getType());
        intent.putExtra("showMotto", shareOptions.getMotto());
        getActivity().startActivity(intent);
    }

    final void saveLevel() {
        if (getActivity() == null)
            return;
        // Writes the new grade unconditionally, unlike submit, which first checks preLevel and
        // recordCover.
        ExamTestManager.getInstance().updateTest(examTestBean.getExamId(), examTestBean.getStage(), level,examTestBean.getType());
        //upload
        if (!TextUtils.equals(preLevel, level)) {
            uploadUserData();
        } else {
            Log.e("ocean", " +++++++++++++++ same preLevel = " + preLevel + " -- > level = " + level);
        }
    }

    private ExamTestLogic getExamLogic() {
        // Returns null when detached, otherwise the host's shared ExamTestLogic.
        if (getActivity() == null) {
            return null;
        }
        return ((ExamTestActivity) getActivity()).getExamTestLogic();
    }

    public void refresh() {
    }

    /**
     * Called by the host when the page closes: a first result, or a new one the user chose to
     * cover the old record with, is written into the stored test record.
     */
    public void submit() {
        // Example: an empty preLevel writes the first result; preLevel B with cover unchecked
        // keeps B; with cover checked the new level replaces it.
        if (examTestBean != null && level != null && (StringUtils.isEmpty(preLevel) || recordCover)) {
            ExamTestManager.getInstance().updateTest(examTestBean.getExamId(), examTestBean.getStage(), level, examTestBean.getType());
        }
    }

    /**
     * Reset to false at the start of each upload.
     */
    boolean syncDone = false;

    @SuppressLint("HandlerLeak")
    final void uploadUserData() {
        // Checks run in order: no connection shows the failure dialog; a non-Wi-Fi connection with
        // WWAN sync off asks for permission; otherwise the upload starts.
        if ((NetworkTypeHelper.currentNetworkType().getStatus()) == NetworkType.NO_CONNECT.getStatus()) {
            Log.e("ocean", " +++++++++++++++++ 1 showFailureDialog --- ");
            showNoConnectDialog();
        } else {
            SetModel setting = DeckService.getInstance().getSetModel();
            // Missing settings count as WWAN upload not allowed.
            boolean allowUploadWWAN = false;
            if (setting != null) {
                allowUploadWWAN = setting.isSyncReocrdWwan();
            }
            if (NetworkTypeHelper.currentNetworkType().getStatus() != NetworkType.WIFI.getStatus() && (!allowUploadWWAN)) {
                Log.e("ocean", " +++++++++++++++++++  not allow upload ---- ");
                showWwanDialog();
            } else {
                syncDone = false;
                Log.e("ocean", " +++++++++++++++++++  uploadUserdDatabase start ---- ");
                // The dismiss listener, the progress callback and the upload handler all receive
                // this same dialog instance, so each can reach the dialog the user sees.
                ProgressDialog dialog = new ProgressDialog(getActivity(), true);
                dialog.setOnDismissListener(new UploadDismissListener(this, dialog));
                dialog.setProgressCallback(new ExamUploadDialogCallback(this, dialog));
                dialog.show();
                DbSyncManager.getInstance().fetchUploadBucket(getActivity(),  new ExamUploadHandler(this, dialog));
                Log.e("ocean", " +++++++++++++++++++  uploadUserdDatabase finish ---- ");
            }
        }
    }

    private void showWwanDialog() {
        String content = getResources().getString(R.string.wwan_upload_hint);
        View.OnClickListener mRightOnOnClickListener = new DownloadDialogRightClick(this);
        View.OnClickListener mLeftOnOnClickListener = new DownloadDialogLeftClick(this);
        String title = "";
        String okText = getResources().getString(R.string.wwan_upload_ok);
        DialogEntity mDialogEntity = new DialogEntity(DialogType.Normal_Dialog, content, title, okText, mLeftOnOnClickListener, mRightOnOnClickListener, title);
        Dialog mDialog = DialogFactory.getInstance().createTwoButtonDialog(mDialogEntity, getActivity());
        // Outside taps cannot close it, and back presses go to DialogBackKeyListener, so the user
        // must answer through a button or that listener.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogBackKeyListener(this));
        mDialog.setOnShowListener(new UploadDialogShowListener(this));
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }


    final void showNoConnectDialog() {
        String content = getResources().getString(R.string.label_download_failure);
        View.OnClickListener mRightOnOnClickListener = new DownloadDialogClickListener(this);
        // The failure message fills both the content and title slots; only the right button gets a
        // listener.
        DialogEntity mDialogEntity = new DialogEntity(DialogType.Normal_Dialog,
                content, content, getResources().getString(R.string.label_confirm_yes),
                getResources().getString(R.string.label_cancel), null, mRightOnOnClickListener);
        Dialog mDialog = DialogFactory.getInstance().createTwoButtonDialog(mDialogEntity, getActivity());
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    ArrayList<WordModel> queryWordModels(int bookId, List<ExamAnswerResult> results) {
        int size = results == null ? 0 : results.size();
        // Returns null, not an empty list, when there are no results, so callers must check for
        // null.
        if (size <= 0)
            return null;
        List<Integer> words = new ArrayList<>(size);
        // Word ids keep answer order and any duplicates, and the lookup is scoped to bookId.
        for (int i = 0; i < size; i++) {
            int id = results.get(i).getWordId();
            words.add(id);
        }
        ArrayList<WordModel> list = WordManager2.getInstance().getWordsByIds(words, bookId);
        return list;
    }

}
