/*
 * Shows a popup bubble for a picked word, placed above or below the tapped point, filled with the
 * word's text, definition, phonetic symbol, sound button and collect icon. show() sizes and places
 * the window and inflates an up- or down-pointing layout. It then calls bindContent, which wires
 * every tappable view to one shared click listener and, when a sound file exists, starts automatic
 * pronunciation. autoPlayCount is shared by the background loader, the sound button's completion
 * callback and manual taps, and decides how many more automatic plays follow. Playback uses a
 * local file when present and otherwise downloads it, with soundCallback resuming playback when
 * the download ends.
 */
package com.drasato.recite.android.ui.views.widget.pickWord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.dbsync.DensityUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.PickWordDetailActivity;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.FirstCollectChecker;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.download2.SoundDownloadTask;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.utils.app.AppContextHolder;

import java.io.File;

@NBSInstrumented
public class WordPopup {
    private View contentView; // 气泡控件的布局文件
    private WordModel word;//当前选择的词语
    private Context context;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private int wordIndex;  //音标及发音文件的索引
    private SoundBtnView soundButton;
    /**
     * Remaining automatic plays: 0 while the setting loads or once the chain ends, -1 after a
     * manual play, and a positive value that each automatic play decrements.
     */
    private int autoPlayCount;

    /**
     * A background drawable plus outside-touchable and focusable lets touches outside the popup
     * dismiss it; clipping is disabled so the window may extend past the screen edges.
     */
    public WordPopup(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow();
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setClippingEnabled(false);
    }

    /**
     * x and y are the tapped word's screen position and textSize its line height; imgid selects
     * which phonetic and sound entry to show, and showDefImg hides the collect and detail
     * controls. A null word still shows an empty popup.
     */
    public void show(WordModel word,int x,int y,float textSize,int imgid,boolean showDefImg){
        boolean revert = false;
        int scrWidth = getScreenWidth();
        int scrHeight = getScreenHeight();
        // Leaves 80 px on each side, matching the fixed left offset of 80 used when showing; on a
        // 1080 px screen the popup is 920 px wide, spanning x 80 to 1000.
        int popupWidth = scrWidth-160;
        int popupHeight = context.getResources().getDimensionPixelSize(R.dimen.pickword_popwinHeight);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        // A tap in the lower half of the screen flips the bubble above the word, using the layout
        // whose pointer faces down.
        if(y>(scrHeight/2)){
            revert = true;
        }

        if(revert){
            contentView = UiHelper.inflateThemedView(this.context, null, ViewSkinType.pick_showword_popwindow_down);
        }else{
            contentView = UiHelper.inflateThemedView(this.context, null, ViewSkinType.pick_showword_popwindow_up);
        }
        popupWindow.setContentView(contentView);
        ImageView coursor = (ImageView)contentView.findViewById(R.id.imgview_coursor);

        if(revert){
            // Moves the top edge up by the popup height plus one text line; with y = 1500, height
            // 300 and textSize 40, the popup starts at y = 1160.
            y -= popupWindow.getHeight()+textSize;
        }

        if(!(popupWindow instanceof PopupWindow))
            popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 80, y);
        else
            VdsAgent.showAtLocation(popupWindow, contentView, Gravity.NO_GRAVITY, 80, y);
        ((RelativeLayout.LayoutParams)coursor.getLayoutParams()).leftMargin = x - 80 - context.getResources().getDimensionPixelSize(R.dimen.pickword_cursor_size)/2;
        // Content is bound after the window is shown, so views are looked up in the freshly set
        // contentView.
        bindContent(word,imgid,showDefImg);
    }


    private void bindContent(WordModel word,int imgid,boolean showDefImg){
        if(word==null) {
            return ;
        }
        this.word = word;
        int index = imgid;
        wordIndex = index;
        // The font is read from assets on every bind and applied to the definition and phonetic
        // views.
        Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "font/segoeui.ttf");
        TextView txtWordtxt = (TextView)contentView.findViewById(R.id.txtview_word);
        txtWordtxt.setOnClickListener(clickListener);
        txtWordtxt.setText(word.getWord());

        TextView txtDef = (TextView)contentView.findViewById(R.id.txtview_paraphrase);
        txtDef.setTypeface(typeface);
        txtDef.setText(word.getDefinition());
        soundButton = (SoundBtnView)contentView.findViewById(R.id.btn_word_sound);
        soundButton.setOnClickListener(clickListener);
        soundButton.setOnCustomCompleteLisener(new SoundBtnView.CompleteListener() {
            @Override
            public void onComplete() {
                playAutoSound();
            }
        });

        TextView txtPhonetic = (TextView)contentView.findViewById(R.id.txtview_phonetic);
        txtPhonetic.setOnClickListener(clickListener);
        txtPhonetic.setTypeface(typeface);
        String phoneticSymbol = word.getPhoneticSymbol(index);
        // An empty phonetic symbol hides the sound button as well, even if a sound file name
        // exists.
        if (StringUtils.isEmpty(phoneticSymbol)) {
            txtPhonetic.setVisibility(View.GONE);
            soundButton.setVisibility(View.GONE);
        } else {
            txtPhonetic.setText(phoneticSymbol);
        }
        String soundName = this.word.getSoundFile(index);
        // Without a sound file name the button stays hidden and no automatic play is scheduled
        // below.
        if (StringUtils.isEmpty(soundName)) {
            soundButton.setVisibility(View.GONE);
        }

        ImageView img_collect = (ImageView)contentView.findViewById(R.id.imgview_collect);
        img_collect.setOnClickListener(clickListener);
        updateCollectIcon(img_collect, word.isCollect());

        TextView txtDetail = (TextView)contentView.findViewById(R.id.txtview_detail_hint);
        // When showDefImg is set, the detail hint also gets no click listener, so it cannot open
        // the detail screen.
        if(showDefImg){
            img_collect.setVisibility(View.GONE);
            txtDetail.setVisibility(View.GONE);
        }else{
            img_collect.setVisibility(View.VISIBLE);
            txtDetail.setOnClickListener(clickListener);
        }
        if(!StringUtils.isEmpty(soundName)){
            prepareAutoPlay();
        }
    }
    private void prepareAutoPlay() {
        // The count setting is read in doInBackground; the first play starts from onPostExecute.
        // 0 while the count loads; a manual play sets -1 meanwhile.
        autoPlayCount = 0;
        // The loaded count is kept in the task's own field, so autoPlayCount stays 0 until
        // onPostExecute decides whether to use it.
        BackgroundTask<Void, Void, String> autoPlayTask = new BackgroundTask<Void, Void, String>() {
            int loadedCount;

            @Override
            protected String doInBackground(Void... params) {
                loadedCount = SettingsManager.getInstance()
                        .getSettings().getAutoPlayCount();
                return "播放";
            }

            @Override
            protected void onPostExecute(String result) throws Exception {
                super.onPostExecute(result);
                // Only a still-zero counter is replaced: if a manual tap (-1) or setAutoPlayCount
                // changed it during loading, the loaded setting is discarded and no automatic play
                // starts.
                if (autoPlayCount == 0) {
                    autoPlayCount = loadedCount;
                    playAutoSound();
                }
            }
        };

        autoPlayTask.execute();
    }

    /**
     * Runs once when loading finishes and again on each sound completion; with a setting of 3 it
     * plays with counts 2, 1, 0 and then only stops the player, giving three plays in all.
     */
    private void playAutoSound() {
        AudioPlayer.getInstance().stop();
        if (autoPlayCount > 0) {
            --autoPlayCount;
            playSound(soundButton);
        }
    }

    private void updateCollectIcon(View v,boolean iscollect){//更新词语收藏状态图标
        SkinResource collectIcon;
        if(iscollect) {
            collectIcon = SkinResource.collected_pick_word_icon;
        } else {
            collectIcon = SkinResource.uncollect_pick_word_icon;
        }
        v.setBackgroundResource(ThemeResolver.resolveResId(collectIcon));
    }

    /**
     * Clearing the word makes later collect, detail and play actions on this instance return
     * without effect.
     */
    public void dismiss(){
        this.popupWindow.dismiss();
        clearWord();
    }

    private void clearWord(){
        this.word = null;
    }

    /**
     * The listener is stored and passed to the window, so it fires on every dismissal, including
     * outside touches that skip clearWord.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
        this.popupWindow.setOnDismissListener(this.dismissListener);
    }
    /**
     * Shared by every tappable view in the bubble; dispatch depends on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.txtview_word:
                case R.id.txtview_phonetic:
                case R.id.btn_word_sound:
                    // Setting -1 ends any automatic chain, because the next completion finds a
                    // non-positive count, and it also blocks a still-pending load from starting
                    // one.
                    autoPlayCount = -1;
                    playSound(soundButton);
                    break;
                case R.id.imgview_collect:
                    // The returned status drives both the icon and the broadcast, so they reflect
                    // what the store reported rather than a local flip.
                    boolean iscollect = toggleCollect();
                    updateCollectIcon(v, iscollect);
                    broadcastCollectStatus(iscollect);
                    break;
                case R.id.txtview_detail_hint:
                    openDetail();;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * Returns the collect status reported after updating it with the current time in seconds; a
     * null word returns false without touching the store.
     */
    protected boolean toggleCollect(){
        boolean isCollect = false;
        if(word==null) {
            return isCollect;
        }

        int userVocId = word.getVocabularyId();
        int vocId = word.getId();
        isCollect = WordStudyFacade.getInstance().updateCollectTimeForUser(vocId, (long) DateUtils.nowSecondsInt(), userVocId);
        if(isCollect){
            FirstCollectChecker checker = new FirstCollectChecker(context);
            EventTracker.getInstance().trackEvent(context, "clickCollect");
            // The first-collect check decides between a one-time explanatory message and the
            // normal collect toast; uncollecting always shows the normal toast.
            if(checker.isFirstCollect()){
                UiHelper.showToastRes(R.string.first_collect_msg);
            }else{
                UiHelper.showCollectToast(context, isCollect);
            }
        }else{
            UiHelper.showCollectToast(context, isCollect);
        }
        // Keeps the model in step so the broadcast and a later detail screen carry the new status.
        word.setCollect(isCollect);
        return isCollect;
    }

    private void openDetail() {
        if(word==null) {
            return;
        }

        // The word is wrapped in a Bundle under "word", and that Bundle is then stored under the
        // same key in the intent.
        Bundle b = new Bundle();
        b.putParcelable("word", word);
        Intent intent = new Intent(context, PickWordDetailActivity.class);
        // CLEAR_TOP makes an existing detail activity in the task come to the front, removing
        // activities above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("word", b);
        if(!(context instanceof Context))
            context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
        // The popup closes after starting the detail screen, which also clears the word.
        dismiss();
    }

    /**
     * Builds the local path from the sound name, voice resource type, current app index and word
     * id; an existing file plays at once, otherwise it is downloaded when online, and a
     * network-error toast is shown when offline.
     */
    private void playSound(View v){
        int index = wordIndex;
        if(word!=null) {
            String filename = FileUtils2.getFilePath(word.getSoundFile(index), ResourceType.VOICE, AppContextHolder.getCurrentIndex(), word.getId());
            File file = new File(filename);
            if(file.exists()){
                showSoundFile(v, file);
            }else if(NetworkTypeHelper.isNetworkConnected(context)){
                SoundDownloadTask soundTask = new SoundDownloadTask(v, soundCallback);
                // Download parameters: the remote URL (voice base URL plus sound file name) and
                // the local path to save to.
                String[] params = new String[]{DomainConfig.getInstance().getSeverVoiceUrl()+word.getSoundFile(index),filename};
                if(!(soundTask instanceof AsyncTask))
                    soundTask.execute(params);
                else
                    NBSAsyncTaskInstrumentation.execute((AsyncTask)soundTask, params);
            }else{
                UiHelper.showLayoutToastRes(R.string.net_error);
            }
        }

    }

    /**
     * Download callbacks tied to the sound button: a progress state while loading, then a reset
     * and either a failure toast or playback.
     */
    private FileSelectListener soundCallback = new FileSelectListener() {
        @Override
        public void onItemClick(View v) {
            if(context!=null && v!=null){
                if(v instanceof SoundBtnView){
                    ((SoundBtnView)v).showProgress();
                }
            }
        }

        @Override
        public void onFileSelected(View v,File file,boolean loadSuc) {
            if(context!=null) {
                if (v != null) {
                    if (v instanceof SoundBtnView) {
                        ((SoundBtnView) v).showDefaultState();
                    }
                }
                if(!loadSuc) {
                    Toast toast = Toast.makeText(context, context.getString(R.string.sound_load_failed), Toast.LENGTH_SHORT);
                    if(!(toast instanceof Toast))
                        toast.show();
                    else
                        VdsAgent.showToast(toast);
                }
                else{
                    // The file is checked again before playing, even when the download reports
                    // success.
                    if(FileUtils2.fileExists(file)) {
                        showSoundFile(v, file);
                    }
                }
            }
        }
    };

    /**
     * Playback runs only through a SoundBtnView, whose completion listener continues the automatic
     * chain.
     */
    private void showSoundFile(View view,File file){
        if(view!=null && view instanceof SoundBtnView){
            ((SoundBtnView)view).play(file);
        }
    }

    private void broadcastCollectStatus(boolean isCollect){
        if(word == null){
            return;
        }
        if(context != null) {
            // Broadcast with the updated word object and its collect status so other screens can
            // refresh.
            Intent intent = new Intent("update_word_collect_status");
            intent.putExtra("word_obj", word);
            intent.putExtra("word_collect_status", isCollect);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Screen sizes are measured on first use and reused afterwards; a non-positive result is
     * measured again on the next call.
     */
    private int screenWidth;
    private int screenHeight;
    private int getScreenWidth(){
        if(screenWidth<=0){
            screenWidth = DensityUtils.getScreenWidth(context);
        }
        return screenWidth;
    }
    private int getScreenHeight(){
        if(screenHeight<=0){
            screenHeight = DensityUtils.getScreenHeight(context);
        }
        return screenHeight;
    }

    /**
     * Overrides the counter directly; a non-zero value set before loading finishes prevents the
     * loaded setting from taking effect.
     */
    public void setAutoPlayCount(int autoPlayCount) {
        this.autoPlayCount = autoPlayCount;
    }
}
