/*
 * Shows a swipeable series of picture stories, one page per story, with the text, author and a
 * date strip for the selected page. Stories come from PicStoryManager's cache. When the cache is
 * empty they come from a request that starts at a stored timestamp or fifteen days back, and an
 * error or empty response falls back to a single placeholder story. storyList and pageModels are
 * parallel lists indexed by pager position, and onPageSelected keeps currentIndex and currentPage
 * in step with the pager. Save and share taps start a background DownloadThread that reports
 * through handler, which shows a message or opens the share screen.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.views.widget.DateItemView;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.MonthName;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.service.PicStoryManager;
import com.drasato.recite.models.model.PicStoryList;
import com.drasato.recite.models.model.PicStoryModelList;
import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.models.vmodel.QuaryWordPageModel;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private MainTitleView mainTitle;
	/**
	 * Stories in pager order; entry i supplies the picture, text and share data for page i, so it
	 * must keep the same length and order as pageModels.
	 */
	private List<PicstoryModel> storyList;

	private ImageLoader imageLoader;

	/**
	 * Date-strip models built by buildPages, one per story at the same index; buildPages flags
	 * only the last as current, and updateDateList moves the flag.
	 */
	private List<QuaryWordPageModel> pageModels;

	private LinearLayout dateContainer;
	private TextView dateTitle;
	/**
	 * Pager position of the story on screen; onClick uses it to pick the item to save or share.
	 */
	private int currentIndex;

	private TextView titleView, contentView, authorView;
	/**
	 * Model last flagged current; updateDateList clears its flag before flagging the new one, so
	 * buildPages must set it before the first page selection.
	 */
	private QuaryWordPageModel currentPage;

	/**
	 * Drag direction flags, set by onPageScrolled only while dragging and cleared when the pager
	 * starts settling.
	 */
	private boolean scrollRight = false;
	private boolean scrollLeft = false;
	private boolean isDragging = false;
	private int lastPositionOffsetPixels = -1;// 监听页面左右滑动，使用
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story);

		initViews();
		loadStories();

		EventTracker.getInstance().track(this, "picStory");
	}

	private void initViews() {
		setContentView(R.layout.activity_story);

		mainTitle = (MainTitleView) findViewById(R.id.mainTitle);
		mainTitle.setClickListener(this);
		dateContainer = (LinearLayout) findViewById(R.id.dateContainer);
		dateTitle = (TextView) findViewById(R.id.dateTitle);
		titleView = (TextView) findViewById(R.id.story_title);
		contentView = (TextView) findViewById(R.id.story_content);
		authorView = (TextView) findViewById(R.id.story_auther);
	}

	/**
	 * Treats dataRelated as seconds since the epoch (hence the factor 1000 to milliseconds),
	 * formats it as yyyy-MM-dd and splits on the dashes, so indexes 0, 1 and 2 hold year, month
	 * and day as zero-padded strings.
	 */
	public String[] formatDateParts(long dataRelated) {
		String yearAndMonth = DateUtils.format("yyyy-MM-dd",
				1000l * dataRelated);
		String[] strs = yearAndMonth.split("-");
		for (String str : strs) {
			Logger.debug("str===========" + str);
		}
		return strs;
	}

	private void loadStories() {
		imageLoader = new ImageLoader(StoryActivity.this);
		storyList = PicStoryManager.getInstance().getPicStories();

		// buildPages runs here only for cached stories; otherwise the fetch callback calls it once
		// data arrives.
		if (storyList == null || storyList.size() == 0) {
			fetchStories();
		} else {
			buildPages();
		}

	}

	private void buildPages() {
		pageModels = new ArrayList<>();
		// The last story becomes the initially current date entry, matching setupPager, which
		// opens on the last page; month and year are parsed to ints while the day stays a padded
		// string, so month "03" becomes 3 but day "07" stays "07".
		for (int i = 0; i < storyList.size(); i++) {
			String[] strs = formatDateParts(storyList.get(i).getDateRelated());
			if (i == storyList.size() - 1) {
				currentPage = new QuaryWordPageModel(true, "" + strs[2],
						Integer.parseInt(strs[1]), Integer.parseInt(strs[0]));
				pageModels.add(currentPage);
			} else {
				QuaryWordPageModel res = new QuaryWordPageModel(false, ""
						+ strs[2], Integer.parseInt(strs[1]),
						Integer.parseInt(strs[0]));
				pageModels.add(res);
			}

		}

		setupPager();
	}

	/**
	 * Builds a placeholder from string resources stamped with the current day, appends it to
	 * storyList and writes it straight into the text views; no pages are built, so the pager and
	 * date strip stay empty on this path.
	 */
	private void showDefaultStory() {
		PicstoryModel model = new PicstoryModel();
		model.setTitle(getString(R.string.story_default_title));
		model.setAuthorInfo(getString(R.string.story_default_author));
		model.setDateRelated(DateUtils.getDaysSinceEpoch());
		model.setDate(DateUtils.format("yyyy-MM-dd"));
		model.setContent1(getString(R.string.story_default_content1));
		model.setContent2(getString(R.string.story_default_content2));
		if (storyList == null) {
			storyList = new ArrayList<PicstoryModel>();
		}
		storyList.add(model);
		titleView.setText(model.getTitle());
		contentView.setText(model.getContent1() + "\n\n" + model.getContent2());
	}

	private void fetchStories() {
		String lastPicStoryId = PicStoryManager.getInstance()
				.getPicStoryUrl();
		long timeSpan;
		String startTime;
		try {
			// Without a stored id the start is fifteen days back: 1296000 is 15 × 86400 seconds,
			// subtracted from a seconds value and then scaled to milliseconds for formatting.
			if (StringUtils.isEmpty(lastPicStoryId)) {
				// 默认从15天前开始取
				timeSpan = DateUtils.getCurrentDays() - 1296000;
				timeSpan = timeSpan * 1000;
				startTime = DateUtils.formatTimestamp("yyyy-MM-dd",
						timeSpan);
			} else {
				// The stored id is read as a seconds value that may have a fraction; a non-numeric
				// value throws into the catch below, which shows the placeholder.
				timeSpan = (long) (Double.parseDouble(lastPicStoryId) * 1000);
				startTime = DateUtils.formatTimestamp("yyyy-MM-dd",
						timeSpan);
			}
			// Asks for up to 20 stories from startTime; the result arrives in StoryDataCallback.
			PicStoryManager.getInstance().loadPicStories(startTime, 20,
					new StoryDataCallback());
		} catch (Exception e) {
			Logger.error("getPicstory", e);
			showDefaultStory();
		}

	}

	private class StoryDataCallback implements RequestCallback {

		@Override
		public void onListSuccess(List<Serializable> list) {

		}

		@Override
		public void onSuccess(Serializable object) {
			PicStoryList storyListModel = (PicStoryList) object;
			PicStoryModelList pictory = storyListModel.getData();
			// The whole response is cached before filtering, so the cache keeps entries the filter
			// below drops.
			PicStoryManager.getInstance().savePicStories(pictory);

			List<PicstoryModel> pictoryList = pictory.getPictstoryBeans();
			if (pictoryList == null || pictoryList.size() == 0) {
				showDefaultStory();
				return;
			}

			List<PicstoryModel> picstoryList = new ArrayList<PicstoryModel>();
			int currentDays = DateUtils.getCurrentDays();
			// Walks the response backwards, so kept stories end up in the reverse of the server's
			// order; null entries and stories dated after the current time are dropped, and if all
			// are dropped setupPager finds no pages and returns.
			for (int i = pictoryList.size() - 1; i >= 0; --i) {
				if (pictoryList.get(i) != null
						&& pictoryList.get(i).getDateRelated() <= currentDays) {
					picstoryList.add(pictoryList.get(i));
				}
			}

			storyList = picstoryList;
			buildPages();
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onStart2() {

		}

		@Override
		public void onError(Exception error) {
			// Any request error shows the placeholder instead of pages.
			showDefaultStory();
		}

		@Override
		public void onJson(String message) {

		}
	}

	private void setupPager() {
		if (pageModels == null || pageModels.size() == 0) {
			return;
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		StoryPagerAdapter storyPagerAdapter = new StoryPagerAdapter();
		viewPager.setAdapter(storyPagerAdapter);
		viewPager.setOnPageChangeListener(StoryActivity.this);
		// ViewPager clamps an index past the end to the last page, so this opens on the last
		// story, and moving there from page 0 fires onPageSelected.
		viewPager.setCurrentItem(pageModels.size());
		// With one page the pager already sits at 0, so no selection event fires and the page is
		// selected by hand.
		if (pageModels.size() == 1) {
			onPageSelected(0);
		}
		// Keeps up to five pages on each side alive so their images are not reloaded on every
		// swipe.
		viewPager.setOffscreenPageLimit(5);
	}

	public class StoryPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The count comes from pageModels while instantiateItem reads storyList at the same
			// position, which is why the two lists must match.
			return pageModels.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			PicstoryModel model = storyList.get(position);
			String picPath = FileUtils2.getFilePath(model.getPicFile(),
					ResourceType.PicStory);
			String url;
			// Uses the downloaded copy when the mapped local file exists, otherwise the remote URL
			// built from the pic base URL and file name.
			if (StringUtils.isEmpty(picPath) || !FileUtils2.isExists(picPath)) {
				url = DomainConfig.getInstance().getPicBaseUrl()
						+ model.getPicFile();
			} else {
				url = "file://" + picPath;
			}

			imageLoader.displayImage(url, imageView);
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageLoader = null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// isDragging is true only during a user drag, so onPageScrolled ignores direction during
		// settling and programmatic moves.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isDragging = true;
		} else {
			isDragging = false;
		}

		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			if (scrollRight) {

			}

			if (scrollLeft) {

			}
			// Direction is cleared as soon as the pager begins settling.
			scrollRight = scrollLeft = false;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (isDragging) {
			// A falling pixel offset between callbacks counts as a leftward scroll and a rising
			// one as rightward; an unchanged offset clears both.
			if (lastPositionOffsetPixels > positionOffsetPixels) {
				scrollLeft = true;
				scrollRight = false;
			} else if (lastPositionOffsetPixels < positionOffsetPixels) {
				scrollLeft = false;
				scrollRight = true;
			} else if (lastPositionOffsetPixels == positionOffsetPixels) {

				scrollRight = scrollLeft = false;
			}
		}
		// Recorded even when not dragging, so the next drag compares against a current value.
		lastPositionOffsetPixels = positionOffsetPixels;
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		// The title joins word and brief definition; below, the content joins the two parts with
		// one newline and skips the second when empty.
		titleView.setText(storyList.get(position).getWord() + " "
				+ storyList.get(position).getBriefDef());

		String content1 = storyList.get(position).getContent1();
		String content2 = storyList.get(position).getContent2();
		String content = content1;
		if (!StringUtils.isEmpty(content2)) {
			content += "\n" + content2;
		}
		contentView.setText(content);
		authorView.setVisibility(View.VISIBLE);

		String auther = storyList.get(position).getAuthorInfo();
		authorView.setText(auther);
		// Non-empty author text gets an "@ " prefix unless it already contains "@".
		if (!StringUtils.isEmpty(auther)) {
			if (!auther.contains("@")) {
				authorView.setText("@ " + auther);
			}
		}
		updateDateList(position);
	}

	private void updateDateList(int index) {

		// Relies on currentPage from buildPages; the header shows the month abbreviation and year
		// of the selected page.
		currentPage.setCurrent(false);
		pageModels.get(index).setCurrent(true);
		dateTitle.setText(MonthName.fromNumber(
				pageModels.get(index).getMonth()).getAbbreviation()
				+ " "
				+ pageModels.get(index).getYear());

		currentPage = pageModels.get(index);

		dateContainer.removeAllViews();
		int currentPosition = currentIndex;
		int endPosition = pageModels.size() - 1;
		// remainCount counts pages after the current one; every branch shows at most nine entries.
		int remainCount = endPosition - currentPosition;

		// Near the end, with fewer than ten pages, every page is shown in descending index order;
		// otherwise the last nine (size-9 to size-1) are shown ascending. For example, 20 pages at
		// index 15 leaves 4 remaining and shows 11 through 19.
		if (remainCount <= 8) {
			if (pageModels.size() < 10) {
				List<DateItemView> itemView = new ArrayList<>();
				for (int i = 0; i < pageModels.size(); ++i) {
					DateItemView dateItemView = new DateItemView(this);

					dateItemView.setRes(pageModels.get(i));
					itemView.add(dateItemView);
				}
				Collections.reverse(itemView);
				for (DateItemView item : itemView) {
					dateContainer.addView(item);
				}
			} else {
				List<DateItemView> itemList = new ArrayList<>();
				for (int i = pageModels.size() - 1; i > pageModels.size() - 10; --i) {
					DateItemView item = new DateItemView(this);
					item.setRes(pageModels.get(i));
					itemList.add(item);
				}
				Collections.reverse(itemList);
				for (DateItemView item : itemList) {
					Logger.debug("-----------");
					dateContainer.addView(item);
				}
			}
		} else {
			// Further from the end, nine entries start at the current index; more than eight
			// remaining keeps index+8 in range, e.g. 20 pages at index 5 shows 5 through 13.
			for (int i = index; i < index + 9; ++i) {
				DateItemView dateItemView = new DateItemView(this);

				dateItemView.setRes(pageModels.get(i));
				dateContainer.addView(dateItemView);
			}

		}
	}

	/** 分享的处理 */
	@Override
	@Instrumented
	public void onClick(View v) {
		// The VdsAgent hook sees every click before the handling below.
		VdsAgent.onClick(this, v);
		if (storyList == null || storyList.isEmpty()) {
			return;
		}

		// right_image2 saves the current picture; right_image1 shares it, downloading first when
		// the local file is missing.
		PicstoryModel picItem = storyList.get(currentIndex);
		switch (v.getId()) {
		case R.id.right_image2:
			if (picItem != null) {
				new DownloadThread(picItem).start();
			}
			break;
		case R.id.right_image1:
			String imagePath = FileUtils2.getFilePath(picItem.getPicFile(),
					ResourceType.PicStory);
			// If the file is missing, the download is started in the background and the share
			// screen opens once it has finished.
			File shareImage = new File(imagePath);
			if (!shareImage.exists()) {
				if (picItem != null) {
					new DownloadThread(picItem, true).start();
				}
				break;
			}

			// The file already exists, so the share screen opens at once.
			shareStory(picItem);
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the joined text, the mapped local image path and type 3 to OtherShareActivity;
	 * callers reach here after the file exists or a download returned a path.
	 */
	private void shareStory(PicstoryModel picItem) {
			if (picItem != null) {
				Intent intent = new Intent(StoryActivity.this,
						OtherShareActivity.class);
				String content1 = picItem.getContent1();
				String content2 = picItem.getContent2();
				String content = content1;
				if (!StringUtils.isEmpty(content2)) {
					content += "\n" + content2;
				}
				intent.putExtra("content", content);
				intent.putExtra("imagePath", FileUtils2
						.getFilePath(picItem.getPicFile(), ResourceType.PicStory));
				intent.putExtra("type", 3);
				startActivityForResult(intent, 0);
			}
	}

	/**
	 * Routes a result from the download thread to handler, which acts on it on its own looper
	 * thread, where views and toasts are touched.
	 */
	private void sendHandlerMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Runs the file check and download off the UI thread. It reports back through handler: 1 when
	 * the file is present or the download returns a path (2 after a share tap), 0 when
	 * FileDownloader returns null.
	 */
	public class DownloadThread extends Thread {

		private PicstoryModel model;
		/** After a share tap: on success the share screen opens (2) instead of the saved toast (1). */
		private boolean share;

		public DownloadThread(PicstoryModel model) {
			this.model = model;
		}

		public DownloadThread(PicstoryModel model, boolean share) {
			this.model = model;
			this.share = share;
		}

		@Override
		public void run() {
			// Maps the picture name to its local path; when that file is missing, downloads into
			// it from the pic base URL plus the file name.
			String urlPath = FileUtils2.getFilePath(model.getPicFile(),
					ResourceType.PicStory);
			String imageUrl;
			File image = new File(urlPath);

			if (image.exists()) {
				sendHandlerMessage(share ? 2 : 1, model);
			} else {
				imageUrl = DomainConfig.getInstance().getPicBaseUrl()
						+ model.getPicFile();

				File path = FileDownloader.download(urlPath, imageUrl);
				if (path == null) {
					sendHandlerMessage(0, model);
					Logger.warn("download fail");
				} else {
					sendHandlerMessage(share ? 2 : 1, model);
				}
			}

		}

	}
	/**
	 * Created with the no-argument constructor as a field, so it binds to the looper of the thread
	 * constructing the activity, which Android does on the main thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Default dispatch runs first; the switch then acts on the code: 1 shows the saved
			// message with the local path, 0 the failure message, 2 opens sharing.
			super.dispatchMessage(msg);

			switch (msg.what) {
			case 1:
				PicstoryModel item = (PicstoryModel) msg.obj;
				UiHelper.show(getResources().getString(
						R.string.draft_download_success)
						+ FileUtils2.getFilePath(item.getPicFile(),
								ResourceType.PicStory));
				break;
			case 0:
				UiHelper.show(R.string.draft_download_fail);
				break;
			case 2:
				shareStory((PicstoryModel) msg.obj);
				break;
			}

		}

	};

}
