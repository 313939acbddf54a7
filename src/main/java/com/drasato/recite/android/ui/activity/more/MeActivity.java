/*
 * Runs the profile screen: it shows login and sync state and hosts the menu entries. onCreate
 * binds the views, requests user info, registers settingsReceiver for
 * MainActivity.STATUS_CHANGE_ACTION and reads the current theme into themeMode; onDestroy
 * unregisters the receiver. Each onResume reloads data through backup and LoadLocalDataTask. When
 * the network reports any state other than NO_CONNECT, onResume also refreshes the login indicator
 * and uploads study records; otherwise it hides the login and sync icons. The helper listeners and
 * callbacks are each given this activity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.review.StudyRecordSync;
import com.drasato.recite.models.model.Usermodel;
import com.drasato.recite.models.model.VisionModel;
import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.dbsync.DbSyncManager;
import com.drasato.recite.data.service.LoginManager;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.NetworkTypeHelper;

public class MeActivity extends BaseActivity {

    ImageView iconView;
    LinearLayout accountLayout;
    RelativeLayout syncLayout;
    ScrollView scrollView;

    TextView nameText;
    ImageLoader imageFetcher;
    /**
     * Set in onCreate from ThemeManager. toggleTheme reads it to choose the opposite theme but
     * never assigns it.
     */
    DayNightMode themeMode;

    Usermodel userModel;

    int count;
    int index;
    ImageView avatarView;
    LinearLayout backupLayout;
    RelativeLayout headerLayout;
    TextView emailText;
    ImageView loginStateView;
    LinearLayout settingsLayout;
    RelativeLayout titleLayout;
    TextView phoneText;
    ImageView syncIcon;
    LinearLayout uploadLayout;
    TextView userNameText;
    ImageView arrowIcon;
    LinearLayout logoutLayout;
    TextView logoutText;
    LinearLayout menuLayout;
    LinearLayout aboutLayout;

    /**
     * Registered in onCreate for MainActivity.STATUS_CHANGE_ACTION, the same action that toggleTheme
     * broadcasts, and unregistered in onDestroy.
     */
    private BroadcastReceiver settingsReceiver = new SettingsChangeReceiver(this);
    /**
     * One shared listener serves most of the clickable layouts and the email text. The logout text
     * gets its own listener in initViews.
     */
    private MeClickListener clickListener = new MeClickListener(this);

    VisionModel visionModel = null;

    /**
     * When the user is logged in, only the indicator is shown. When logged out, the indicator is
     * hidden and a LoginStateCallback holding this activity is added to LoginManager.
     */
    private void updateView() {
        if (LoginManager.getInstance().isLoggedIn()) {
            loginStateView.setVisibility(View.VISIBLE);
        } else {
            loginStateView.setVisibility(View.GONE);
            LoginManager.getInstance().addCallback(new LoginStateCallback(MeActivity.this));
        }
    }

    /**
     * The "close" tag pairs with the background resolved from the current skin, so code that reads
     * the tag can learn the state without checking the drawable.
     */
    final void setCloseState(TextView view) {
        view.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.close));
        view.setTag("close");
    }

    /**
     * This mirrors setCloseState: it uses the skin's open background and the "open" tag.
     */
    final void setOpenState(TextView view) {
        view.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.open));
        view.setTag("open");
    }

    final void initViews() {
        setSunView(ThemeResource.MeActivity, this);
        imageFetcher = new ImageLoader(this, R.drawable.user_avatar);

        menuLayout = (LinearLayout)findViewById(R.id.llMenu);
        scrollView = (ScrollView)findViewById(R.id.svMember);

        loginStateView = (ImageView)findViewById(R.id.ivLoginState);
        arrowIcon = (ImageView)findViewById(R.id.ivArrow);
        syncIcon = (ImageView)findViewById(R.id.ivSync);
        menuLayout.setOnClickListener(clickListener);

        accountLayout = (LinearLayout)findViewById(R.id.llAccount);
        accountLayout.setOnClickListener(clickListener);

        syncLayout = (RelativeLayout)findViewById(R.id.rlSync);
        settingsLayout = (LinearLayout)findViewById(R.id.llSettings);
        uploadLayout = (LinearLayout)findViewById(R.id.llUpload);
        headerLayout = (RelativeLayout)findViewById(R.id.rlHeader);
        aboutLayout = (LinearLayout)findViewById(R.id.llAbout);

        syncLayout.setOnClickListener(clickListener);
        settingsLayout.setOnClickListener(clickListener);
        uploadLayout.setOnClickListener(clickListener);
        headerLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);

        backupLayout = (LinearLayout)findViewById(R.id.llBackup);
        emailText = (TextView)findViewById(R.id.tvEmail);
        phoneText = (TextView)findViewById(R.id.tvPhone);
        userNameText = (TextView)findViewById(R.id.tvUserName);
        backupLayout.setOnClickListener(clickListener);
        emailText.setOnClickListener(clickListener);

        logoutLayout = (LinearLayout)findViewById(R.id.llLogout);
        logoutLayout.setOnClickListener(clickListener);

        titleLayout = (RelativeLayout)findViewById(R.id.rlTitle);
        titleLayout.setOnClickListener(clickListener);

        avatarView = (ImageView)findViewById(R.id.ivAvatar);
        nameText = (TextView)findViewById(R.id.tvName);
        iconView = (ImageView)findViewById(R.id.ivIcon);
        logoutText = (TextView)findViewById(R.id.tvLogout);
        // Logout text clicks go to LogoutClickListener rather than the shared clickListener.
        logoutText.setOnClickListener(new LogoutClickListener(MeActivity.this));
    }

    /**
     * Called on every onResume. It starts the upload-bucket request and then a LoadLocalDataTask,
     * which is passed an empty string.
     */
    final void loadData() {
        backup();
        new LoadLocalDataTask(MeActivity.this).execute("");
    }

    private void loadUserInfo() {
        AppDataFacade.getInstance().requestUserInfo(new UserInfoCallback(this));
    }

    /**
     * For example, day switches to night and night switches to day. Any other value leaves the
     * theme as it is, yet the broadcast and navigateToLogin still run. The broadcast uses the
     * action this activity's own receiver listens for.
     */
    final void toggleTheme() {
        if (themeMode == DayNightMode.day) {
            ThemeManager.getInstance().setTheme(DayNightMode.night);
        } else if (themeMode == DayNightMode.night) {
            ThemeManager.getInstance().setTheme(DayNightMode.day);
        }
        sendBroadcast(new Intent(MainActivity.STATUS_CHANGE_ACTION));
        AnalyticsTracker.getInstance().navigateToLogin(this);
    }

    /**
     * Results come back through BackupCallback. Exceptions thrown while starting the request are
     * caught and dropped, so loadData goes on to the local task either way.
     */
    public void backup() {
        try {
            DbSyncManager.getInstance().fetchUploadBucket(this, new BackupCallback(this));
        }catch(Exception e){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadUserInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MainActivity.STATUS_CHANGE_ACTION);
        // This registration is matched by exactly one unregisterReceiver in onDestroy; the two
        // calls must stay paired.
        registerReceiver(settingsReceiver, intentFilter);
        themeMode = ThemeManager.getInstance().getTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(settingsReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();

        // The comparison uses the numeric status codes, not the enum values.
        if (NetworkTypeHelper.getState().getStatus() != NetworkType.NO_CONNECT.getStatus()) {
            updateView();
            StudyRecordSync.getInstance().uploadRecords(true, new ServerSyncCallback(this));
        } else {
            // When offline, both indicators are hidden without asking LoginManager about login
            // state, and no record upload is started.
            loginStateView.setVisibility(View.GONE);
            syncIcon.setVisibility(View.GONE);
        }
    }
}
