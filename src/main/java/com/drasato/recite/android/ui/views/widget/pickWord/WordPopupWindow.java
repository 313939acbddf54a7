/*
 * Shows a focusable popup for a picked word. It goes above the touch point when that point lies in
 * the lower half of the screen and below it otherwise, with a cursor image moved to the touch x.
 * show() sizes and places the window, then bindWord fills the views and starts AutoPlayTask when a
 * sound file exists. playSound plays a cached file or downloads it first through
 * SoundDownloadTask, which reports to soundLoadCallback. dismiss() nulls the word field, after
 * which toggleCollect, openDetail, playSound and broadcastCollectStatus return without acting.
 */
package com.drasato.recite.android.ui.views.widget.pickWord;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.PickWordDetailActivity;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.FirstCollectChecker;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.download2.SoundDownloadTask;

import com.drasato.recite.dbsync.DensityUtils;

import java.io.File;

@NBSInstrumented
public class WordPopupWindow {
	Context context;
	private PopupWindow popupWindow;
	private PopupWindow.OnDismissListener dismissListener;
	private WordModel word;
	private int screenHeight;
	private int screenWidth;

	private View popupView;
	
	/**
	 * Phonetic type from the last bind; playSound uses it to choose which of the word's sound
	 * files to fetch.
	 */
	private int phoneticType;
	
	SoundBtnView soundButton;// 发音按钮
	
	/**
	 * Remaining automatic replays: consumePlayCount plays again and decrements only while this is
	 * above zero, so zero or a negative value stops replaying.
	 */
	int playCount;// 给自动播放用的自动播放次数
	
	public WordPopupWindow(Context ctx) {
		context = ctx;
		popupWindow = new PopupWindow();
		// With a background set, outside-touchable and focusable, a touch outside the popup or the
		// back key dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());	
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setClippingEnabled(false);
	}

	public void show(WordModel wm, int pointX, int pointY, float paraphraseY, int phonetictypes, boolean isSourceNetWork) {
		int screenWidth = getScreenWidth();
		int screenHeight = getScreenHeight();
		int popupWindowHeight = context.getResources().getDimensionPixelSize(R.dimen.popup_height);
		// The window is 160 px narrower than the screen and shown at x = 80, leaving 80 px on each
		// side; on a 1080 px wide screen it spans x 80 to 1000.
		popupWindow.setWidth(screenWidth - 160);
		popupWindow.setHeight(popupWindowHeight);
		boolean isPaintingUp = (pointY > screenHeight / 2);// 是否显示在取词位置上方

		// The layout tagged down is inflated when the popup goes above the touch point, and the
		// one tagged up when it goes below.
		if (isPaintingUp) {
			popupView = UiHelper.inflateTaggedView(context, null, ViewSkinType.pick_showword_popwindow_down);
		} else {
			popupView = UiHelper.inflateTaggedView(context, null, ViewSkinType.pick_showword_popwindow_up);
		}
		View curView = popupView;
		
		popupWindow.setContentView(popupView);
		ImageView imgviewCoursor = (ImageView) popupView.findViewById(R.id.imgview_cursor);

		if (isPaintingUp) {
			// Moves the top edge up by the window height plus paraphraseY; for pointY 1500, height
			// 300 and paraphraseY 40 the popup is placed at y 1160.
			pointY = (int)(pointY - (popupWindow.getHeight() + paraphraseY));
		}
		
		popupWindow.showAtLocation(curView, Gravity.NO_GRAVITY, 80, pointY);
		VdsAgent.showAtLocation(popupWindow, curView, Gravity.NO_GRAVITY, 80, pointY);

		// The cursor margin is measured from the window's left edge at x 80 and centred on the
		// touch: pointX 500 with a 40 px cursor gives 400.
		RelativeLayout.LayoutParams cursorLayoutParams = (RelativeLayout.LayoutParams) imgviewCoursor
				.getLayoutParams();
		int coursorWidth = context.getResources().getDimensionPixelSize(R.dimen.popup_cursor_width);
		cursorLayoutParams.leftMargin = pointX - 80 - coursorWidth/2;// 80是window的margin

		bindWord(wm, phonetictypes, isSourceNetWork);
	}

	private void bindWord(WordModel wm, int phonetictypes, boolean isSourceNetWork) {
		// A null model leaves the inflated views unfilled and keeps the previous word and phonetic
		// type.
		if (wm == null) {
			return;
		}
		word = wm;
		phoneticType = phonetictypes;
		Typeface mFace = Typeface.createFromAsset(context.getAssets(), "font/segoeui.ttf");
		TextView txtviewWord = (TextView) popupView.findViewById(R.id.text_word);
		txtviewWord.setOnClickListener(clickListener);
		txtviewWord.setText(wm.getWord());
		TextView txtviewParaphrase = (TextView) popupView
				.findViewById(R.id.text_paraphrase);
		txtviewParaphrase.setTypeface(mFace);
		txtviewParaphrase.setText(wm.getDefinition());
		
		soundButton = (SoundBtnView) popupView.findViewById(R.id.btn_sound);
		soundButton.setOnClickListener(clickListener);
		soundButton.setOnCustomCompleteLisener(new SoundButtonClearListener(this));

		TextView txtviewPhonetic = (TextView) popupView.findViewById(R.id.text_phonetic);
		txtviewPhonetic.setOnClickListener(clickListener);
		txtviewPhonetic.setTypeface(mFace);
		String phoneticSymbol = word.getPhoneticSymbol(phonetictypes);
		// Without a phonetic symbol both the symbol text and the sound button are hidden.
		if (StringUtils.isEmpty(phoneticSymbol)) {
			txtviewPhonetic.setVisibility(View.GONE);
			soundButton.setVisibility(View.GONE);
		} else {
			txtviewPhonetic.setText(phoneticSymbol);
		}
		
		String soundFile = word.getSoundFile(phonetictypes);
		// A missing sound file hides the sound button even when a symbol is shown.
		if(StringUtils.isEmpty(soundFile)){
			soundButton.setVisibility(View.GONE);
		}
		
		ImageView imgviewCollect = (ImageView) popupView
				.findViewById(R.id.imgview_collect_flag);
		imgviewCollect.setOnClickListener(clickListener);

		boolean isCollect = wm.isCollect();
		updateCollectIcon(imgviewCollect, isCollect);
		TextView txtviewDes = (TextView) popupView.findViewById(R.id.text_des);
		// Only words not from the network keep the collect icon visible and get the description
		// click handler.
		if (isSourceNetWork){
			//网络来源的单词不显示收藏
			imgviewCollect.setVisibility(View.GONE);
			txtviewDes.setVisibility(View.GONE);
		}else{
			imgviewCollect.setVisibility(View.VISIBLE);
			txtviewDes.setOnClickListener(clickListener);
		}
		
		if(!StringUtils.isEmpty(soundFile)){
			prefetchSound();// 自动播放声音
		}
	}

	private void prefetchSound() {
		new AutoPlayTask(this)
				.execute();
	}

	/**
	 * Stops current playback first, then plays once more if replays remain; with playCount 2, two
	 * calls replay twice and a third only stops.
	 */
	final void consumePlayCount() {
		AudioPlayer.getInstance().stop();
		if (playCount > 0) {
			playCount--;
			playSound(soundButton);
		}
	}
	
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	private FileSelectListener soundLoadCallback = new PickWordSoundListener(this);

	void updateCollectIcon(View view, boolean isCollect) {
		int resId;
		if (isCollect) {
			resId = ThemeResolver.resolveResId(SkinResource.collected_pick_word_icon);
		} else {
			resId = ThemeResolver.resolveResId(SkinResource.uncollect_pick_word_icon);
		}
		view.setBackgroundResource(resId);
	}

	/**
	 * popupWindow.dismiss() also fires the listener set through setOnDismissListener; the word is
	 * cleared afterwards.
	 */
	public void dismiss() {
		popupWindow.dismiss();
		clearWord();
	}
	
	private void clearWord()
	{
		word = null;
	}

	public void setOnDismissListener(
			PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		popupWindow.setOnDismissListener(this.dismissListener);
	}

	/**
	 * Passes the word's current collect state to WordStudyFacade and stores the returned value as
	 * the new state. The first-collect dialog appears only when that value is true and
	 * FirstCollectChecker reports a first collect. Returns false when no word is bound.
	 */
	protected boolean toggleCollect() {

		if (word == null) {
			return false;
		}
		int bookId = word.getVocabularyId();
		int wordId = word.getId();
		boolean collectStateVal = word.isCollect();
		boolean collectStatus = WordStudyFacade.getInstance()
				.collectWordToDefault(wordId, DateUtils.currentSecondsInt(), bookId,
						collectStateVal);
		if (collectStatus) {// 仅仅在收藏时提示
			FirstCollectChecker cu = new FirstCollectChecker(context);
			if (cu.isFirstCollect()) {
				showCollectDialog();
			}
		}
		word.setCollect(collectStatus);

		return collectStatus;
	}

	private void showCollectDialog() {
		DialogEntity mDialogEntity = new DialogEntity(
				DialogType.Title_Default_Dialog);
		mDialogEntity.setTitle(context.getString(R.string.collect_tips));
		mDialogEntity.setHaveTheme(true);
		mDialogEntity.setRightButtonText(context.getString(R.string.know));
		mDialogEntity.setTitleSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
		mDialogEntity.setAutoDismiss(true);
		Dialog dialog = DialogFactory
				.getInstance().createAlertDialog(mDialogEntity, context);
		dialog.show();
		VdsAgent.showDialog(dialog);
	}

	/**
	 * The word goes into a Bundle under key word, and that Bundle under extra word; dismiss() runs
	 * last because it nulls the word.
	 */
	final void openDetail()
	{
		if (word == null) {
			return;
		}
		Bundle bundle = new Bundle();

		bundle.putParcelable("word", word);

		Intent intent = new Intent(context, PickWordDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("word", bundle);

		context.startActivity(intent);
		dismiss();
	}

	void playSound(View view) {
		int type = phoneticType;
		if (word == null) {
			return;
		}
		// The local path is built from the raw sound name, vocabulary id and word id. A missing
		// file is downloaded from the help URL plus that name to the same path; without a
		// connection only a toast is shown.
		String rawFileName = word.getSoundFile(type);
		String finalPath = FileUtils2.getWordFilePath(rawFileName, ResourceType.VOICE,
				word.getVocabularyId(), word.getId());
		File f = new File(finalPath);

		if (f.exists()) {
			playSoundFile(view, f);
		} else {
			if (NetworkTypeHelper.isConnected(context)) {
				String url = DomainConfig.getInstance().getHelpUrl()
						+ word.getSoundFile(type);
				String param[] = { url, finalPath };
				NBSAsyncTaskInstrumentation.execute(new SoundDownloadTask(view, soundLoadCallback),param);
			} else {
				UiHelper.showLayoutToastById(R.string.common_text_hit_network_broken);
			}
		}
	}

	void playSoundFile(View view, File f) {
		// Only SoundBtnView targets are played; any other view, or null, is ignored.
		if(view != null && view instanceof SoundBtnView){
			SoundBtnView v = (SoundBtnView)view;
			v.play(f);
		}
	}

	void broadcastCollectStatus(boolean collectStatus) {
		if (word == null || context == null) {
			return;
		}
		Intent intent = new Intent("update_word_collect_status");
		intent.putExtra("word_obj", word);
		intent.putExtra("word_collect_status", collectStatus);
		context.sendBroadcast(intent);

	}


	/**
	 * Screen size is fetched once and cached; a non-positive cached value triggers another lookup.
	 */
	private int getScreenWidth() {
		if (screenWidth <= 0) {
			screenWidth = DensityUtils.getScreenWidth(context);
		}
		return screenWidth;
	}

	private int getScreenHeight() {
		if (screenHeight <= 0) {
			screenHeight = DensityUtils.getScreenHeight(context);
		}
		return screenHeight;
	}
	
	public void setPlayCount(int count)
	{
		playCount = count;
	}

}
