/*
 * Plays one word's video from the "urlMp4" extra in a player sized to the screen's full width at a
 * 16:9 ratio, titled with the "word" extra. The activity closes when playback completes or when
 * the whole layout is tapped, and it forwards resume, pause and Back to the player.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;

public class ActivityPlayWordVideo extends BaseActivity implements View.OnClickListener {
	private String videoUrl;
	private String word;
	private View layoutAll;
	private SuperPlayer videoPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_word_video);
		videoUrl = getIntent().getStringExtra("urlMp4");
		word=getIntent().getStringExtra("word");
		initPlayer();
		// layoutAll is assigned in initPlayer, so that call must come before this listener is set.
		layoutAll.setOnClickListener(this);
	}

	private void initPlayer() {
		layoutAll = findViewById(R.id.layout_all);
		videoPlayer = (SuperPlayer) findViewById(R.id.playview);
		int screenWidth = DensityUtils.getScreenWidth(this);
		// Integer math truncates the 16:9 height, so a width of 1080 gives 1080 * 9 / 16 = 607.
		int mVideoHeight = screenWidth * 9 / 16;
		ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
		layoutParams.height = mVideoHeight;
		layoutParams.width = screenWidth;
		videoPlayer.setLayoutParams(layoutParams);
		// Without a URL the player is only resized and nothing plays.
		if (!StringUtils.isEmpty(videoUrl)) {
			Logger.debug("url-----" + videoUrl);
			videoPlayer.setNetChangeListener(false)// 设置监听手机网络切换
					.setSupportGesture(true)// 是否支持手势控制播放进度和音量
					.setShowTopControl(false)// 是否显示上部控制条
					.onComplete(playerCompleteListener)// 设置播放完成监听
					.setTitle(word)// 设置视频播放页面的标题
					.setRightButton1Show(false)// 是否显示右侧第一个按钮
					.setRightButton2Show(false)
					.play(videoUrl);
			videoPlayer.setScaleType("fitXY");
		}
	}
	
	/**
	 * Closes the activity as soon as the video ends.
	 */
	private SuperPlayer.OnPlayerCompleteListener playerCompleteListener = new SuperPlayer.OnPlayerCompleteListener() {
		@Override
		public void onComplete() {
			finish();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		if (videoPlayer != null) {
			videoPlayer.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoPlayer != null) {
			videoPlayer.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoPlayer != null) {
		}
	}

	@Override
	public void onBackPressed() {
		// The player gets Back first; the activity handles it only when the player returns false
		// or is absent.
		if ((videoPlayer == null || !videoPlayer.onBackPressed())) {
			super.onBackPressed();
		}

	}
	@Instrumented
	@Override
	public void onClick(View v) {
		 VdsAgent.onClick(this,v);
		switch (v.getId()) {
		case R.id.layout_all:
			finish();
			break;
		}
	}

}
