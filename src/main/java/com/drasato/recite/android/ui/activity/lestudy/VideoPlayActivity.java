/*
 * Plays the videos of one course or word list in a full-width 16:9 player above a scrollable
 * three-tab pager (video list, details, comments), and drives buying the course. onCreate sizes
 * the player, builds the tabs, registers a receiver for the "video_pay_success" broadcast and
 * requests the course info, whose callback chooses between the locked layout (preview cover, price
 * bar) and the unlocked one. The list fragment hands videos back through onVideoListLoaded,
 * onVideoSelected or playList; playCurrentVideo fetches a missing mp4 address before playVideo,
 * which may stop at a mobile-data prompt first. The fields videoList, currentIndex and
 * currentVideoId are shared by all these paths, and progress is saved to VideoRecordManager when
 * the video changes, ends or the activity pauses.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.more.SettingActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.fragment.video.VideoBaseFragment;
import com.drasato.recite.android.ui.fragment.video.VideoCommentFragment;
import com.drasato.recite.android.ui.fragment.video.VideoCourseListFragment;
import com.drasato.recite.android.ui.fragment.video.VideoDetailsFragment;
import com.drasato.recite.android.ui.fragment.video.VideoWordListFragment;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.FragmentListPagerAdapter;
import com.drasato.recite.android.ui.views.widget.MainViewPager;
import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.CanScrollVerticallyDelegate;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.OnFlingOverListener;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.OnScrollChangedListener;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollableLayout;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.service.VideoRecordManager;
import com.drasato.recite.service.VideoSetManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.service.SettingsManager;
import com.drasato.recite.service.VideoApi;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.models.vmodel.VideoAddressInfo;
import com.drasato.recite.models.vmodel.VideoSetInfo;
import com.drasato.recite.models.vmodel.WordVideoModel;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Video player
 */
public class VideoPlayActivity extends StudyBaseActivity
        implements View.OnClickListener, SuperPlayer.ShareAndPraiseListener {
    /**
     * Static, so it outlives this activity instance; playVideo sets it the first time it prompts,
     * which makes the once-only reminder mode silent on later plays.
     */
    private static boolean shownNoWifiNotice = false; // Whether the mobile data notice has already been shown
    private LinearLayout suspendTabView;
    /**
     * Header tab row; suspendTabLayout is a second row bound to the same viewPager, shown only
     * while the header is scrolled past scrollThreshold.
     */
    TabLayout tabLayout;
    private TabLayout suspendTabLayout;
    private ScrollableLayout scrollableLayout;
    private MainViewPager viewPager;
    private RelativeLayout commentLayout;

    private TextView titleView;
    private TextView browseNumView;
    private TextView praiseNumView;
    private TextView remainingTimeView;
    private TextView commentNumView;
    private TextView statusView;
    private TextView costPriceView;
    private TextView freeView;
    private TextView priceView;
    private RelativeLayout bottomView;

    private VideoWordListFragment wordListFragment;
    private VideoCourseListFragment courseListFragment;

    /**
     * previewView covers the player with the course cover while the course is locked or nothing
     * has started; several paths hide it once a video plays.
     */
    SuperPlayer videoPlayer;
    View previewView;
    RelativeLayout videoParentLayout;
    // Whether the videos belong to a word list instead of a course
    boolean isWordMode = false;

    // Scroll offset beyond which the suspended tabs are shown
    public int scrollThreshold = 0;
    // Position of the currently playing video in the list
    private int currentIndex = 0;
    /**
     * Read from the "id" intent extra in initPlayer, then used for every API request, the share
     * link, the tab fragments and the progress records.
     */
    int courseId;
    /**
     * Starts as the "productID" intent extra, but VideoInfoCallback overwrites it with the
     * server's value before requestOrder can use it.
     */
    private int productId;
    // share url prefix
    String shareUrlBase = "";
    // Whether playback has started
    boolean isPlaybackStarted = false;
    // Last saved video playback location
    int savedProgress = 0;
    // ID of the current video
    int currentVideoId = 0;
    /**
     * Set to 0 in initPlayer and not changed here; it is passed through to the list fragments,
     * progress records and study records.
     */
    private int catalogId;
    /**
     * Duration of the most recently prepared video, taken in onPrepared and saved alongside each
     * progress record.
     */
    private int totalDuration;
    private FragmentListPagerAdapter pagerAdapter;
    List<BaseFragment> fragments;
    private ImageView coverImage;
    private RelativeLayout freeListenLayout;
    // Course/word name
    String courseName = "";
    private ImageLoader imageLoader;
    // setting object
    private SetModel settingModel = null;
    // Data of each video under the current course
    private List<WordVideoModel> videoList = new ArrayList<>();
    private Dialog loadingDialog;
    // Has the user purchased the course
    private boolean isUnlocked = false;
    // Whether the course is free
    private boolean isFreeCourse = false;
    /**
     * Mirrors the complimented flag of the current video; the praise clicks invert it to choose
     * between complimentVideo and cancelCompliment.
     */
    private boolean isPraised = false;
    /**
     * Set when the video at index 0 finishes; onCoursePurchased uses it to decide whether to
     * advance past index 0 before playing.
     */
    private boolean firstVideoWatched = false;
    // Group-buy id and change flag, written by PingTuanReceiver
    int pingTuanGroupId;
    boolean pingTuanChanged;

    /**
     * Registered in onCreate and unregistered in onDestroy; each matching broadcast unlocks the
     * course through onCoursePurchased.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCoursePurchased();
        }
    };

    private boolean isFirstLoad = true;
    /**
     * Video playback preparation is complete
     */
    SuperPlayer.OnPlayerPreparedListener playerPreparedListener = new SuperPlayer.OnPlayerPreparedListener() {
        // Runs once the player has loaded a stream: tracks a play event, captures the duration and
        // seeks either to the stored position or to 0.
        @Override
        public void onPrepared() {
            // Send play activity data
            EventTracker.getInstance().trackPlay(VideoPlayActivity.this, "lexue");
            isPlaybackStarted = true;
            totalDuration = videoPlayer.getDuration();
            // Get the last playback record of this video
            savedProgress = VideoRecordManager.getInstance().getSavedProgress(currentVideoId);
            Logger.debug("totalProgress" + totalDuration + "currentProgress=======" + savedProgress);
            // If there is a playback record, start playback from the last playback location
            if (savedProgress != 0) {
                UiHelper.show("系统发现播放到" + StringUtils.formatTime(savedProgress) + ",自动从当前位置开始");
                videoPlayer.seekTo(savedProgress, true);
            } else {
                videoPlayer.seekTo(0, true);
            }
        }
    };

    /**
     * Video playback is complete
     */
    private SuperPlayer.OnPlayerCompleteListener playerCompleteListener = new SuperPlayer.OnPlayerCompleteListener() {
        // Stores 0 as this video's progress so reopening it starts from the beginning, then
        // advances to the next entry if one is loaded.
        @Override
        public void onComplete() {
            // When playing to the end, the record of the last playback should be cleared
            isPlaybackStarted = false;
            savedProgress = 0;
            VideoRecordManager.getInstance().saveProgress(currentVideoId, savedProgress, totalDuration, catalogId, courseId);
            if (currentIndex == 0) {
                firstVideoWatched = true;
            }
            // Move on to the next video of the list if there is one
            if (videoList.size() > currentIndex + 1) {
                currentIndex++;
                currentVideoId = videoList.get(currentIndex).getId();
                // An unlocked course plays any entry; a locked one plays only entries whose
                // audition value is 1, otherwise playback stops behind the preview and free-listen
                // overlay.
                if (isUnlocked) {
                    updatePraiseState(videoList.get(currentIndex).isComplimented());
                    playCurrentVideo();
                } else {
                    if (videoList.get(currentIndex).getAudition() == 1) {
                        updatePraiseState(videoList.get(currentIndex).isComplimented());
                        playCurrentVideo();
                    } else {
                        previewView.setVisibility(View.VISIBLE);
                        freeListenLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even when the next entry is not playable, so the list still highlights the
                // row that currentIndex now points to.
                notifyListSelection();
            } else {
                // End of the loaded list - let the list fragment continue
                if (isWordMode) {
                    wordListFragment = (VideoWordListFragment) getSupportFragmentManager().findFragmentByTag("VideoWordListFragment");
                    if (wordListFragment != null) {
                        wordListFragment.requestNextPage();
                    }
                } else {
                    courseListFragment = (VideoCourseListFragment) getSupportFragmentManager().findFragmentByTag("VideoCourseListFragment");
                    if (courseListFragment != null) {
                        courseListFragment.refresh();
                    }
                }
            }
        }
    };

    /**
     * Opens the share screen with request code 0, passing the text, the link, type 1 and the
     * current video id as a string.
     */
    public void shareCourse() {
        Intent intent = new Intent(this, OtherShareActivity.class);
        if (isWordMode) {
            intent.putExtra("content", "推荐！示例教育示例应用出品《" + courseName + "》，再也不用担心你的英语了~@示例应用背单词");
        } else {
            intent.putExtra("content", "推荐！示例教育示例应用出品《" + courseName + "》，再也不用担心你的英语了~@示例应用背单词");
        }
        // The link is shareUrlBase plus the course id, e.g. the domain's
        // "/payshare/share.html?videoCourseId=" followed by 42 for course 42.
        intent.putExtra("url", shareUrlBase + courseId);
        intent.putExtra("type", 1);
        intent.putExtra("id",String.valueOf(currentVideoId));
        startActivityForResult(intent, 0);
    }

    /**
     * Keeps the three copies of the praise state in step: the list entry, isPraised and the
     * player's icon. currentIndex must be a valid index of videoList.
     */
    private void updatePraiseState(boolean praised) {
        videoList.get(currentIndex).setComplimented(praised);
        isPraised = praised;
        if (videoPlayer != null) {
            videoPlayer.changePraiseStatus(praised);
        }
    }

    /**
     * Only sends the request; the icon and count change in ComplimentCallback or
     * CancelComplimentCallback on success, so a failed request leaves them as they were.
     */
    private void togglePraise(boolean praise) {
        if (praise) {
            complimentVideo();
        } else {
            cancelCompliment();
        }
    }

    /**
     * Returns the list fragment's total video count, or 0 when that fragment is not found under
     * its tag; onPause treats 0 as a reason not to record study progress.
     */
    private int getCurrentListPosition() {
        if (isWordMode) {
            // The cached fragment field is refreshed from the fragment manager on each call and
            // becomes null if no fragment carries this tag.
            wordListFragment = (VideoWordListFragment) getSupportFragmentManager().findFragmentByTag("VideoWordListFragment");
            if (wordListFragment != null) {
                return wordListFragment.getTotalVideos();
            }
        } else {
            courseListFragment = (VideoCourseListFragment) getSupportFragmentManager().findFragmentByTag("VideoCourseListFragment");
            if (courseListFragment != null) {
                return courseListFragment.getTotalVideos();
            }
        }
        return 0;
    }

    /**
     * Opens the comment editor for the given video with request code 1002.
     */
    private void startCommentEdit(int videoId) {
        Intent intent = new Intent(this, ActivityEditText.class);
        intent.putExtra("video_id",videoId);
        startActivityForResult(intent,1002);
    }

    /**
     * Asks before streaming on mobile data. The dialog cannot be dismissed with back; submit plays
     * the address at once, while cancel opens settings with request code 1001 so onActivityResult
     * can replay if auto play was switched on.
     */
    private void showNoWifiDialog(final String url) {
        final ConfirmDialog confirmDialog = ConfirmDialog.createDialog(this, true);
        confirmDialog.setCancelable(false);
        confirmDialog.setTitleText(getString(R.string.setting_noWifi_playVideo_notice));
        confirmDialog.setCancelText(getString(R.string.setting_next_time));
        confirmDialog.setSubmitText(getString(R.string.setting_now));
        confirmDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // Same playback steps as playVideo, minus its network check and play log, so the
                // prompt does not reappear for this play.
                if (!StringUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    startPlayback(url);
                    Log.d("播放地址url=====", url);
                    if (previewView.getVisibility() == View.VISIBLE) {
                        previewView.setVisibility(View.GONE);
                    }
                }
            }
        });
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // The "isVideoPageStart" flag tells SettingActivity where it was opened from; its
                // "canNoWifiAutoPlay" result is read in onActivityResult.
                Intent intent = new Intent(VideoPlayActivity.this, SettingActivity.class);
                intent.putExtra("isVideoPageStart", true);
                startActivityForResult(intent, 1001);
            }
        });
        confirmDialog.show();
    }

    /**
     * Listens for successful video payments
     */
    private void registerPaymentReceiver() {
        // Called once from onCreate; the matching unregisterReceiver is in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("video_pay_success");
        registerReceiver(paymentReceiver, intentFilter);
    }

    /**
     * Page order is fixed: the list at 0, details at 1 and comments at 2, and the tab positions
     * follow it. It reads catalogId, courseId and isWordMode, so initPlayer must run first.
     */
    private List<BaseFragment> buildFragments() {
        fragments = new ArrayList<>();
        if (isWordMode) {
            fragments.add(VideoWordListFragment.newInstance(catalogId, courseId));
        } else {
            fragments.add(VideoCourseListFragment.newInstance(catalogId, courseId, false, ""));
        }
        fragments.add(VideoDetailsFragment.newInstance(courseId));
        fragments.add(VideoCommentFragment.newInstance(courseId));
        return fragments;
    }

    private void initCommentView() {
        commentLayout = findViewById(R.id.video_comment);
        commentLayout.setOnClickListener(this);
    }

    /**
     * These price and status views are toggled later by VideoInfoCallback and onCoursePurchased.
     */
    private void initPriceViews() {
        priceView = findViewById(R.id.video_price);
        costPriceView = findViewById(R.id.video_cost_price);
        statusView = findViewById(R.id.video_status);
        bottomView = findViewById(R.id.video_bottom_view);
        freeView = findViewById(R.id.video_free);
    }

    /**
     * Wires both tab rows to one pager and sets up the scroll behaviour that swaps between them.
     * Must run after setContentView and initPlayer.
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.tabLayout);
        suspendTabLayout = findViewById(R.id.tabLayout_suspend);
        suspendTabView = findViewById(R.id.tab_suspend_view);
        viewPager = findViewById(R.id.tab_viewPager);

        // adapter
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), getResources(), buildFragments());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // With three pages and a limit of 3, every page stays created, so the list fragment can
        // still be found by tag while another tab is showing.
        viewPager.setOffscreenPageLimit(3);

        suspendTabLayout.setupWithViewPager(viewPager);
        suspendTabLayout.setTabsFromPagerAdapter(pagerAdapter);

        tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#333333"));
        suspendTabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#333333"));

        // Both rows switch pages without the slide animation; each keeps its own listener so
        // either row can drive the pager.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        suspendTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Final so the scroll listener below can measure it.
        final View titleLayout = findViewById(R.id.title_layout);

        scrollableLayout = findViewById(R.id.scrollable_layout);
        scrollableLayout.setDraggableView(tabLayout);
        // Lets the scrollable header ask whether the current page's content can still scroll in
        // the given direction before it takes the gesture itself.
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return pagerAdapter.canScrollBy(viewPager.getCurrentItem(), direction);
            }
        });

        // Passes leftover fling distance and duration to the current page; the cast expects every
        // page to be a VideoBaseFragment.
        scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                ((VideoBaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).onScrollChanged(y, duration);
            }
        });
        scrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @TargetApi(11)
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // Computed on the first scroll event, after layout, from the title height plus
                // 5dp. Example: a 120px title at density 3 gives 120 + 15 = 135, so y = 140 shows
                // the pinned tabs and y = 100 hides them.
                if (scrollThreshold == 0)
                    scrollThreshold = titleLayout.getMeasuredHeight() + DensityUtils.dp2px(VideoPlayActivity.this, 5.0F);
                if (y > scrollThreshold) {
                    suspendTabView.setVisibility(View.VISIBLE);
                } else {
                    suspendTabView.setVisibility(View.GONE);
                }
            }
        });

        titleView = findViewById(R.id.video_title);
        browseNumView = findViewById(R.id.video_browse_num);
        praiseNumView = findViewById(R.id.video_praise_num);
        remainingTimeView = findViewById(R.id.video_remaining_time_num);
        commentNumView = findViewById(R.id.video_comment_num);
        coverImage = findViewById(R.id.video_image);
    }

    /**
     * Finds the player views, sizes player and preview to a 16:9 box of screen width, and reads
     * the intent extras that the rest of onCreate depends on.
     */
    private void initPlayer() {
        videoPlayer = findViewById(R.id.courseVideoView);
        findViewById(R.id.backIv1).setOnClickListener(this);
        findViewById(R.id.share1).setOnClickListener(this);
        videoParentLayout = findViewById(R.id.videoParent);
        previewView = findViewById(R.id.preview);
        freeListenLayout = findViewById(R.id.free_listen);
        // The free-listen button stores the current position, then starts the first entry whose
        // audition value is 1, or shows a toast when there is none.
        freeListenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (freeListenLayout.getVisibility() == View.VISIBLE && videoList.size() > 0) {
                    currentIndex = 0;
                    if (videoPlayer != null) {
                        // Saved before currentVideoId is reassigned, so the record belongs to the
                        // video being left.
                        VideoRecordManager.getInstance().saveProgress(currentVideoId, videoPlayer.getCurrentPosition(), totalDuration, catalogId, courseId);
                    }
                    currentVideoId = videoList.get(currentIndex).getId();
                    boolean noAudition = true;
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).getAudition() == 1) {
                            currentIndex = i;
                            currentVideoId = videoList.get(currentIndex).getId();
                            playCurrentVideo();
                            noAudition = false;
                            break;
                        }
                    }
                    if (noAudition) {
                        UiHelper.show(getString(R.string.no_listening_course));
                    }
                }
            }
        });
        int screenWidth = DensityUtils.getScreenWidth(this);
        // Computed in int arithmetic before the float conversion: a 1080px width gives 9720 / 16 =
        // 607, not 607.5.
        float screenHeight = screenWidth * 9 / 16;
        ViewGroup.LayoutParams playerLayoutParams = videoPlayer.getLayoutParams();
        ViewGroup.LayoutParams previewLayoutParams = previewView.getLayoutParams();
        playerLayoutParams.height = (int) screenHeight;
        playerLayoutParams.width = screenWidth;
        previewLayoutParams.height = (int) screenHeight;
        previewLayoutParams.width = screenWidth;

        videoPlayer.setLayoutParams(playerLayoutParams);
        previewView.setLayoutParams(previewLayoutParams);

        courseId = getIntent().getIntExtra("id", 0);
        catalogId = 0;
        productId = getIntent().getIntExtra("productID", 0);
        // The flag arrives as a string extra; a missing extra gives parseBoolean(null), which is
        // false, so course mode is the default.
        isWordMode = Boolean.parseBoolean(getIntent().getStringExtra("isWord"));
        shareUrlBase = DomainConfig.getInstance().getBaseUrl() + "/payshare/share.html?videoCourseId=";
    }

    private void initStatusView() {
        statusView.setOnClickListener(this);
    }

    /**
     * Shows the loading dialog and asks the server for an order; PayCallback hides the dialog on
     * success or error.
     */
    private void requestOrder() {
        showLoading();
        try {
            VideoApi.getInstance().requestPay(productId, new PayCallback());
        } catch (Exception e) {
            Logger.error("video play pay : ", e);
        }
    }

    /**
     * Play the video at the current location in the list
     */
    private void playCurrentVideo() {
        // The address is cached on the list entry; when it is empty, VideoAddressCallback fetches
        // it, stores it on the entry and plays, so the second play skips the request.
        String mp4Url = videoList.get(currentIndex).getMp4Url();
        if (TextUtils.isEmpty(mp4Url)) {
            try {
                VideoApi.getInstance().requestVideoAddress(courseId, videoList.get(currentIndex).getId(), new VideoAddressCallback());
            } catch (Exception e) {
                Logger.error("video play address : ", e);
            }
        } else {
            notifyListSelection();
            updatePraiseState(videoList.get(currentIndex).isComplimented());
            playVideo(mp4Url);
        }
    }

    /**
     * Highlights currentIndex in whichever list fragment is present; it does nothing when that
     * fragment is not found.
     */
    private void notifyListSelection() {
        if (isWordMode) {
            wordListFragment = (VideoWordListFragment) getSupportFragmentManager().findFragmentByTag("VideoWordListFragment");
            if (wordListFragment != null) {
                wordListFragment.selectWord(currentIndex);
            }
        } else {
            courseListFragment = (VideoCourseListFragment) getSupportFragmentManager().findFragmentByTag("VideoCourseListFragment");
            if (courseListFragment != null) {
                courseListFragment.selectItem(currentIndex);
            }
        }
    }

    /**
     * Uses currentVideoId at the time of the call; the callback then updates whatever entry
     * currentIndex points to when the answer arrives.
     */
    private void complimentVideo() {
        try {
            VideoApi.getInstance().compliment(currentVideoId, new ComplimentCallback());
        } catch (Exception e) {
            Logger.error("video play compliment : ", e);
        }
    }

    private void cancelCompliment() {
        try {
            VideoApi.getInstance().cancelCompliment(currentVideoId, new CancelComplimentCallback());
        } catch (Exception e) {
            Logger.error("video play cancel compliment : ", e);
        }
    }

    /**
     * The dialog is built once on first use and reused afterwards; hideLoading dismisses it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setMessage(getString(R.string.data_loading));
            loadingDialog = DialogFactory.getInstance().show(builder, this);
        }
        if (!(loadingDialog instanceof Dialog)) {
            loadingDialog.show();
        } else {
            VdsAgent.showDialog(loadingDialog);
        }
    }

    private void hideLoading() {
        // Skips the dismiss once the activity is finishing, as well as when the dialog is absent
        // or not showing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sent only for a free course, just before onCoursePurchased unlocks it locally.
     */
    private void sendCourseAddedBroadcast() {
        sendBroadcast(new Intent("action_add_course_success"));
    }

    /**
     * Handles three returns: 1001 from settings (replay if auto play was enabled), result 1002
     * from the comment editor (count plus one), and 1 from the phone-binding screen (continue the
     * order).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            if (data != null) {
                boolean canNoWifiAutoPlay = data.getBooleanExtra("canNoWifiAutoPlay", false);
                if (canNoWifiAutoPlay) {
                    // Only the in-memory setting model is changed here; after this, playVideo's
                    // prompt depends on the model's reminder value.
                    settingModel.setAutoPlayVideo(canNoWifiAutoPlay);
                    // Guards the get below; currentIndex can be beyond a list that was replaced or
                    // is still empty.
                    if (videoList.size() > currentIndex) {
                        if (videoPlayer != null) {
                            VideoRecordManager.getInstance().saveProgress(currentVideoId, videoPlayer.getCurrentPosition(), totalDuration, catalogId, courseId);
                        }
                        currentVideoId = videoList.get(currentIndex).getId();
                        updatePraiseState(videoList.get(currentIndex).isComplimented());
                        playCurrentVideo();
                    }
                }
            }
        } else if (resultCode == 1002){
            // The count text must hold a plain integer: "12" becomes "13", while any non-numeric
            // text would throw a NumberFormatException.
            commentNumView.setText(Integer.parseInt(commentNumView.getText().toString().trim()) + 1 + "");
        } else if (requestCode == 1) {
            // The binding screen may have been left without logging in, so the login check is
            // repeated before ordering.
            if (!UserSession.getInstance().needLogin()) {
                requestOrder();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player sees back first; the activity closes only when the player is absent or
        // reports that it did not consume the press.
        if (videoPlayer == null || !videoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.backIv1:
                finish();
                break;
            case R.id.share:
            case R.id.share1:
                shareCourse();
                break;
            case R.id.praise:
                togglePraise(!isPraised);
                break;
            case R.id.video_status:
                EventTracker.getInstance().trackEvent(getApplicationContext(), "coursePageclickpay");
                // A user who still needs to log in is sent to phone binding with request code 1,
                // and onActivityResult resumes the order afterwards.
                if (UserSession.getInstance().needLogin()) {
                    ActivityNavigator.startBindPhoneWithTypeForResult(this, 1, TipsManager.VIDEO_PAY,1);
                } else {
                    requestOrder();
                }
                break;
            case  R.id.video_comment:
                // Comments attach to the current video, so a missing current entry means nothing
                // opens.
                if (videoList.size() > currentIndex) {
                    startCommentEdit(videoList.get(currentIndex).getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Resets the resources to a default configuration (font scale 1) before inflating, then builds
     * the views in dependency order, restores the header scroll and requests the course info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Forces default configuration values onto this activity's resources, so the layout below
        // is inflated with a font scale of 1 regardless of the system setting.
        res.updateConfiguration(config, res.getDisplayMetrics());
        setContentView(R.layout.activity_video_play);
        settingModel = SettingsManager.getInstance().getSettingModel();
        initPlayer();
        initTabs();
        initPriceViews();
        initCommentView();
        initStatusView();
        // The scroll is posted so it runs after the first layout, when the header has a height to
        // scroll within.
        if (savedInstanceState != null) {
            final int scrollY = savedInstanceState.getInt("arg.LastScrollY");
            scrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollableLayout.scrollTo(0, scrollY);
                }
            });
        }
        registerPaymentReceiver();
        try {
            // The answer arrives in VideoInfoCallback, which chooses between the locked and
            // unlocked layouts.
            VideoApi.getInstance().requestVideoInfo(courseId, new VideoInfoCallback());
        } catch (Exception e) {
            Logger.error("video play info : ", e);
        }
        // Used by VideoInfoCallback to load the cover thumbnail, with this drawable as
        // placeholder.
        imageLoader = new ImageLoader(this, R.drawable.video_loading_icon);
        EventTracker.getInstance().trackEvent(getApplicationContext(), "coursePage");
    }

    /**
     * Pauses the player and unregisters the payment receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (paymentReceiver != null) {
            unregisterReceiver(paymentReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // Saves the position on every pause so onPrepared can resume from it next time.
            VideoRecordManager.getInstance().saveProgress(currentVideoId, videoPlayer.getCurrentPosition(), totalDuration, catalogId, courseId);
            // Record learning status
            if (isUnlocked && titleView != null && !TextUtils.isEmpty(titleView.getText().toString().trim()) && getCurrentListPosition() != 0) {
                VideoSetManager.getInstance().recordStudy(courseId, catalogId, currentIndex, titleView.getText().toString().trim(), getCurrentListPosition());
            }
            videoPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same key in onCreate to restore the header's scroll.
        outState.putInt("arg.LastScrollY", scrollableLayout.getScrollY());
        super.onSaveInstanceState(outState);
    }

    /**
     * Reattaches the share, praise, prepared and complete listeners on every call, then plays;
     * "fitXY" stretches the picture to the 16:9 box sized in initPlayer.
     */
    public void startPlayback(String mp4Url) {
        videoPlayer.setNetChangeListener(false).setmShareAndPraise(this).setSupportGesture(true)
                .onPrepared(playerPreparedListener).onComplete(playerCompleteListener).play(mp4Url);
        videoPlayer.setScaleType("fitXY");
    }

    /** "1" while the course is locked (not bought): VideoCourseListFragment greys out the rows. */
    public String getPlayStatus() {
        return isUnlocked ? "0" : "1";
    }

    /** The course list as VideoCourseListFragment loaded it. */
    public void setItems(List<WordVideoModel> items) {
        videoList = items;
    }

    /** Whether the server says the course is bought (applyEd). */
    public void setPurchased(boolean isPaid) {
        isUnlocked = isPaid;
    }

    /** Plays a video address chosen in the list. */
    public void playUrl(String url) {
        playVideo(url);
    }

    /** Plays the list from the chosen row on. */
    public void playList(List<WordVideoModel> items, int position) {
        // Replaces the list and position before playing; position must be a valid index of items.
        videoList = items;
        currentIndex = position;
        playCurrentVideo();
    }

    /**
     * On a connection that is neither absent nor wifi, the reminder setting may show the prompt
     * and return early; otherwise it plays a non-empty address, hides the preview and logs the
     * play to the server.
     */
    public void playVideo(String mp4Url) {
        try {
            if (NetworkTypeHelper.getNetType() != NetworkType.NO_CONNECT && NetworkTypeHelper.getNetType() != NetworkType.WIFI) {
                int videoRemindTimes = settingModel.getVideoRemindTimes();
                // On mobile data: 1 prompts only the first time, 2 prompts every time
                if (videoRemindTimes == 1 && !shownNoWifiNotice || videoRemindTimes == 2) {
                    shownNoWifiNotice = true;
                    showNoWifiDialog(mp4Url);
                    return;
                }
            }
            // An empty address skips playback, but the play log below is still sent for
            // currentVideoId.
            if (!StringUtils.isEmpty(mp4Url)) {
                startPlayback(mp4Url);
                Log.d("播放地址url=====", mp4Url);
                if (previewView.getVisibility() == View.VISIBLE) {
                    previewView.setVisibility(View.GONE);
                }
            }

            // Send play video log
            VideoApi.getInstance().recordPlay(currentVideoId, new RequestCallback() {

                @Override
                public void onStart2() {

                }

                @Override
                public void onSuccess(Serializable data) {

                }

                @Override
                public void onError(Exception e) {
                    UiHelper.show(R.string.get_info_fail);
                }

                @Override
                public void onJson(String message) {

                }

                @Override
                public void onListSuccess(List<Serializable> list) {

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            Logger.error("video play : ", e);
            UiHelper.show(R.string.get_info_fail);
        }
    }

    /** A video's download record was removed from the list: the list marks the playing row again. */
    public void onVideoRecordRemoved() {
        notifyListSelection();
    }

    /**
     * Stores the list the fragment loaded. For a locked course, currentIndex moves to the first
     * entry with audition value 1, and the free-listen button is hidden when there is none.
     */
    public void onVideoListLoaded(List<WordVideoModel> videos) {
        videoList = videos;
        if (!isUnlocked) {
            boolean noAudition = true;
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).getAudition() == 1) {
                    currentIndex = i;
                    noAudition = false;
                    break;
                }
            }
            if (noAudition) {
                freeListenLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击列表的播放逻辑
     *
     * @param videos        视频列表
     * @param selectedIndex 选择的索引值
     */
    public void onVideoSelected(List<WordVideoModel> videos, int selectedIndex) {
        videoList = videos;
        // In this branch isFirstLoad is already false, so the assignment leaves it unchanged.
        if (selectedIndex == 0 && !isFirstLoad) {
            isFirstLoad = false;
        } else{
            // A different row, or row 0 picked again, switches videos; choosing the current
            // non-zero row again does nothing.
            if (currentIndex != selectedIndex || selectedIndex == 0) {
                currentIndex = selectedIndex;
                // Captured before currentVideoId is reassigned below, so the background save
                // records the position against the video being left.
                final int previousVideoId = currentVideoId;
                new Thread() {
                    @Override
                    public void run() {
                        if (videoPlayer != null) {
                            VideoRecordManager.getInstance().saveProgress(previousVideoId, videoPlayer.getCurrentPosition(), totalDuration, catalogId, courseId);
                        }
                    }
                }.start();
                currentVideoId = videoList.get(currentIndex).getId();
                updatePraiseState(videoList.get(currentIndex).isComplimented());
                // For a locked course, a row without audition value 1 becomes current but does not
                // play.
                if (isUnlocked) {
                    playCurrentVideo();
                } else {
                    if (videoList.get(currentIndex).getAudition() == 1) {
                        playCurrentVideo();
                    }
                }
            }
        }
    }


    /**
     * The player's own share and praise buttons take the same paths as the toolbar buttons.
     */
    @Override
    public void onShare() {
        shareCourse();
    }

    @Override
    public void onPraise() {
        togglePraise(!isPraised);
    }

    /**
     * 购课完成
     */
    public void onCoursePurchased() {
        isUnlocked = true;
        previewView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        if (isWordMode) {
            wordListFragment = (VideoWordListFragment) getSupportFragmentManager().findFragmentByTag("VideoWordListFragment");
            // The tag lookup result is used without a null check, so the list fragment must be
            // attached under this tag here.
            wordListFragment.enableAudition();
        } else {
            courseListFragment = (VideoCourseListFragment) getSupportFragmentManager().findFragmentByTag("VideoCourseListFragment");
            courseListFragment.requestPage();
        }
        // With every audition value set to 1, onComplete and onVideoSelected now play any entry.
        for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).setAudition(1);
        }
        VideoSetManager.getInstance().recordStudy(courseId, catalogId, currentIndex, titleView.getText().toString().trim(), getCurrentListPosition());
        if (!isPlaybackStarted && videoList.size() > 0) {
            // 购课完毕后,更新播放记录信息
            VideoRecordManager.getInstance().saveProgress(videoList.get(0).getId(), videoPlayer.getCurrentPosition(), totalDuration, catalogId, courseId);
            // Example: index 0 with the first video unfinished stays at 0 and plays it; index 0
            // after firstVideoWatched, or index 2, moves one row on.
            if (currentIndex != 0 || firstVideoWatched) {
                currentIndex++;
            }
            notifyListSelection();
            // The advance can step past the last entry, e.g. index 4 of 5 becomes 5, in which case
            // only the list selection is updated.
            if (currentIndex < videoList.size()) {
                updatePraiseState(videoList.get(currentIndex).isComplimented());
                playCurrentVideo();
            }
        }
    }

    /**
     * Fills the header counts and title, then sets up the locked layout (flag 0) or the unlocked
     * one; isUnlocked is true only for flag 1.
     */
    public class VideoInfoCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            if (data != null) {
                VideoSetInfo videoSetInfo = (VideoSetInfo) data;
                VideoSetInfo.DataEntity videoSet = videoSetInfo.getData();
                browseNumView.setText(videoSet.getPlayNum() + "");
                praiseNumView.setText(videoSet.getComplimentsNum() + "");
                // A validity of 0 hides the remaining-time label; any other value is shown as is.
                if (videoSet.getValidity() == 0) {
                    remainingTimeView.setVisibility(View.GONE);
                } else {
                    remainingTimeView.setVisibility(View.VISIBLE);
                    remainingTimeView.setText(videoSet.getValidity() + "");
                }
                commentNumView.setText(videoSet.getCommentsNum() + "");
                titleView.setText(videoSet.getName());
                courseName = videoSet.getName();
                isUnlocked = videoSet.getFlag() == 1;
                productId = videoSet.getProductId();
                if (videoSet.getFlag() == 0) {
                    previewView.setVisibility(View.VISIBLE);
                    freeListenLayout.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(videoSet.getCoverThumbnail(), coverImage);
                    bottomView.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);

                    // Read later by PayCallback: a free course is enrolled directly, without the
                    // pay screen.
                    isFreeCourse = videoSet.getFreeState() == 1;

                    // Paid course: the price uses the bundled Arial font, and the original price
                    // is shown struck through when it parses above 0, e.g. "99.00" is shown, while
                    // "0" or empty is not.
                    if (videoSet.getFreeState() == 0) {
                        freeView.setVisibility(View.GONE);
                        Typeface typefaceConut = Typeface.createFromAsset(getAssets(), "font/Arial.ttf");
                        priceView.setTypeface(typefaceConut);
                        priceView.setText("¥" + videoSet.getProductPrice());
                        String originalPrice = videoSet.getOriginalPrice();
                        if (!StringUtils.isEmpty(originalPrice) && Float.parseFloat(originalPrice) > 0.0F) {
                            costPriceView.setVisibility(View.VISIBLE);
                            SpannableString spannableString = new SpannableString(getString(R.string.price_prefix, originalPrice));
                            StrikethroughSpan costStrikeSpan = new StrikethroughSpan();
                            spannableString.setSpan(costStrikeSpan, 0, spannableString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            costPriceView.setText(spannableString);
                        }
                    } else {
                        freeView.setVisibility(View.VISIBLE);
                        priceView.setVisibility(View.GONE);
                        costPriceView.setVisibility(View.GONE);
                    }
                    // The status button starts the order flow in onClick.
                    statusView.setText(getResources().getString(R.string.sign_up_immediately));
                } else {
                    // The preview hides after a 200 ms delay, while the price bar and comment bar
                    // change at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            previewView.setVisibility(View.GONE);
                        }
                    },200L);
                    bottomView.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.VISIBLE);
                    // Starts the first playable entry only if the list already arrived and nothing
                    // has played; with an empty list, nothing starts here.
                    if (!isPlaybackStarted && videoList.size() > 0) {
                        for (int i = 0; i < videoList.size(); i++) {
                            if (videoList.get(i).getAudition() == 1) {
                                onVideoSelected(videoList, i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Exception e) {
            UiHelper.show(getString(R.string.get_video_info_fail));
        }

        @Override
        public void onJson(String message) {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * A non-zero code shows the server message. A free course is enrolled locally; otherwise the
     * order state chooses between opening the pay screen (0 or 6), lost-order and off-shelf toasts
     * (1, 2), or nothing.
     */
    public class PayCallback implements RequestCallback {
        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable data) {
            hideLoading();
            if (data != null) {
                PayModel payModel = (PayModel) data;
                if (payModel.getCode() != 0) {
                    UiHelper.show(payModel.getMessage());
                } else {
                    if (isFreeCourse) {
                        sendCourseAddedBroadcast();
                        onCoursePurchased();
                        UiHelper.show(getString(R.string.has_successfully_entered_the_course));
                    } else {
                        String orderState = payModel.getData().getOrderState();
                        // The order state arrives as a string and must parse as an integer, or
                        // this throws NumberFormatException.
                        int state = Integer.parseInt(orderState);
                        switch (state) {
                            case 0:
                            case 6:
                                // Clears the pay-activity manager's state before a new pay screen
                                // opens; the extras carry the order id, remaining time, price,
                                // type "3" and the course title.
                                PayActivityManager.getInstance().clear();
                                Intent intent = new Intent(VideoPlayActivity.this,LeciPayActivity.class);
                                intent.putExtra("orderId",payModel.getData().getOrderID());
                                intent.putExtra("remainingTime",payModel.getData().getRemainingTime());
                                intent.putExtra("price",payModel.getData().getPrice() + "");
                                intent.putExtra("type","3");
                                intent.putExtra("productName",titleView.getText().toString().toString());
                                startActivity(intent);
                                break;
                            case 1:
                                UiHelper.show(getString(R.string.historical_order_is_lost_please_re_purchase));
                                break;
                            case 2:
                                UiHelper.show(getString(R.string.the_goods_have_been_off_the_shelf_can_not_buy));
                                break;
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Exception e) {
            hideLoading();
        }

        @Override
        public void onJson(String message) {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * On code 0, highlights the row, refreshes the praise icon, caches the address on the entry
     * and plays it; any other code shows an error. Either way the preview is hidden.
     */
    public class VideoAddressCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            if (data != null) {
                VideoAddressInfo videoIdInfo = (VideoAddressInfo) data;
                if (videoIdInfo.getCode() == 0) {
                    notifyListSelection();
                    // Guards the list access, because currentIndex may be beyond the list when the
                    // answer arrives.
                    if (currentIndex < videoList.size()) {
                        updatePraiseState(videoList.get(currentIndex).isComplimented());
                        videoList.get(currentIndex).setMp4Url(videoIdInfo.getData().getUrl());
                    }
                    playVideo(videoIdInfo.getData().getUrl());
                } else {
                    UiHelper.show(getResources().getString(R.string.get_video_address_error));
                }
                if (previewView.getVisibility() == View.VISIBLE)
                    previewView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Exception e) {
            UiHelper.show(getString(R.string.get_video_address_error));
        }

        @Override
        public void onJson(String message) {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * On success, sets the current entry as praised and adds one to the displayed count, e.g. "7"
     * becomes "8"; the text must parse as an integer.
     */
    private class ComplimentCallback implements RequestCallback {
        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable data) {
            if (currentIndex < videoList.size()) {
                updatePraiseState(true);
            }
            praiseNumView.setText((Integer.parseInt(praiseNumView.getText().toString().trim()) + 1) + "");
        }

        @Override
        public void onError(Exception e) {
            UiHelper.show(R.string.send_info_fail);
        }

        @Override
        public void onJson(String message) {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Mirror of ComplimentCallback: on success, clears the praised state and subtracts one from
     * the displayed count, e.g. "8" becomes "7".
     */
    private class CancelComplimentCallback implements RequestCallback {
        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable data) {
            if (currentIndex < videoList.size()) {
                updatePraiseState(false);
            }
            praiseNumView.setText((Integer.parseInt(praiseNumView.getText().toString().trim()) - 1) + "");
        }

        @Override
        public void onError(Exception e) {
            UiHelper.show(R.string.send_info_fail);
        }

        @Override
        public void onJson(String message) {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onFinish() {

        }
    }

}
