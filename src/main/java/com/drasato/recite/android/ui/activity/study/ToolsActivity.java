/*
 * Builds a tools screen with two parts: a 16:9 banner pager filled by a remote banner request, and
 * a vertical list with one entry per ToolType constant whose icon and text follow the day or night
 * theme. onCreate runs initViews and then initData, which wires the adapters and fires the banner
 * and activities requests. It then registers a refresh receiver and may show a one-time guide.
 * Each resume starts a fresh single-thread scheduler that runs RefreshTask every five seconds, and
 * each pause shuts it down, so at most one scheduler is alive while the screen is in front. List
 * clicks open other screens or start a game, chosen by position.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.dictionary.StoryActivity;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoMainActivity;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.android.ui.views.adapter.ToolItem;
import com.drasato.recite.android.ui.views.adapter.ToolsAdapter;
import com.drasato.recite.android.ui.views.adapter.ToolsPagerAdapter;
import com.drasato.recite.android.ui.views.widget.GuideDialog;
import com.drasato.recite.android.ui.views.widget.PagerPonint;
import com.drasato.recite.app.state.AppState;
import com.drasato.recite.listener.ToolClickListener;
import com.drasato.recite.config.configs.GuideCacheManager;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.task.GameStartTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ToolsActivity extends BaseActivity implements
		View.OnClickListener, ToolClickListener {


	ViewPager viewPager;

	TextView titleView;

	LinearLayout indicatorLayout;

	DayNightMode activeTheme;

	ToolsAdapter toolsAdapter;

	View startView;

    private RecyclerView recyclerView;

    LinearLayout bannerView;

    ToolsPagerAdapter pagerAdapter;
	
	PagerPonint currentPager;
	
	ArrayList<ToolItem> toolItems;
	
	List<PagerPonint> pagerIndicators;
	
	/**
	 * Created in onResume, then shut down and set to null in onPause, so it is null whenever the
	 * activity is paused.
	 */
	private ScheduledExecutorService scheduler;
	
	boolean refreshing;
	
	int pageIndex = 0;

	/**
	 * Raised by the start view click just before the banner request is issued again.
	 */
	boolean needStartAction = false;

	int guideCurVersion;

	final void initViews() {

        setSunView(com.drasato.recite.skin.ThemeResource.ToolsActivity, this);

		startView = findViewById(R.id.vStart);
		
		startView.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.home_viewpager);

        titleView = (TextView) findViewById(R.id.tvTitle);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Multiplying before dividing keeps precision: a 1080 px wide display gives 1080 * 9 / 16
		// = 607 after truncation, whereas dividing first would give 1080 / 16 * 9 = 603.
		int height = width * 9 / 16;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		// These are RelativeLayout params, so the pager's parent in the layout has to be a
		// RelativeLayout.
		viewPager.setLayoutParams(params);

		indicatorLayout = (LinearLayout) findViewById(R.id.pagerIndicators);

        recyclerView = (RecyclerView)this.findViewById(R.id.toolItems);

        bannerView = (LinearLayout)this.findViewById(R.id.bannerLayout);
        bannerView.setOnClickListener(this);
	}

	
	/**
	 * Must run after initViews, since it uses the pager and the list found there.
	 */
	final void initData() {
		pagerIndicators = new ArrayList<>();
		ImageLoader imageFetcher = new ImageLoader(this,
				R.drawable.default_ad_pic);
		pagerAdapter = new ToolsPagerAdapter(this, imageFetcher, "tools");
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

        toolItems = new ArrayList<>();

        // The theme is read only once here, so the list keeps the icons and texts of the mode that
        // was active when the screen was built.
        DayNightMode themeMode = ThemeManager.getInstance().getTheme();
        // Items are added in ToolType declaration order, and onItemClick treats the click position
        // as an index into that order.
        for(ToolType toolType : ToolType.values()) {
            ToolItem toolItem = new ToolItem();
            toolItem.setIconRes(toolType.dayIcon);
            toolItem.setTextRes(toolType.dayText);
            // Day resources are set first and replaced only in night mode; any other theme value
            // keeps the day ones.
            if(themeMode == DayNightMode.night) {
                toolItem.setIconRes(toolType.nightIcon);
                toolItem.setTextRes(toolType.nightText);
            }
            toolItems.add(toolItem);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
		toolsAdapter = new ToolsAdapter(this, toolItems);
        recyclerView.setAdapter(toolsAdapter);
        toolsAdapter.setItemClickListener(this);

		//load data
		loadRemoteTools();
		loadToolsData();
	}
	
	private void loadToolsData() {
		try {
            HomeContentApi.getInstance().requestActivities(new ToolsDataCallback(this));
		} catch (Exception e) {
			Logger.error(ToolsActivity.class.getSimpleName(), e);
		}
	}

	final void loadRemoteTools() {
		// Any exception while issuing the request is only logged, so the banner stays as it was;
		// the result comes back through a callback that holds this activity.
		try {
            HomeContentApi.getInstance().requestToolsBanner(1, BookIdHolder.getBookId(), new RemoteToolsCallback(this));
		} catch (Exception e) {
			Logger.error(ToolsActivity.class.getSimpleName(), e);
		}
	}
	
	/**
	 * Clears AppState.needRestart, records the navigation, and starts a GameStartTask for the
	 * single deck id that GameManager reports.
	 */
	private void startGame() {
		AppState.needRestart = false;
        AnalyticsTracker.getInstance().navigateToGame(getApplicationContext());
		int gameId = GameManager.getInstance().getDeckId();
		GameStartTask gameStartTask = new GameStartTask(this,
				new Integer[] { gameId }, true, null);
        gameStartTask.start();
	}
	
 	/**
 	 * The shown flag is read before anything is written, and it is stored as true before the
 	 * dialog opens, so the guide appears only while the stored flag is still false. The version
 	 * call runs on every visit, with 1 in both version slots.
 	 */
 	private void showGuide() {
		guideCurVersion = 1;
		boolean isShow = GuideCacheManager.getInstance()
                .isGuideShown(GuideCacheManager.GUIDE_KEY);
        GuideCacheManager.getInstance().setGuideVersion(GuideCacheManager.GUIDE_KEY, true,
				guideCurVersion, guideCurVersion); 
		if (!isShow) {
            GuideCacheManager.getInstance().setGuideShown(GuideCacheManager.GUIDE_KEY, true);
			GuideDialog guideDialog = new GuideDialog(this);
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.alert_header_guide, null);
			guideDialog.setContentView(contentView);
			guideDialog.show();
		}
	}

	@Override
    public void onItemClick(View view, int pos) {

        // Positions 0 to 4 open video study, listening study, the game, stories and groups; any
        // other position does nothing. The story and group cases also record an analytics event
        // after starting their activity.
        switch (pos) {
            case 0:
                startActivity(new Intent(ToolsActivity.this, VideoMainActivity.class));
                break;
            case 1:
                startActivity(new Intent(ToolsActivity.this,
                        ActivityListenStudy.class));
                break;
            case 2:
                this.startGame();
                break;
            case 3:
                startActivity(new Intent(ToolsActivity.this,
                        StoryActivity.class));
                AnalyticsTracker.getInstance().navigateToStory(this);
                break;
            case 4:
                startActivity(new Intent(ToolsActivity.this,
                        GroupActivity.class));
                AnalyticsTracker.getInstance().navigateToGroup(this);
                break;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.vStart:
                // The flag is set before the request is issued again, so it is already in place
                // when that request's callback runs.
                needStartAction = true;
                this.loadRemoteTools();
                break;
            case R.id.bannerLayout: {
                ActivityNavigator.openPromotion(this);
                break;
            }
        }

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // initViews must come before initData, which uses the pager and list it finds; the guide
        // is shown last, after both.
        initViews();
		initData();

        // The receiver is registered for two actions, until onDestroy. Both are delivered to the
        // same refreshReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drasato.reciteword.isCurrent");
        intentFilter.addAction(MainActivity.TAB_CHANGE_ACTION);
        this.registerReceiver(this.refreshReceiver, intentFilter);

        showGuide();
	}
	
	
	/**
	 * Field initializers run when the activity object is built, so the receiver exists before
	 * onCreate registers it.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
	
	Handler handler = new ToolsHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		// A shut-down executor accepts no new tasks, so the field is cleared here and onResume
		// creates a new one.
		scheduler.shutdown();
		scheduler = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Retries the banner request whenever the pager still has no pages when the screen comes
		// back to the front.
		if (pagerAdapter.getCount() == 0) {
			loadRemoteTools();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first run comes after five seconds, and each later run comes five seconds after the
		// previous one finishes, because the delay is fixed rather than the rate.
		scheduler.scheduleWithFixedDelay(new RefreshTask(this), 5, 5, TimeUnit.SECONDS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver stays registered from creation
		// to destruction, including while the screen is paused.
		unregisterReceiver(refreshReceiver);
	}

}
