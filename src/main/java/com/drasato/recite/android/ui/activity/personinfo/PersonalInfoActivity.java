/*
 * Shows and edits the signed-in user's profile screen: nickname, reordered user id, avatar, level
 * badge, bound third-party accounts and phone, plus a link to the latest word evaluation. The user
 * comes either from the launching intent's "model" extra or from AppDataFacade.loadUser, and each
 * path that receives a Usermodel ends in showUser or the near-copy in UpdateUserCallback. Avatar
 * changes run as a chain of activity results: camera or gallery, then a crop, then
 * AvatarUploadTask, whose success patches and persists the cached login model. Logout saves the
 * uid, asks AppDataFacade to log out, then in the callback's onFinish clears singleton caches and
 * opens WelcomeActivity.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.resource.cache.manager.ResourceCache;
import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.views.widget.CircleImageView;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.dao2.WordEvaluateDao;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.models.model.CustemModel;
import com.drasato.recite.models.model.LevelModel;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.model.UserAuth;
import com.drasato.recite.models.model.Usermodel;
import com.drasato.recite.utils.net.task.upload.AvatarUploadTask;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.utils.helper.SessionUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.model.CacheDirType;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult matches the same numbers as the
     * literals 100 to 103, so changing a value here means changing that switch too.
     */
    public final int takePhotoRequest = 100;
    public final int cropRequest = 101;
    public final int pickPhotoRequest = 102;
    public final int bindRequest = 103;
    TextView phoneText;
    ImageView weiboIcon;
    ImageView weixinIcon;
    ImageView qqIcon;
    ImageView renrenIcon;
    TextView logoutText;
    TextView levelText;
    ImageView levelIcon;
    LinearLayout levelLayout;
    MainTitleView mClToolbar;
    EditText nickNameEdit;
    TextView userIdText;
    CircleImageView avatarView;
    /**
     * Cleared only by LogoutCallback, so onResume does not reload or redraw the profile while the
     * screen is being torn down after logout.
     */
    boolean shouldReload = true;
    Usermodel user;
    /**
     * Latest evaluation from WordEvaluateDao, read once in onCreate; the exam row is made visible
     * and clickable only when this is non-empty, which is what lets the exam click read its keys.
     */
    Map<String, String> examParams;
    RelativeLayout iconLayout;
    RelativeLayout bindLayout;
    View examLayout;
    /**
     * Path of the image to upload. The picker dialog sets it to whatever the camera or gallery
     * helper returns, and the crop result then overwrites it before uploadAvatar reads it.
     */
    String photoPath = null;
    ImageLoader imageLoader;
    /**
     * Set true by showUser when an OpenidPhone auth is present and never set back to false in this
     * class; it picks the mode passed when opening the phone binding screen.
     */
    private boolean hasPhoneBind;
    private AlertDialog pickerDialog;

    /**
     * Reorders the first seven characters of the decimal uid by the fixed index pattern
     * 5,2,3,2,4,1,5,0,6,1, which reuses some digits, then appends everything past the seventh
     * unchanged. For uid 1234567 this gives "6343526172"; for 12345678 the trailing "8" is added,
     * giving "63435261728". Ids shorter than seven characters yield an empty string.
     */
    private String formatUserId(int uid) {
        char[] uids = String.valueOf(uid).toCharArray();
        final StringBuilder builder = new StringBuilder();

        if (uids.length >= 7) {
            builder.append(uids[5]).append(uids[2]).append(uids[3]).append(uids[2])
                    .append(uids[4]).append(uids[1]).append(uids[5]).append(uids[0])
                    .append(uids[6]).append(uids[1]);
            if (uids.length > 7) {
                builder.append(String.valueOf(uid).substring(7));
            }

        }

        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);

        // May be null when launched without the "model" extra; onResume then fetches the user
        // instead of showing it.
        user = (Usermodel) getIntent().getSerializableExtra("model");

        imageLoader = new ImageLoader(this, R.drawable.anonymous);

        phoneText = (TextView) findViewById(R.id.phoneTv);
        phoneText.setOnClickListener(this);

        nickNameEdit = (EditText) findViewById(R.id.nickName);
        avatarView = (CircleImageView) findViewById(R.id.iv);
        userIdText = (TextView) findViewById(R.id.user_id);
        examLayout = findViewById(R.id.layout_exam);

        examParams = new WordEvaluateDao().getLatestEvaluation();
        if (!ListUtils.isEmpty(examParams)) {
            examLayout.setVisibility(View.VISIBLE);
            examLayout.setOnClickListener(this);
        }

        logoutText = (TextView) findViewById(R.id.exitLogin);
        levelText = (TextView) findViewById(R.id.tvLevel);
        levelIcon = (ImageView) findViewById(R.id.ivLevel);
        levelLayout = (LinearLayout) findViewById(R.id.levelLayout);
        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 等级详情页面
                EventTracker.getInstance().track(PersonalInfoActivity.this, "clickLevel");
                ActivityNavigator.openLevelDetail(PersonalInfoActivity.this);
            }
        });

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The uid is saved before the logout request because logout() later clears
                // UserSession; with no user loaded, only the logout request runs.
                if (user != null) {
                    SessionUtils.saveUserId(PersonalInfoActivity.this, user.getUid());
                }
                AppDataFacade.getInstance().logout(new LogoutCallback());
            }

        });
        mClToolbar = (MainTitleView) findViewById(R.id.mainTitle);
        // The title bar routes its clicks to this activity's onClick, where R.id.right_text1 saves
        // the nickname.
        mClToolbar.setClickListener(this);

        // Pressing Done on the keyboard saves the nickname through the same updateNickname call as
        // the title bar button.
        nickNameEdit.setOnEditorActionListener(new NicknameEditorActionListener(this));
        iconLayout = (RelativeLayout) findViewById(R.id.iconLayout);
        iconLayout.setOnClickListener(this);

        bindLayout = (RelativeLayout) findViewById(R.id.bindLayout);
        bindLayout.setOnClickListener(this);

        weiboIcon = (ImageView) findViewById(R.id.bind_weibo);
        weixinIcon = (ImageView) findViewById(R.id.bind_weixin);
        qqIcon = (ImageView) findViewById(R.id.bind_qq);
        renrenIcon = (ImageView) findViewById(R.id.bind_renren);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user object is kept after the first show, so later resumes redraw from it without a
        // new load; only a bind result (request 103) forces a fresh load.
        if (shouldReload) {
            if (user == null) {
                loadUser();
            } else {
                showUser(user);
            }
        }
    }

    @Override
    public void finish() {
        // Every exit from this screen, including the one after logout, reports result code 100 to
        // the caller.
        setResult(100);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled crop leaves photoPath as it was
        // and nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: // 照相
                    try {
                        // The camera case crops the file at AppHelper.getTempPath(), not
                        // photoPath. The crop result then goes back to cropRequest.
                        File tempFile = new File(AppHelper.getTempPath());
                        Uri uri = Uri.fromFile(tempFile);
                        AppHelper.cropImage(PersonalInfoActivity.this, uri, cropRequest);
                    } catch (Exception e) {
                        Logger.error("personal", e);
                    }

                    break;

                case 101: // 图片裁切render
                    try {
                        // Both the camera and gallery routes start the crop with cropRequest, so
                        // they both end here and trigger the upload.
                        String cutPath = AppHelper.getCropPath(data);
                        Logger.debug("-----cutPath---" + cutPath);
                        photoPath = cutPath;
                        uploadAvatar();
                    } catch (Exception e) {
                        Logger.error("personal", e);
                    }

                    break;

                case 102:// 图片选择render
                    // Gallery picks skip the temp file and crop the returned Uri directly.
                    Uri uri = data.getData();
                    AppHelper.cropImage(this, uri, cropRequest);
                    break;
                case 103:
                    // Third-party binding may have changed the auth list, so the user is fetched
                    // again through AppDataFacade rather than redrawn from the cached copy.
                    loadUser();
                default:
                    break;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.phoneTv:
                EventTracker.getInstance().track(this, "myBindPhoneClick");
                // Mode 3 is passed once a phone auth was seen in showUser, otherwise 2; before the
                // user has been shown, the flag is still false.
                ActivityNavigator.openBindPhoneWithType(this, hasPhoneBind ? 3 : 2, TipsManager.PERSONAL);
                break;
            case R.id.iconLayout:
                // The dialog is built once and reused; item order matters because index 0 starts
                // the camera and any other index opens the gallery.
                if (pickerDialog == null) {
                    pickerDialog = new AlertDialog.Builder(this).setItems(new String[]{
                            getResources().getString(R.string.takepic),
                            getResources().getString(R.string.phonepic)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (which == 0) {
                                        photoPath = AppHelper.takePhoto(
                                                PersonalInfoActivity.this,
                                                takePhotoRequest);
                                    } else {
                                        photoPath = AppHelper
                                                .pickImageForActivity(
                                                        PersonalInfoActivity.this,
                                                        pickPhotoRequest);
                                    }

                                }
                            }).setTitle(getResources().getString(R.string.titlepic)).create();
                }
                // pickerDialog is non-null and typed AlertDialog here, so the VdsAgent.showDialog
                // branch is the one taken; the isShowing check keeps a second tap from showing it
                // twice.
                if (!pickerDialog.isShowing()) {
                    AlertDialog dialog = pickerDialog;
                    if (!(dialog instanceof AlertDialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog((AlertDialog) dialog);
                    }
                }
                break;
            case R.id.layout_exam:
                EventTracker.getInstance().track(this, "myWordEvaluate");

                // assessmentId must be a numeric string or Integer.valueOf throws; a missing
                // answer becomes the text "null" through String.valueOf.
                ActivityNavigator.openEvaluateResult(this,
                        Integer.valueOf(examParams.get("assessmentId")),
                        String.valueOf(examParams.get("answer")), false);

                break;
            case R.id.bindLayout:
                Bundle b = new Bundle();
                // The current user, still null if not yet loaded, is passed under the same "model"
                // key this activity reads from its own intent; the result comes back as request
                // 103.
                b.putSerializable("model", user);
                ActivityNavigator.openBindThirdAccount(this, b, bindRequest);
                break;
            case R.id.right_text1:
                String nickname = nickNameEdit.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hides the soft keyboard using the decor view's window token before saving;
                    // getSystemService may return null, hence the check.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                                    .getWindowToken(),
                            0);
                }

                try {
                    // Only exceptions thrown while starting the request are logged here; errors
                    // the request reports go to UpdateUserCallback.onError, which ignores them.
                    updateNickname(nickname);
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            default:
                break;

        }
    }

    /**
     * Sends the nickname as typed, with no trimming or empty check here; each call gets a fresh
     * UpdateUserCallback.
     */
    void updateNickname(String nickname) throws Exception {
        AppDataFacade.getInstance().updateNickname(new UpdateUserCallback(), nickname);
    }

    private void uploadAvatar() {
        // Uploads photoPath as it stands when the task starts; only onSuccess does any work, so a
        // failed upload leaves the old avatar on screen with no message.
        new AvatarUploadTask(new RequestCallback() {
            @Override
            public void onStart2() {

            }

            @Override
            public void onListSuccess(List<Serializable> list) {

            }

            // The new avatar is shown first. The cached login model is then patched and persisted
            // so later screens see the same avatar. Any failure while persisting is logged and
            // leaves the display as it is.
            @Override
            public void onSuccess(Serializable result) {
                Usermodel u = (Usermodel) result;
                showUser(u);
                try {
                    LoginBackModel model = AppDataFacade.getInstance().getLoginModel();
                    CustemModel custemModel = model.getUser();
                    custemModel.setAvatar(u.getAvatar());
                    model.setUser(custemModel);
                    AppDataFacade.getInstance().persist();
                    // The login model is written twice, through AppDataFacade.persist and again as
                    // JSON into UserSession, so both carry the new avatar.
                    UserSession.getInstance().saveLoginModel(JsonUtils.toJson(model));
                } catch (Exception e) {
                    Logger.error("personal", e);
                }
            }

            @Override
            public void onJson(String msg) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinish() {

            }
        }, this, true, CacheDirType.info).execute(photoPath);
    }

    /**
     * Asynchronous: the result is drawn later by LoadUserCallback.onSuccess, and only exceptions
     * thrown while starting the call are caught here.
     */
    public void loadUser() {
        try {
            AppDataFacade.getInstance().loadUser(new LoadUserCallback());
        } catch (Exception e) {
            Logger.error("personal", e);
        }
    }

    /**
     * Caches u as the current user, so later resumes and the bind click reuse it. Level text,
     * colour and icon share one try block, so a colour string that Color.parseColor rejects logs a
     * warning and also skips the level icon.
     */
    public void showUser(Usermodel u) {
        this.user = u;
        LevelModel level = u.getCurrentLevel();
        nickNameEdit.setText(u.getNickname());
        userIdText.setText(formatUserId(u.getUid()));
        imageLoader.displayImage(u.getAvatar(), avatarView);
        if (level != null) {
            try {
                levelText.setText("LV." + level.getLevel());
                levelText.setTextColor(Color.parseColor(level.getColorValue()));
                imageLoader.displayImage(level.getGroupIcon(), levelIcon);
            } catch (Exception e) {
                Logger.warn("personal", e);
            }
        }

        // Icons only switch to their bound images here; an auth type outside the five listed is
        // skipped, and equals is called on getAuthType, so that value must be non-null.
        for (UserAuth auth : u.getList()) {
            if (auth.getAuthType().equals("OpenidWeibo")) {
                weiboIcon.setImageResource(R.drawable.personal_weibo_bind);
            } else if (auth.getAuthType().equals("OpenidWeixin")) {
                weixinIcon.setImageResource(R.drawable.personal_weixin_bind);
            } else if (auth.getAuthType().equals("OpenidQQ")) {
                qqIcon.setImageResource(R.drawable.personal_qq_bind);
            } else if (auth.getAuthType().equals("OpenidRenren")) {
                renrenIcon.setImageResource(R.drawable.personal_renren_bind);
            } else if (auth.getAuthType().equals("OpenidPhone")) {
                hasPhoneBind = true;
                phoneText.setText(getResources().getString(R.string.ac_bind_cancle_bind_text));
            }
        }
    }

    /**
     * Clears deck state, the session, application user data, the resource cache and the exam and
     * team managers before LogoutNavigator runs; LogoutCallback then also opens WelcomeActivity
     * and finishes.
     */
    public void logout() {
        DeckDao.initialized = false;
        UserSession.getInstance().clear();
        ApplicationRecite.getInstance().clearUserData();
        ResourceCache.getInstance().clear();
        DeckService.getInstance().reset();
        ExamTestManager.getInstance().clear();
        TeamSyncManager.getInstance().clean();
        LogoutNavigator.getInstance().handleLogout(this, true);
    }

    public void exitLogin1(View view) {
        Logger.debug("退出登陆");
    }

    /**
     * Refreshes the header after a nickname change. Like showUser, it skips the level when it is
     * null, and it leaves the bound-account icons untouched.
     */
    private class UpdateUserCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }

        @Override
        public void onSuccess(Serializable result) {
            UiHelper.show("修改成功");
            Usermodel u = (Usermodel) result;
            LevelModel level = u.getCurrentLevel();
            nickNameEdit.setText(u.getNickname());
            userIdText.setText(formatUserId(u.getUid()));
            imageLoader.displayImage(u.getAvatar(), avatarView);
            // Unlike showUser, this does not store u in user, so later resumes and the bind screen
            // still see the previously cached user object.
            if (level == null) {
                return;
            }
            levelText.setText("LV." + level.getLevel());
            try {
                levelText.setTextColor(Color.parseColor(level.getColorValue()));
            } catch (Exception e) {
                Logger.error("personal", e);
            }
            imageLoader.displayImage(level.getGroupIcon(), levelIcon);
        }

        @Override
        public void onJson(String msg) {
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onFinish() {
        }
    }

    private class LogoutCallback implements RequestCallback {

        @Override
        public void onStart2() {
            // Disables the logout text while the request runs, so it cannot be tapped again until
            // onFinish.
            logoutText.setEnabled(false);
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onSuccess(Serializable result) {

        }

        @Override
        public void onJson(String msg) {
        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onFinish() {
            // All local teardown sits here rather than in the empty onSuccess or onError, so it
            // runs whichever of those the request reports, as long as onFinish is called.
            // shouldReload is cleared before finish so onResume does nothing further.
            logoutText.setEnabled(true);
            shouldReload = false;
            logout();
            Intent intent = new Intent(PersonalInfoActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Passes loaded users straight to showUser; load errors are swallowed and the screen keeps
     * whatever it showed before.
     */
    private class LoadUserCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onSuccess(Serializable result) {
            showUser((Usermodel) result);
        }

        @Override
        public void onJson(String msg) {

        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onFinish() {

        }

    }

    /**
     * Click handler for the level row that tracks "clickLevel" through AnalyticsTracker and opens
     * the level detail, wrapped in NBSEventTraceEngine enter and exit calls; onCreate installs an
     * anonymous listener that does the same through EventTracker instead.
     */
    @NBSInstrumented
    static class LevelClickListener
      implements View.OnClickListener
    {
      final PersonalInfoActivity activity;

      LevelClickListener(PersonalInfoActivity activity)
      {
        this.activity = activity;
      }

      @Override
      @Instrumented
      public void onClick(View paramView)
      {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        AnalyticsTracker.getInstance().onEvent(this.activity, "clickLevel");
        ActivityNavigator.openLevelDetail(this.activity);
        NBSEventTraceEngine.onClickEventExit();
      }
    }

    /**
     * Saves the nickname when the keyboard's Done action fires, holding the activity so it can
     * call updateNickname.
     */
    static class NicknameEditorActionListener
      implements TextView.OnEditorActionListener
    {
      final PersonalInfoActivity activity;

      NicknameEditorActionListener(PersonalInfoActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
      {
        // Only the Done action saves; other editor actions such as Next or Go pass through
        // untouched.
        if (EditorInfo.IME_ACTION_DONE == paramInt)
        {
          String str = paramTextView.getText().toString();
          try
          {
            this.activity.updateNickname(str);
          }
          catch (Exception localException)
          {
            Logger.error("personal", localException);
          }
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs after the save request is started.
        return false;
      }
    }
}
