/*
 * Plays a slideshow of picture stories taken from PicStoryManager. Each slide shows an image, the
 * word with its brief definition, one or two sentences, an author credit and a highlighted
 * thumbnail in a row below. A PlaybackThread counts from 0 to pageCount * 100 in 10 ms steps,
 * posting each count to the main-thread handler as a progress message (what 0). When the count
 * runs past the end, the thread posts an advance message (what 1) that moves to the next story.
 * The booleans running and playing are shared between the threads: clearing playing stops the
 * counting, and clearing running lets the thread end. Leaving the guide goes through finishGuide,
 * which routes by the intent's "flag" extra, 1 to the new-plan screen and 2 to
 * ActivityNavigator.goNext; any other value leaves finishGuide doing nothing.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.data.cache.SystemCache;
import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.views.widget.GuideItemView;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.PicStoryManager;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导以及后台
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	ImageLoader imageLoader;
	List<PicstoryModel> picstories;
	/**
	 * Index into picstories of the story now on screen.
	 */
	int currentIndex;
	/**
	 * Index the next advance moves to; it is taken modulo the list size and bumped after each
	 * advance.
	 */
	int nextIndex = 1;
	List<GuideItemView> itemViews = new ArrayList<GuideItemView>();
	PlaybackThread playbackThread;
	boolean running = true;
	boolean playing = true;
	/**
	 * Sets the progress range to 800, which at one step per 10 ms gives each picture roughly eight
	 * seconds before the thread posts an advance.
	 */
	int pageCount = 8;
	/**
	 * Read from the intent's "flag" extra (default 0) and used only by finishGuide to choose where
	 * to go.
	 */
	int flag;
	boolean active = true;

	Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			// Progress messages carry the thread's counter as obj, which is parsed back to an int
			// here.
			if (msg.what == 0) {
				progressBar.setProgress(Integer.parseInt(msg.obj.toString()));
			} else {
				try {
					// An advance that arrives while the last story is showing ends the guide
					// instead of wrapping to the first one.
					if (currentIndex == picstories.size() - 1) {
						active = false;
						playing = false;
						running = false;
						finishGuide();
						return;
					}
				} catch (Exception e) {
					Logger.error("guide", e);
				}
				progressBar.setProgress(300);
				currentIndex = nextIndex % picstories.size();
				// Two image views take turns: the visible one is hidden and preloaded with the
				// story after the new one, and the hidden one is shown with the new story. For
				// example, with story 0 in mainImageView, the advance to 1 preloads story 2 into
				// mainImageView and shows story 1 in secondImageView.
				if (mainImageView.getVisibility() == View.VISIBLE) {
					mainImageView.setVisibility(View.GONE);
					// No preload for the last story, since currentIndex + 1 would be past the end
					// of the list.
					if (currentIndex!=picstories.size()-1) {
						imageLoader.displayImage(("file://" + FileUtils2.getPath(picstories.get(currentIndex+1).getPicFile(), ResourceType.PicStory)), mainImageView);
					}
					
					secondImageView.setVisibility(View.VISIBLE);
					imageLoader.displayImage(("file://" + FileUtils2.getPath(picstories.get(currentIndex).getPicFile(), ResourceType.PicStory)), secondImageView);
				} else {
					secondImageView.setVisibility(View.GONE);
					if (currentIndex!=picstories.size()-1) {
						imageLoader.displayImage(("file://" + FileUtils2.getPath(picstories.get(currentIndex+1).getPicFile(), ResourceType.PicStory)), secondImageView);
					}
					
					mainImageView.setVisibility(View.VISIBLE);
					imageLoader.displayImage(("file://" + FileUtils2.getPath(picstories.get(currentIndex).getPicFile(), ResourceType.PicStory)), mainImageView);
				}
				wordTextView.setText(picstories.get(currentIndex).getWord() + " " + picstories.get(currentIndex).getBriefDef());
				// Moves the thumbnail highlight from the previous story to the new one.
				currentItem.setIsCurrent(false);
				currentItem = itemViews.get(currentIndex);
				currentItem.setIsCurrent(true);

				String infoStr = picstories.get(currentIndex).getAuthorInfo();
				if (!StringUtils.isEmpty(infoStr)) {
					// A non-empty credit without "@" gets the prefix, so "abc" becomes "@ abc",
					// while "@abc" is left as it is.
					if (!infoStr.contains("@")) {
						infoStr = "@ " + infoStr;
					}
				}
				bottomTextView.setVisibility(View.VISIBLE);
				bottomTextView.setText(infoStr);
				String sentenceStr = picstories.get(currentIndex).getContent1();
				// The second sentence, when present, is added on its own line under the first.
				if (!StringUtils.isEmpty(picstories.get(currentIndex).getContent2())) {
					sentenceStr = sentenceStr + "\n" + picstories.get(currentIndex).getContent2();
				}
				topTextView.setText(sentenceStr);
				nextIndex++;
			}
		}

	};

	ImageView mainImageView;
	LinearLayout controlPanel;
	ImageView pauseButton;
	TextView wordTextView;
	ImageView shareButton;
	TextView topTextView;
	TextView bottomTextView;
	ProgressBar progressBar;
	RelativeLayout secondLayout;
	ImageView secondView;
	LinearLayout smallContainer;

	private void initViews() {
		smallContainer = (LinearLayout) findViewById(R.id.smallContainer);
		secondLayout = (RelativeLayout) findViewById(R.id.secondLayout);
		// Unless FirstLoadActivity has already stored "false" under this key, the second layout
		// gets a transparent background.
		if (!SystemCache.getInstance().get(this, "frist").equals("false")) {
			secondLayout.setBackgroundResource(R.drawable.transparence);
		}
		
		// One thumbnail per story, decoded from the story's small picture file and tagged with its
		// list index, which onClick reads back to jump to that story.
		for (int i = 0; i < picstories.size(); i++) {
			GuideItemView guideItemView = new GuideItemView(this);
			guideItemView.setres(BitmapFactory.decodeFile(FileUtils2.getPath(picstories.get(i).getPicSmallFile(), ResourceType.PicStory)));
			guideItemView.setOnClickListener(this);
			guideItemView.setTag(i);
			guideItemView.setIsCurrent(false);

			// The two -2 values are the layout constant WRAP_CONTENT for width and height.
			smallContainer.addView(guideItemView, -2, -2);
			itemViews.add(guideItemView);
		}
		if (itemViews.size() != 0) {
			itemViews.get(0).setIsCurrent(true);
			currentItem = itemViews.get(0);
		}
		imageLoader = new ImageLoader(this);

		secondView = (ImageView) findViewById(R.id.second);
		secondView.setOnTouchListener(this);

		wordTextView = (TextView) findViewById(R.id.word);

		shareButton = ((ImageView) this.findViewById(R.id.share));
		shareButton.setOnClickListener(this);

		pauseButton = ((ImageView) this.findViewById(R.id.pause));
		// The tag tracks whether playback is running; onClick reads it to decide between pausing
		// and resuming.
		pauseButton.setTag(true);
		pauseButton.setImageResource(R.drawable.pause_round_white);
		pauseButton.setOnClickListener(this);
		controlPanel = (LinearLayout) this.findViewById(R.id.ll);

		mainImageView = ((ImageView) this.findViewById(R.id.iv));

		secondImageView = ((ImageView) this.findViewById(R.id.ivsecond));
		secondImageView.setOnTouchListener(this);
		mainImageView.setOnTouchListener(this);

		topTextView = ((TextView) this.findViewById(R.id.text_top));
		bottomTextView = ((TextView) this.findViewById(R.id.text_bottom));

		// onCreate returns before calling initViews when the list is empty, so index 0 exists
		// here.
		String path = ("file://" + FileUtils2.getPath(picstories.get(0).getPicFile(), ResourceType.PicStory));
		imageLoader.displayImage(path, mainImageView);
		String sentenceStr = picstories.get(0).getContent1();
		if (!StringUtils.isEmpty(picstories.get(0).getContent2())) {
			sentenceStr = sentenceStr + "\n" + picstories.get(0).getContent2();
		}
		topTextView.setText(sentenceStr);
		wordTextView.setText(picstories.get(0).getWord() + " " + picstories.get(0).getBriefDef());

		String infoStr = picstories.get(0).getAuthorInfo();
		if (!StringUtils.isEmpty(infoStr)) {
			if (!infoStr.contains("@")) {
				infoStr = "@ " + infoStr;
			}
		}
		bottomTextView.setVisibility(View.VISIBLE);
		bottomTextView.setText(infoStr);

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		// The progress bar shares its range with the thread's counter limit in PlaybackThread.run.
		progressBar.setMax(pageCount * 100);
	}

	private void resumePlayback() {
		// Keeps the button icon, its tag and the playing flag in step; the control panel is shown
		// only while playback is paused.
		pauseButton.setImageResource(R.drawable.pause_round_white);
		pauseButton.setTag(true);
		controlPanel.setVisibility(View.GONE);
		playing = true;
	}

	private void pausePlayback() {
		pauseButton.setImageResource(R.drawable.play_round_white);
		pauseButton.setTag(false);
		controlPanel.setVisibility(View.VISIBLE);
		playing = false;
	}

	public void finishGuide() {
		// Flag 1 opens the new-plan main screen; every path that opens another screen also stops
		// the playback loops and finishes this activity.
		if (flag == 1) {
			try {
				active = false;
				playing = false;
				running = false;
				ActivityNavigator.openMainForNewPlan(this, false);
				finish();
			} catch (Exception e) {
				Logger.error("guide", e);
			}
		} else if (flag == 2) {
			playing = false;
			running = false;
			active = false;
			ActivityNavigator.goNext(this);
			finish();
			playing = false;
			running = false;
		} 
	}

	@Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
		if (v.getId() == R.id.pause) {
			try {
				// A tag of "true" means playback is running, so the tap pauses it; anything else
				// resumes it.
				if (Boolean.parseBoolean(v.getTag().toString())) {
					pausePlayback();
				} else {
					resumePlayback();
				}
			} catch (Exception e) {
				Logger.error("guide", e);
			}
		} else if (v.getId() == R.id.share) {
			// Sharing pauses playback and copies the current picture to share.jpg, then passes
			// that path, the sentence text and type 2 to OtherShareActivity.
			pausePlayback();
			try {
				FileUtils2.copyFile(
						new File(FileUtils2.getPath(picstories.get(currentIndex).getPicFile(), ResourceType.PicStory)),
						new File(FileUtils2.getPath("share.jpg", ResourceType.PicStory)));
				Intent intent = new Intent(this, OtherShareActivity.class);
				String sentenceStr = picstories.get(currentIndex).getContent1();
				if (!StringUtils.isEmpty(picstories.get(currentIndex).getContent2())) {
					sentenceStr = sentenceStr + "\n" + picstories.get(currentIndex).getContent2();
				}
				intent.putExtra("content", sentenceStr);
				intent.putExtra("type", 2);
				intent.putExtra("imagePath", FileUtils2.getPath("share.jpg", ResourceType.PicStory));
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				Logger.error("guide", e);
			}
		} else {
			try {
				// Any other clicked view is a thumbnail whose tag is the story index set in
				// initViews.
				int index = Integer.parseInt(v.getTag().toString());
				playbackThread.setIndex(index);
				// Setting nextIndex past the tapped story makes the next timed advance continue
				// from there.
				nextIndex = index + 1;
				wordTextView.setText(picstories.get(index).getWord() + " " + picstories.get(index).getBriefDef());

				currentItem.setIsCurrent(false);
				currentItem = itemViews.get(index);
				currentItem.setIsCurrent(true);

				currentIndex = index;
				String infoStr = picstories.get(index).getAuthorInfo();
				if (!StringUtils.isEmpty(infoStr)) {
					if (!infoStr.contains("@")) {
						infoStr = "@ " + infoStr;
					}
				}
				bottomTextView.setVisibility(View.VISIBLE);
				bottomTextView.setText(infoStr);
				String sentenceStr = picstories.get(index).getContent1();
				if (!StringUtils.isEmpty(picstories.get(index).getContent2())) {
					sentenceStr = sentenceStr + "\n" + picstories.get(index).getContent2();
				}
				topTextView.setText(sentenceStr);
				String path = ("file://" + FileUtils2.getPath(picstories.get(index).getPicFile(), ResourceType.PicStory));
				// The tapped picture is loaded into whichever of the two image views is currently
				// visible.
				if (mainImageView.getVisibility() == View.VISIBLE) {
					imageLoader.displayImage(path, mainImageView);
				} else {
					imageLoader.displayImage(path, secondImageView);
				}
			} catch (Exception e) {
				Logger.error("guide", e);
			}
		}
	}

	GuideItemView currentItem;
	ImageView secondImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the status bar setting is in place before the activity
		// is set up.
		setTranslucentStatus(false);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);

		Resources res = getResources();
		// Applies a default Configuration to this activity's resources, replacing the device's
		// current settings for later resource lookups.
		Configuration conf = new Configuration();
		conf.setToDefaults();
		res.updateConfiguration(conf, res.getDisplayMetrics());

		flag = getIntent().getIntExtra("flag", 0);

		// When the guide is disabled or there are no stories, no views or thread are set up and
		// the routing in finishGuide is attempted at once.
		if (AppDataFacade.getInstance().isGuideDisabled() || !PicStoryManager.getInstance().hasPicstories()) {
			finishGuide();
			return;
		}

		picstories = PicStoryManager.getInstance().getPicstories();
		if (ListUtils.isEmpty(picstories)) {
			finishGuide();
			return;
		}

		initViews();

		// The thread starts only after initViews, because the handler it feeds writes to the views
		// created there.
		playbackThread = new PlaybackThread();
		playbackThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing playing ends the thread's inner loop and clearing running ends its outer loop
		// after the current 100 ms sleep.
		playing = false;
		running = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// pauseButton is null when onCreate returned early, so there is nothing to pause in that
		// case.
		if (pauseButton != null) {
			pausePlayback();
		}
	}

	/**
	 * Minimum leftward travel in pixels for a swipe to end the guide.
	 */
	int swipeThreshold = 200;
	int downX = 0;
	int downY = 0;

	public class PlaybackThread extends Thread {

		/**
		 * Progress counter running from 0 to pageCount * 100; a thumbnail tap overwrites it
		 * through setIndex.
		 */
		int index = 0;

		public void setIndex(int index) {
			this.index = index;
		}

		public void run() {
			while (running) {
				while (playing) {
					// Past the limit the counter is reset to 0 and an advance is posted without
					// sleeping, so the next pass sends progress 0 for the new picture.
					if (index <= pageCount * 100) {
						Message msg = new Message();
						msg.obj = index;
						msg.what = 0;
						handler.sendMessage(msg);
						index++;
						try {
							sleep(10);
						} catch (Exception e) {
							Logger.error("guide", e);
						}
					} else {
						index = 0;
						Message msg = new Message();
						msg.obj = index;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
				try {
					// While paused, the outer loop checks the flags again every 100 ms.
					sleep(100);
				} catch (Exception e) {
					Logger.error("guide", e);
				}
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;

		case MotionEvent.ACTION_UP:
			int absUpX = (int) event.getX();
			int absUpY = (int) event.getY();
			// relX is positive when the finger moved left; for example, down at x 500 and up at x
			// 250 gives relX 250, which is above 200 and ends the guide if the vertical travel is
			// smaller.
			int relX = downX - absUpX;
			int relY = downY - absUpY;

			int absDx = Math.abs(relX);

			int absDy = Math.abs(relY);

			if (absDx > absDy && relX > swipeThreshold) {
				active = false;
				playing = false;
				running = false;
				finishGuide();

			} else if (v == secondView && absDx < 20 && absDy < 20) {
				finishGuide();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		// Returning true consumes every event, which keeps the views receiving the later ACTION_UP
		// for the gesture.
		return true;

	}
}
