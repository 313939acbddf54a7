/*
 * Shows the detail screen for one vocabulary word, built from a serialized WordModel in the
 * launching intent or looked up by word id, then wires its buttons, dialogs and content sections.
 * onCreate inflates the skinned layout, runs initViews and then initDialogs, and only then starts
 * LoadWordRunnable on a cached thread pool, while the handler built in the constructor receives
 * what postMessage sends. Word and sentence audio play from a per-word local file, or are first
 * fetched with DownloadTask, with this activity as the DownloadCallback. Memory tips come from the
 * word itself, then from pending and local methods when offline, or from a remote request when
 * online. currentSoundButton records the last tapped sound button, so stopPlaying can reset it and
 * onSoundPlayed plays only results meant for it.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.widget.ItemClickListener;
import com.drasato.recite.android.ui.views.widget.RootItemView;
import com.drasato.recite.android.ui.views.widget.RootView;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.android.ui.views.widget.SoundClickListener;
import com.drasato.recite.callback.DownloadCallback;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.data.service.DataManager;
import com.drasato.recite.data.service.LocalMethodService;
import com.drasato.recite.data.service.MethodUploadService;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.crypto.DeviceIdEncryptor;
import com.drasato.recite.framework.network.http.download.DownloadTask;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.FirstCollectChecker;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.models.VideoM.VoideModel;
import com.drasato.recite.models.dto.UserMethodDto;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.UserLocalMethodModel;
import com.drasato.recite.models.vmodel.WordRootViewModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类名：ActivityWordDetail<br>
 * 描述：单词的详细情况界面<br>
 */
public class ActivityWordDetail extends BaseActivity implements View.OnClickListener, SoundClickListener, ItemClickListener, DownloadCallback {

    public final int maxItems = 10;
    /**
     * Created in onCreate as a cached pool and used there to run LoadWordRunnable off the main
     * thread.
     */
    private ExecutorService executor;
    /**
     * Built in the constructor, so it exists before onCreate starts any background work that might
     * post to it.
     */
    private Handler handler;
    /**
     * Last SoundBtnView the user tapped; set after playback is requested, and compared with the
     * sender in onSoundPlayed so a late download for an older button is not played.
     */
    private SoundBtnView currentSoundButton;

    /**
     * Set in onCreate before initViews, because every loader and view setup reads ids, file names
     * and text from it.
     */
    WordModel wordModel;
    String currentWord;
    /**
     * -1 means the word was not opened from a list; toggleCollect uses it to choose between the
     * global and the per-list collect toggle.
     */
    int listId;
    /**
     * Read from the "isTest" value in the intent and used by initViews to choose between the test
     * layout and the normal layout.
     */
    boolean testMode = false;
    ScrollView scrollView;
    TextView collectText;
    TextView wrongText;
    TextView reportText;
    TextView collectButtonText;
    TextView nextText;
    ImageView wordImage;
    LinearLayout rootListLayout;
    TextView emptyRootText;
    LinearLayout rootSubListLayout;
    LinearLayout memoryListLayout;
    ImageView teacherImage;
    LinearLayout normalLayout;
    LinearLayout testLayout;
    /**
     * Read by showRoots: the teacher video section is shown only when this is non-null, its id is
     * not -1 and its mp4 URL is non-empty.
     */
    VoideModel videoModel;
    LinearLayout videoLayout;
    LinearLayout coverMask;
    TextView phoneticText;
    TextView translationText;
    LinearLayout memoryContainer;
    LinearLayout sentenceContainer;
    LinearLayout sentenceListLayout;
    LinearLayout extraContainer;
    LinearLayout extraLayout;
    public static int defaultFlag = 0;
    RelativeLayout collectLayout;
    ImageView testImage;
    RelativeLayout headerLayout;
    RelativeLayout footerLayout;
    RelativeLayout phoneticLayout;
    /**
     * Progress dialog with the text "正在上传", created once in initViews.
     */
    Dialog uploadDialog;
    /**
     * Shown from reportText; built from the same title and content strings as confirmDialog but
     * with CancelDialogCallback and an extra CancelDialogListener.
     */
    Dialog cancelDialog;
    /**
     * Shown from wrongText; created through createConfirmDialog with ConfirmDialogCallback.
     */
    Dialog confirmDialog;
    LinearLayout detailContainer;
    View voiceButton;

    /**
     * Sets the defaults that onCreate later overwrites: an empty word, no list (-1) and a handler
     * bound to this activity.
     */
    public ActivityWordDetail() {
        currentWord = "";
        listId = -1;
        handler = new WordDetailHandler(this);
    }

    /**
     * 发送handler消息
     *
     * @param id  消息ID
     * @param obj 消息对象
     */
    private void postMessage(int id, Object obj) {
        // Packs the id into what and the payload into obj, the two fields the receiving handler
        // reads to tell messages apart.
        Message msg = new Message();
        msg.what = id;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 将例句发音下载到本地，并进行播放
     *
     * @param view
     */
    private void playSentence(View view) {
        // The path is built from the sentence file name plus the vocabulary and word ids, and the
        // same path is the download target, so a second tap finds the file and plays it without a
        // network request.
        String localPath = FileUtils2.getWordFilePath(wordModel.getSenFile(), ResourceType.VOICE, wordModel.getVocabularyId(), wordModel.getWordId());
        File localFile = new File(localPath);
        if (localFile != null && localFile.exists()) {
            // When the file is missing, the tapped view and this activity go to DownloadTask, so
            // the result can be matched back to the button in onSoundPlayed.
            playAudio(view, localFile);
        } else {
            (new DownloadTask(view, this)).execute(AppConfig.getInstance().getVoiceBaseUrl() + wordModel.getSenFile(), localPath);
        }
    }

    /**
     * Only a SoundBtnView can play; a null view or any other kind of view is silently ignored.
     */
    private void playAudio(View view, File audioFile) {
        if (view != null && view instanceof SoundBtnView) {
            ((SoundBtnView) view).play(audioFile);
        }
    }

    /**
     * 初始化界面
     *
     * @param rootModelList
     */

    private void showRoots(final List<WordRootViewModel> rootModelList) {
        // The video section needs all three conditions; for example, a model with id -1 stays
        // hidden even when it has an mp4 URL.
        if (videoModel != null && videoModel.getId() != -1
                && !StringUtils.isEmpty(videoModel.getUrlMp4())) {
            videoLayout.setVisibility(View.VISIBLE);

            // The cover file is named by DeviceIdEncryptor.encrypt of the cover URL plus ".jpg";
            // any exception while starting this is swallowed, so the section stays visible even
            // without a cover.
            try {
                (new DownloadTask(new ImageDownloadCallback(this, teacherImage, ResourceType.TEACHERImage))).execute(videoModel.getCover(), FileUtils2.getFilePath(DeviceIdEncryptor.encrypt(videoModel.getCover()) + ".jpg", ResourceType.TEACHERImage));
                // Drawable alpha runs from 0 to 255, so 170 leaves the mask about two thirds
                // opaque over the cover.
                coverMask.getBackground().setAlpha(170);
            } catch (Exception exception) {
            }
        } else {
            videoLayout.setVisibility(View.GONE);
        }

        (new DownloadTask(new ImageDownloadCallback(this, wordImage, ResourceType.IMAGE))).execute(AppConfig.getInstance().getImageBaseUrl() + wordModel.getImageName(), FileUtils2.getWordFilePath(wordModel.getImageName(), ResourceType.IMAGE, wordModel.getVocabularyId(), wordModel.getWordId()));
        // Both loaders append views without clearing the layouts first, and they start before the
        // root list is filled.
        loadExtraData();
        loadMemories();
        // A null or empty list hides both root lists and shows the empty-roots text instead.
        if (rootModelList == null || rootModelList.size() == 0) {
            rootListLayout.setVisibility(View.GONE);
            emptyRootText.setVisibility(View.VISIBLE);
            rootSubListLayout.setVisibility(View.GONE);
        } else {
            rootListLayout.setVisibility(View.VISIBLE);
            emptyRootText.setVisibility(View.GONE);
            rootSubListLayout.setVisibility(View.VISIBLE);

            RootItemView rootItem;
            RootView rootView = new RootView(this);
            // Each model gets a RootItemView in rootListLayout; only models with a non-null
            // getPro() also get a RootView in rootSubListLayout, stored as the item's tag, which
            // onRootItemClick later casts back.
            for (WordRootViewModel rootModel : rootModelList) {
                rootItem = new RootItemView(this);
                rootItem.setRes(rootModel);
                rootItem.setItemClick(this);
                if (rootModel.getPro() != null) {
                    rootView = new RootView(this);
                    rootView.setRes(rootModel.getPro());
                    rootView.setParentScrollView(scrollView);
                    rootItem.setTag(rootView);
                    rootSubListLayout.addView(rootView);
                }
                rootListLayout.addView(rootItem);
            }
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Needs wordModel to be set already, because it reads the collected state and the phonetic
        // text below.
        testLayout = (LinearLayout) findViewById(R.id.testLayout);
        normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
        testImage = (ImageView) findViewById(R.id.testImage);

        // Each branch only makes one layout visible; neither hides the other, so that layout keeps
        // the visibility set in the XML.
        if (testMode) {
            testLayout.setVisibility(View.VISIBLE);
            testImage.setVisibility(View.GONE);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
        }

        scrollView = (ScrollView) findViewById(R.id.mainScrollView);

        collectText = (TextView) findViewById(R.id.collectText);
        collectButtonText = (TextView) findViewById(R.id.collectButtonText);
        nextText = (TextView) findViewById(R.id.nextText);
        wrongText = (TextView) findViewById(R.id.wrongText);
        reportText = (TextView) findViewById(R.id.reportText);
        collectText.setOnClickListener(this);
        collectButtonText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        wrongText.setOnClickListener(this);
        reportText.setOnClickListener(this);

        uploadDialog = UiHelper.createProgressDialog(this, "正在上传");

        teacherImage = (ImageView) findViewById(R.id.trcherImage);
        rootSubListLayout = (LinearLayout) findViewById(R.id.view_senLayout);
        collectLayout = (RelativeLayout) findViewById(R.id.colList);
        wordImage = (ImageView) findViewById(R.id.wordImage);
        phoneticLayout = (RelativeLayout) findViewById(R.id.ll_tvPs);
        memoryListLayout = (LinearLayout) findViewById(R.id.memoryListLayout);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        emptyRootText = (TextView) findViewById(R.id.noRootText);
        phoneticText = (TextView) findViewById(R.id.tvWordPs_detail);
        videoLayout = (LinearLayout) findViewById(R.id.ll_teacher);
        detailContainer = (LinearLayout) findViewById(R.id.ll_detail);

        // The asset font is applied only to the phonetic text.
        Typeface face = Typeface.createFromAsset(this.getAssets(), "font/segoeui.ttf");
        phoneticText.setTypeface(face);

        translationText = (TextView) findViewById(R.id.tvWordMean_detail);
        memoryContainer = (LinearLayout) findViewById(R.id.memoryLayout);
        sentenceContainer = (LinearLayout) findViewById(R.id.sentenceLayout);
        coverMask = (LinearLayout) findViewById(R.id.ll_teacherMask);
        sentenceListLayout = (LinearLayout) findViewById(R.id.ll_sentence);
        extraContainer = (LinearLayout) findViewById(R.id.ll_extra);
        extraLayout = (LinearLayout) findViewById(R.id.ll_extraContiner);
        voiceButton = findViewById(R.id.btVoiceButton);
        voiceButton.setOnClickListener(this);
        rootListLayout = (LinearLayout) findViewById(R.id.rootListLayout);
        footerLayout = (RelativeLayout) findViewById(R.id.ll_footer);

        // "取消收藏" is shown when the word is already collected, offering removal, and "收藏"
        // otherwise; both labels are kept in step here and again in toggleCollect.
        collectText.setText(WordStudyFacade.getInstance().isCollected(wordModel.getWordId()) ? "取消收藏" : "收藏");
        collectButtonText.setText(WordStudyFacade.getInstance().isCollected(wordModel.getWordId()) ? "取消收藏" : "收藏");

        // The phonetic row is hidden when getP() is empty.
        if (!StringUtils.isEmpty(wordModel.getP())) {
            phoneticText.setText(wordModel.getP());
            phoneticLayout.setVisibility(View.VISIBLE);
        } else {
            phoneticLayout.setVisibility(View.GONE);
        }
    }

    private void playVoice(View view) {
        // Same local-first flow as playSentence, but for the word's own pronunciation file.
        String localPath = FileUtils2.getWordFilePath(wordModel.getVoice(), ResourceType.VOICE, wordModel.getVocabularyId(), wordModel.getWordId());
        File localFile = new File(localPath);
        if (localFile != null && localFile.exists()) {
            playAudio(view, localFile);
        } else {
            (new DownloadTask(view, this)).execute(AppConfig.getInstance().getVoiceBaseUrl() + wordModel.getVoice(), localPath);
        }
    }

    /**
     * 初始化对话框
     */
    private void initDialogs() {
        // Uses collectLayout from initViews, so this method must run after it.
        collectLayout.setOnClickListener(new CollectListClickListener(this));
        DialogEntity dbConfirm = new DialogEntity(null, null,
                getResources().getString(R.string.dig_wordDetail_content_confirm_title),
                getResources().getString(R.string.dig_wordDetail_content_confirm_content),
                null,
                new ConfirmDialogCallback(this));

        DialogEntity dbCancel = new DialogEntity(null, null,
                getResources().getString(R.string.dig_wordDetail_content_confirm_title),
                getResources().getString(R.string.dig_wordDetail_content_confirm_content),
                null,
                new CancelDialogCallback(this));

        confirmDialog = DialogFactory.getInstance().createConfirmDialog(dbConfirm, this);
        cancelDialog = DialogFactory.getInstance().createDialogWithListener(dbCancel, this, new CancelDialogListener(this));
    }

    private void stopPlaying() {
        // Resets the previously tapped button before a new playback starts, so that button returns
        // to its idle state.
        if (currentSoundButton != null) {
            currentSoundButton.reset();
        }
    }

    /**
     * 显示或取消显示单词收藏状态
     */
    private void toggleCollect() {
        boolean isCollected = false;
        // With no list (-1) the global collection is toggled; otherwise the word is toggled within
        // listId, with the seconds timestamp cast to long; either call returns the new collected
        // state.
        if (listId == -1) {
            isCollected = WordStudyFacade.getInstance().toggleCollect(wordModel.getWordId(), DateUtils.nowSeconds());
        } else {
            isCollected = WordStudyFacade.getInstance().toggleCollectInList(wordModel.getWordId(), listId, (long) DateUtils.nowSeconds());
        }

        // The analytics event and the first-collect notice fire only when the word becomes
        // collected, not when it is removed.
        if (isCollected) {
            AnalyticsTracker.getInstance().onEvent((Context) this, "clickCollect", (HashMap) null);
            new FirstCollectChecker(this).notifyCollected();
        }

        collectText.setText(isCollected ? "取消收藏" : "收藏");
        collectButtonText.setText(isCollected ? "取消收藏" : "收藏");

        // Broadcasts the word id and its new state so that any registered receiver can refresh its
        // own collect display.
        Intent intent = new Intent("update_word_collect_status");
        intent.putExtra("word_id", wordModel.getWordId());
        intent.putExtra("word_collect_status", isCollected);
        sendBroadcast(intent);

    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog() {
        confirmDialog.show();
    }

    /**
     * 显示取消对话框
     */
    private void showCancelDialog() {
        cancelDialog.show();
    }

    /**
     * 加载单词的扩展信息
     */
    private void loadExtraData() {
        // The sentence task runs only when getSi() is non-null, while the extra data is always
        // requested through DataManager with WordExtraCallback.
        if (wordModel.getSi() != null) {
            (new SentenceTask(this, null)).execute(wordModel.getSi());
        }
        DataManager.getInstance().loadWordExtra(new WordExtraCallback(this), wordModel.getWordId());
    }

    /**
     * 加载记忆法
     */
    private void loadMemories() {
        // The word's built-in memory tip has no author, so its name line is hidden.
        if (!StringUtils.isEmpty(wordModel.getMemory())) {
            memoryContainer.setVisibility(View.VISIBLE);
            View memoryView = UiHelper.inflateView(this, null, ViewSkinType.view_memory);
            TextView contentText = (TextView) memoryView.findViewById(R.id.userMemoryText);
            TextView nameText = (TextView) memoryView.findViewById(R.id.userMethodName);
            nameText.setVisibility(View.GONE);
            contentText.setText(wordModel.getMemory());
            memoryListLayout.addView(memoryView);
        }
        // With no connection, pending uploads and locally stored methods are shown; otherwise only
        // the remote request is made, so the two local sources are not loaded in that case.
        if (NetworkStateHelper.getInstance().getNetworkType() == NetworkType.NO_CONNECT.getValue()) {
            loadUserMethods();
            loadLocalMethods();
        } else {
            loadRemoteMemories();
        }
    }

    /**
     * Shows methods still waiting for upload, each prefixed with "记忆法: " and without an author
     * name.
     */
    final void loadUserMethods() {
        List<UserMethodDto> ummList = MethodUploadService.getInstance().getPendingMethods(wordModel.getWordId());
        if (!ListUtils.isEmpty(ummList)) {
            memoryContainer.setVisibility(View.VISIBLE);
            View memoryView = null;
            TextView contentText = null;
            TextView nameText = null;
            for (UserMethodDto d : ummList) {
                memoryView = UiHelper.inflateView(this, null, ViewSkinType.view_memory);
                contentText = (TextView) memoryView.findViewById(R.id.userMemoryText);
                nameText = (TextView) memoryView.findViewById(R.id.userMethodName);
                nameText.setVisibility(View.GONE);
                contentText.setText("记忆法: " + d.getContent());
                memoryListLayout.addView(memoryView);
            }

        }
    }

    /**
     * Locally stored methods show "@" plus the user name when one exists, and hide the name line
     * otherwise.
     */
    final void loadLocalMethods() {
        List<UserLocalMethodModel> uummList = LocalMethodService.getInstance().getLocalMethods(wordModel.getWordId());
        if (!ListUtils.isEmpty(uummList)) {
            memoryContainer.setVisibility(View.VISIBLE);
            View memoryView = null;
            TextView contentText = null;
            TextView nameText = null;
            for (UserLocalMethodModel d : uummList) {
                memoryView = UiHelper.inflateView(this, null, ViewSkinType.view_memory);
                contentText = (TextView) memoryView.findViewById(R.id.userMemoryText);
                nameText = (TextView) memoryView.findViewById(R.id.userMethodName);
                contentText.setText("记忆法: " + d.getContent());
                if (!StringUtils.isEmpty(d.getUserName())) {
                    nameText.setText("@" + d.getUserName());
                } else {
                    nameText.setVisibility(View.GONE);
                }
                memoryListLayout.addView(memoryView);
            }
        }
    }

    /**
     * Sends both the word id and the word text; results arrive in RemoteMethodsCallback.
     */
    public void loadRemoteMemories() {
        MethodUploadService.getInstance().loadMethods(new RemoteMethodsCallback(this), wordModel.getWordId(), wordModel.getWord());
    }

    /**
     * The sender is reset first in every case, which clears the progress shown in starDownLoad;
     * playback then happens only if the sender is still currentSoundButton, the load succeeded,
     * the file exists and its name matches the voice or sentence file. Example: tap the word
     * voice, then a sentence button before the download ends; the voice result is then dropped
     * without a toast.
     */
    @Override
    public void onSoundPlayed(View sender, File voiceFile, boolean loadSucessed) {
        if (sender != null && sender instanceof SoundBtnView) {
            ((SoundBtnView) sender).reset();
        }
        if (currentSoundButton != null && currentSoundButton == sender) {
            if (loadSucessed && voiceFile != null && voiceFile.exists()) {
                if (voiceFile.getName().equals(StringUtils.getFileName(wordModel.getVoice())) || voiceFile.getName().equals(StringUtils.getFileName(wordModel.getSenFile()))) {
                    playAudio(sender, voiceFile);
                }
            } else {
                Toast.makeText(this, getString(R.string.toastNetworkSoundError), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRootItemClick(RootItemView sender) {
        // Only clickable roots react; the tag set in showRoots toggles its sub-list, and the
        // scroll is posted so it runs after the new layout pass.
        if (sender.getModel().isCanClick()) {
            AnalyticsTracker.getInstance().onEvent((Context) this, "clickWordRoot", (HashMap) null);
            final RootView rv = (RootView) sender.getTag();
            if (rv.getListVis() == View.VISIBLE) {
                rv.setListVis(false);
            } else {
                rv.setListVis(true);
            }
            scrollView.post(new ScrollRunnable(this));
        }
    }

    /**
     * Button返回按钮监听事件
     *
     * @param view
     */
    public void btOnclick(View view) {
        // Closes the screen; it is public and takes a View, the signature Android needs for an XML
        // onClick handler.
        finish();
    }

    /**
     * Entry point for sentence sound buttons: stops any earlier playback, requests the sentence
     * audio, and then records the button as current.
     */
    @Override
    public void click(View view) {
        stopPlaying();
        playSentence(view);
        if (view instanceof SoundBtnView) {
            currentSoundButton = (SoundBtnView) view;
        }
    }

    @Override
    public void onClick(View view) {

        // Both collect labels do the same thing. wrongText opens the confirm dialog and reportText
        // the cancel dialog. The example image plays the sentence without calling stopPlaying
        // first, while both pronunciation buttons stop and then play the word voice.
        switch (view.getId()) {
            case R.id.collectText:
                toggleCollect();
                break;
            case R.id.collectButtonText:
                toggleCollect();
                break;
            case R.id.nextText:
                finish();
                break;
            case R.id.wrongText:
                showConfirmDialog();
                break;
            case R.id.reportText:
                showCancelDialog();
                break;
            case R.id.exLayoutImage:
                playSentence(view);
                break;
            case R.id.btnPronounce:
                stopPlaying();
                playVoice(view);
                break;
            case R.id.btVoiceButton:
                stopPlaying();
                playVoice(view);
            default:

                break;
        }
        // Runs after the switch for any SoundBtnView, so that button becomes the one onSoundPlayed
        // accepts results for.
        if (view instanceof SoundBtnView) {
            currentSoundButton = (SoundBtnView) view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the skinned layout, which must happen before initViews calls findViewById.
        setSunView(com.drasato.recite.skin.ThemeResource.WordDetailActivity, this);
        // A "word" bundle supplies a serialized WordModel and its test flag; otherwise a "wordid"
        // extra such as 42 loads word 42 for the current user, and a missing id falls back to an
        // empty WordModel.
        Bundle bundle = this.getIntent().getBundleExtra("word");
        listId = this.getIntent().getIntExtra("listId", -1);
        if (bundle != null) {
            wordModel = (WordModel) bundle.getSerializable("word");
            testMode = bundle.getBoolean("isTest");
        } else {
            int wordId = this.getIntent().getIntExtra("wordid", -1);
            testMode = this.getIntent().getBooleanExtra("isTest", false);
            if (wordId != -1) {
                wordModel = WordManager2.getInstance().getWord(wordId, AppContextHolder.getUserId());
            } else {
                wordModel = new WordModel();
            }
        }

        // initViews runs before initDialogs, and the loader starts last, so all views exist when
        // its results arrive.
        initViews();
        initDialogs();
        currentWord = wordModel.getWord();
        executor = Executors.newCachedThreadPool();
        executor.execute(new LoadWordRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared AudioPlayer so that audio does not keep playing after the screen leaves
        // the foreground.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void starDownLoad(View sender) {
        // Shows download progress on the button; onSoundPlayed resets it when the download ends.
        if (sender != null && sender instanceof SoundBtnView) {
            ((SoundBtnView) sender).showProgress();
        }
    }
}
