/*
 * Shows one live course: a header image, schedule and expiry lines, tabs for the lesson list,
 * intro and comments, and a bottom bar to sign up or pay. onCreate starts two requests at once:
 * DetailCallback builds the pages and tabs, and CourseCallback sets the price, product id and
 * bought state. Either can finish first, so the bought flag and refreshCourseState between them
 * mark the lesson list as bought in both orders. Tapping the status button runs requestPay, and
 * PayCallback either enrolls a free course or opens the payment screen. A "video_pay_success"
 * broadcast calls refreshCourseState to switch the screen to its bought state.
 */
package com.drasato.recite.android.ui.activity.koolive;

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
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.lestudy.ActivityEditText;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.fragment.video.VideoBaseFragment;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.FragmentListPagerAdapter;
import com.drasato.recite.android.ui.views.widget.MainViewPager;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.CanScrollVerticallyDelegate;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.OnFlingOverListener;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.OnScrollChangedListener;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollableLayout;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.manager.KooLiveManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.models.vmodel.KooLiveCourseDetails;
import com.drasato.recite.models.vmodel.KooLiveDetailModel;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情页
 */
public class KooliveDetailActivity extends StudyBaseActivity implements View.OnClickListener {

    private TextView statusView;
    private TextView priceView;
    private TextView freeView;
    private ImageLoader imageLoader;
    private RelativeLayout bottomView;
    private RelativeLayout commentView;
    private RelativeLayout topView;
    private ImageView topIcon;
    private TextView liveTimeView;

    //有效期至
    private TextView expiryTimeView;
    private Dialog progressDialog;
    private KooLiveItemListFragment itemListFragment;
    private TabLayout tabLayout;
    MainViewPager viewPager;
    FragmentListPagerAdapter pagerAdapter;
    ScrollableLayout scrollableLayout;
    /**
     * Scroll offset at which the suspended tab strip appears; 0 means not yet measured, and it is
     * filled on the first scroll event.
     */
    public int lastScrollY = 0;
    private LinearLayout tabSuspendView;
    private TabLayout suspendTabLayout;

    /**
     * Set by CourseCallback and sent with the pay request, so paying before that response arrives
     * sends 0.
     */
    private int productId;
    /**
     * True only when freeState is 1; PayCallback uses it to choose between direct enrollment and
     * opening the payment screen.
     */
    private boolean isFree = false;
    private int kooLiveId;

    /**
     * Page list built by createFragments; it stays null until the detail response arrives, and
     * both initTabs and refreshCourseState depend on it.
     */
    private List<BaseFragment> fragments;

    /**
     * Registered in onCreate and unregistered in onDestroy; each matching broadcast moves the
     * screen to its bought state.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCourseState();
        }
    };

    /**
     * Builds the three pages in a fixed order: lesson list, intro, comments. refreshCourseState
     * relies on the lesson list being at index 0, so this order must be kept.
     */
    private List<BaseFragment> createFragments(List<KooLiveDetailModel.ObjEntity.ItemListEntity> itemListEntities, String intro) {
        fragments = new ArrayList<>();
        fragments.add(KooLiveItemListFragment.newInstance(kooLiveId, itemListEntities));
        fragments.add(KooLiveDetailsFragment.newInstance(intro));
        fragments.add(KooLiveCommentFragment.newInstance(kooLiveId));
        return fragments;
    }

    private void openEditText(int KooLiveId) {
        Intent intent = new Intent(this, ActivityEditText.class);
        intent.putExtra("video_id", KooLiveId);
        intent.putExtra("isLive", true);
        // The result comes back with request code 1002; onActivityResult acts only on code 1.
        startActivityForResult(intent, 1002);
    }

    private void initScrollableLayout() {
        final View titleLayout = findViewById(R.id.title_layout);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        scrollableLayout.setDraggableView(tabLayout);
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // The adapter exists only after the detail response, so until then the outer
                // layout does all the vertical scrolling.
                if (pagerAdapter == null) {
                    return false;
                }
                // Lets the current page decide whether it can still scroll in this direction
                // before the outer layout takes the gesture.
                return pagerAdapter.canScrollBy(viewPager.getCurrentItem(), direction);
            }
        });
        scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                // Passes the leftover fling to the visible page so it keeps scrolling after the
                // header is fully collapsed.
                if (pagerAdapter != null) {
                    ((VideoBaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).onScrollChanged(y, duration);
                }
            }
        });
        scrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // Computed lazily because the title's measured height is 0 before layout. Example:
                // a 120px title plus 5dp (15px at density 3) gives 135, so the strip shows once y
                // passes 135.
                if (lastScrollY == 0) {
                    lastScrollY = titleLayout.getMeasuredHeight() + DensityUtils.dp2px(KooliveDetailActivity.this, 5.0F);
                }
                // Both the inline and the suspended tab strips stay bound to the pager, so
                // switching which one is visible loses no selection.
                if (y > lastScrollY) {// lastScrollY 为开始吸顶时ScrollableLayout的y值
                    tabSuspendView.setVisibility(View.VISIBLE);
                } else {
                    tabSuspendView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("video_pay_success");
        registerReceiver(payReceiver, filter);
    }

    private void initCommentView() {
        commentView = (RelativeLayout) findViewById(R.id.video_comment);
        commentView.setOnClickListener(this);
    }

    private void initPriceViews() {
        priceView = (TextView) findViewById(R.id.video_price);
        statusView = (TextView) findViewById(R.id.video_status);
        bottomView = (RelativeLayout) findViewById(R.id.video_bottom_view);

        freeView = (TextView) findViewById(R.id.video_free);
    }

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        suspendTabLayout = (TabLayout) findViewById(R.id.tabLayout_suspend);
        viewPager = (MainViewPager) findViewById(R.id.tab_viewPager);


        // Needs fragments from createFragments, so this runs only from DetailCallback after a
        // successful detail response.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), getResources(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so none are destroyed and their scroll state
        // survives tab switches.
        viewPager.setOffscreenPageLimit(3);

        // The suspended strip is a second view of the same pager, and a selection in either strip
        // moves the same page.
        suspendTabLayout.setupWithViewPager(viewPager);
        suspendTabLayout.setTabsFromPagerAdapter(pagerAdapter);

        tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#333333"));
        suspendTabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#333333"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches the page without the slide animation.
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
    }

    private void initTopViews() {
        topIcon = (ImageView) findViewById(R.id.kexue_top_icon);
        findViewById(R.id.back).setOnClickListener(this);
        topView = (RelativeLayout) findViewById(R.id.kexue_top);
        liveTimeView = (TextView) findViewById(R.id.live_time);
        expiryTimeView = (TextView) findViewById(R.id.expiry_time);
        tabSuspendView = (LinearLayout) findViewById(R.id.tab_suspend_view);

        int screenWidth = DensityUtils.getScreenWidth(this);
        // The header keeps a 16:9 ratio. The product is divided as ints before the float
        // conversion, so a 1080px-wide screen gives 9720 / 16 = 607, not 607.5.
        float height = screenWidth * 9 / 16;
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        layoutParams.height = (int) height;
        layoutParams.width = screenWidth;
        topView.setLayoutParams(layoutParams);
        Intent intent = getIntent();
        // Must run before the requests in onCreate, which use this id; a missing extra gives 0.
        kooLiveId = intent.getIntExtra("kooLiveId", 0);
    }

    private void initStatusView() {
        statusView.setOnClickListener(this);
    }


    private void requestPay() {
        // PayCallback closes this dialog in onSuccess and onError, because its onFinish is empty.
        showLoading();
        KooLiveManager.getInstance().payForCourse(productId, new PayCallback());
    }

    private void showLoading() {
        // The dialog is created once and reused on later calls, so repeated loads do not stack new
        // dialogs.
        if (progressDialog == null) {
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setMessage(getString(R.string.data_loading));
            progressDialog = DialogFactory.getInstance().create(builder, this);
        }

        if (progressDialog instanceof Dialog) {
            VdsAgent.showDialog(progressDialog);

        } else {
            progressDialog.show();

        }
    }

    private void dismissLoading() {
        // Skips dismissal while the activity is finishing, as well as when the dialog was never
        // created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }


    private void sendAddCourseBroadcast() {
        Intent intent = new Intent("action_add_course_success");
        sendBroadcast(intent);
    }

    /**
     * Switches to the bought layout: the sign-up bar is hidden and the comment entry is shown.
     * Runs from the pay broadcast, from a free enrollment and from CourseCallback when the flag is
     * not 0.
     */
    public void refreshCourseState() {
        bottomView.setVisibility(View.GONE);
        commentView.setVisibility(View.VISIBLE);
        // The state pager adapter gives its pages no tag: the item list is page 0 of createFragments.
        itemListFragment = fragments == null ? null : (KooLiveItemListFragment) fragments.get(0);
        // Null when the course response arrives before the detail response. DetailCallback then
        // covers that case through the bought flag.
        if (itemListFragment != null) {
            itemListFragment.markAllBought();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the bind-phone screen started from onClick; only an OK result leads on
        // to the pay request.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (!UserSession.getInstance().isLogin()) {
                requestPay();
            }
        }
    }

    /**
     * Set from the course response (flag 1). DetailCallback reads it so pages built later start
     * with every item bought.
     */
    private boolean bought = false;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Logged-in users go to the bind-phone screen first, with request code 1, and the pay
            // request follows from onActivityResult. The other branch requests payment directly.
            case R.id.video_status:
                EventTracker.getInstance().trackEvent(getApplicationContext(), "LivecoursePageclickpay");
                if (UserSession.getInstance().isLogin()) {
                    ActivityNavigator.startBindPhoneWithTypeForResult(KooliveDetailActivity.this,
                            1, TipsManager.VIDEO_PAY, 1);
                } else {
                    requestPay();
                }
                break;
            case R.id.video_comment:
                openEditText(kooLiveId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        // Applies a default Configuration (font scale 1 among its values) to the resources before
        // the layout is inflated, so text is sized without the system font setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        setContentView(R.layout.activity_koo_live);
        // Order matters here: initTopViews reads kooLiveId and the view inits set fields that the
        // callbacks use, so all of them run before the requests start.
        initTopViews();
        initScrollableLayout();
        initPriceViews();
        initCommentView();
        initStatusView();
        registerPayReceiver();
        EventTracker.getInstance().trackEvent(getApplicationContext(), "LivecoursePage");
        // The two requests run at the same time. Only DetailCallback shows and hides the loading
        // dialog.
        KooLiveManager.getInstance().getProductDetail(kooLiveId, new DetailCallback());
        KooLiveManager.getInstance().getCourseDetails(kooLiveId, new CourseCallback());
        imageLoader = new ImageLoader(this, R.drawable.video_loading_icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key matches the one written in onSaveInstanceState.
        final int scrollY = savedInstanceState.getInt("arg.LastScrollY");
        // 延迟到View初始化完成后
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollableLayout.scrollTo(0, scrollY);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the outer layout's scroll offset so onRestoreInstanceState can return to the same
        // collapse position.
        outState.putInt("arg.LastScrollY", scrollableLayout.getScrollY());
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles the detail response. Code "0" fills the header and, when an item list exists, builds
     * the pages and tabs; any other code shows an error toast.
     */
    public class DetailCallback implements RequestCallback {

        @Override
        public void onStart2() {
            showLoading();
        }

        @Override
        public void onSuccess(Serializable data) {
            if (null == data) {
                return;
            }
            KooLiveDetailModel detail = (KooLiveDetailModel) data;
            // The code is compared as a string here, while PayModel uses an int code.
            if ("0".equals(detail.getCode())) {
                KooLiveDetailModel.ObjEntity obj = detail.getObj();
                if (obj == null) {
                    return;
                }
                topIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(obj.getMobileIconUrl(), topIcon);
                // A null time clears the line instead of showing the label with no value.
                liveTimeView.setText(obj.getNextStartTime() == null ? "" : "直播时间：" + obj.getNextStartTime());
                expiryTimeView.setText(obj.getPlaybackEndTime() == null ? "" : "有效期至：" + obj.getPlaybackEndTime());
                List<KooLiveDetailModel.ObjEntity.ItemListEntity> itemListEntities = obj.getItemList();
                if (itemListEntities != null) {
                    // Covers the case where the course response came first: refreshCourseState
                    // could not reach the list then, so the items are marked here before the pages
                    // are built.
                    if (bought) {
                        for (int i = 0; i < itemListEntities.size(); i++) {
                            itemListEntities.get(i).setBought(true);
                        }
                    }
                    // The pages and tabs are built only when the item list is non-null; otherwise
                    // the pager stays without an adapter and its scroll hooks return early.
                    createFragments(itemListEntities, obj.getIntro());
                    initTabs();
                }
            } else {
                UiHelper.show("数据出错");
            }


        }

        @Override
        public void onJson(String code) {
        }

        @Override
        public void onError(Exception e) {
            UiHelper.show(getString(R.string.get_video_info_fail));
        }

        @Override
        public void onFinish() {
            dismissLoading();
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }
    }

    /**
     * Handles the course state response: it records productId and bought, then shows either the
     * price bar or the bought layout.
     */
    public class CourseCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            if (null == data) {
                return;
            }

            KooLiveCourseDetails detail = (KooLiveCourseDetails) data;
            KooLiveCourseDetails.DataEntity dataEntity = detail.getData();
            productId = dataEntity.getProductId();
            bought = dataEntity.getFlag() == 1;
            // Flag 0 means not bought and shows the sign-up bar. Any other value, 1 included,
            // takes the bought branch below.
            if (dataEntity.getFlag() == 0) {
                bottomView.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.GONE);
                isFree = (dataEntity.getFreeState() == 1);
                // Free state 0 shows the price, for example 99 displays as ¥99 in Arial. Any other
                // state hides the price and shows the free label.
                if (0 == dataEntity.getFreeState()) {
                    freeView.setVisibility(View.GONE);
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Arial.ttf");
                    priceView.setTypeface(typeface);
                    priceView.setText("¥" + dataEntity.getPrice());
                } else {
                    freeView.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.GONE);
                }
                statusView.setText(getResources().getString(R.string.sign_up_immediately));
            } else {
                refreshCourseState();
            }
        }

        @Override
        public void onJson(String code) {
        }

        @Override
        public void onError(Exception e) {
            UiHelper.show(getString(R.string.get_video_info_fail));
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }
    }

    /**
     * Handles the pay request. A non-zero code shows the server message; otherwise the course is
     * enrolled directly when free, or the order state decides the next step.
     */
    public class PayCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            dismissLoading();
            if (null == data) {
                return;
            }
            PayModel model = (PayModel) data;
            if (model.getCode() != 0) {
                UiHelper.show(model.getMessage());
                return;
            }
            // A free course needs no payment screen: the broadcast tells other screens a course
            // was added, and this screen switches to bought at once.
            if (isFree) {
                sendAddCourseBroadcast();
                refreshCourseState();
                UiHelper.show(getString(R.string.has_successfully_entered_the_course));
            } else {
                // Order states 0 and 6 open the payment screen, 1 and 2 show a message, and any
                // other value does nothing.
                int orderState = Integer.parseInt(model.getData().getOrderState());
                switch (orderState) {
                    case 0:
                    case 6:
                        // Clears the pay activity manager before the payment screen starts, then
                        // hands it the order id, remaining time, price as a string and type "4".
                        PayActivityManager.getInstance().clear();
                        Intent intent = new Intent(KooliveDetailActivity.this, LeciPayActivity.class);
                        intent.putExtra("orderId", model.getData().getOrderID());
                        intent.putExtra("remainingTime", model.getData().getRemainingTime());
                        intent.putExtra("price", model.getData().getPrice() + "");
                        intent.putExtra("type", "4");
                        startActivity(intent);
                        break;
                    case 1:
                        UiHelper.show(getString(R.string.historical_order_is_lost_please_re_purchase));
                        break;
                    case 2://已下架，不可购买
                        UiHelper.show(getString(R.string.the_goods_have_been_off_the_shelf_can_not_buy));
                        break;
                }
            }
        }

        @Override
        public void onJson(String code) {
        }

        @Override
        public void onError(Exception e) {
            dismissLoading();
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }
    }
}
