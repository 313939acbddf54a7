/*
 * Builds the personal tab of the main screen: a header with the user's name, avatar and level, a
 * notice row, four shortcut tiles, and a RecyclerView of option rows that open other screens or
 * toggle settings. createContentView inflates the layout and stores every view in a field, then
 * applies the theme, the login state and the notice and course flags that MainActivity already
 * holds. onResume re-reads the login state and asks for user info asynchronously, and
 * UserInfoCallback fills the header when the answer arrives. The themeMode field is shared by the
 * adapter's binding, the night-mode click and applyThemeColors, so each of them reads the theme
 * before drawing. Toggling night mode saves the theme and sends two broadcasts that this
 * fragment's own receiver is registered for.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.lestudy.DownloadAlbumActivity;
import com.drasato.recite.android.ui.activity.load.AdviceAndFeedbackActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.android.ui.activity.more.InvitationClockInActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.android.ui.activity.study.ReciteAlertActivity;
import com.drasato.recite.android.ui.activity.team.MoreTeamActivity;
import com.drasato.recite.android.ui.fragment.BaseFragment;
import com.drasato.recite.android.ui.views.widget.RelativeLayerShadow;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.manager.AdsManager;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.login2.ProgressCallback;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.LevelModel;
import com.drasato.recite.models.model.MeOptionModel;
import com.drasato.recite.models.vmodel.UserModel;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import app.core.base.data.cache.SystemCache;
import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with MainActivity through setTabListener; its ProgressCallback methods update the
 * notice row and the course and vocabulary dots, and as an OnClickListener it handles the header,
 * the settings entries and the four tiles by view id.
 */
@NBSInstrumented
public class MeFragment extends BaseFragment implements ProgressCallback, View.OnClickListener {

    private static final String TAG = "MeFragment";

    private RecyclerView recyclerView;
    private OptionAdapter optionAdapter;
    /**
     * Display list and lookup table for the option rows; OptionAdapter and OptionClickListener
     * both index it by adapter position, so it must not change while rows are shown.
     */
    private ArrayList<MeOptionModel> options = new ArrayList<>();
    /**
     * Current theme as last read from ThemeManager; the night-mode click toggles from this value,
     * so it must match the saved theme before a tap.
     */
    DayNightMode themeMode;
    private MainActivity mainActivity;

    /**
     * Shown when the session has more than a device passport; updateLoginState shows exactly one
     * of these two views.
     */
    private View loginEntry;
    /**
     * Shown only when the session holds just a device passport.
     */
    private View loggedInEntry;

    private View headerDetailView;
    private ImageView avatarView;
    private ImageView themeIcon;
    private ImageLoader imageLoader;

    private TextView levelText;
    private TextView nicknameText;
    private TextView settingText;
    private TextView notifyText;
    TextView accountText;
    TextView settingsLabel;

    private RelativeLayout headerLayout;
    private RelativeLayout headerClickArea;
    private RelativeLayerShadow layerShadow;
    private LinearLayout optionContainer;
    private ImageView courseDot;
    private ImageView notifyDot;
    private ImageView vocabularyDot;
    private ImageView examDot;
    private ImageView avatarFrame;

    private ImageView divider;
    private ImageView statIcon1;
    private ImageView statIcon2;
    private ImageView statIcon3;
    private ImageView statIcon4;

    private TextView statLabel1;
    private TextView statLabel2;
    private TextView statLabel3;
    private TextView statLabel4;

    RelativeLayout shadowLayout;
    private NestedScrollView scrollView;
    private Handler handler = new Handler();
    /**
     * Time of the last accepted settings tap in milliseconds; -1 means no tap yet, and onClick
     * treats any value of zero or below as no earlier tap.
     */
    private long lastClickTime = -1;
    private int pendingCount = 0;
    private int retryCount = 0;
    private TextView notifyCount;
    private UserModel userModel;
    /**
     * Created with this fragment; registered on the activity in onViewCreated and removed in
     * onDestroy.
     */
    private final BroadcastReceiver themeReceiver = new MeRefreshReceiver(MeFragment.this);

    /**
     * Casts the host to MainActivity, so the fragment only works inside that activity. The inner
     * createContentView must run first, because reloadTheme, updateLoginState, showResult and
     * setLoading all use the view fields it sets.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        mainActivity.setTabListener(this);
        View contentView = createContentView();
        // Needs optionAdapter as well as the header views, both created just above.
        reloadTheme();
        updateLoginState();
        // Copies the notice state the activity already holds, so a freshly built view shows it
        // instead of the layout's default text.
        showResult(mainActivity.isHasNewNotice(),mainActivity.getNoticeContent(),mainActivity.getUnreadNoticeCount());
        setLoading(mainActivity.isHasNewCourse());
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroy pairs one registration with one removal
        // for each view built before destruction.
        registerThemeReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so login changes and the exam flag made elsewhere show
        // up without rebuilding the view.
        updateLoginState();
        // The request is asynchronous; the header keeps its previous values until
        // UserInfoCallback.onSuccess runs.
        refreshUser();
    }

    /**
     * Inflates fragment_me, stores each view it needs in a field, wires click listeners to this
     * fragment, sizes the header and fills the option list before creating the adapter.
     */
    private View createContentView() {
        View contentView = View.inflate(getActivity(), R.layout.fragment_me, null);
        bindViews(contentView);
        headerLayout = (RelativeLayout) contentView.findViewById(R.id.me_option_holder);
        courseDot = (ImageView) contentView.findViewById(R.id.course_red_point);
        vocabularyDot = (ImageView) contentView.findViewById(R.id.vocabulary_red_point);
        examDot = (ImageView) contentView.findViewById(R.id.img_examtest_hint);
        loginEntry = contentView.findViewById(R.id.layout_user);
        loggedInEntry = contentView.findViewById(R.id.layout_visitor);
        // Placeholder drawable for avatar loading; used by UserInfoCallback when the user has a
        // custom avatar.
        imageLoader = new ImageLoader(getActivity(),R.drawable.me_image_loader);
        imageLoader.initRgbDisplayOptions();
        nicknameText = (TextView) contentView.findViewById(R.id.nick_name);
        headerDetailView = contentView.findViewById(R.id.top_layer);
        headerClickArea = (RelativeLayout) contentView.findViewById(R.id.ll_new_notice);
        // From KitKat on, the header also covers the status bar area: its height becomes me_height
        // plus the status bar height, for example 200 px plus 72 px gives 272 px, and its width
        // becomes the screen width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams headerParams = headerDetailView.getLayoutParams();
            headerParams.height = (int) getResources().getDimension(R.dimen.me_height) +
                    DensityUtils.getStatusBarHeight(getActivity());
            headerParams.width = DensityUtils.getScreenWidth(getActivity());
            headerDetailView.setLayoutParams(headerParams);
        }
        levelText = (TextView) contentView.findViewById(R.id.tv_level);
        avatarView = (ImageView) contentView.findViewById(R.id.img_cover);
        themeIcon = (ImageView) contentView.findViewById(R.id.img_cover_upper);
        avatarFrame = (ImageView) contentView.findViewById(R.id.iv_top_corner_background);
        settingText = (TextView) contentView.findViewById(R.id.more_setting);
        // The views below all route to onClick, which switches on their ids; a new clickable view
        // needs a matching case there.
        settingText.setOnClickListener(this);
        View msgText = contentView.findViewById(R.id.btn_regist);
        msgText.setOnClickListener(this);
        View flCourse = contentView.findViewById(R.id.my_course);
        flCourse.setOnClickListener(this);
        View flExttract = contentView.findViewById(R.id.my_deck);
        flExttract.setOnClickListener(this);
        View flExamTest =contentView.findViewById(R.id.my_test);
        flExamTest.setOnClickListener(this);
        View legoTrade =contentView.findViewById(R.id.layout_my_active);
        legoTrade.setOnClickListener(this);
        notifyText = (TextView) contentView.findViewById(R.id.tv_message);
        notifyDot = (ImageView) contentView.findViewById(R.id.notice_red_point);
        notifyCount = (TextView) contentView.findViewById(R.id.tv_notice_number);
        layerShadow = (RelativeLayerShadow) contentView.findViewById(R.id.rls_middle_background);
        optionContainer = (LinearLayout) contentView.findViewById(R.id.ll_middle_btn_holder);
        divider = (ImageView) contentView.findViewById(R.id.notice_bottom_line);
        statIcon1 = (ImageView) contentView.findViewById(R.id.iv_my_deck);
        statIcon2 = (ImageView) contentView.findViewById(R.id.my_active);
        statIcon3 = (ImageView) contentView.findViewById(R.id.iv_course);
        statIcon4 = (ImageView) contentView.findViewById(R.id.iv_my_test);
        statLabel1 = (TextView) contentView.findViewById(R.id.tv_my_deck);
        statLabel2 = (TextView) contentView.findViewById(R.id.tv_my_active);
        statLabel3 = (TextView) contentView.findViewById(R.id.tv_course);
        statLabel4 = (TextView) contentView.findViewById(R.id.tv_my_test);

        // The notice row and the avatar also go through onClick.
        headerClickArea.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.me_option_list);
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        // List order is display order. The name resource is both the label and the key that
        // onBindViewHolder and OptionClickListener switch on, so each name must appear only once.
        // The last boolean is the initial red-dot state read by hasRedPoint. The view can be
        // built again for the same fragment, so the list is emptied first.
        options.clear();
        options.add(new MeOptionModel(R.string.me_option_download_album, R.drawable.me_option_download_album_icon, R.drawable.me_option_download_album_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_clock_in_supplement, R.drawable.me_option_clock_in_supplement_icon, R.drawable.me_option_clock_in_supplement_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_word_alert, R.drawable.me_option_word_alert_icon, R.drawable.me_option_word_alert_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_invite_clock_in, R.drawable.me_option_invite_clock_in_icon, R.drawable.me_option_invite_clock_in_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_study_record, R.drawable.me_option_study_record_icon, R.drawable.me_option_study_record_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_team, R.drawable.me_option_team_icon, R.drawable.me_option_team_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_move_record, R.drawable.me_option_move_record_icon, R.drawable.me_option_move_record_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_speaking_app, R.drawable.me_option_speaking_app_icon, R.drawable.me_option_speaking_app_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_night_mode, R.drawable.me_option_night_mode_icon, R.drawable.me_option_night_mode_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_daily_picture, R.drawable.me_option_daily_picture_icon, R.drawable.me_option_daily_picture_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_data_manage, R.drawable.me_option_data_manage_icon, R.drawable.me_option_data_manage_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_listening_app, R.drawable.me_option_listening_app_icon, R.drawable.me_option_listening_app_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_exclusive_app, R.drawable.me_option_exclusive_app_icon, R.drawable.me_option_exclusive_app_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_about, R.drawable.me_option_about_icon, R.drawable.me_option_about_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_rate_app, R.drawable.me_option_rate_app_icon, R.drawable.me_option_rate_app_icon_alt, false));
        options.add(new MeOptionModel(R.string.me_option_help, R.drawable.me_option_help_icon, R.drawable.me_option_help_icon_alt, false));
        // Created after the list is filled; the adapter reads options at bind time, not when it is
        // created.
        optionAdapter = new OptionAdapter();
        recyclerView.setAdapter(optionAdapter);
        return contentView;
    }



    /**
     * Binds the collapsible title bar and its scroll view; MeScrollListener receives this
     * fragment, and the bar's shadow is drawn later by applyThemeColors.
     */
    private void bindViews(View contentView) {
        this.shadowLayout = (RelativeLayout) contentView.findViewById(R.id.rl_show_title_holder);
        this.scrollView = (NestedScrollView) contentView.findViewById(R.id.nsv_content_holder);
        this.accountText = (TextView) contentView.findViewById(R.id.tv_up_title);
        this.settingsLabel = (TextView) contentView.findViewById(R.id.tv_up_setting);
        settingsLabel.setOnClickListener(this);
        this.scrollView.setOnScrollChangeListener(new MeScrollListener(this));
        // Starts hidden.
        this.shadowLayout.setVisibility(View.GONE);
    }

    private void refreshUser() {
        loadUserInfo();
    }

    /**
     * Any exception thrown while issuing the request is logged and swallowed, so the header keeps
     * what it showed before.
     */
    public void loadUserInfo() {
        try {
            AppDataFacade.getInstance().requestUserInfo(new UserInfoCallback());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Chooses the login or visitor entry from the session, then sets the exam dot from the cached
     * string.
     */
    private void updateLoginState() {
        if (UserSession.getInstance().hasDevicePassportOnly()) {
            loginEntry.setVisibility(View.GONE);
            loggedInEntry.setVisibility(View.VISIBLE);
            // Only the visitor branch writes accountText here; for logged-in users
            // UserInfoCallback writes it from the nickname.
            accountText.setText(getResources().getString(R.string.me_account_visitor));
        } else {
            loginEntry.setVisibility(View.VISIBLE);
            loggedInEntry.setVisibility(View.GONE);
        }

        String have_new_exam_test = SystemCache.getInstance().getString2(getActivity(), "have_new_exam_test");
        // The exam dot shows only when the cached value is exactly "true"; an empty value or any
        // other text hides it.
        if(StringUtils.isEmpty(have_new_exam_test)){
            examDot.setVisibility(View.GONE);
        }else{
            if("true".equals(have_new_exam_test)){
                examDot.setVisibility(View.VISIBLE);
            }else{
                examDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single view type; because holders are recycled, onBindViewHolder sets every text, color,
     * background and visibility on each bind instead of relying on the inflated defaults.
     */
    private class OptionAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflatedView = LayoutInflater.from(getActivity()).inflate(R.layout.item_me_option, null);
            OptionViewHolder holder = new OptionViewHolder(inflatedView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;

            // Reading the theme on each bind lets notifyDataSetChanged recolor every row after a
            // theme switch.
            themeMode = ThemeManager.getInstance().getTheme();
            if (themeMode == DayNightMode.night) {
                optionViewHolder.titleText.setTextColor(getResources().getColor(R.color.my_dect_name_night));
                optionViewHolder.dividerLine.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one));
                optionViewHolder.bottomDivider.setBackgroundColor(getResources().getColor(R.color.me_bottom_divider));
                optionViewHolder.iconView.setImageResource(R.drawable.me_icon_view_2);
            } else {
                optionViewHolder.titleText.setTextColor(getResources().getColor(R.color.wordchinese_color_chinese_day));
                optionViewHolder.dividerLine.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one_2));
                optionViewHolder.bottomDivider.setBackgroundColor(getResources().getColor(R.color.wordbook_popwin_selitem_bg_day));
                optionViewHolder.iconView.setImageResource(R.drawable.me_icon_view);
            }

            MeOptionModel model = options.get(position);
            optionViewHolder.titleText.setText(model.getName());
            // Hidden by default; only the word-alert row may show it again at the end of this
            // method.
            optionViewHolder.arrowIcon.setVisibility(View.GONE);
            Drawable leftDrawable;
            if (themeMode == DayNightMode.night) {
                leftDrawable = getResources().getDrawable(model.getDrawableNight());
            } else {
                leftDrawable = getResources().getDrawable(model.getDrawable());
            }

            optionViewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

            // Resets the tag view, which a recycled holder may carry over from the night-mode,
            // daily-picture or supplement row.
            optionViewHolder.tagText.setText("");
            optionViewHolder.tagText.setBackgroundResource(R.color.magic_text_text_paint);
            optionViewHolder.tagText.setVisibility(View.GONE);
            // The speaking-app row and the last row get the wide bottom divider instead of the
            // thin line, which splits the list into groups. With the sixteen options listed above,
            // that is position 7 and position 15.
            if (model.getName() == R.string.me_option_speaking_app || position == (options.size() - 1)) {
                optionViewHolder.dividerLine.setVisibility(View.GONE);
                optionViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                optionViewHolder.dividerLine.setVisibility(View.VISIBLE);
                optionViewHolder.bottomDivider.setVisibility(View.GONE);
            }
            // The night-mode row swaps its arrow for a switch-style background on tagText; the
            // drawable depends only on the current theme.
            if (model.getName() == R.string.me_option_night_mode) {
                optionViewHolder.iconView.setVisibility(View.GONE);
                optionViewHolder.tagText.setVisibility(View.VISIBLE);
                if (themeMode == DayNightMode.night) {
                    optionViewHolder.tagText.setBackgroundResource(R.drawable.me_tag_text_2);
                } else {
                    optionViewHolder.tagText.setBackgroundResource(R.drawable.close_day);
                }

            } else if (model.getName() == R.string.me_option_daily_picture) {
                // The daily-picture switch follows the stored isShowDailyPicture flag; for
                // example, day theme with the flag on uses open_day and with it off uses
                // close_day.
                optionViewHolder.iconView.setVisibility(View.GONE);
                optionViewHolder.tagText.setVisibility(View.VISIBLE);
                boolean isDailyPic = DeckService.getInstance().getSetModel().isShowDailyPicture();
                if (themeMode == DayNightMode.night) {
                    optionViewHolder.tagText.setBackgroundResource(isDailyPic ? R.drawable.me_tag_text_2 : R.drawable.me_tag_text);
                } else {
                    optionViewHolder.tagText.setBackgroundResource(isDailyPic ? R.drawable.open_day : R.drawable.close_day);
                }
            } else if (model.getName() == R.string.me_option_clock_in_supplement) {
                // While the cached value is not "true", the row shows a fixed text tag next to its
                // arrow; tapping the row stores "true", so the tag disappears on the next bind.
                String isThereLeftSupplementClockIn = SystemCache.getInstance().getString2(getActivity(), "clock_in_supplement");
                if (isThereLeftSupplementClockIn.equals("true")) {
                    optionViewHolder.iconView.setVisibility(View.VISIBLE);
                    optionViewHolder.tagText.setVisibility(View.GONE);
                } else {
                    optionViewHolder.iconView.setVisibility(View.VISIBLE);
                    optionViewHolder.tagText.setBackgroundResource(R.color.magic_text_text_paint);
                    optionViewHolder.tagText.setVisibility(View.VISIBLE);
                    optionViewHolder.tagText.setText("可以补打卡啦          ");
                }
            } else {
                optionViewHolder.iconView.setVisibility(View.VISIBLE);
                optionViewHolder.tagText.setVisibility(View.GONE);
            }
            // All models are built with the flag off, so the dot stays hidden unless a model's
            // flag is changed.
            optionViewHolder.redDot.setVisibility(model.hasRedPoint() ? View.VISIBLE : View.GONE);

            // A new listener per bind captures the bound position; this stays correct because
            // options is filled once per view and never reordered.
            optionViewHolder.rowView.setOnClickListener(new OptionClickListener(position));
            // The word-alert row shows its new-item icon until the cached "word_alert_new" value
            // reads "true".
            if (model.getName() == R.string.me_option_word_alert) {
                String isThereNewAlert = SystemCache.getInstance().getString2(getActivity(), "word_alert_new");
                if (!isThereNewAlert.equals("true")) {
                    optionViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        /**
         * Caches the row's views once per holder so binding does not repeat the findViewById
         * lookups.
         */
        class OptionViewHolder extends RecyclerView.ViewHolder {
            View rowView;
            TextView titleText;
            ImageView iconView;
            ImageView arrowIcon;
            TextView tagText;
            ImageView dividerLine;
            View bottomDivider;
            View redDot;

            OptionViewHolder(View view) {
                super(view);
                rowView = view.findViewById(R.id.layout_item);
                titleText = (TextView) view.findViewById(R.id.option_item_text);
                arrowIcon = (ImageView) view.findViewById(R.id.option_item_new);
                tagText = (TextView) view.findViewById(R.id.change_night);
                iconView = (ImageView) view.findViewById(R.id.option_next);
                dividerLine = (ImageView) view.findViewById(R.id.imgview_line);
                bottomDivider = view.findViewById(R.id.large_divide);
                redDot = view.findViewById(R.id.option_red_point);
            }
        }

        /**
         * Dispatches on the name resource of the option at its stored position; the name doubles
         * as the row's key, as set up where options is filled.
         */
        @NBSInstrumented
        class OptionClickListener implements View.OnClickListener {
            private int position;

            public OptionClickListener(int position) {
                this.position = position;
            }

            @Override
            @Instrumented
            public void onClick(View v) {
                // The enter call here and the exit call after the switch bracket every path
                // through this method, since no case returns early.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                switch (options.get(position).getName()) {
                    case R.string.me_option_word_alert:
                        // Writes the seen flag to SystemCache and rebinds before starting the
                        // alert screen, so the row is already updated on return.
                        String isThereNew = "true";
                        SystemCache.getInstance().putString(isThereNew, "word_alert_new");
                        optionAdapter.notifyDataSetChanged();
                        startActivity(new Intent(getActivity(), ReciteAlertActivity.class));
                        break;
                    case R.string.me_option_clock_in_supplement:
                        // Marks the supplement as used so the next bind hides its tag, then opens
                        // the clock-in screen with mode 4 and the current book id.
                        SystemCache.getInstance().putString("true", "clock_in_supplement");
                        optionAdapter.notifyDataSetChanged();
                        ClockInActivity.startClockIn(getActivity(), 4, BookIdHolder.getBookId());
                        break;

                    case R.string.me_option_invite_clock_in://邀请打卡
                        getActivity().startActivity(new Intent(getActivity(), InvitationClockInActivity.class));
                        break;

                    case R.string.me_option_rate_app:
                        // If no app market could be opened, falls back to AdsManager's version
                        // check with type 2.
                        if (!AppHelper.openAppMarket(getActivity())) {
                            AdsManager.getInstance().checkVersion(getActivity(), 2);
                        }
                        break;
                    case R.string.me_option_daily_picture:
                        // Calls setAudioEnabled with the opposite of the current
                        // isShowDailyPicture value, then rebinds so the switch is redrawn from the
                        // flag just stored.
                        boolean isDailyPic = DeckService.getInstance().getSetModel().isShowDailyPicture();
                        if (isDailyPic) {
                            DeckService.getInstance().setAudioEnabled(false);
                        } else {
                            DeckService.getInstance().setAudioEnabled(true);
                        }
                        optionAdapter.notifyDataSetChanged();
                        break;
                    case R.string.me_option_download_album:
                        getActivity().startActivity(new Intent(getActivity(), DownloadAlbumActivity.class));
                        break;
                    case R.string.me_option_night_mode:
                        AnalyticsTracker.getInstance().onEvent(getActivity(), "night");
                        // Flips between day and night, saves the choice and shows a toast. Both
                        // broadcasts below use actions that themeReceiver is registered for, so
                        // this fragment also receives them.
                        if (themeMode == DayNightMode.day) {
                            themeMode = DayNightMode.night;
                            ThemeManager.getInstance().saveTheme(themeMode);
                            UiHelper.showIconToastById(R.string.night_mode_on);
                        } else if (themeMode == DayNightMode.night) {
                            themeMode = DayNightMode.day;
                            ThemeManager.getInstance().saveTheme(themeMode);
                            UiHelper.showIconToastById(R.string.day_mode_on);
                        }
                        getActivity().sendBroadcast(new Intent(MainActivity.STATUS_CHANGE_ACTION));
                        getActivity().sendBroadcast(new Intent("change_home_page_theme"));
                        break;

                    case R.string.me_option_data_manage:
                        ActivityNavigator.openDataManage(getActivity());
                        AnalyticsTracker.getInstance().onEvent(getActivity(), "clickDataMgr");
                        break;

                    case R.string.me_option_team:
                        Intent intent = new Intent(getActivity(), MoreTeamActivity.class);
                        // MoreTeamActivity is opened with the extra "index" set to 4.
                        intent.putExtra("index", 4);
                        getActivity().startActivity(intent);
                        break;

                    case R.string.me_option_move_record:
                        ActivityNavigator.openMoveRecord(getActivity());
                        AnalyticsTracker.getInstance().onEvent(getActivity(), "clickRecordMove");
                        break;

                    case R.string.me_option_help:
                        AnalyticsTracker.getInstance().onEvent(getActivity(), "myQA");
                        Intent helpIntent = new Intent(getActivity(), AdviceAndFeedbackActivity.class);
                        // The help page URL is the configured static domain plus a fixed FAQ path;
                        // userModel may still be null if user info has not arrived.
                        helpIntent.putExtra("url", DomainConfig.getInstance().getStaticUrl() + "/app-faq/index.html");
                        helpIntent.putExtra("model", userModel);
                        startActivity(helpIntent);
                        AnalyticsTracker.getInstance().onEvent(getActivity(), "help");
                        break;

                    case R.string.me_option_about:
                        ActivityNavigator.openAbout(getActivity());
                        break;

                    case R.string.me_option_study_record:
                        // Passes null as the avatar URL while user info has not loaded.
                        String headUrl = null;
                        if (userModel != null) {
                            headUrl = userModel.getAvatar();
                        }
                        ActivityNavigator.openStudyRecord(getActivity(), headUrl);
                        AnalyticsTracker.getInstance().onEvent(getActivity(), "clickStudyRecord");
                        break;

                    case R.string.me_option_exclusive_app:
                        ActivityNavigator.openDayuSpecial(getActivity());
                        break;

                    case R.string.me_option_listening_app:
                        // Each of these two rows starts a separate app by its package name through
                        // AppHelper.
                        AppHelper.launchApp(getActivity(), "com.ileci.LeListening");
                        break;
                    case R.string.me_option_speaking_app:
                        AppHelper.launchApp(getActivity(), "cn.xdf.lespeaking");
                        break;
                    default:
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }
    }

    /**
     * Handles the fragment-level views by id; the two settings entries share one case and one
     * debounce.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.more_setting:
            case R.id.tv_up_setting://设置
                // ignore repeated taps within one second
                if (lastClickTime > 0) {
                    if (System.currentTimeMillis() - lastClickTime <= 1000) {
                        Log.e(TAG, " +++++++++++++ gapTime <= 1000 --- ");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                ActivityNavigator.openSettings(getActivity());
                AnalyticsTracker.getInstance().onEvent(getActivity(), "clickSetting");
                break;
            case R.id.btn_regist:
                AnalyticsTracker.getInstance().onEvent(getActivity(), "myReg");
                // Only a session that holds just a device passport is sent to phone binding, with
                // type 1 and TipsManager.TYPE_5.
                if (UserSession.getInstance().hasDevicePassportOnly()) {
                     ActivityNavigator.openBindPhoneWithType(getActivity(),1, TipsManager.TYPE_5);
                }

                break;
            case R.id.my_course:
                ActivityNavigator.openMyCourse(getActivity());
                AnalyticsTracker.getInstance().onCourseEvent(getActivity(), "mePage");
                break;
            case R.id.my_deck:
                    ActivityNavigator.openProgram(getActivity());
                break;
            case R.id.my_test:
                AnalyticsTracker.getInstance().onEvent(getActivity(), "myTest");
                ActivityNavigator.openMyExamTest(getActivity());
                break;
            case R.id.layout_my_active:
                ActivityNavigator.openDeckList(getActivity());
                AnalyticsTracker.getInstance().onEvent(MeFragment.this.getActivity(), "clickMePageMyActiveItem");
                break;

            case R.id.ll_new_notice://通知
                // Clears the activity's notice flag and resets this row to its no-notice state
                // before opening the notice list with request code 10000.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setLoading(false);
                    showResult(false, null, 0);
                    ActivityNavigator.openNotificationForResult(getActivity(), 10000);
                }
                break;
            case R.id.img_cover://头像
                // Only users with more than a device passport can edit their profile; the current
                // userModel, possibly null, goes in a bundle, and request code 100 is used.
                if (!UserSession.getInstance().hasDevicePassportOnly()) {
                    Intent personalIntent = new Intent(getActivity(), PersonalInfoActivity.class);
                    Bundle budle = new Bundle();
                    budle.putSerializable("model", userModel);
                    personalIntent.putExtra("bundle", budle);
                    startActivityForResult(personalIntent, 100);
                    AnalyticsTracker.getInstance().onEvent(getActivity(), "clickModifyPersonalInfo");

                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns at once when the host is gone or finishing or the fragment is detached, because the
     * views and resources below need a live activity.
     */
    @Override
    public void showResult(boolean hasNotice, String content, int newNoticesCount) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
        //新通告
        if (hasNotice) {
            // notifyText is bound in createContentView before the first call from there, so this
            // check matters only for calls that arrive before that.
            if (notifyText != null) {
                notifyText.setText(content);
                notifyText.setTextColor(getResources().getColor(R.color.wordchinese_color_default_day));
            }
            // A positive count shows the dot, and the number is capped at 99, so 150 becomes "99";
            // the number view itself stays hidden in both branches.
            if (newNoticesCount > 0) {
                notifyCount.setVisibility(View.GONE);
                notifyDot.setVisibility(View.VISIBLE);
                if (newNoticesCount >= 100) {
                    newNoticesCount = 99;
                }
                notifyCount.setText(String.valueOf(newNoticesCount));
            } else {
                notifyCount.setVisibility(View.GONE);
                notifyDot.setVisibility(View.GONE);
            }
        }
        //无通告
        else {
            // Re-reads the theme because this can run before reloadTheme has set themeMode, and
            // the muted color depends on it.
            themeMode = ThemeManager.getInstance().getTheme();
            if (themeMode == DayNightMode.night) {
                notifyText.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            } else {
                notifyText.setTextColor(getResources().getColor(R.color.target_select_special_label_day));
            }
            notifyText.setText(getResources().getString(R.string.me_notify_none));
            notifyCount.setVisibility(View.GONE);
            notifyDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Same lifecycle guard as showResult; the flag maps directly to the course dot.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
        courseDot.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabledState(boolean enabled) {
        // Same guard; the flag maps directly to the vocabulary dot.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
        vocabularyDot.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Only onSuccess does any work, so an error or any other callback leaves the header as it was.
     */
    private class UserInfoCallback implements RequestCallback {

        @Override
        public void onSuccess(Serializable result) {
            // Same guard as showResult, since the answer can come after the fragment has left.
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;
            // Stored for the click handlers, which pass it to the profile, help and study-record
            // screens.
            userModel = (UserModel) result;
            nicknameText.setText(userModel.getNickname());
            if (UserSession.getInstance().hasDevicePassportOnly()) {
                accountText.setText(getResources().getString(R.string.me_account_visitor));

            } else {
                // Nicknames longer than 10 characters are cut to the first 10 plus "...", so
                // "abcdefghijkl" shows as "abcdefghij..."; an empty nickname leaves accountText
                // unchanged.
                if (!TextUtils.isEmpty(userModel.getNickname()) && userModel.getNickname().length() > 10) {
                    accountText.setText(userModel.getNickname().substring(0, 10) + "...");
                } else if (!TextUtils.isEmpty(userModel.getNickname())) {
                    accountText.setText(userModel.getNickname());
                }
            }
            // A non-empty avatar URL that does not point at the default avatar file is loaded
            // through imageLoader; otherwise the local drawable is shown.
            if (!StringUtils.isEmpty(userModel.getAvatar()) && !userModel.getAvatar().contains("default_avatar.png")) {
                imageLoader.displayImage(userModel.getAvatar(), avatarView);
            } else {
                avatarView.setImageResource(R.drawable.me_avatar_view);
            }
            LevelModel level = userModel.getCurrentLevel();
            // Shows the group name, " LV." and the level number, for example group "A" at level 3
            // gives "A LV.3".
            levelText.setText(level.getGroupName() + " LV." + level.getLevel());
        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onListSuccess(List<Serializable> results) {

        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onJson(String json) {

        }
    }


    /**
     * Listens for both theme actions sent by the night-mode click, registered on the host activity
     * rather than the fragment.
     */
    private void registerThemeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MainActivity.STATUS_CHANGE_ACTION);
        intentFilter.addAction("change_home_page_theme");
        getActivity().registerReceiver(themeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // themeReceiver is final and set at construction, so only the activity check can skip the
        // unregister.
        if (getActivity() != null && themeReceiver != null) {
            getActivity().unregisterReceiver(themeReceiver);
        }
    }

    /**
     * Reads the saved theme into themeMode, recolors the fixed views, then rebinds every option
     * row so the rows follow the same theme.
     */
    final void reloadTheme() {
        themeMode = ThemeManager.getInstance().getTheme();
        applyThemeColors();
        optionAdapter.notifyDataSetChanged();
    }



    /**
     * Picks day or night colors for the title bar shadow and the header, tiles, notice row and
     * list background. The shadow is drawn on shadowLayout with an 8 dp corner radius, shadow
     * radius 25, side flag 4096 and no offset.
     */
    private void applyThemeColors() {
        int cardBg = themeMode == DayNightMode.night ? getResources().getColor(R.color.follow_read_bg_night) : getResources().getColor(R.color.white);
        int primaryText = themeMode == DayNightMode.night ? getResources().getColor(R.color.my_dect_name_night) : getResources().getColor(R.color.wordchinese_color_chinese_day);
        int shadowC = themeMode == DayNightMode.night ? getResources().getColor(R.color.magic_text_text_paint) : getResources().getColor(R.color.me_scroll);
        com.android.xselector.utils.ShadowHelper shadow = com.android.xselector.XSelector.shadowHelper();
        shadow.setBgColor(cardBg);
        shadow.setShapeRadius(dpToPx(8));
        shadow.setShadowColor(shadowC);
        shadow.setShadowRadius(25);
        shadow.setShadowSide(4096);
        shadow.setOffsetX(0);
        shadow.setOffsetY(0);
        shadow.into(shadowLayout);
        accountText.setTextColor(primaryText);
        settingsLabel.setTextColor(primaryText);

        if (themeMode == DayNightMode.night) {
            headerLayout.setBackgroundColor(getResources().getColor(R.color.wordbook_popwin_unselitem_bg_night));
            themeIcon.setImageResource(R.drawable.me_theme_icon_2);
            nicknameText.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            levelText.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            levelText.setBackground(getResources().getDrawable(R.drawable.me_level_text_2));
            Drawable topDrawable = getResources().getDrawable(R.drawable.me_top_drawable_2);
            settingText.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            settingText.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            // A visible notice dot means unread notices, which keep the highlight color in both
            // themes; otherwise the theme's muted color is used.
            if (notifyDot.getVisibility() == View.VISIBLE) {
                notifyText.setTextColor(getResources().getColor(R.color.wordchinese_color_default_day));
            } else {
                notifyText.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            }
            avatarFrame.setBackground(getResources().getDrawable(R.drawable.me_avatar_frame_2));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.me_recycler_view));
            layerShadow.setColors(getResources().getColor(R.color.me_bottom_divider), getResources().getColor(R.color.me_bottom_divider), getResources().getColor(R.color.magic_text_text_paint));
            optionContainer.setBackgroundColor(getResources().getColor(R.color.me_bottom_divider));
            divider.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one));

            statIcon1.setBackground(getResources().getDrawable(R.drawable.me_stat_icon1_2));
            statIcon2.setBackground(getResources().getDrawable(R.drawable.me_stat_icon2_2));
            statIcon3.setBackground(getResources().getDrawable(R.drawable.me_stat_icon3_2));
            statIcon4.setBackground(getResources().getDrawable(R.drawable.me_stat_icon4_2));

            statLabel1.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            statLabel2.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            statLabel3.setTextColor(getResources().getColor(R.color.my_dect_name_night));
            statLabel4.setTextColor(getResources().getColor(R.color.my_dect_name_night));

        } else {
            headerLayout.setBackgroundColor(getResources().getColor(R.color.wordchinese_color_default_day));
            themeIcon.setImageResource(R.drawable.me_theme_icon);
            nicknameText.setTextColor(getResources().getColor(R.color.white));
            levelText.setTextColor(getResources().getColor(R.color.white));
            levelText.setBackground(getResources().getDrawable(R.drawable.me_level_text));
            Drawable topDrawable = getResources().getDrawable(R.drawable.me_top_drawable);
            settingText.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            settingText.setTextColor(getResources().getColor(R.color.white));
            if (notifyDot.getVisibility() == View.VISIBLE) {
                notifyText.setTextColor(getResources().getColor(R.color.wordchinese_color_default_day));
            } else {
                notifyText.setTextColor(getResources().getColor(R.color.target_select_special_label_day));
            }
            avatarFrame.setBackground(getResources().getDrawable(R.drawable.me_avatar_frame));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            layerShadow.setColors(getResources().getColor(R.color.bg_title_practise_pre_day), getResources().getColor(R.color.bg_title_practise_pre_day), getResources().getColor(R.color.plan_display_2));
            optionContainer.setBackgroundColor(getResources().getColor(R.color.white));
            divider.setBackgroundColor(getResources().getColor(R.color.word_book_separator_one_2));

            statIcon1.setBackground(getResources().getDrawable(R.drawable.me_stat_icon1));
            statIcon2.setBackground(getResources().getDrawable(R.drawable.me_stat_icon2));
            statIcon3.setBackground(getResources().getDrawable(R.drawable.me_stat_icon3));
            statIcon4.setBackground(getResources().getDrawable(R.drawable.me_stat_icon4));

            statLabel1.setTextColor(getResources().getColor(R.color.wordchinese_color_chinese_day));
            statLabel2.setTextColor(getResources().getColor(R.color.wordchinese_color_chinese_day));
            statLabel3.setTextColor(getResources().getColor(R.color.wordchinese_color_chinese_day));
            statLabel4.setTextColor(getResources().getColor(R.color.wordchinese_color_chinese_day));
        }
    }

    /**
     * Uses the system display density and adds 0.5 before truncating, rounding to the nearest
     * pixel; at density 2.75, 8 dp gives 22.5, which becomes 22.
     */
    private int dpToPx(int dp) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }


}
