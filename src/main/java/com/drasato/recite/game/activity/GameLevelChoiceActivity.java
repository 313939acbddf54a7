/*
 * Shows the level-selection screen. Levels are loaded by a task and bound to a grid. Tapping a
 * reachable level opens a start or unlock dialog, and its play button stores the chosen mode and
 * level in the shared GameManager before launching the game screen. A broadcast receiver
 * registered in initReceivers keeps lock state, ratings, the perfect counter and the word total
 * current, and can open the next level's dialog directly. The perfectCount field is recomputed
 * from the loaded list; it feeds the counter text and decides whether a locked unlock-type level
 * may open. On destroy, pending game data may be uploaded and shared game and sound state is
 * reset.
 */
package com.drasato.recite.game.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.adapter2.LevelAdapter;
import com.drasato.recite.game.component.FullScreenOverlay;
import com.drasato.recite.game.component.GameUnlockDialog;
import com.drasato.recite.game.component.OptionDialog;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.core.TypefaceLoader;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.game.entity.LevelProgress;
import com.drasato.recite.game.entity.PlanDeckBean;
import com.drasato.recite.game.mode.GameModeConfig.GameModeType;
import com.drasato.recite.game.task.GameStartTask;
import com.drasato.recite.game.task.LoadLevelsTask;
import com.drasato.recite.game.util.GameLog;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.game.service.GameDataULService;
import com.drasato.recite.dbsync.NetworkStateHelper;

import java.util.List;

/**
 * 关卡选择Activity
 */
public class GameLevelChoiceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 设置计划id请求码
	 */
	private final int planRequestCode = 1000;
	/**
	 * PERFECT标记View
	 */
	View perfectOwnerImage;
	/**
	 * PERFECT个数
	 */
	TextView perfectCountText;
	/**
	 * PERFECT个数
	 */
	int perfectCount;

	/**
	 * 声音选项
	 */
	private View soundOptionLayer;
	/**
	 * 声音开关
	 */
	private View soundSwitch;
	/**
	 * 关卡GRID
	 */
	GridView levelGrid;
	/**
	 * Bottom line showing the running word total. It is assigned only in showLevels, so
	 * updateWordCount, which writes into it, needs showLevels to have run first.
	 */
	private TextView bottomTitle;
	/**
	 * 录音按钮
	 */
	private TextView recordButton;
	/**
	 * 关卡集合
	 */
	List<LevelProgress> levels;
	/**
	 * 关卡适配器
	 */
	LevelAdapter levelAdapter;
	/**
	 * 声音选项框是否可见
	 */
	private boolean soundOptionVisible;
	/**
	 * 声音开启
	 */
	private boolean soundOn;
	/**
	 * 引导框
	 */
	private FullScreenOverlay guideDialog;
	/**
	 * 是否正在进入下一关
	 */
	boolean nextLevelStarted;

	/**
	 * 关卡单击监听器
	 */
	private AdapterView.OnItemClickListener levelClickListener = new AdapterView.OnItemClickListener() {

		@Override
		@Instrumented
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			VdsAgent.onItemClick(this, adapterView, view, position, id);
			// The click position indexes levels directly, so the grid order has to match the list
			// the adapter was built from.
			LevelProgress model = levels.get(position);
			int level_now = GameManager.getInstance().getFlowController().getCurLevelId();
			// Only levels up to one past the current level respond; e.g. with current level 7, ids
			// 1 to 8 open a dialog and play the press sound, while taps on 9 or later are ignored
			// silently.
			if (model.getLevelId() <= level_now + 1) {
				showLevelDialog(model); // 打开当前关卡的对话框
				SoundPlayer.getInstance().playPress();
			}
		}
	};

	/**
	 * 刷新数据广播
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		// Handles three actions registered in initReceivers; a null intent or an empty action is
		// ignored.
		public void onReceive(Context context, Intent intent) {
			if (null == intent) {
				return;
			}
			String action = intent.getAction();
			if (StringUtils.isEmpty(action)) {
				return;
			}

			// Read once up front because both the lock-update and next-start branches act on the
			// last level id, which the dialogs' play buttons set before a game starts.
			int level = GameManager.getInstance().getFlowController().getLastLevelId();
			if (action.equals("level_update_lock_action")) {
				// 更新关卡锁状态信息
				levelAdapter.updateLockState(level, false);
				updateWordCount();
			} else if (action.equals("level_update_score_action")) {
				// A missing extra yields 0, which the check below skips, though the word total is
				// still refreshed.
				int childLevelid = intent.getIntExtra("level_id", 0);
				if (childLevelid > 0) {
					// 更新关卡评级信息
					levelAdapter.updateScore(childLevelid, 1);

					// Recounted over the whole list rather than incremented, so the total reflects
					// whatever scores the list holds now.
					perfectCount = countPerfectLevels();
					perfectCountText.setText("" + perfectCount);
					// showLevels only reveals the marker when the count is above zero, so the
					// first rating received here is what reveals it.
					if (perfectOwnerImage.getVisibility() != View.VISIBLE) {
						perfectOwnerImage.setVisibility(View.VISIBLE);
					}
				}
				updateWordCount();
			} else if (action.equals("level_next_start")) {
				GameLog.log("next_levelSTART------------------------------");
				levelGrid.smoothScrollToPosition(level);
				// 下一关已经开始
				nextLevelStarted = true;
				// findLevel returns null when levels is not loaded or lacks the id. The
				// nextLevelStarted flag set above makes the next onResume skip the record guide,
				// and onResume clears it again.
				LevelProgress model = findLevel(level);
				if (model != null) {
					// 进入下一关
					showLevelDialog(model);
				} else {
					Logger.debug("接收通知进入下一关时，出现异常 model is null");
				}
			}
		}
	};

	/**
	 * 计算PERFECT个数
	 */
	int countPerfectLevels() {
		// Any score above zero counts as a perfect; a null or empty list gives 0.
		int perfectCount = 0;
		int count = 0;
		if (levels == null) {
			count = 0;
		} else {
			count = levels.size();
		}
		if (count != 0) {
			for (int i = 0; i < count; i++) {
				if (levels.get(i).getScore() > 0) {
					perfectCount++;
				}
			}
		}
		return perfectCount;
	}

	/**
	 * Linear search by level id that skips null entries and returns the first match, or null when
	 * the list is null, empty or has no such id.
	 */
	LevelProgress findLevel(int levelId) {
		int count = 0;
		if (levels == null) {
			count = 0;
		} else {
			count = levels.size();
		}
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				LevelProgress model = levels.get(i);
				if (model != null && model.getLevelId() == levelId) {
					return model;
				}
			}
		}
		return null;
	}

	/**
	 * 更改计划对话框
	 * @param planDeckBean
	 * @param deckId
	 */
	private void showChangePlanDialog(PlanDeckBean planDeckBean, final int deckId) {
		// The plan picked on the plan screen supplies the name shown in the message and the id
		// handed to the start task.
		String deckName = planDeckBean.getBookName();
		final int planId = planDeckBean.getBookId();
		OptionDialog.Builder builder = new OptionDialog.Builder(this);
		String msg = getString(R.string.game_dialog_dl_game_info, deckName);
		builder.message(msg);
		// Back and outside taps do not close it; the cancel button dismisses it and the confirm
		// button starts the task.
		builder.cancelable(false);
		builder.negativeBackground(R.drawable.game_no_btn_selector);
		builder.positiveBackground(R.drawable.game_yes_btn_selector);
		builder.size(getResources().getDimensionPixelOffset(R.dimen.game_long_2_btn_width), getResources().getDimensionPixelOffset(R.dimen.game_long_2_btn_height));
		builder.negativeButton(getString(R.string.alertDialog_cancle), new DialogInterface.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
			}
		});
		builder.positiveButton(getString(R.string.game_dialog_dl_ok), new DialogInterface.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				// The task receives the plan id first, then the deck id.
				Integer[] objects = { planId, deckId };
				new GameStartTask(GameLevelChoiceActivity.this, objects, false, null).start();
			}
		});
		Dialog alertDialog = builder.create();
		if (!(alertDialog instanceof Dialog)) {
			alertDialog.show();
		} else {
			VdsAgent.showDialog(alertDialog);
		}
	}

	/**
	 * 进入开启关卡对话框
	 * @param model
	 */
	void showLevelDialog(LevelProgress model) {
		// 打开当前关卡的对话框
		int level = model.getLevelId();
		String levelNumber = getString(R.string.game_dialog_level_title, level);
		int gameType = model.getModel();
		int doubleHit = model.getModelValue();
		// Which dialog appears depends on the level's mode code; a mode matched by none of the
		// four branches below shows nothing.
		GameModeType levleType = GameModeType.fromType(gameType);

		// Standard and double-hit levels share the subtitle and differ only in the message, which
		// for double-hit also includes the level's model value.
		if (levleType == GameModeType.STANDARD) {
			String subTitle = getString(R.string.game_dialog_double_hit_msg1);
			String msg = getString(R.string.game_dialog_standard_msg, 30);
			// doubleHit is passed for every mode because the start dialog's play button stores it
			// as the game's model value.
			showStartDialog(levelNumber, subTitle, msg, levleType, doubleHit, level);
		} else if (levleType == GameModeType.DOUBLE_HIT) {
			String subTitle = getString(R.string.game_dialog_double_hit_msg1);
			String msg = getString(R.string.game_dialog_double_hit_msg2, 30, doubleHit);
			showStartDialog(levelNumber, subTitle, msg, levleType, doubleHit, level);
		} else if (levleType == GameModeType.AGAI_TIME) {
			String subTitle = getString(R.string.game_dialog_agai_time_msg1);
			String msg = getString(R.string.game_dialog_agai_time_msg2);
			SpannableString msgSpan = new SpannableString(msg);
			// Bold and the larger size cover only the character at index 5, so the message
			// resource must be at least six characters long.
			msgSpan.setSpan(new StyleSpan(Typeface.BOLD), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			msgSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_38)), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			showStartDialog(levelNumber, subTitle, msgSpan, levleType, doubleHit, level);
		} else if (levleType == GameModeType.UNLOCK) {
			int levelUnlockRuled = 0;
			// An unlock-type level the player has already reached (current level at or past it) is
			// offered again as an AGAI_TIME level with the same styled dialog.
			if (GameManager.getInstance().getFlowController().getCurLevelId() >= level) {
				String subTitle = getString(R.string.game_dialog_agai_time_msg1);
				String msg = getString(R.string.game_dialog_agai_time_msg2);
				SpannableString msgSpan = new SpannableString(msg);
				msgSpan.setSpan(new StyleSpan(Typeface.BOLD), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				msgSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_38)), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				showStartDialog(levelNumber, subTitle, msgSpan, GameModeType.AGAI_TIME, doubleHit, level);
			} else {
				// The number of perfects needed is 60% of the level id, truncated; e.g. level 10
				// needs 6, and level 7 needs (int) 4.2 = 4.
				levelUnlockRuled = (int) (level * 0.6);
				String subTitle;
				boolean isSuccess = true;
				// Uses the perfectCount field, so showLevels or the receiver must have computed
				// it; a count equal to the threshold passes.
				if (perfectCount >= levelUnlockRuled) {
					subTitle = getString(R.string.game_dialog_unlock_success);
				} else {
					isSuccess = false;
					subTitle = getString(R.string.game_dialog_unlock_fail);
				}

				String msg = getString(R.string.game_dialog_perfect_ratio, perfectCount, levelUnlockRuled);
				SpannableString msgSpan = new SpannableString(msg);
				// Text before the first slash gets one colour; the slash and everything after it
				// get the other.
				int index = msg.indexOf("/");
				msgSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ea7a17)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				msgSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_c08d42)), index, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// A successful unlock starts the level in AGAI_TIME mode rather than the unlock
				// mode.
				showUnlockDialog(levelNumber, subTitle, msgSpan, GameModeType.AGAI_TIME, level, isSuccess);
			}
		}
	}

	/**
	 * levelInfo is a CharSequence so that spanned messages keep their styling inside the dialog.
	 */
	private void showStartDialog(String levelNumber, String subTitle, CharSequence levelInfo, final GameModeType levleType, final int doubleHit, final int level) {
		OptionDialog.Builder builder = new OptionDialog.Builder(this);
		builder.title(levelNumber);
		builder.message(subTitle);
		builder.message(levelInfo);
		builder.cancelable(false);
		builder.positiveBackground(R.drawable.game_play_btn_selector);
		builder.positiveButton("", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				// startGame's intent carries no extras, so the level choice reaches the game
				// screen only through these GameManager fields, and they must be set before
				// launching.
				GameManager.getInstance().setGameMode(levleType);
				GameManager.getInstance().setModelValue(doubleHit);
				GameManager.getInstance().getFlowController().setLastLevelId(level);
				startGame();
			}
		});

		// Closing through the cancel button may show the record guide.
		builder.cancelButton(true, new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				showRecordGuide();
			}
		});

		Dialog alert = builder.create();
		if (!(alert instanceof Dialog)) {
			alert.show();
		} else {
			VdsAgent.showDialog(alert);
		}
	}

	private void showUnlockDialog(String levelNumber, String subTitle, CharSequence levelInfo, final GameModeType levleType, final int level, final boolean isSuccess) {
		GameUnlockDialog.Builder builder = new GameUnlockDialog.Builder(this);
		builder.setLayoutId(R.layout.game_unlock_dialog);
		builder.setTitle(levelNumber);
		builder.setMessage(subTitle);
		builder.setPerfectText(levelInfo);
		builder.setCancelable(false);
		// Below the threshold the go drawable is shown instead of play, and the same button then
		// only dismisses.
		builder.setPrimaryButtonBackground(isSuccess ? R.drawable.game_play_btn_selector : R.drawable.game_go_btn_selector);
		builder.setPrimaryButton("", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				if (isSuccess) {
					// Unlike the start dialog, this path sets no model value, so any value left
					// from an earlier level stays in GameManager.
					GameManager.getInstance().setGameMode(levleType);
					GameManager.getInstance().getFlowController().setLastLevelId(level);
					startGame();
				} else {
					dialog.dismiss();
				}
			}
		});

		builder.setCancelButton(true, new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				showRecordGuide();
			}
		});

		Dialog alert = builder.create();
		if (!(alert instanceof Dialog)) {
			alert.show();
		} else {
			VdsAgent.showDialog(alert);
		}
	}

	/**
	 * 修改声音开关状态
	 */
	private void setSoundOn(boolean isSoundOn) {
		int resourceID;
		if (isSoundOn) {
			resourceID = R.drawable.game_sound_btn_on_selector;
		} else {
			resourceID = R.drawable.game_sound_btn_off_selector;
		}
		// Updates the switch image, the live player and the stored setting together, so they stay
		// in agreement.
		soundSwitch.setBackgroundResource(resourceID);

		// 更新音效
		SoundPlayer.getInstance().setEnabled(isSoundOn);
		// 保存修改
		GameConfig.getInstance().setSoundEnabled(this, isSoundOn);
	}

	/**
	 * 跳转到设置计划界面
	 */
	private void openPlanChange() {
		Intent intent = new Intent(GameLevelChoiceActivity.this, GamePlanChangeActivity.class);
		startActivityForResult(intent, planRequestCode);
	}

	/**
	 * 设置声音按钮点击事件
	 */
	private void toggleSound() {
		// Flips the cached flag; toggleSoundOption reloads it from GameConfig each time the popup
		// opens.
		soundOn = !soundOn;
		setSoundOn(soundOn);
	}

	/**
	 * 设置按钮点击事件
	 */
	private void toggleSoundOption() {
		// Reading the stored setting on each open keeps the switch image correct even if the
		// setting changed elsewhere.
		soundOptionVisible = !soundOptionVisible;
		if (soundOptionVisible) {
			// 打开声音选项框之前，设置声音图标状态
			soundOn = GameConfig.getInstance().isSoundEnabled(this);
			setSoundOn(soundOn);

			soundOptionLayer.setVisibility(View.VISIBLE);
		} else {
			soundOptionLayer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 加载全部关卡
	 */
	private void loadLevels() {
		new LoadLevelsTask() {

			protected void onPostExecute(List<LevelProgress> result) {
				super.onPostExecute(result);
				// The list is replaced only when the task finishes; until then, the click
				// listener, receiver and counters see the previous list or null.
				levels = result;
				int count = 0;
				if (levels == null) {
					count = 0;
				} else {
					count = levels.size();
				}
				GameLog.log("关卡的数量: " + count);
				// A null or empty result leaves the grid as it was and only logs.
				if (count > 0) {
					showLevels();
				} else {
					GameLog.logError("获取关卡数据时，出现异常");
				}
			}

		}.execute();
	}

	/**
	 * 初始化数据到界面上
	 */
	void showLevels() {
		// Does nothing until initViews has found the grid, or after onDestroy has cleared it.
		if (levelGrid != null) {
			// A new adapter is built on every call, so a reload from onNewIntent rebuilds the grid
			// from the fresh list.
			levelAdapter = new LevelAdapter(this, levels);
			levelGrid.setAdapter(levelAdapter);
			levelGrid.setOnItemClickListener(levelClickListener);

			// The current level id is used directly as the grid position to select.
			int levelid = GameManager.getInstance().getFlowController().getCurLevelId();
			// 自动定位到最后通关关卡的位置
			levelGrid.setSelection(levelid);

			// 设置字体
			Typeface typeFace = TypefaceLoader.loadFont(getApplicationContext());

			// 设置拥有PERFECT的个数
			perfectCount = countPerfectLevels();
			// Nothing in this class hides the marker; it is only made visible here or in the
			// receiver.
			if (perfectCount > 0) {
				perfectOwnerImage.setVisibility(View.VISIBLE);
			}
			perfectCountText.setText("" + perfectCount);
			perfectCountText.setTypeface(typeFace);

			// 设置计划和词数
			TextView topTitleText = (TextView) findViewById(R.id.txtview_top);
			String topTitle = GameManager.getInstance().getDeckName();
			topTitleText.setText(topTitle);
			topTitleText.setTypeface(typeFace);
			// Looked up here, before updateWordCount writes into it.
			bottomTitle = (TextView) findViewById(R.id.txtview_bottom);
			bottomTitle.setTypeface(typeFace);
			updateWordCount();

			// 录音按钮
			recordButton.setVisibility(View.VISIBLE);
			// While guide 4 is still pending, the record button stays disabled; showRecordGuide
			// enables it when it marks the guide shown.
			boolean isGuide = GameManager.getInstance().isGuideToShow(4);
			if (isGuide) {
				recordButton.setEnabled(false);
			} else {
				recordButton.setEnabled(true);
			}
		}
	}

	/**
	 * 进入游戏界面
	 */
	private void startGame() {
		Intent i = new Intent(GameLevelChoiceActivity.this, GameMainActivity.class);
		startActivity(i);
	}

	/**
	 * 显示录音引导对话框
	 */
	private void showRecordGuide() {
		GameManager gameManager = GameManager.getInstance();
		int currLevel = gameManager.getFlowController().getCurLevelId();
		// Shown only after at least one level is reached and while guide 4 is pending. Because it
		// is marked shown right after, it appears once.
		if (currLevel > 0 && gameManager.isGuideToShow(4)) {
			// An overlay already on screen is kept rather than stacking a second one.
			if (guideDialog != null && guideDialog.isShowing()) {
			} else {
				// 显示引导
				guideDialog = new FullScreenOverlay(this);
				View view = LayoutInflater.from(this).inflate(R.layout.layout_game_guide_record, null);
				guideDialog.setView(view);
				guideDialog.show();
			}

			// 标记已经提示
			GameManager.getInstance().markGuideShown(4);
			// 录音按钮
			recordButton.setEnabled(true);
		}
	}

	/**
	 * 设置底部区域词数
	 */
	void updateWordCount() {
		int endLevelId = GameManager.getInstance().getFlowController().getCurLevelId();
		int totalWords = 0;
		// Adds 2, 4 and 6 words for levels 1 to 3 and 8 for each level after; e.g. current level 5
		// gives 2+4+6+8+8 = 28, and level 0 gives 0.
		for (int i = 1; i <= endLevelId; i++) {
			if(i ==1){
				totalWords +=2;
			}else if(i ==2){
				totalWords +=4;
			}else if(i ==3){
				totalWords +=6;
			}else{
				totalWords +=8;
			}
		}
		String msg = getString(R.string.game_level_current_title, totalWords);
		bottomTitle.setText(msg);
	}

	/**
	 * 检查用户记忆数据上传
	 */
	private void uploadGameData() {
		boolean canUpload = false;
		// 判断用户是否已经打开单词上传功能
		if (GameConfig.getInstance().hasNewData(getApplicationContext())) {
			boolean isSyncReocrdWwan = false;
			// 判断用户是否已经打开流量上传单词功能
			if (SettingsManager.getInstance().loadSetModel() != null) {
				// A null settings model leaves mobile-data upload off.
				isSyncReocrdWwan = SettingsManager.getInstance().loadSetModel().isSyncReocrdWwan();
			}
			// With new data, the upload starts on Wi-Fi always, and on other networks only when
			// the mobile-data option is on.
			if (NetworkStateHelper.getInstance().getNetworkType() == NetworkType.WIFI.getValue() || isSyncReocrdWwan) {
				canUpload = true;
			}
		}
		if (canUpload) {
			// 允许上传时启动上传服务
			startService(new Intent(GameLevelChoiceActivity.this, GameDataULService.class));
		}
	}

	@Override
	public void initReceivers() {
		GameLog.log("===============GameLevelChoiceActivity=================initData=============");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("level_update_lock_action");
		intentFilter.addAction("level_update_score_action");
		intentFilter.addAction("level_next_start");
		// Registered before loadLevels starts, so broadcasts can arrive before the list and
		// adapter exist; onDestroy unregisters it.
		registerReceiver(updateReceiver, intentFilter);

		// 初始化播放器
		SoundPlayer.getInstance().init(getApplicationContext());
		// Loading is started here and again from onNewIntent.
		loadLevels();
	}

	@Override
	public void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_set).setOnClickListener(this);
		findViewById(R.id.btn_rank).setOnClickListener(this);
		// Kept in a field because showLevels and showRecordGuide later change its visibility and
		// enabled state.
		recordButton = (TextView) findViewById(R.id.btn_record);
		recordButton.setOnClickListener(this);

		perfectCountText = (TextView) findViewById(R.id.txtview_perfect_owner);
		perfectOwnerImage = findViewById(R.id.imgview_perfect_owner);

		soundSwitch = findViewById(R.id.btn_sound_switch);
		soundSwitch.setOnClickListener(this);

		findViewById(R.id.btn_help).setOnClickListener(this);
		findViewById(R.id.btn_plan).setOnClickListener(this);

		soundOptionLayer = findViewById(R.id.game_sound_option_layer);

		levelGrid = (GridView) findViewById(R.id.gridview_game_levels);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean consumed = false;
		// While the sound popup is open, a touch inside it is dispatched normally. A touch
		// anywhere else only closes the popup and is consumed, so views underneath never receive
		// it.
		if (soundOptionVisible) {
			Rect outRect = new Rect();
			soundOptionLayer.getGlobalVisibleRect(outRect);
			if (outRect.contains((int) ev.getX(), (int) ev.getY())) {
				consumed = super.dispatchTouchEvent(ev);
			} else {
				// 点击其他区域，关闭声音选择框
				soundOptionVisible = false;
				soundOptionLayer.setVisibility(View.INVISIBLE);
				consumed = true;
			}
		} else {
			consumed = super.dispatchTouchEvent(ev);
		}
		return consumed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a plan-screen result carrying a plan and a positive deck id opens the confirm
		// dialog; a result with no data does nothing.
		if (requestCode == planRequestCode && data != null) {
			PlanDeckBean planDeckBean = data.getParcelableExtra(PlanDeckBean.class.getName());
			int deckId = data.getIntExtra("deck_id", 0);
			if (planDeckBean != null && deckId > 0) {
				showChangePlanDialog(planDeckBean, deckId);
			}
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Every click plays the press sound before it is handled.
		VdsAgent.onClick(this, v);SoundPlayer.getInstance().playPress();
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_sound_switch:
				toggleSound();
				break;
			case R.id.btn_rank:
				Intent intent = new Intent(GameLevelChoiceActivity.this, GameRankingActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_set:
				toggleSoundOption();
				break;
			case R.id.btn_plan:
				// Plan and help close the sound popup before leaving, so it is not left open on
				// return.
				soundOptionVisible = false;
				soundOptionLayer.setVisibility(View.INVISIBLE);
				openPlanChange();
				break;
			case R.id.btn_help:
				soundOptionVisible = false;
				soundOptionLayer.setVisibility(View.INVISIBLE);

				Intent helpIntent = new Intent(GameLevelChoiceActivity.this, GameHelpActivity.class);
				startActivity(helpIntent);
				break;
			case R.id.btn_record:
				Intent recordIntent = new Intent(GameLevelChoiceActivity.this, GameRecordActivity.class);
				startActivity(recordIntent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		GameLog.log("GameLevelChoiceActivity--------------onCreate=======");
		setContentView(R.layout.activity_game_level_choice);
		super.onCreate(savedInstanceState);
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		GameLog.log("===============GameLevelChoiceActivity=================onNewIntent=============");
		// A reused instance reloads its levels, which rebuilds the adapter when the task finishes.
		loadLevels();
	}

	@Override
	protected void onResume() {
		GameLog.log("onReaume----------------");
		// The record guide is skipped for the one resume that follows a next-level broadcast; the
		// flag is then cleared so later resumes show it again.
		if (!nextLevelStarted) {
			showRecordGuide();
		}
		nextLevelStarted = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 上传游戏数据
		uploadGameData();
		// 解除广播接受者
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
		// 清空数据
		if (levels != null) {
			levels.clear();
			levels = null;
		}
		GameLog.log("GameLevelChoiceActivity页面销毁");
		if (guideDialog != null && guideDialog.isShowing()) {
			guideDialog.hide();
		}
		guideDialog = null;
		// Shared singletons are reset and released here. initReceivers initialises the player
		// again when a new instance starts.
		GameManager.getInstance().reset();
		SoundPlayer.getInstance().release();
				levelGrid = null;
		levelAdapter = null;
		soundOptionLayer = null;
		soundSwitch = null;
		perfectOwnerImage = null;
		perfectCountText = null;
	}
}
