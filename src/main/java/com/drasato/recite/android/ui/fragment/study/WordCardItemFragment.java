/*
 * Shows one word card in a study pager. It reads the word and its display flags from the fragment
 * arguments and binds the card's views. It then loads extra word data on the host activity's
 * executor: videos, root, collect and fallible state, and deck switches. A main-thread
 * WordCardHandler receives the load-finished message, hides the loading view, asks the card
 * controller for online info and renders the text. Taps go through onClick to sound playback (play
 * the local file, or download it first), collecting, feedback, notes, mastered/fuzzy/unknown
 * marking and navigation calls on the host list activity. Most content rendering goes to a lazily
 * built WordCardController that shares the same word model, switch list and handler, and the host
 * is cast to StudyBaseActivity throughout.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.adapter.WordFeedbackAdapter;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.study.FollowReadActivity;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.widget.FloatingWindowView;
import com.drasato.recite.android.ui.views.widget.FollowReadView;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dao.RootDao;
import com.drasato.recite.dao.VideoDao;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.FirstCollectChecker;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.download2.SoundDownloadTask;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.review.AnswerRecordTask;
import com.drasato.recite.review.WordStatusTask;
import com.drasato.recite.review.WordStudyRecorder;
import com.drasato.recite.review.WordUpdateTask;
import com.drasato.recite.service.AnswerScorer;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.service.DeckSwitchManager;
import com.drasato.recite.models.model.AnswerModel;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.model.BaseVideoModel;
import com.drasato.recite.models.model.DeckDisplaySwitchModel;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.MnemonicsAndSentenceParseModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.UpLoadSentenceModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  功能描述： 单词本单个单词详情
 */
@NBSInstrumented
public class WordCardItemFragment extends BaseFragment implements View.OnClickListener, RequestCallback {
    private final String TAG = "WordCardItemFragment";
    /**
     * Filled on the executor thread by loadWordExtras from the study facade, then copied into the
     * word model's collect flag.
     */
    protected boolean isCollected;
    protected WordModel wordModel;
    /**
     * Comes from the "deck_display_switch_data" argument; when that is absent, loadWordExtras
     * loads the switches for the word's book and hands them to the controller.
     */
    protected ArrayList<DeckDisplaySwitchModel> displaySwitchList;
    /**
     * Read from "word_show_bottom"; when false, bindViews hides both bottom bars, and
     * showDetailView never shows them again.
     */
    protected boolean showBottomBar = true;
    /**
     * Read from "force_show_word_full_info"; when true, bindViews opens straight on the detail
     * view instead of the sentence view.
     */
    protected boolean forceFullInfo = false;
    protected boolean showCollectButton = true; // true: when view create, add collect click listener
    /**
     * Used when loading finishes: true fetches online word info under any host, while false
     * fetches it only under a WordCardListActivity host.
     */
    protected boolean onlyLoadInfo = true;
    /**
     * Keeps the background load to the first setupContent call; later calls on the same instance,
     * when its view is rebuilt, only re-render from the model already loaded.
     */
    private boolean contentLoaded;

    /**
     * Page tag set by the host; the value "TAG1" makes showDetailView hide the status text for
     * unmastered words.
     */
    private String tag;


    private TextView noteText;
    private TextView detailText;
    private TextView masterStatusText;
    private View bottomView;
    private LinearLayout bottomBar;
    private View loadingView;
    private View sentenceView;
    /**
     * Kept across onCreateView calls so the inflated layout is reused while this instance lives;
     * onDestroy clears it.
     */
    private View rootView;

    private TextView masterButton;
    private TextView fuzzyButton;
    private TextView unknownButton;

    private Dialog feedbackDialog;
    private Dialog uploadDialog;
    private Dialog memoryDialog;
    private Dialog progressDialog;

    private ScrollView scrollView;
    SoundBtnView soundBtnView;
    SoundBtnView secondSoundBtnView;
    public FollowReadView followReadView; //跟读模块
    private ImageView collectIcon;

    public View bottomPanel;
    private TextView wordText;
    public View followButton;


    /**
     * Built on first use by getCardController, which keeps the view that getView returns at that
     * moment.
     */
    private WordCardController cardController;

    // fields for handler
    protected final int MSG_LOADING = 0;
    /**
     * Codes 0 and 1 bracket the background load in DataLoadTask. WordCardHandler also handles the
     * other named codes and the literal codes 7 and 8, so any new code must not clash with these
     * values.
     */
    protected final int MSG_LOADED = 1;
    private final int MSG_UPLOAD_FAILED = 3;
    private final int MSG_UPLOAD_RESULT = 4;
    private final int MSG_MEMORY_FAILED = 5;
    private final int MSG_MEMORY_SUCCESS = 6;
    private final int MSG_DELETE_FAILED = 9;
    private final int MSG_DELETE_SUCCESS = 10;

    /**
     * Created in setupContent, which runs from onViewCreated on the main thread, so messages
     * posted from the loader thread are handled on the main thread; the controller gets the same
     * instance.
     */
    private WordCardHandler wordCardHandler;

    /**
     * Set by the known button; for a word that is not mastered, showDetailView then shows the
     * not-mastered text instead of the prompt text.
     */
    private boolean masterMode;
    /**
     * True when mastery is toggled from the status text; it suppresses the mastered toast and the
     * move to another card when that toast is dismissed.
     */
    private boolean fromDetailToggle;
    /**底部按钮操作栏外层容器 */
    private View actionView;

    //跟读模块是否可见
    public boolean followReadVisible = false;

    /**
     * Set when registerFollowView runs under a host that is not a StudyBaseActivity; bindViews
     * then retries attaching the follow-read view as the interrupt listener.
     */
    private boolean pendingAttach = false;
    /**
     * Read from "word_show_follow_btn"; only matters in the follow-read layout, where it decides
     * whether the follow button shows.
     */
    private boolean followEnabled;
    /**
     * Number of plays left: playSound sets it to 1 before a local play, and startSoundPlayback
     * takes one off per start. Pause and opening follow-read reset it to 0, and setPlayCount sets
     * it from outside.
     */
    int playCount;

    /**
     * 设置底部布局可见性
     * @param visible
     */
    private void setBottomVisibility(int visible) {
        // Each bar is checked for null and compared before setting, so this can run before
        // bindViews and skips visibility calls that change nothing.
        if (null != bottomBar && bottomBar.getVisibility() != visible) {
            bottomBar.setVisibility(visible);
        }
        if (null != bottomView && bottomView.getVisibility() != visible) {
            bottomView.setVisibility(visible);
        }
    }

    /**
     * Given to the AnswerRecordTask that toggleMaster starts when a word is marked mastered.
     */
    private AnswerRecordTask.FinishListener examCallback = new ActivityFinishListener(this);
    private WordUpdateTask.FinishListener unknownCallback = new NoopFinishListener(this);

    public WordCardItemFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once per instance; a later onCreateView returns the same view tree.
        if (null == rootView) {
            rootView = UiHelper.inflateTaggedView(getActivity(), null, ViewSkinType.fragment_pageritem_wordcard);
        }
        // Arguments are required here: with none set, the next line throws a NullPointerException.
        Bundle mBundle = getArguments();
        wordModel = mBundle.getParcelable("word_obj");
        showBottomBar = mBundle.getBoolean("word_show_bottom", true);
        onlyLoadInfo = mBundle.getBoolean("is_only_load_info", true);
        forceFullInfo = mBundle.getBoolean("force_show_word_full_info", false);
        showCollectButton = mBundle.getBoolean("is_show_collect_button", true);
        // Unchecked cast; a missing key gives null, which makes loadWordExtras query the switches
        // per book.
        displaySwitchList = (ArrayList<DeckDisplaySwitchModel>) mBundle.getSerializable("deck_display_switch_data");
        followEnabled = mBundle.getBoolean("word_show_follow_btn", false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle sis) {
        // Registering the receiver here pairs with the unregister in onDestroyView, so each view
        // lifetime registers exactly once.
        super.onViewCreated(view, sis);
        Log.d(TAG, "====WordCardItemFragment===onViewCreated==========");

        //注册收藏广播
        registerCollectReceiver();

        // Runs after onCreateView has returned, so getView is non-null inside bindViews.
        setupContent();
    }

    /**
     * 单词卡片设置内容
     */
    protected void setupContent() {
        // Kept across view rebuilds, so messages from a load that is still running are still
        // handled.
        if (wordCardHandler == null) {
            wordCardHandler = new WordCardHandler();
        }
        bindViews();
        // The first call only starts the load; rendering then happens when the load-finished
        // message reaches refreshContent. Later calls render at once.
        if(!contentLoaded){
            contentLoaded = true;
            loadWordInfoAsync();
        }else{
            refreshContent();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Resets the play count and stops the shared player so audio does not keep playing off
        // screen; the follow-read view switches to its record result.
        playCount = 0;
        AudioPlayer.getInstance().stop();
        if(null != followReadView){
            followReadView.showRecordResult();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page shows its follow-read record result, while a visible page attaches its
        // follow-read view to the host as interrupt listener.
        if (!isVisibleToUser) {
            if (null != followReadView) {
                followReadView.showRecordResult();
            }
        }else {
            registerFollowView();
        }
    }

    /**
     * Under a StudyBaseActivity host the follow-read view attaches at once, even if it is still
     * null before bindViews. Otherwise, for example while detached, pendingAttach stays true for
     * bindViews to finish the job.
     */
    public void registerFollowView(){
        Activity currActivity = getActivity();
        pendingAttach = true;
        if (currActivity instanceof StudyBaseActivity) {
            pendingAttach = false;
            ((StudyBaseActivity) currActivity).setInterruptListener(followReadView);
        }
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        // Pages have no title.
        return null;
    }

    public String getPageTag() {
        return tag;
    }

    public void setPageTag(String tag) {
        this.tag = tag;
    }



    /**
     * 加载单词details相关数据
     */
    private void loadWordInfoAsync() {
        ((StudyBaseActivity) getActivity()).getScheduledExecutor().execute(new DataLoadTask());
    }


    @TargetApi(14)
    @Override
    public boolean canScroll(int direction) {
        // Asks the scroll view whether it can scroll: negative directions mean up and positive
        // mean down, as in View.canScrollVertically. Before bindViews this returns false.
        return scrollView != null &&  scrollView.canScrollVertically(direction);
    }

    public void scrollBy(int pixel, long duration) {
        // Scrolls the content by the given number of pixels with a smooth scroll; before bindViews
        // it does nothing.
        if (this.scrollView != null) {
            this.scrollView.smoothScrollBy(0, pixel);
        }
    }

    /**
     * 初始化界面控件,为控件设置事件监听
     */
    private void bindViews() {
        // Without a word model, or with the host gone or finishing, nothing is bound and the view
        // fields stay null, which is why later methods check them for null.
        if (null == this.wordModel) {
            return;
        }

        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        // Safe to dereference because bindViews only runs from setupContent, after onCreateView.
        View panel = this.getView();
        this.bottomView = panel.findViewById(R.id.word_detail_title_view);
        this.bottomBar = (LinearLayout) panel.findViewById(R.id.bottom_bar);
        this.actionView = panel.findViewById(R.id.action_bar);

        this.actionView.setOnClickListener(this);
        this.masterButton = (TextView) panel.findViewById(R.id.known_text);
        this.masterButton.setOnClickListener(this);
        this.fuzzyButton = (TextView) panel.findViewById(R.id.fuzzy_text);
        this.fuzzyButton.setOnClickListener(this);
        this.unknownButton = (TextView) panel.findViewById(R.id.unknown_text);
        this.unknownButton.setOnClickListener(this);
        this.sentenceView = panel.findViewById(R.id.sentence_view);
        this.bottomPanel = panel.findViewById(R.id.infobar4bottom);
        this.bottomPanel.setOnClickListener(this);
        this.wordText = (TextView) panel.findViewById(R.id.sogou_word_tv);

        View writeNote = panel.findViewById(R.id.write_note_tv);
        writeNote.setOnClickListener(this);
        View feedBack = panel.findViewById(R.id.feed_back_tv);
        feedBack.setOnClickListener(this);

        this.followButton = panel.findViewById(R.id.follow_read_tv);
        this.masterStatusText = (TextView) panel.findViewById(R.id.status_text);
        this.masterStatusText.setOnClickListener(this);
        this.detailText = (TextView) panel.findViewById(R.id.detail_text);
        this.detailText.setOnClickListener(this);
        this.noteText = (TextView) panel.findViewById(R.id.note_text);
        this.noteText.setOnClickListener(this);
        this.collectIcon = (ImageView) panel.findViewById(R.id.word_collect_icon);
        if (showCollectButton) {
            this.collectIcon.setVisibility(View.VISIBLE);
            this.collectIcon.setOnClickListener(this);
        } else {
            this.collectIcon.setVisibility(View.GONE);
        }
        this.loadingView = panel.findViewById(R.id.word_loading_view);
        this.scrollView = (ScrollView) panel.findViewById(R.id.scrollview);

        // Word-book mode and a disabled bottom bar get the same layout: answer bars gone, the
        // action bar INVISIBLE so it keeps its space, and the bottom info bar shown.
        boolean isWbSource = isWordBook();

        if (!showBottomBar || isWbSource) {
            setBottomVisibility(View.GONE);
            actionView.setVisibility(View.INVISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        }


        this.soundBtnView = (SoundBtnView) panel.findViewById(R.id.sound_btn);
        this.secondSoundBtnView = (SoundBtnView) panel.findViewById(R.id.follow_sound_btn);
        // The phonetic type comes from the host. The sound buttons become visible and clickable
        // only when the word has a sound file for that type; otherwise they keep their layout
        // visibility.
        int pType = ((StudyBaseActivity)getActivity()).getPhoneticType();
        if (!StringUtils.isEmpty(wordModel.getSoundFile(pType))) {
            this.soundBtnView.setVisibility(View.VISIBLE);
            this.secondSoundBtnView.setVisibility(View.VISIBLE);
            this.soundBtnView.setOnClickListener(this);
            this.secondSoundBtnView.setOnClickListener(this);
        }
        // Creates the controller here if needed, now that the view exists, so it keeps a non-null
        // view.
        getCardController().prepare();

        ((StudyBaseActivity)getActivity()).getSetModel();

        // The card opens on the sentence view unless forceFullInfo asks for the detail view.
        boolean isShowWordDetail = false;
        if (forceFullInfo) {
            isShowWordDetail = true;
        }
        showWordDetail(isShowWordDetail);
        //跟读模块初始化功能
        followReadView = (FollowReadView) panel.findViewById(R.id.word_follow_read_view);
        // The follow-read view gets this word and a listener that calls back into this fragment.
        followReadView.setmWordModel(wordModel);

        followReadView.setmOnPlayWordListener(new FollowReadListener(this));

        // Choose between the follow-read layout and the default layout before any pending
        // interrupt listener is attached.
        updateFollowReadLayout();
        // Completes an attach that registerFollowView put off because no StudyBaseActivity host
        // was available.
        if (pendingAttach) {
            pendingAttach = false;
            Activity currActivity = getActivity();
            if (currActivity instanceof StudyBaseActivity) {
                ((StudyBaseActivity) currActivity).setInterruptListener(followReadView);
            }
        }
    }

    /**
     * Switches between two layouts. The follow-read layout applies when the host enables word
     * speaking and the word has a sound file; otherwise the default layout applies. Each branch
     * builds new RelativeLayout.LayoutParams and adds the alignment rules again, because copying
     * from a plain ViewGroup.LayoutParams keeps only width and height.
     */
    public void updateFollowReadLayout(){

        final StudyBaseActivity mStudyBaseActivity = (StudyBaseActivity)getActivity();
        // A null host means the fragment is detached, and then no layout changes.
        if (mStudyBaseActivity != null) {
            int pType = ((StudyBaseActivity)getActivity()).getPhoneticType();
            boolean hasSoundFile = !StringUtils.isEmpty(wordModel.getSoundFile(pType));
            // The follow-read layout hides the second sound button and shows the follow-read view.
            // It takes its margins from the follow-specific dimens instead of the default ones.
            if (mStudyBaseActivity.isShowWordSpeakEnabled()&&hasSoundFile) {
                //跟读模式时调整单词、底部栏和操作栏的位置
                followReadVisible = true;   //重新记录跟读控件的可见性
                secondSoundBtnView.setVisibility(View.GONE);
                // The follow button shows only when the arguments enabled it; then this fragment
                // handles its taps.
                if (followEnabled) {
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setOnClickListener(this);
                }else {
                    followButton.setVisibility(View.GONE);
                }


                //设置跟读模式显示，并调整位置
                followReadView.setVisibility(View.VISIBLE);

                if (null != wordText) {
                    //设置wordText的margin位置
                    RelativeLayout.LayoutParams lp_word = new RelativeLayout.LayoutParams(wordText.getLayoutParams());
                    //移动距离
                    int transferDistance=(int)getActivity().getResources().getDimension(R.dimen.wordcard_follow_panel_word_margin_top);
                    lp_word.setMargins(0, transferDistance, 0, 0);
                    lp_word.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    lp_word.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    wordText.setLayoutParams(lp_word);

                }

                if (null != bottomPanel) {
                    RelativeLayout.LayoutParams lp_panel = new RelativeLayout.LayoutParams(bottomPanel.getLayoutParams());
                    int transferDistanceBottom=(int)getActivity().getResources().getDimension(R.dimen.wordcard_follow_panel_bottompanel_margin_bottom);
                    lp_panel.setMargins(0, 0, 0, transferDistanceBottom);
                    lp_panel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    lp_panel.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomPanel.setLayoutParams(lp_panel);
                }

                if (null != actionView) {
                    RelativeLayout.LayoutParams lp_action = new RelativeLayout.LayoutParams(actionView.getLayoutParams());

                    int transferDistanceBottomAction = getResources().getDimensionPixelSize(R.dimen.wordcard_follow_panel_action_margin_bottom);
                    int transferDistanceBottomMargin = getResources().getDimensionPixelSize(R.dimen.wordcard_panel_action_margin_left);
                    // The action bar gets the same left and right margin and a bottom margin; it
                    // has no top margin.
                    lp_action.setMargins(transferDistanceBottomMargin,0,transferDistanceBottomMargin, transferDistanceBottomAction);
                    lp_action.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp_action.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    actionView.setLayoutParams(lp_action);
                }


                //非跟读模式的默认布局
            } else {
                followReadVisible = false; //重新记录跟读控件的可见性
                // In the default layout the second sound button follows whether the word has a
                // sound file, and the follow-read view and follow button stay gone.
                if(hasSoundFile){
                    secondSoundBtnView.setVisibility(View.VISIBLE);
                }else{
                    secondSoundBtnView.setVisibility(View.GONE);
                }

                followButton.setVisibility(View.GONE);
                followReadView.setVisibility(View.GONE);

                if (null != wordText) {
                    //设置wordText的margin位置
                    RelativeLayout.LayoutParams lp_word = new RelativeLayout.LayoutParams(wordText.getLayoutParams());
                    //移动距离
                    int transferDistance=(int)getActivity().getResources().getDimension(R.dimen.wordcard_panel_word_margin_top);
                    lp_word.setMargins(0, transferDistance, 0, 0);
                    lp_word.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    lp_word.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    wordText.setLayoutParams(lp_word);

                }

                if (null != bottomPanel) {
                    RelativeLayout.LayoutParams lp_panel = new RelativeLayout.LayoutParams(bottomPanel.getLayoutParams());
                    int transferDistanceBottom=(int)getActivity().getResources().getDimension(R.dimen.wordcard_panel_bottompanel_margin_bottom);
                    lp_panel.setMargins(0, 0, 0, transferDistanceBottom);
                    lp_panel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    lp_panel.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomPanel.setLayoutParams(lp_panel);
                }

                if (null != actionView) {
                    RelativeLayout.LayoutParams lp_action = new RelativeLayout.LayoutParams(actionView.getLayoutParams());

                    int transferDistanceBottomAction = getResources().getDimensionPixelSize(R.dimen.wordcard_panel_action_margin_bottom);
                    int transferDistanceBottomMargin = getResources().getDimensionPixelSize(R.dimen.wordcard_panel_action_margin_left);
                    lp_action.setMargins(transferDistanceBottomMargin,0,transferDistanceBottomMargin, transferDistanceBottomAction);
                    lp_action.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp_action.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    actionView.setLayoutParams(lp_action);
                }

            }
        }


    }



    /**
     * 设置单词文本和音标,为控件设置事件监听
     */
    private void updateWordText() {

        // Needs both the word model and the view; either missing makes it a no-op.
        if (null == this.wordModel || this.getView() == null) {
            return;
        }
        View panel = this.getView();
        // This local view and the wordText field are two separate text views, and both get the
        // same text.
        TextView wordText = (TextView) panel.findViewById(R.id.word_text);
        this.wordText = (TextView) panel.findViewById(R.id.sogou_word_tv);

        int pType = ((StudyBaseActivity)getActivity()).getPhoneticType();
        // Tapping the word text plays sound only when a sound file exists for the current phonetic
        // type; otherwise the taps are not bound.
        if (!StringUtils.isEmpty(wordModel.getSoundFile(pType))) {
            wordText.setOnClickListener(this);
            this.wordText.setOnClickListener(this);
        }

        String word = this.wordModel.getWord();
        if(wordModel.getRootModel() != null){
            String mRoot = this.wordModel.getRootModel().getRoot();
            // Colors the first place the root occurs in the word. For example, with word "unhappy"
            // and root "happy", start is 2 and end is 7, so "happy" gets the theme root color. If
            // indexOf returns -1, the builder keeps the plain word with no span.
            int start = word.indexOf(mRoot);
            int end = start + mRoot.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(word);
            if (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.title_root_color))), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            wordText.setText(builder);
            this.wordText.setText(builder);
        }else{
            wordText.setText(word);
            this.wordText.setText(word);
        }
        // The font is loaded from assets on every call and applied to the phonetic and meaning
        // texts.
        Typeface mFace = Typeface.createFromAsset(getActivity().getAssets(), "font/segoeui.ttf");
        
        String phoneticStr= wordModel.getPhoneticSymbol(pType);
        // Without a phonetic symbol, the phonetic views keep their layout state and get no tap
        // handler.
        if(!StringUtils.isEmpty(phoneticStr)){
            TextView wordPhonogramText = (TextView) panel.findViewById(R.id.word_phonogram_text);
            TextView wordPhonogramText1 = (TextView) panel.findViewById(R.id.sogou_phonogram_tv);
            wordPhonogramText.setVisibility(View.VISIBLE);
            wordPhonogramText.setTypeface(mFace);
            wordPhonogramText.setOnClickListener(this);
            wordPhonogramText1.setTypeface(mFace);
            wordPhonogramText.setText(phoneticStr);
            wordPhonogramText1.setText(phoneticStr);
            wordPhonogramText1.setOnClickListener(this);
        }
        TextView wordMeanningText = (TextView) panel.findViewById(R.id.soguo_word_meanning_tv);
        wordMeanningText.setTypeface(mFace);
    }


    @Instrumented
    @Override
    public void onClick(View view) {
        // Enter and exit tracing hooks wrap each click; any early return inside the switch must
        // call the exit hook first, as the note branch does.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        ((StudyBaseActivity)getActivity()).lockView(view, 1000);
        int id = view.getId();
        switch (id) {
            case R.id.follow_sound_btn:
            case R.id.sogou_phonogram_tv:
            case R.id.sogou_word_tv:
                // While the follow-read layout is active, these three views ignore taps; the main
                // sound button and main word views always play.
                if(!followReadVisible){
                    playSound(view);
                }
                break;
            case R.id.sound_btn:
            case R.id.txtview_mini_word:
            case R.id.word_phonogram_text:
            case R.id.word_text:
                playSound(view);
                break;
            case R.id.word_collect_icon:
                collectWord();
                break;
            case R.id.feed_back_tv:
                showFeedbackDialog();
                break;
            case R.id.follow_read_tv:
                openFollowRead();
                break;
            case R.id.write_note_tv:
                // Writing a note needs a connection; offline it shows a toast and leaves through
                // the exit hook.
                if(NetworkStateHelper.currentNetworkType()== NetworkTypeLegacy.NO_CONNECT){
                    UiHelper.showResourceToastOnce(R.string.no_wifi_settings);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                showMemoryDialog();
                break;
            case R.id.fuzzy_text:
                markFuzzy();
                break;
            case R.id.known_text:
                // A tap on the known button clears fromDetailToggle, so toggleMaster shows the
                // mastered toast and a dismissed toast may move to another card.
                fromDetailToggle = false;
                masterMode = true;
                toggleMaster();
                break;
            case R.id.detail_text:
                requestPrevWordDetail();
                break;
            case R.id.status_text:
                fromDetailToggle = true;
                // The break inside this if ends the switch, so in master mode a status tap only
                // toggles mastery back; otherwise it moves to the next card.
                if (masterMode) {
                    toggleMaster();
                    break;
                }
                requestNextWordDetail();
                break;
            case R.id.note_text:
                requestNextWordDetail();
                break;
            case R.id.infobar4bottom:
                showDetailView();
                break;
            case R.id.unknown_text:
                markUnknown();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void openFollowRead() {
        // Stops audio and sets the buttons to their default state (any value but 2) before the
        // follow-read activity starts.
        playCount = 0;
        AudioPlayer.getInstance().stop();
        updateSoundButtons(1);
        FollowReadActivity.start(getActivity(),wordModel);
    }


    private void toggleMaster() {
        if (null == wordModel) {
            return;
        }

        // The state is captured before the flip at the end, so the branch taken and the final
        // setMaster match.
        boolean isMaster = wordModel.isMaster();
        if (isMaster) {
            // 取消记住操作
            WordStudyRecorder cancelMaster = new WordStudyRecorder(wordModel
                    .getVocabularyId(), wordModel.getId());
            ((StudyBaseActivity) getActivity()).getFixedThreadPool().execute(
                    cancelMaster);

            maybeShowCancelHint();
            updateListMastered(false);
            if (null != masterStatusText) {
                masterStatusText.setText(R.string.word_not_master);
            }
        } else {
            // 记住操作，需要记录记住的成绩
            AnswerResult answerResult = AnswerScorer.getInstance().classifyAnswer(false, false, true, 0.0, true, 0, 1);
            QuestionReslutModel resultModel = new QuestionReslutModel();
            ExamNextWordModel examNextWordModel = new ExamNextWordModel();
            examNextWordModel.setWordId(wordModel.getId());
            resultModel.setExamModel(examNextWordModel);
            AnswerModel answerModel = new AnswerModel(wordModel.getId());
            answerModel.setQuestionType(StudyMode.CH2EN);
            resultModel.setQuestionModel(answerModel);
            boolean isUnknow = wordModel.isUnknow();
            AnswerRecordTask record = new AnswerRecordTask(false, isUnknow,
                    wordModel.getVocabularyId(),
                    wordModel.getId(), 1, 0.0, resultModel, answerResult);
            // The record task runs on the host's fixed pool and reports to examCallback.
            record.setListener(examCallback);
            ((StudyBaseActivity) getActivity()).getFixedThreadPool().execute(
                    record);
            // The toast shows only for known-button toggles; its dismiss listener may then move to
            // another card.
            if (false == this.fromDetailToggle) {
                UiHelper.showExamToastWithListener(getContext(), R.string.word_marked_mastered, getMasterStateListener());
            }

            // The record task has already received the old unknown flag; the model's flag is
            // cleared only afterward.
            if (isUnknow) {
                // 标记为熟记后，将单词的不认识标记改为false
                wordModel.setUnknow(false);
            }

            updateListMastered(true);
            if (null != masterStatusText) {
                masterStatusText.setText(R.string.word_master);
            }
        }
        // 更新单词状态
        this.wordModel.setMaster(!isMaster);
        // Both branches leave the word flipped and marked to show detail.
        this.wordModel.setShowDetail(true);
    }



    /**
     * Assumes a WordCardListActivity host; under any other host the cast throws
     * ClassCastException.
     */
    private void updateListMastered(boolean isMastered) {
        ((WordCardListActivity) getActivity()).updateMasterState(isMastered);
    }

    public void setNoteVisibility(int visiable) {
        if (null != this.noteText) {
            this.noteText.setVisibility(visiable);
        }
    }

    private void markFuzzy() {
        if (null == wordModel) {
            return;
        }
        int bookId = wordModel.getVocabularyId();
        int wordId = wordModel.getId();
        // The status task for this book and word runs on the fixed pool while the card shows its
        // detail view.
        WordStatusTask task = new WordStatusTask(bookId, wordId);
        ((StudyBaseActivity) getActivity()).getFixedThreadPool().execute(task);
        wordModel.setShowDetail(true);
        showDetailView();
    }


    /**
     * 标记为不认识单词
     */
    private void markUnknown() {
        if (null == wordModel) {
            return;
        }
        int bookId = wordModel.getVocabularyId();
        int wordId = wordModel.getId();
        // Records the word as unknown in the background; the first tap ever also shows a hint
        // toast, because isFirstUnknownClick stores its flag on the first call.
        WordUpdateTask unknowTask = new WordUpdateTask(bookId, wordId);
        ((StudyBaseActivity) getActivity()).getFixedThreadPool().execute(
                unknowTask);
        if (isFirstUnknownClick()) {
            UiHelper.showIconToastById(R.string.unKnowTogether);
        }
        wordModel.setUnknow(true);
        wordModel.setShowDetail(true);
        showDetailView();
    }

    /**
     * @param v
     */
    private void playSound(View v) {

        // 首先判断本地SD卡文件是否存在,如果存在,直接播放;否则,先下载资源,然后播放
        int pType= ((StudyBaseActivity)getActivity()).getPhoneticType();
        // The local path is built from the sound file name, the VOICE resource type, the current
        // book id and the word id; playLocalSound builds the same path.
        String fileName = FileUtils2.getWordFilePath(wordModel.getSoundFile(pType), ResourceType.VOICE,
                BookIdHolder.getBookId(), this.wordModel.getId());
        File sdCardFile = new File(fileName);
        if (sdCardFile.exists()) {
            // 1.存在,直接播放
            playCount = 1;
            playLocalSound();
        } else {
            // 2.不存在,需要先下载
            if (NetworkTypeHelper.isConnected(getActivity())) {
                // The download URL is the configured base URL plus the sound file name. When the
                // app setting is on, a current-time query parameter is added so each request URL
                // is different.
                String downloadUrl = DomainConfig.getInstance().getHelpUrl() + wordModel.getSoundFile(pType);
                if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
                    downloadUrl +="?t="+System.currentTimeMillis();
                }
                // The tapped view goes to the download task so downloadCallback can play the file
                // on that button.
                NBSAsyncTaskInstrumentation.execute(new SoundDownloadTask(v,downloadCallback), downloadUrl, fileName);
            } else {
                UiHelper.showLayoutToastById(R.string.word_loading_failure);
            }
        }

    }

    /**
     * 播放本地声音资源
     */
    final void playLocalSound() {
        if(getActivity() == null)  return;
        if (wordModel == null) return;

        // Stops the controller's sound and the shared player first, so only one sound plays at a
        // time.
        getCardController().stopSound();
        AudioPlayer.getInstance().stop();
        int pType= ((StudyBaseActivity)getActivity()).getPhoneticType();
        String soundFileName = wordModel.getSoundFile(pType);
        // With no sound file name, the completion callback is cleared and nothing plays.
        if (StringUtils.isEmpty(soundFileName)) {
            AudioPlayer.getInstance().setCompletionCallback(null);
            return;
        }

        String soundFilePath = FileUtils2.getWordFilePath(soundFileName, ResourceType.VOICE, BookIdHolder.getBookId(), wordModel.getId());
        File soundFile = new File(soundFilePath);
        // A missing file is downloaded when online, using voiceDownloadCallback, and this call
        // returns without playing; offline it returns silently.
        if (!soundFile.exists()) {
            if (NetworkTypeHelper.isConnected(getActivity())) {
                NBSAsyncTaskInstrumentation.execute(new SoundDownloadTask(voiceDownloadCallback), FileDownloader.getDownloadUrl(ResourceType.VOICE, soundFileName), soundFile.getAbsolutePath());
            }
            return;
        }
        startSoundPlayback(soundFile);
    }


    /**
     * 音频播放
     * @param soundFile
     */
    void startSoundPlayback(File soundFile) {
        // The follow-read play button shows its playing state only while it is visible.
        if( followReadView!=null && followReadView.getmSbvPlay()!=null && followReadView.getmSbvPlay().getVisibility() == View.VISIBLE){
            followReadView.getmSbvPlay().showPlaying();
        }
        // The prepared, completion and error callbacks are this fragment's listener fields, set
        // around the playFile call on the shared player.
        AudioPlayer.getInstance().setPreparedCallback(soundBtnListener);
        AudioPlayer.getInstance().playFile(soundFile);
        AudioPlayer.getInstance().setCompletionCallback(soundStateListener);
        AudioPlayer.getInstance().setErrorCallback(soundPlayListener);
        // Value 2 is the only playing state for the sound buttons.
        updateSoundButtons(2);
        playCount--;
    }

    AudioPlayer.CompletionCallback soundStateListener = new SoundPlayCompletionListener(this);

    AudioPlayer.ErrorCallback soundPlayListener = new SoundPlayErrorListener(this);

    // 状态为2时显示播放中，其余显示默认状态
    public void updateSoundButtons(int value) {
        // Checks only the primary button, because bindViews looks up both buttons together.
        if (soundBtnView == null) {
            return;
        }
        if (value == 2) {
            this.soundBtnView.showPlaying();
            this.secondSoundBtnView.showPlaying();
        } else {
            this.soundBtnView.showDefaultState();
            this.secondSoundBtnView.showDefaultState();
        }
    }



    AudioPlayer.PreparedCallback soundBtnListener = new SoundPreparedListener(this);

    public void refresh() {
        // Only stops the controller's sound; the content is not reloaded.
        if (cardController != null) {
            cardController.stopSound();
        }
    }


    /**
     * 重置按钮按压状态
     */
    public void resetPressedState() {
        if (null != masterButton) {
            masterButton.setPressed(false);
        }
        if (null != fuzzyButton) {
            fuzzyButton.setPressed(false);
        }
        if (null != unknownButton) {
            unknownButton.setPressed(false);
        }
    }

    public void setPlayCount(int count){
        // Plays at once after setting the count. For example, setPlayCount(3) starts playback, and
        // the count drops to 2 when startSoundPlayback runs.
        this.playCount = count;
        playLocalSound();
    }

    /**
     * 加载单词view相关数据
     */
    private void loadWordExtras() {
        // 加载该单词的视频数据
        RootDao rootDao = new RootDao();
        // Runs on the executor thread from DataLoadTask and fills the shared word model before the
        // load-finished message makes the main thread render it.
        VideoDao videoDao = new VideoDao();
        int wordId = wordModel.getId();
        int bookId = wordModel.getVocabularyId();
        List<BaseVideoModel> videos = videoDao.queryVideos(wordId, bookId);
        // Videos are set only when the query returns a list; the root may be null, and
        // updateWordText then shows the plain word.
        if (null != videos) {
            wordModel.setVideoModels(videos);
        }

        wordModel.setRootModel(rootDao.queryRoot(wordId));
        isCollected = WordStudyFacade.getInstance().isWordCollected(wordId);
        //设置单词model的收藏字段
        wordModel.setCollect(isCollected);

        // The fallible flag from the deck service overwrites the model's unknown flag.
        boolean isUnknow = DeckService.getInstance().isWordFallible(bookId, wordId);
        wordModel.setUnknow(isUnknow);

        // Switch data comes from the arguments when given; otherwise it is loaded per book and
        // pushed into the controller before loadWordData runs.
        if (displaySwitchList == null) {
            DeckSwitchManager model = new DeckSwitchManager();
            displaySwitchList = model.getDeckSwitches(bookId);
            getCardController().setDisplaySwitches(displaySwitchList);
        }
        getCardController().loadWordData();
    }

    /**
     * 更新收藏按钮图标
     */
    final void updateCollectIcon() {
        if (null == wordModel) {
            return;
        }

        int resId;
        // The icon id is resolved through the theme resolver, so the current skin's collected or
        // uncollected icon is used.
        if (wordModel.isCollect()) {
            resId = ThemeResolver.resolveResId(SkinResource.collect_word_btn_collected);
        } else {
            resId = ThemeResolver.resolveResId(SkinResource.collect_word_btn_uncollect);
        }
        collectIcon.setImageResource(resId);
    }

    /**收藏单词*/
    protected boolean collectWord() {
        if (null == wordModel) {
            return false;
        }

        int bookId = wordModel.getVocabularyId();
        int wordId = wordModel.getId();
        // The current collect state goes to the facade, and the returned result becomes the
        // model's new collect state.
        boolean isCollect = wordModel.isCollect();
        int listId = -1;

        if(getActivity() != null){
            // The host's interrupt state picks the target list; -1, which is also the value when
            // detached, means the default list.
            listId = ((StudyBaseActivity)getActivity()).getInterruptState();
        }
        boolean result;
        if (listId==-1){
            result = WordStudyFacade.getInstance().collectWordToDefault(wordId, DateUtils.currentSecondsInt(),
                    bookId, isCollect);
        }else {
            result = WordStudyFacade.getInstance().collectWord(wordId,listId, DateUtils.currentSecondsInt(),
                    bookId, isCollect);
        }

        //判断是否首次收藏
        if(result) {
            FirstCollectChecker checker = new FirstCollectChecker ( getActivity() );
            if(checker.isFirstCollect()){
                showCollectSuccessDialog();
                wordModel.setCollect(result);
                updateCollectIcon();
                return result;
            }
        }
        wordModel.setCollect(result);
        updateCollectIcon();
        return result;
    }

    private void showCollectSuccessDialog(){
        DialogEntity mDialogEntity = new DialogEntity(DialogType.Title_Default_Dialog);
        mDialogEntity.setTitle(getString(R.string.collect_success));
        mDialogEntity.setHaveTheme(true);
        mDialogEntity.setRightButtonText(getString(R.string.confirm));
        mDialogEntity.setTitleSize(getResources().getDimensionPixelSize(R.dimen.sp_15));
        // Auto-dismiss is set so the confirm button closes the dialog.
        mDialogEntity.setAutoDismiss(true);
        Dialog dialog = DialogFactory.getInstance().createAlertDialog(
                mDialogEntity, getContext());
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 显示单词反馈类别选择弹窗
     */
    private void showFeedbackDialog() {
        // Each tap builds a new dialog and keeps it in feedbackDialog, so onSuccess can dismiss
        // the one on screen.
        feedbackDialog = DialogFactory.getInstance().createFeedbackDialog(getActivity());
        GridView mFeedbackGV = (GridView) feedbackDialog.findViewById(R.id.grid_view);
        View feedbackSubmitBtn = feedbackDialog.findViewById(R.id.submit_btn);
        EditText feedbackDescET = (EditText) feedbackDialog.findViewById(R.id.feedback_desc_edit);
        TextView noticeTV = (TextView) feedbackDialog.findViewById(R.id.notice_text);
        // The notice text starts INVISIBLE and goes to the submit listener along with the adapter
        // and the description field.
        noticeTV.setVisibility(View.INVISIBLE);

        WordFeedbackAdapter adapter = new WordFeedbackAdapter(getActivity());
        mFeedbackGV.setAdapter(adapter);
        feedbackSubmitBtn.setOnClickListener(new SelectTypeSubmitListener(this, adapter, noticeTV, feedbackDescET));
        feedbackDialog.show();
        VdsAgent.showDialog(feedbackDialog);
    }

    private void showSuccessDialog(){
        Dialog dialog = DialogFactory.getInstance().createFeedbackSuccessDialog(getActivity());
        dialog.show();
        VdsAgent.showDialog(dialog);
        // The Handler is created on the calling thread and closes the success dialog after 2000
        // ms.
        new Handler().postDelayed(new DialogDismissRunnable(this, dialog),2000L);
    }

    // 以下是意见反馈相关实现
    @Override
    public void onStart2() {
    }
    @Override
    public void onError(Exception exception) {
        // Any request error shows the submit-failure toast.
        UiHelper.showResourceToastOnce(R.string.submit_failure);
    }
    @Override
    public void onSuccess(Serializable serializable) {
        BaseModel baseModel = (BaseModel)serializable;
        // Code 0 counts as success; any other code shows the failure toast. When the host is
        // finishing, a successful result shows nothing.
        if (baseModel.getCode() == 0) {
            /**
             *判断Activity是否已结束
             */
            if(!getActivity().isFinishing()){
                showSuccessDialog();
                //关闭反馈弹窗
                if (feedbackDialog != null && feedbackDialog.isShowing()) {
                    this.feedbackDialog.dismiss();
                }
            }
        } else {
            UiHelper.showResourceToastOnce(R.string.submit_failure);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
    }
    @Override
    public void onJson(String json) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Used by playSound, together with the tapped view, when a file is downloaded on demand.
     */
    private FileSelectListener downloadCallback = new WordSoundDownloadCallback(this);
    /**
     * Used by playLocalSound when the voice file is missing from disk.
     */
    private FileSelectListener voiceDownloadCallback = new WordSoundDownloadListener(this);

    /**
     * @param msg
     */
    private void handleUploadResult(Message msg) {
        Object object = msg.obj;
        // msg.obj must be an UpLoadSentenceModel; a null object is ignored, and code 0 counts as
        // success.
        if (object == null) {
            return;
        }
        UpLoadSentenceModel upLoadSentenceModel = (UpLoadSentenceModel) object;
        if (upLoadSentenceModel.getCode() == 0) {
            UiHelper.showToast(getResources().getString(R.string.sentence_upload_success));
        } else {
            UiHelper.showToast(getResources().getString(R.string.sentence_upload_failed));
        }
    }

    /**
     * 将音频文件交给声音按钮播放
     * @param v
     * @param file
     */
    void applySoundFile(View v, File file) {
        // Only SoundBtnView instances play the file; any other view, or null, is ignored.
        if ((v != null) && (v instanceof SoundBtnView)) {
            SoundBtnView sbv = (SoundBtnView) v;
            sbv.play(file);
        }
    }



    private class DataLoadTask implements Runnable {

        @Override
        public void run() {
            // The loading and loaded messages bracket the slow load; the loaded message makes the
            // handler render on the main thread, and sendHandlerMessage drops both once the
            // handler is cleared.
            sendHandlerMessage(MSG_LOADING);
            loadWordExtras();  // 耗时操作,加载数据
            sendHandlerMessage(MSG_LOADED);
        }
    }

    /**
     * @param mnemonicsAndSentenceModel
     */
    public void showMnemonic(MnemonicsAndSentenceParseModel.MnemonicsAndSentenceModel mnemonicsAndSentenceModel) {
        // Mnemonics and sentences are rendered by the controller.
        getCardController().applyMnemonicsAndSentences(mnemonicsAndSentenceModel);
    }


    public WordCardController getCardController() {
        // The first call must come after the view exists, because the controller keeps the view,
        // word model, switch list, handler and settings captured here.
        if (cardController == null) {
            SetModel setModel = ((StudyBaseActivity) getActivity()).getSetModel();
            cardController = new WordCardController(getActivity(), getView(),
                    wordModel, displaySwitchList, wordCardHandler,setModel);
        }
        return cardController;
    }




    /**
     * 刷新view, 不重新加载数据
     */
    private void refreshContent() {
        //页面初始化更新音标
        updateWordText();
        //页面初始化更新收藏图片
        updateCollectIcon();

        // Controller binding follows the text and collect icon; loadPicture gets the handler so
        // its result can come back on the main thread.
        getCardController().bindWordContent();
        getCardController().loadPicture(wordCardHandler);
    }

    /**
     * @return
     */
    private boolean isWordBook() {
        // True only under a WordCardListActivity host that reports word-book mode.
        if (getActivity() instanceof WordCardListActivity) {
            boolean isWordBook = ((WordCardListActivity) getActivity()).isWordBookMode();
            if (isWordBook) {
                return true;
            }
        }
        return false;
    }

    private void requestPrevWordDetail() {
        // Outside a WordCardListActivity host, navigation requests do nothing.
        if (getActivity() == null) return;
        if (getActivity() instanceof WordCardListActivity) {
            ((WordCardListActivity) getActivity()).requestPrevWord();
        }
    }

    private void requestNextWordDetail() {
        if (getActivity() == null) return;
        if (getActivity() instanceof WordCardListActivity) {
            ((WordCardListActivity) getActivity()).goToNextCard();
        }
    }

    private MasterStateListener masterStateListener;

    private MasterStateListener getMasterStateListener() {
        // Created once and reused for every mastered toast.
        if (masterStateListener == null) {
            masterStateListener = new MasterStateListener();
        }
        return masterStateListener;
    }

   class MasterStateListener implements FloatingWindowView.DismissListener {
        @Override
        public void onDismiss() {
            // After the toast closes, a word that is now mastered asks the host for
            // requestPrevWord, but only for known-button toggles.
            if(wordModel == null) return;
            boolean isMaster = wordModel.isMaster();
            if (isMaster) {
                if(!fromDetailToggle){
                    requestPrevWordDetail();
                }
            }
        }
    }

    /**
     * 弹出添加笔记的窗口
     */
    private void showMemoryDialog() {
        if(null == wordModel){
            return;
        }
        int vocabularyId = wordModel.getVocabularyId();
        int wordId = wordModel.getId();
        String word = wordModel.getWord();
        // The submit listener gets this fragment and the word id. The dialog is kept in
        // memoryDialog so the handler can close it when the note result messages arrive.
        DialogEntity dialogEntity = new DialogEntity(null, null,
                getResources().getString(R.string.note_title_text),
                getResources().getString(R.string.method_hint), null,
                new NoteSubmitClickListener(this, wordId));
        memoryDialog = DialogFactory.getInstance().createAddNoteDialog(
                dialogEntity, getActivity());
        memoryDialog.show();
        VdsAgent.showDialog(memoryDialog);
    }

    public void clearPickWordSelection() {
        if (null == wordModel) {
            return;
        }
        // Clearing the picked-word selection is left to the controller.
        getCardController().clearPickWordSelection();
    }

    /**
     * 显示单词详情
     * @param isShowWordDetail
     */
    public void showWordDetail(boolean isShowWordDetail) {
        // A null model leaves both detail and sentence views as they are.
        if (null == wordModel) {
            return;
        }
        if (isShowWordDetail) {
            showDetailView();
        } else {
            hideDetailView();
        }
    }

    private void showDetailView() {
        // Hides the sentence view and shows the detail text, comparing before each change.
        if (sentenceView != null && sentenceView.getVisibility() != View.GONE) {
            sentenceView.setVisibility(View.GONE);
        }
        if (detailText != null && detailText.getVisibility() != View.VISIBLE) {
            detailText.setVisibility(View.VISIBLE); //显示单词详情
        }

        if (masterStatusText != null) {
            boolean mp = false;

            // A mastered word always shows the mastered text. An unmastered word shows the
            // not-mastered text in master mode, or the prompt text, which is hidden on the "TAG1"
            // page.
            if (wordModel != null && wordModel.isMaster()) {
                mp = true;
            }
            if (mp) {
                if (masterStatusText.getVisibility() != View.VISIBLE) {
                    masterStatusText.setVisibility(View.VISIBLE);
                }
                masterStatusText.setText(R.string.word_master);
            } else {
                if (masterMode) {
                    masterStatusText.setText(R.string.word_not_master);
                } else {
                    masterStatusText.setText(R.string.word_master_txt);
                    if("TAG1".equals(getPageTag())){
                        if (masterStatusText.getVisibility() != View.GONE) {
                            masterStatusText.setVisibility(View.GONE);
                        }

                    }else{
                        if (masterStatusText.getVisibility() != View.VISIBLE) {
                            masterStatusText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // The bottom bars come back only when enabled and outside word-book mode.
        if (showBottomBar && !isWordBook()) {
            setBottomVisibility(View.VISIBLE);
        }
    }

    private void hideDetailView() {
        // The reverse of showDetailView: sentence view shown, status and detail text gone, and the
        // follow-read view given the model again.
        if (sentenceView != null) {
            sentenceView.setVisibility(View.VISIBLE);
            if(null!=followReadView){
                if(null!=wordModel){
                    followReadView.setmWordModel(wordModel);
                }
            }
        }
        if (masterStatusText != null) {
            masterStatusText.setVisibility(View.GONE);
        }
        if (detailText != null) {
            detailText.setVisibility(View.GONE);
        }
    }

    public void refreshDetailView() {
        showDetailView();
    }

    public void setMasterClickable(boolean clickable) {
        if (masterStatusText != null) {
        }
    }

    private void maybeShowCancelHint() {
        // The cancel-mastery dialog shows only while no value is cached under
        // "isFirstCancelMaster".
        if(isFirstCancelMaster()){
            showCancelMasterDialog();
        }
    }

    /**
     * 是否首次取消已掌握
     * @return
     */
    private boolean isFirstCancelMaster(){
        // True while the cached string is empty; reading it does not write anything.
        String content = SystemCache.getInstance().getString2(getContext(),"isFirstCancelMaster");
        if(StringUtils.isEmpty(content)){
            return true;
        }
        return false;
    }

    public void showCancelMasterDialog(){
        DialogEntity mDialogEntity = new DialogEntity(DialogType.Title_Default_Dialog);
        mDialogEntity.setTitle(getString(R.string.title_word_master));
        mDialogEntity.setHaveTheme(true);
        mDialogEntity.setRightButtonText(getString(R.string.ihaveknow));
        mDialogEntity.setHintMsg1(getString(R.string.word_status_hint));
        mDialogEntity.setTitleSize(getResources().getDimensionPixelSize(R.dimen.sp_15));
        mDialogEntity.setAutoDismiss(true);
        mDialogEntity.setHintMsg1Color(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.cancel_know_hint_txt)));
        // Dialog selections go to CancelMasterListener.
        mDialogEntity.setOnSelectListener(new CancelMasterListener(this));
        Dialog dialog = DialogFactory.getInstance().createAlertDialog(
                mDialogEntity, getContext());
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 第一次点击不认识时 会有提示
     * @return
     */
    public boolean isFirstUnknownClick() {

        // Reading this consumes the first-time state: the first call stores "true" and returns
        // true, and every later call returns false.
        String content = SystemCache.getInstance().getString2(getActivity(),"is_first_click_unknow");
        if(content == null || "".equals(content)){
            SystemCache.getInstance().putString("true","is_first_click_unknow",getActivity());
            return true;
        }
        return false;
    }

    public WordModel getWordModel() {
        return wordModel;
    }

    /**
     * manager handler
     */
    public class WordCardHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage runs the default handleMessage first; the switch then runs
            // only while the host is present and not finishing.
            super.dispatchMessage(msg);
            if (getActivity() == null
                    || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_DELETE_FAILED:
                    dismissMemoryDialog();
                    UiHelper.showToast(getResources().getString(R.string.sentence_upload_failed));
                    break;
                case MSG_DELETE_SUCCESS:
                    dismissMemoryDialog();
                    UiHelper.showToast(getResources().getString(R.string.sentence_upload_success));
                    // After a successful delete, word info is reloaded so the card shows the
                    // server's current content.
                    cardController.loadWordInfo();
                    break;
                case MSG_LOADING:
                    Logger.debug("mylog", "........基本内容数据加载中........");
                    break;
                case MSG_LOADED:
                    Logger.debug("mylog", ".........基本内容数据加载完毕.........");
                    // A detached fragment stops here, before the views are touched.
                    if(getContext() == null) return;
                    if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                        loadingView.setVisibility(View.GONE);
                    }
                    // Online info is fetched only when connected; offline the card renders its
                    // local data only.
                    if (NetworkTypeHelper.isConnected(getActivity())) {
                        if (onlyLoadInfo) {
                            getCardController().loadWordInfo();
                        } else {
                            if (getActivity() != null && getActivity() instanceof WordCardListActivity) {
                                getCardController().loadWordInfo();
                            }
                        }
                    }
                    // Renders the word text, collect icon and controller content whether or not
                    // info was requested.
                    refreshContent();
                    break;
                case MSG_UPLOAD_FAILED:
                    dismissUploadDialog();
                    UiHelper.showToast(getResources().getString(R.string.sentence_upload_failed));
                    break;
                case MSG_UPLOAD_RESULT:
                    dismissUploadDialog();
                    handleUploadResult(msg);
                    break;
                case MSG_MEMORY_FAILED:
                    dismissMemoryDialog();
                    UiHelper.showToast(getResources().getString(R.string.sentence_upload_failed));
                    getCardController().handleMethodMessage(msg);
                    break;
                case MSG_MEMORY_SUCCESS:
                    dismissMemoryDialog();
                    UiEventFacade.getInstance().sendUiEvent(Boolean.valueOf(true), getActivity(), UmengEvent.UPLOAD_MEMORY_METHOD);
                    UiHelper.showToast(getResources().getString(R.string.sentence_upload_success));
                    cardController.loadWordInfo();
                    break;
                // Code 7 expects msg.obj to be an image File for the controller to show; a null
                // object is ignored.
                case 7:
                    Object object = msg.obj;
                    if (object == null) {
                        return;
                    }
                    File imageFile = (File) object;
                    if (null == imageFile) {
                        return;
                    }
                    getCardController().showImage(imageFile);
                    break;
                // Code 8 expects a bundle with "word_obj" and "searchWord" and passes both on with
                // the current phonetic type.
                case 8:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        WordModel wordModel = (WordModel) bundle
                                .getParcelable("word_obj");
                        String searchTerm = bundle.getString("searchWord");
                        int pType  = ((StudyBaseActivity)getActivity()).getPhoneticType();
                        getCardController().searchWord(wordModel, searchTerm,pType);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * @param handlerMsg
     */
    void sendHandlerMessage(int handlerMsg) {
        // Does nothing once onDestroy has cleared the handler, so a background load that ends late
        // posts nothing.
        if (wordCardHandler == null)
            return;
        Message msg = wordCardHandler.obtainMessage();
        msg.what = handlerMsg;
        wordCardHandler.sendMessage(msg);
    }

    final void showProgressDialog() {
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        // Built once and reused; it is shown only when not already showing.
        if (progressDialog == null) {
            DialogEntity entity = new DialogEntity();
            entity.setHaveTheme(true);
            entity.setType(DialogType.RoundProgressDialog);
            entity.setTitle(getString(R.string.submit_loading));
            progressDialog = DialogFactory.getInstance().createDialog(entity,
                    getActivity());
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            VdsAgent.showDialog(progressDialog);
        }
    }

    final void dismissProgressDialog() {
        if (getActivity() == null) return;
        // Dismissing needs an attached host and a dialog that is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void dismissUploadDialog() {
        if (getActivity() == null) return;
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    final void dismissMemoryDialog() {
        if (getActivity() == null) return;
        if (memoryDialog != null && memoryDialog.isShowing()) {
            memoryDialog.dismiss();
        }
    }

    /**
     * Receives the "update_word_collect_status" broadcast while the view exists.
     */
    private BroadcastReceiver collectStatusReceiver = new WordCollectStatusReceiver(this);

    private void registerCollectReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_word_collect_status");
        // Registered on the host activity, so the host must still be attached when this runs.
        getActivity().registerReceiver(collectStatusReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the controller and unregisters the collect receiver, balancing the register
        // call in onViewCreated.
        getCardController().release();
        if(collectStatusReceiver != null) {
            getActivity().unregisterReceiver(collectStatusReceiver);
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug("mylog", "WordCardItemFragment====================onDestory");
        super.onDestroy();
        // Drops model, views, dialogs and listeners so nothing holds them after destruction.
        wordModel = null;
        if (displaySwitchList != null) {
            displaySwitchList.clear();
            displaySwitchList = null;
        }
        tag = null;
        rootView = null;
        scrollView = null;
        feedbackDialog = null;
        loadingView = null;
        uploadDialog = null;
        memoryDialog = null;
        progressDialog = null;
        masterStateListener = null;
        bottomView = null;
        bottomBar = null;
        collectIcon = null;
        bottomView = null;
        if (soundBtnView != null) {
            soundBtnView.release();
            secondSoundBtnView.release();
            soundBtnView = null;
        }

        if (cardController != null) {
            cardController.release();
            cardController = null;
        }
        // Removes every queued message code, including the literal 7 and 8, before clearing the
        // handler, so no message reaches a destroyed fragment.
        if (wordCardHandler != null) {
            wordCardHandler.removeMessages(MSG_LOADING);
            wordCardHandler.removeMessages(MSG_LOADED);
            wordCardHandler.removeMessages(MSG_UPLOAD_FAILED);
            wordCardHandler.removeMessages(MSG_UPLOAD_RESULT);
            wordCardHandler.removeMessages(MSG_MEMORY_FAILED);
            wordCardHandler.removeMessages(MSG_MEMORY_SUCCESS);
            wordCardHandler.removeMessages(7);
            wordCardHandler.removeMessages(8);
            wordCardHandler.removeMessages(MSG_DELETE_FAILED);
            wordCardHandler.removeMessages(MSG_DELETE_SUCCESS);
            wordCardHandler = null;
        }
    }

}
