/*
 * Builds a home tab made of a header with tool shortcuts, an operations banner, a horizontal row
 * of recommended teams, and a paged grid of video sets below them. onCreateView resets the load
 * flags, onViewCreated binds the views, applies the day or night theme and then starts the first
 * requests. The first video page is not requested directly: when needLoadTeams is set, a
 * successful team response triggers it. The request callbacks write shared state (pageIndex,
 * videoSets, operations, recommendTeams), and both adapters read that state and the cached theme
 * each time they bind a row.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.TeamActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.views.banner.BannerView;
import com.drasato.recite.android.ui.views.banner.BannerView.Banner;
import com.drasato.recite.android.ui.views.widget.CircleImageView;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.refresh.LeciRefreshFooter;
import com.drasato.recite.android.ui.views.widget.refresh.LeciRefreshHeader;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollListener;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollableChild;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.dto.WordTeamPack;
import com.drasato.recite.models.vmodel.BannerModel;
import com.drasato.recite.models.vmodel.LearnVideoSetModel;
import com.drasato.recite.models.vmodel.VideoSetModel;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.util.image.GlideUtils;

import common.base.lib.ui.banner.IndicatorHelper;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that owns all request callbacks and adapters as inner classes, so they read and write
 * its fields directly; it also receives banner item clicks and view clicks itself.
 */
@NBSInstrumented
public class HappyLearnFragment extends BaseFragment implements View.OnClickListener, BannerView.OnBannerClickListener , ScrollableChild, ScrollListener {

    /**
     * Zero-based page counter for the video grid. The request offset is pageIndex * pageSize, so
     * pageIndex 2 asks for items from offset 40. It is advanced only after a full page arrives and
     * is reset to 0 by resetAndReload.
     */
    private int pageIndex = 0;

    /**
     * Page length sent with each request and also the threshold for a full page: a response with
     * fewer items marks the end of the data.
     */
    private int pageSize = 20;

    /**
     * Backing list for VideoSetAdapter. A page-0 response clears it before appending, and later
     * pages are appended to the end.
     */
    protected ArrayList<VideoSetModel> videoSets = new ArrayList<>();

    /**
     * Replaced on every successful team response and read directly by TeamAdapter, so adapter
     * positions index this list. It stays null until the first success.
     */
    private List<WordTeamPack.Data.RecommendTeams> recommendTeams;

    /**
     * Drives both pull-to-refresh and load-more. The callbacks end its animations according to
     * pageIndex.
     */
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    /**
     * teamContainer and recyclerTeams are shown only while teams exist. recommendLayout stays
     * visible in both states so the empty-state entry can appear.
     */
    private RelativeLayout teamContainer;
    private RelativeLayout recommendLayout;
    private LinearLayout teamsLayout;

    private LinearLayout navLayout;

    private MainTitleView titleView;
    /**
     * Cached day/night mode. Both adapters compare against it on every bind, so it must be
     * refreshed (applyTheme does this) before the adapters are notified.
     */
    private DayNightMode theme;

    /**
     * rootView is what onCreateView returns. headerView and footerView are inflated separately and
     * attached to the grid as its header and footer.
     */
    private View rootView;
    private View headerView;
    private View footerView;

    private TextView titleText;
    private TextView subtitleText;
    private TextView infoText;
    private TextView moreText;
    private TextView videoErrorText;
    private TextView footerText;
    private TextView operationsText;

    private View operationsView;
    private View moreView;
    private View errorView;
    private View statusView;

    /**
     * Opens the team screen, as moreView does, through onClick.
     */
    private TextView teamButton;

    private ImageView headerIcon;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private ImageView icon5;

    /**
     * bannerView shows the operation images, and bannerEmptyView is its tap-to-retry placeholder
     * shown when a banner request fails with no operations held.
     */
    private BannerView bannerView;
    private View bannerEmptyView;
    /**
     * videoEmptyView lives in the root layout and retries every request when tapped.
     * footerEmptyView lives in the footer and is shown once the last video page has arrived.
     */
    private View videoEmptyView;
    private View footerEmptyView;

    private GridViewWithHeaderAndFooter gridView;
    private VideoSetAdapter videoSetAdapter;

    private RecyclerView recyclerTeams;
    private TeamAdapter teamAdapter;

    private TextView alertText;
    private TextView arrowText;
    private TextView allVideosButton;

    /**
     * Operations behind the banner, in the same order as the banner images, so a banner position
     * is also an index into this list. It is null when the last successful banner response carried
     * none.
     */
    private List<BannerModel.Operation> operations;

    /**
     * Whether the team row was last shown. A change in this value is what triggers a layout pass
     * after a team response.
     */
    private boolean teamsVisible;
    /**
     * When true, the next successful team response clears it and requests a video page. initData
     * and resetAndReload set it, so the video grid loads only after teams succeed.
     */
    private boolean needLoadTeams;
    /**
     * True until the first successful team response. The team error view is shown on failure only
     * while it is still true.
     */
    private boolean firstLoad;

    IndicatorHelper indicatorHelper;

    /**
     * 静态工厂方法
     *
     * @return this fragment newed
     */
    public static HappyLearnFragment newInstance() {
        // An empty arguments bundle is attached before the fragment is returned to the caller.
        Bundle args = new Bundle();
        HappyLearnFragment fragment = new HappyLearnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 此方法在onAttach方法之后
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These flags are reset each time the view is created, so a recreated view starts with the
        // team row shown and the first-load error handling active.
        needLoadTeams = false;
        teamsVisible = true;
        firstLoad = true;
        rootView = inflateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 此方法在onCreateView方法之后
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initViews assigns every field that applyTheme dereferences, and initData
        // starts callbacks that touch those views, so it runs last.
        super.onViewCreated(view, savedInstanceState);
        theme = ThemeManager.getInstance().getTheme();
        initViews(view);
        applyTheme();
        initData();
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against the container; the returned view becomes rootView.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_happy_learn, null);
    }

    /**
     * Full refresh: paging restarts at 0 and the no-more-data state is cleared. Video page 0 is
     * requested only once the team request succeeds, because needLoadTeams is set here.
     */
    final void resetAndReload() {
        pageIndex = 0;
        refreshLayout.setNoMoreData(false);
        needLoadTeams = true;
        loadRecommendTeams();
        loadBanners();
    }

    /**
     * Requests the page at the current pageIndex. After a full page, pageIndex has already been
     * advanced, so this fetches the next page.
     */
    final void reloadVideoSets() {
        loadVideoSetPage();
    }

    private void initData() {

        // Same sequence as resetAndReload without touching paging: teams (which then chain the
        // first video page) and banners are requested in parallel.
        needLoadTeams = true;
        loadRecommendTeams();
        loadBanners();
        // Listens for the tab-change and status-change actions declared on MainActivity. The
        // receiver is unregistered in onDestroy, and registration is skipped when the fragment is
        // not attached.
        IntentFilter filter = new IntentFilter();
        filter.addAction(MainActivity.TAB_CHANGE_ACTION);
        filter.addAction(MainActivity.STATUS_CHANGE_ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-scroll runs only between onStart and onStop, so it stops while the fragment
        // is not visible.
        bannerView.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Pairs with the registration in initData, and is also guarded against a detached
            // fragment.
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    private void initViews(View view) {
        statusView = view.findViewById(R.id.status_bar_view);
        titleView = (MainTitleView) view.findViewById(R.id.main_title_view);
        // The title's progress indicator stays hidden on this tab.
        titleView.setProgressVisible(false);

        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) view.findViewById(R.id.refresh_loyout);
        // The header must be a LeciRefreshHeader, because applyTheme casts getRefreshHeader() to
        // that type.
        refreshLayout.setRefreshHeader(new LeciRefreshHeader(getActivity()).setHeaderEnabled(true));
        refreshLayout.setRefreshFooter(new LeciRefreshFooter(getActivity()));
        // Pull-to-refresh is handed to a HappyLearnLoadMoreListener and load-more to a
        // HappyLearnRefreshListener. Each is built with this fragment.
        refreshLayout.setOnRefreshListener(new HappyLearnLoadMoreListener(this));
        refreshLayout.setOnLoadMoreListener(new HappyLearnRefreshListener(this));

        navLayout = (LinearLayout) view.findViewById(R.id.nav_layout);

        // Header and footer are inflated on their own, and all the widgets below are looked up
        // inside them rather than in the root view.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_video_header, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_video_footer, null);

        titleText = (TextView) headerView.findViewById(R.id.title_text);
        subtitleText = (TextView) headerView.findViewById(R.id.subtitle_text);
        infoText = (TextView) headerView.findViewById(R.id.info_text);
        moreText = (TextView) headerView.findViewById(R.id.more_text);
        videoErrorText = (TextView) headerView.findViewById(R.id.error_text);

        headerIcon = (ImageView) headerView.findViewById(R.id.header_icon);
        icon2 = (ImageView) headerView.findViewById(R.id.icon_2);
        icon3 = (ImageView) headerView.findViewById(R.id.icon_3);
        icon4 = (ImageView) headerView.findViewById(R.id.icon_4);
        icon5 = (ImageView) headerView.findViewById(R.id.icon_5);

        // footerText and operationsText are looked up in headerView, not footerView.
        footerText = (TextView) headerView.findViewById(R.id.footer_text);
        operationsText = (TextView) headerView.findViewById(R.id.operations_text);
        teamButton = (TextView) headerView.findViewById(R.id.team_button);

        recommendLayout = (RelativeLayout) headerView.findViewById(R.id.recommend_layout);
        teamContainer = (RelativeLayout) headerView.findViewById(R.id.team_container);
        recyclerTeams = (RecyclerView) headerView.findViewById(R.id.recycler_word_teams);

        teamButton.setOnClickListener(this);

        moreView = headerView.findViewById(R.id.more_view);
        moreView.setOnClickListener(this);

        alertText = (TextView) headerView.findViewById(R.id.alert_text);
        arrowText = (TextView) headerView.findViewById(R.id.go_text);

        errorView = headerView.findViewById(R.id.error_view);
        errorView.setOnClickListener(this);

        // teamsVisible is always true here (onCreateView just set it), so the team area is shown
        // without an adapter. The adapter is attached only after a non-empty team list arrives, so
        // getItemCount never runs on a null list at this point.
        if (teamsVisible) {
            showTeams(false);
        } else {
            showTeamsEmpty();
        }

        // Team cards scroll sideways.
        LinearLayoutManager linearLayoutManagerWordTeam = new LinearLayoutManager(getActivity());
        linearLayoutManagerWordTeam.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTeams.setLayoutManager(linearLayoutManagerWordTeam);

        teamsLayout = (LinearLayout) headerView.findViewById(R.id.teams_layout);
        operationsView = headerView.findViewById(R.id.operations_view);
        bannerView = (BannerView) headerView.findViewById(R.id.banner_view);
        // Indicator helper built with the grey indicator drawable.
        indicatorHelper = new IndicatorHelper(getContext(), R.drawable.banner_indicator_grey);
        bannerEmptyView = headerView.findViewById(R.id.banner_error_view);
        bannerEmptyView.setOnClickListener(this);

        // The five tool shortcuts all route to onClick, which switches on the view id.
        headerView.findViewById(R.id.item_level_test).setOnClickListener(this);
        headerView.findViewById(R.id.item_listening).setOnClickListener(this);
        headerView.findViewById(R.id.item_promotion).setOnClickListener(this);
        headerView.findViewById(R.id.item_fetch).setOnClickListener(this);
        headerView.findViewById(R.id.item_picture_story).setOnClickListener(this);

        allVideosButton = (TextView) headerView.findViewById(R.id.all_videos_button);
        allVideosButton.setOnClickListener(this);

        // footerEmptyView belongs to the footer, while gridView and videoEmptyView come from the
        // root layout.
        footerEmptyView = footerView.findViewById(R.id.footer_error_view);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridview);
        videoEmptyView = view.findViewById(R.id.video_error_view);
        videoEmptyView.setOnClickListener(this);
        // The grid wraps its adapter together with its header and footer views, so both are added
        // before setAdapter is called.
        gridView.addHeaderView(headerView);
        gridView.addFooterView(footerView);
        videoSetAdapter = new VideoSetAdapter();
        gridView.setAdapter(videoSetAdapter);
    }

    /**
     * Example: with pageIndex 1 this asks for 20 items starting at offset 20. The VideoSetListener
     * that receives the result decides whether pageIndex advances.
     */
    private void loadVideoSetPage() {
        VideoManager.getInstance()
                .getVideosByType(pageIndex * pageSize, pageSize, new VideoSetListener(), 0);
    }

    private void loadRecommendTeams() {
        // Exceptions thrown while issuing the request are only logged. In that case no callback
        // runs, so the team and video views keep their previous state.
        try {
            HomeContentApi.getInstance().requestWordTeams(new TeamListener());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * handle click events
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        // Every path must call onClickEventExit exactly once: cases that return early call it
        // before returning, and cases that break reach the call at the end.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        int vId = view.getId();
        switch (vId) {
            // Full retry from the video error placeholder: teams, banners and the page at the
            // current pageIndex are all requested again.
            case R.id.video_error_view:
                loadRecommendTeams();
                loadBanners();
                loadVideoSetPage();
                break;
            case R.id.banner_error_view:
                loadBanners();
                break;
            // The team button and the empty-state "more" entry both open TeamActivity.
            case R.id.team_button:
            case R.id.more_view:
                Intent intent = new Intent(getActivity(), TeamActivity.class);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.all_videos_button: // 全部讲座
                AnalyticsTracker.getInstance().onEvent(getActivity(), "Allvideos");
                ActivityNavigator.openCourseSelect(getActivity());
                break;
            case R.id.item_promotion:
                ActivityNavigator.openPromotion(getActivity());
                break;
            case R.id.item_fetch:
                ActivityNavigator.fetchInBackground(getActivity());
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.item_picture_story:
                ActivityNavigator.openPictureStory(getActivity());
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.item_listening:
                // Launches another app by the package name passed to AppHelper.launchApp.
                AppHelper.launchApp(getActivity(), "com.ileci.LeListening");
                break;
            // The team error view retries only the team request.
            case R.id.error_view: {
                loadRecommendTeams();
                break;
            }
            case R.id.item_level_test:
                // The level-test page URL is the configured static base URL plus a fixed path. It
                // is opened through handleOperation with type "5", zero ids and an empty tag name.
                String levelTestUrl = (DomainConfig.getInstance().getStaticUrl() + "/appWordTest/index.html");
                // type 为 5
                ActivityNavigator.handleOperation(0, 0, "", levelTestUrl, "5", getActivity());
                NBSEventTraceEngine.onClickEventExit();
                return;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean canScroll(int y) {
        // Always reports that this child cannot scroll.
        return false;
    }

    @Override
    public void onScroll(int currentScroll, long dragRate) {

    }

    @Override
    public void onItemClick(int position, Banner item) {
        // Positions beyond the list are ignored: with 3 operations, position 3 does nothing. The
        // operation's int type is turned into a string by concatenation before navigation, and the
        // click is then logged with the operation's content as "name".
        if (operations != null && operations.size() > position) {
            BannerModel.Operation model = operations.get(position);
            ActivityNavigator.handleOperation(model.getSourceId(), model.getProductID(),
                    model.getTagName(), model.getRequestUrl(), model.getType() + "", getContext());
            // 统计
            HashMap<String, String> params = new HashMap<>();
            params.put("name", model.getContent());
            AnalyticsTracker.getInstance().onEventWithParams(getContext(), "videoBanner", params);
        }
    }

    /**
     * 根据运营位数据显示或隐藏轮播图
     */
    private void updateBannerVisibility() {
        // operationsView and bannerView are shown or hidden together, depending only on whether
        // operations holds items.
        if (!ListUtils.isEmpty(operations)) {
            operationsView.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            operationsView.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
        }
    }

    final void loadBanners() {
        try {
            // Requests banner operations with 1 and the current book id from BookIdHolder. The
            // result arrives in BannerListener; request exceptions are logged with this fragment's
            // tag.
            HomeContentApi.getInstance().requestToolsBanner(1, BookIdHolder.getBookId(), new BannerListener());
        } catch (Exception e) {
            Logger.error("HappyLearnFragment", e);
        }
    }

    /**
     * Binds recommendTeams as cards. showTeams(true) creates a new instance for every non-empty
     * team response.
     */
    class TeamAdapter extends RecyclerView.Adapter {
        final HappyLearnFragment fragment = HappyLearnFragment.this;

        public TeamAdapter() {
        }

        @Override
        public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Card views are inflated with a null parent, like the other rows in this file.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_word_team, null);
            TeamAdapter.TeamHolder holder = new TeamAdapter.TeamHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder != null) {

                TeamAdapter.TeamHolder mWordTeamHolder = (TeamAdapter.TeamHolder) holder;
                // Colours are chosen on every bind from the fragment's theme, so notifying this
                // adapter after applyTheme restyles the visible cards.
                if (theme == DayNightMode.night) {
                    mWordTeamHolder.itemView.setBackground(getResources().getDrawable(R.drawable.bg_word_team_night));
                    mWordTeamHolder.nameText.setTextColor(getResources().getColor(R.color.white));
                    mWordTeamHolder.bookText.setTextColor(getResources().getColor(R.color.grey9));
                    mWordTeamHolder.countText.setTextColor(getResources().getColor(R.color.grey9));
                    mWordTeamHolder.avatarView.setBackground(getResources().getDrawable(R.drawable.bg_team_avatar_night));
                } else {
                    mWordTeamHolder.itemView.setBackground(getResources().getDrawable(R.drawable.bg_word_team));
                    mWordTeamHolder.nameText.setTextColor(getResources().getColor(R.color.black6));
                    mWordTeamHolder.bookText.setTextColor(getResources().getColor(R.color.grey3));
                    mWordTeamHolder.countText.setTextColor(getResources().getColor(R.color.grey3));
                    mWordTeamHolder.avatarView.setBackground(getResources().getDrawable(R.drawable.bg_team_avatar));
                }

                // The position indexes recommendTeams directly, so the list must not change size
                // without the adapter being notified.
                WordTeamPack.Data.RecommendTeams mRecommendTeams = recommendTeams.get(position);
                String headUrl = mRecommendTeams.getAvatar();
                String name = mRecommendTeams.getName();
                String book = mRecommendTeams.getVocabularyName();
                String personNum = mRecommendTeams.getUserCount() + "";
                String id = mRecommendTeams.getId() + "";

                GlideUtils.loadCircleImage(getActivity(), headUrl, mWordTeamHolder.avatarIcon, R.drawable.icon_team_default, R.drawable.icon_team_default);

                // 截取
                if (!TextUtils.isEmpty(name) && name.length() > 8) {
                    name = name.substring(0, 8) + "...";
                }
                if (!TextUtils.isEmpty(book) && book.length() > 10) {
                    book = book.substring(0, 10) + "...";
                }
                if (!TextUtils.isEmpty(personNum) && personNum.length() > 10) {
                    personNum = personNum.substring(0, 10) + "...";
                }
                mWordTeamHolder.nameText.setText(name);
                mWordTeamHolder.bookText.setText(book);
                // The member count is shown followed by "人".
                mWordTeamHolder.countText.setText(personNum + "人");

                // A card tap goes to a CopyTextClickListener built with this adapter and the team
                // id as a string.
                mWordTeamHolder.itemView.setOnClickListener(new CopyTextClickListener(this, id));
            }
        }

        @Override
        public int getItemCount() {
            // Reads recommendTeams directly, with no null check.
            return recommendTeams.size();
        }

        /**
         * Caches the card's child views once per inflated card.
         */
        class TeamHolder extends RecyclerView.ViewHolder {
            View itemView;
            CircleImageView avatarView;
            ImageView avatarIcon;
            TextView nameText;
            TextView bookText;
            TextView countText;

            public TeamHolder(View view) {
                super(view);
                itemView = view;
                avatarView = (CircleImageView) view.findViewById(R.id.team_avatar);
                avatarIcon = (ImageView) view.findViewById(R.id.team_avatar_icon);
                nameText = (TextView) view.findViewById(R.id.team_name_text);
                bookText = (TextView) view.findViewById(R.id.book_name_text);
                countText = (TextView) view.findViewById(R.id.team_count_text);
            }
        }
    }

    /**
     * Handles the banner request. Only onSuccess and onError do any work.
     */
    private class BannerListener implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onJson(String json) {

        }

        @Override
        public void onSuccess(Serializable result) {
            // operations is cleared before parsing, so a response with no operations leaves it
            // null and updateBannerVisibility hides the banner. The images last set on bannerView
            // stay in it, but hidden.
            bannerEmptyView.setVisibility(View.GONE);
            operations = null;
            BannerModel model = (BannerModel) result;
            List<BannerModel.Operation> fs = model.getData().getOperations();
            if (fs != null && fs.size() > 0) {
                operations = fs;
                // Each banner image comes from the operation at the same index, which keeps banner
                // positions aligned with operations for onItemClick.
                ArrayList<Banner> urls = new ArrayList<>();
                for (int i = 0; i < operations.size(); i++) {
                    urls.add(new Banner(operations.get(i).getImage()));
                }
                bannerView.setData(urls, HappyLearnFragment.this);
            }
            updateBannerVisibility();
        }

        @Override
        public void onError(Exception e) {
            // The retry placeholder appears only when no operations are held, so banners from an
            // earlier success stay visible after a failed refresh.
            if (ListUtils.isEmpty(operations)) {
                bannerEmptyView.setVisibility(View.VISIBLE);
                bannerEmptyView.setOnClickListener(HappyLearnFragment.this);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> results) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Handles the team request. On success it is also what starts the chained video-page load.
     */
    class TeamListener implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            // After any success, later team failures no longer show the error view.
            firstLoad = false;
            errorView.setVisibility(View.GONE);
            WordTeamPack mWordTeamPack = (WordTeamPack) result;
            recommendTeams = mWordTeamPack.getData().getRecommendTeams();
            // A layout pass is requested only when the team row switches between shown and empty.
            // For example, a second non-empty response only rebuilds the adapter.
            if (!ListUtils.isEmpty(recommendTeams)) {
                showTeams(true);
                if (!teamsVisible) {
                    teamsVisible = true;
                    rootView.requestLayout();
                }
            } else {
                showTeamsEmpty();
                if (teamsVisible) {
                    teamsVisible = false;
                    rootView.requestLayout();
                }
            }

            // The flag is cleared before the request, so one reset or initData produces exactly
            // one chained video load.
            if (needLoadTeams) {
                needLoadTeams = false;
                loadVideoSetPage();
            }
        }

        @Override
        public void onError(Exception e) {
            // The error view is shown only before the first success, while moreView is hidden on
            // every failure.
            if (firstLoad) {
                errorView.setVisibility(View.VISIBLE);
            }
            moreView.setVisibility(View.GONE);

            // Ends the refresh indicators, because no video request will follow this failure. On
            // page 0, refresh ends as failed after a 300 ms delay and load-more ends normally; on
            // later pages, load-more ends in the no-more-data state. needLoadTeams stays set, so
            // the next team success still loads videos.
            if (pageIndex == 0) {
                refreshLayout.finishRefresh(300, false);
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> results) {

        }

        @Override
        public void onJson(String json) {
            // Logs the raw team response at error level.
            Log.e("HappyLearnFragment", " word team json =  " + json);
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * With isSetAdapter false only visibility changes. With true, a fresh TeamAdapter over the
     * current recommendTeams is attached. moreView is hidden in both cases.
     */
    private void showTeams(boolean isSetAdapter) {
        teamContainer.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.VISIBLE);
        recyclerTeams.setVisibility(View.VISIBLE);
        if (isSetAdapter) {
            teamAdapter = new TeamAdapter();
            recyclerTeams.setAdapter(teamAdapter);
        }
        moreView.setVisibility(View.GONE);
    }

    /**
     * Hides the card row but keeps recommendLayout, so moreView can offer the way into the team
     * screen.
     */
    private void showTeamsEmpty() {
        teamContainer.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
        recyclerTeams.setVisibility(View.GONE);
        moreView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles one video page response and advances paging.
     */
    private class VideoSetListener implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            // The refresh animation is finished here only for page 0. A null list leaves
            // videoSets, the adapter and paging untouched, though the banner visibility below is
            // still updated.
            videoEmptyView.setVisibility(View.GONE);
            LearnVideoSetModel model = (LearnVideoSetModel) result;
            List<VideoSetModel> results = model.getData().getVideosetinfo();
            if (results != null) {
                if (pageIndex == 0) {
                    videoSets.clear();
                    refreshLayout.finishRefresh(300, true);
                }
                videoSets.addAll(results);
                videoSetAdapter.notifyDataSetChanged();
                // A full page means more may follow, so pageIndex advances. For example, 20 items
                // at pageIndex 0 moves it to 1. A short page, say 7 items, ends load-more with no
                // more data, shows the footer, and leaves pageIndex unchanged.
                if (results.size() >= pageSize) {
                    refreshLayout.finishLoadMore(true);
                    footerEmptyView.setVisibility(View.GONE);
                    pageIndex++;
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    footerEmptyView.setVisibility(View.VISIBLE);
                }
            }
            // Banner visibility follows the operations list and is refreshed here, after a
            // video response succeeds, and after each banner response succeeds.
            updateBannerVisibility();
        }

        @Override
        public void onError(Exception e) {
            // Shows the video retry view and hides the end-of-list footer. The refresh indicators
            // end the same way as after a team failure on the same page.
            videoEmptyView.setVisibility(View.VISIBLE);
            footerEmptyView.setVisibility(View.GONE);
            if (pageIndex == 0) {
                refreshLayout.finishRefresh(300, false);
                refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> results) {

        }

        @Override
        public void onJson(String json) {
            // Logs the raw video response at error level.
            Log.e("HappyLearnFragment1", " +++++++++++++++++++ VideoSetListener json = " + json);
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Binds videoSets as grid cells below the header. Cell styling also follows the fragment's
     * cached theme.
     */
    class VideoSetAdapter extends BaseAdapter {
        final HappyLearnFragment fragment = HappyLearnFragment.this;
        @Override
        public int getCount() {
            // Reports 0 when the list is null.
            if (videoSets != null) {
                return videoSets.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return videoSets.get(i);
        }

        @Override
        public long getItemId(int i) {
            // A cell's id is its position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            VideoSetHolder holder;
            // Recycled cells keep their holder in the view tag, so the findViewById calls run once
            // per inflated cell.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_word_video, null);
                holder = new VideoSetHolder(view);
                view.setTag(holder);
            } else {
                holder = (VideoSetHolder) view.getTag();
            }

            // Only the first cell shows its bottom divider; every other cell shows its top divider
            // instead.
            if (i == 0) {
                holder.bottomDivider.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.GONE);
                holder.topDivider.setVisibility(View.VISIBLE);
            }

            if (theme == DayNightMode.night) {
                holder.titleText.setTextColor(getResources().getColor(R.color.white));
                holder.typeText.setBackground(getResources().getDrawable(R.drawable.bg_text_type));
                holder.dateText.setTextColor(getResources().getColor(R.color.grey9));
                holder.teacherNameOne.setTextColor(getResources().getColor(R.color.grey9));
                holder.teacherNameTwo.setTextColor(getResources().getColor(R.color.grey9));
                holder.teacherTextOne.setTextColor(getResources().getColor(R.color.white));
                holder.teacherTextTwo.setTextColor(getResources().getColor(R.color.white));
                holder.originalPriceText.setTextColor(getResources().getColor(R.color.grey9));
                holder.priceText.setTextColor(getResources().getColor(R.color.orange5));
                holder.bottomBar.setBackgroundColor(getResources().getColor(R.color.grey1));
            } else {
                holder.titleText.setTextColor(getResources().getColor(R.color.black6));
                holder.dateText.setTextColor(getResources().getColor(R.color.grey3));
                holder.typeText.setBackground(getResources().getDrawable(R.drawable.bg_text_type2));
                holder.teacherNameOne.setTextColor(getResources().getColor(R.color.grey3));
                holder.teacherNameTwo.setTextColor(getResources().getColor(R.color.grey3));
                holder.teacherTextOne.setTextColor(getResources().getColor(R.color.black6));
                holder.teacherTextTwo.setTextColor(getResources().getColor(R.color.black6));
                holder.originalPriceText.setTextColor(getResources().getColor(R.color.grey5));
                holder.priceText.setTextColor(getResources().getColor(R.color.orange5));
                holder.bottomBar.setBackgroundColor(getResources().getColor(R.color.grey7));
            }

            final VideoSetModel setModel = videoSets.get(i);
            // Logs each bound set id at error level.
            Log.e("tester", " ++++++++++++++++++  setModel.getId() = " + setModel.getId());

            // The tap target is the view stored as divider, not the whole cell. It gets a
            // VideoSetClickListener built with this adapter and the bound model.
            holder.divider.setOnClickListener(new VideoSetClickListener(this, setModel));
            // freeState 0 means a paid set. The first character of the formatted price keeps
            // normal style and is shrunk to 65% of the text size.
            if (setModel.getFreeState() == 0) {
                holder.freeText.setVisibility(View.GONE);
                holder.priceText.setVisibility(View.VISIBLE);
                SpannableString mSpannableString = new SpannableString(getString(R.string.home_biz_order_num_format, setModel.getPrice()));
                mSpannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableString.setSpan(new RelativeSizeSpan(0.65f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceText.setText(mSpannableString);
                // The struck-through original price is shown only when its text parses to a value
                // above 0; otherwise it is INVISIBLE and keeps its space. Free sets use GONE for
                // both price views.
                String oriPrice = setModel.getOriginalPrice();
                if (!StringUtils.isEmpty(oriPrice)) {
                    float originPrice = Float.parseFloat(oriPrice);
                    if (originPrice > 0) {
                        holder.originalPriceText.setTypeface(holder.priceTypeface);
                        holder.originalPriceText.setText(getString(R.string.home_biz_order_num_format, oriPrice));
                        holder.originalPriceText.setVisibility(View.VISIBLE);
                    } else {
                        holder.originalPriceText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.originalPriceText.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.freeText.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.GONE);
                holder.originalPriceText.setVisibility(View.GONE);
            }

            // 设置课程标题
            holder.titleText.setText(setModel.getTitle());

            // Camp sets show a start-to-end range, each date reformatted from "yyyy-MM-dd
            // HH:mm:ss" to month and day. If either date is empty after formatting, the line is
            // hidden but keeps its space.
            if (setModel.isActivityType()) {
                holder.typeText.setText(HappyLearnFragment.this.getResources().getString(R.string.tag_camp));
                String start = DateUtils.formatDate(setModel.getWordStTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
                String finish = DateUtils.formatDate(setModel.getCampEndTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(finish)) {
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.dateText.setText(start + " - " + finish);
                } else {
                    holder.dateText.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.typeText.setText(HappyLearnFragment.this.getResources().getString(R.string.tag_video));
                // For other sets the validity line appears only when validity is above 0,
                // formatted through the expiration string resource.
                if (setModel.getValidity() > 0) {
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.dateText.setText(HappyLearnFragment.this.getString(R.string.home_biz_expiration_prefix_format, setModel.getValidity()));
                } else {
                    holder.dateText.setVisibility(View.INVISIBLE);
                }
            }

            // 设置老师信息
            if (setModel.getTeacherNames() != null && setModel.getTeacherNames().size() == 1) {
                holder.teacherLayoutOne.setVisibility(View.VISIBLE);
                holder.teacherLayoutTwo.setVisibility(View.INVISIBLE);

                String name1 = setModel.getTeacherNames().get(0).getTeacherName();
                String pic1 = setModel.getTeacherNames().get(0).getTeacherPic();

                holder.teacherTextOne.setText(name1);
                GlideUtils.loadCircleImage(getActivity(), pic1, holder.teacherAvatarOne, R.drawable.avatar, R.drawable.avatar);

            } else if (setModel.getTeacherNames() != null && setModel.getTeacherNames().size() >= 2) {
                holder.teacherLayoutOne.setVisibility(View.VISIBLE);
                holder.teacherLayoutTwo.setVisibility(View.VISIBLE);

                String name1 = setModel.getTeacherNames().get(0).getTeacherName();
                String pic1 = setModel.getTeacherNames().get(0).getTeacherPic();

                holder.teacherTextOne.setText(name1);
                GlideUtils.loadCircleImage(getActivity(), pic1, holder.teacherAvatarOne, R.drawable.avatar, R.drawable.avatar);

                String name2 = setModel.getTeacherNames().get(1).getTeacherName();
                String pic2 = setModel.getTeacherNames().get(1).getTeacherPic();

                holder.teacherTextTwo.setText(name2);
                GlideUtils.loadCircleImage(getActivity(), pic2, holder.teacherAvatarTwo, R.drawable.avatar, R.drawable.avatar);

            } else {
                holder.teacherLayoutOne.setVisibility(View.INVISIBLE);
                holder.teacherLayoutTwo.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        /**
         * Holds the cell's child views, found once in the constructor and reused on every bind.
         */
        public class VideoSetHolder {
            View divider;
            View topDivider;
            View bottomDivider;
            TextView typeText;
            TextView titleText;
            TextView dateText;
            TextView priceText;
            TextView freeText;
            TextView originalPriceText;
            RelativeLayout teacherLayoutOne;
            RelativeLayout teacherLayoutTwo;
            ImageView teacherAvatarOne;
            ImageView teacherAvatarTwo;
            TextView teacherNameOne;
            TextView teacherNameTwo;
            TextView teacherTextOne;
            TextView teacherTextTwo;
            View bottomBar;
            Typeface priceTypeface;

            public VideoSetHolder(View view) {
                divider = view.findViewById(R.id.item_divider);
                topDivider = view.findViewById(R.id.divider_top);
                bottomDivider = view.findViewById(R.id.divider_bottom);
                typeText = (TextView) view.findViewById(R.id.type_text);
                titleText = (TextView) view.findViewById(R.id.video_title_text);
                dateText = (TextView) view.findViewById(R.id.date_text);
                priceText = (TextView) view.findViewById(R.id.price_text);
                freeText = (TextView) view.findViewById(R.id.free_text);
                originalPriceText = (TextView) view.findViewById(R.id.origin_price_text);
                // Strike-through is set once when the holder is created, since the holder is
                // reused for every later bind.
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                teacherLayoutOne = (RelativeLayout) view.findViewById(R.id.teacher_layout_one);
                teacherLayoutTwo = (RelativeLayout) view.findViewById(R.id.teacher_layout_two);
                teacherAvatarOne = (ImageView) view.findViewById(R.id.teacher_avatar_one);
                teacherAvatarTwo = (ImageView) view.findViewById(R.id.teacher_avatar_two);
                teacherNameOne = (TextView) view.findViewById(R.id.teacher_name_text_one);
                teacherNameTwo = (TextView) view.findViewById(R.id.teacher_name_text_two);
                teacherTextOne = (TextView) view.findViewById(R.id.teacher_text_one);
                teacherTextTwo = (TextView) view.findViewById(R.id.teacher_text_twwo);
                bottomBar = view.findViewById(R.id.bottom_bar);
            }
        }
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        // Tab title, returned as a fixed string.
        return "精彩推荐";
    }

    /**
     * Re-reads the mode and restyles every header, footer and root view. It must run after
     * initViews, and it ends by notifying the adapters so rows rebind against the new theme.
     */
    final void applyTheme() {
        theme = ThemeManager.getInstance().getTheme();
        if (theme == DayNightMode.night) {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
            headerView.setBackgroundColor(getResources().getColor(R.color.black));
            footerView.setBackgroundColor(getResources().getColor(R.color.black));
            ((LeciRefreshHeader) refreshLayout.getRefreshHeader()).setPrimaryColors(getResources().getColor(R.color.black));
            ((LeciRefreshHeader) refreshLayout.getRefreshHeader()).setCircleColor(getResources().getColor(R.color.black));

            titleText.setTextColor(getResources().getColor(R.color.white));
            subtitleText.setTextColor(getResources().getColor(R.color.white));
            infoText.setTextColor(getResources().getColor(R.color.white));
            moreText.setTextColor(getResources().getColor(R.color.white));
            videoErrorText.setTextColor(getResources().getColor(R.color.white));

            headerIcon.setBackground(getResources().getDrawable(R.drawable.icon_tool_comparison_night));
            icon2.setBackground(getResources().getDrawable(R.drawable.icon_tool_listening_night));
            icon3.setBackground(getResources().getDrawable(R.drawable.icon_tool_promotion_night));
            icon4.setBackground(getResources().getDrawable(R.drawable.icon_tool_fetch_night));
            icon5.setBackground(getResources().getDrawable(R.drawable.icon_tool_picture_story_night));

            footerText.setTextColor(getResources().getColor(R.color.white));
            operationsText.setTextColor(getResources().getColor(R.color.white));

            moreView.setBackground(getResources().getDrawable(R.drawable.bg_btn_night));

            alertText.setTextColor(getResources().getColor(R.color.orange2));
            arrowText.setTextColor(getResources().getColor(R.color.white));

            Drawable alert = getResources().getDrawable(R.drawable.icon_team_alert_night);
            alertText.setCompoundDrawablesWithIntrinsicBounds(alert, null, null, null);
            Drawable arrow = getResources().getDrawable(R.drawable.icon_arrow_night);
            arrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);

            teamButton.setTextColor(getResources().getColor(R.color.white));
            teamButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_night2));

            allVideosButton.setTextColor(getResources().getColor(R.color.white));
            allVideosButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_night2));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            headerView.setBackgroundColor(getResources().getColor(R.color.white));
            footerView.setBackgroundColor(getResources().getColor(R.color.white));
            ((LeciRefreshHeader) refreshLayout.getRefreshHeader()).setPrimaryColors(getResources().getColor(R.color.white));
            ((LeciRefreshHeader) refreshLayout.getRefreshHeader()).setCircleColor(getResources().getColor(R.color.white));

            titleText.setTextColor(getResources().getColor(R.color.black6));
            subtitleText.setTextColor(getResources().getColor(R.color.black6));
            infoText.setTextColor(getResources().getColor(R.color.black6));
            moreText.setTextColor(getResources().getColor(R.color.black6));
            videoErrorText.setTextColor(getResources().getColor(R.color.black6));

            headerIcon.setBackground(getResources().getDrawable(R.drawable.icon_tool_comparison));
            icon2.setBackground(getResources().getDrawable(R.drawable.icon_tool_listening));
            icon3.setBackground(getResources().getDrawable(R.drawable.icon_tool_promotion));
            icon4.setBackground(getResources().getDrawable(R.drawable.icon_tool_fetch));
            icon5.setBackground(getResources().getDrawable(R.drawable.icon_tool_picture_story));

            footerText.setTextColor(getResources().getColor(R.color.black6));
            operationsText.setTextColor(getResources().getColor(R.color.black6));

            moreView.setBackground(getResources().getDrawable(R.drawable.bg_btn));

            alertText.setTextColor(getResources().getColor(R.color.orange2));
            arrowText.setTextColor(getResources().getColor(R.color.black6));

            Drawable alert = getResources().getDrawable(R.drawable.icon_team_alert);
            alertText.setCompoundDrawablesWithIntrinsicBounds(alert, null, null, null);
            Drawable arrow = getResources().getDrawable(R.drawable.icon_arrow);
            arrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);

            teamButton.setTextColor(getResources().getColor(R.color.black6));
            teamButton.setBackground(getResources().getDrawable(R.drawable.bg_btn2));

            allVideosButton.setTextColor(getResources().getColor(R.color.black6));
            allVideosButton.setBackground(getResources().getDrawable(R.drawable.bg_btn2));
        }

        // teamAdapter stays null until a non-empty team response arrives, and videoSetAdapter is
        // null only before initViews.
        if (teamAdapter != null) {
            teamAdapter.notifyDataSetChanged();
        }

        if (videoSetAdapter != null) {
            videoSetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created with the fragment, registered in initData and unregistered in onDestroy.
     */
    private final BroadcastReceiver refreshReceiver = new HappyLearnReceiver(this);
}
