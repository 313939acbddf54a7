package com.drasato.recite.android.ui.activity.load;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.base.data.cache.SystemCache;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.service.ApkDownloadTask;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.login2.StartupHandler;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.AdsManager;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.AppUpdateModel;
import com.drasato.recite.service.AdsState;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 启动页: checks for a newer build (APP_UPDATE), prepares the base database, then lets
 * WelcomeHandler route to the ad, main or login screen.
 */
public class WelcomeActivity extends BaseActivity {

    TextView progressText;
    ProgressBar progressBar;
    Dialog loadingDialog;
    /** Megabytes already counted by the copy into the files dir, for message 122. */
    int progressOffset;
    ApkDownloadTask.DownloadListener updateListener = new UpdateFinishListener();

    private final Handler handler = new WelcomeHandler(this);
    private final Handler progressHandler = new DownloadProgressHandler(this);
    private boolean flowStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        progressText = (TextView) findViewById(R.id.welcome_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.welcome_progress_bar);
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_welcome_loading);
        loadingDialog.setCancelable(false);

        // The login state decides the no-ad route in WelcomeHandler.
        AdsState.getInstance().setGuideShown(!StringUtils.isEmpty(UserSession.getInstance().getTicket2()));
        AdsManager.getInstance().refreshAds();
        // isLoggedIn() means "only a device passport" (MainActivity's sense); a signed-in user has a ticket.
        if (!StringUtils.isEmpty(UserSession.getInstance().getTicket2())) {
            AdsManager.getInstance().fetchAds(StringUtils.join(DeckService.getInstance().getDeckIds()));
        }
        AdsManager.getInstance().setDataListener(new UpdateCheckCallback());
    }

    void trackEvent(String event) {
        EventTracker.getInstance().trackEvent(this, event);
    }

    /**
     * Resumes startup after the update check or its dialog: prepares the databases off the main
     * thread, then message 1 reports them loaded.
     */
    void continueAfterUpdate() {
        handler.sendEmptyMessage(100);
        new Thread(new DatabaseCopyRunnable()).start();
    }

    /**
     * Message 1: the databases are ready. While an update sync is pending, the user's book is
     * downloaded first (WelcomeSyncCallback calls back here); otherwise routing starts.
     */
    void onLoadFinished() {
        handler.sendEmptyMessage(101);
        if (AppDataFacade.getInstance().isUpdateSyncing() && !StringUtils.isEmpty(UserSession.getInstance().getTicket2())
                && !DeckService.getInstance().hasDeckWords()) {
            VocabularyDownloadManager.getInstance().downloadBookInfo(this,
                    new com.drasato.recite.manager.DownloadProgressHandler(this, new WelcomeSyncCallback(this)));
            return;
        }
        startMainFlow(true, false);
    }

    /**
     * Sends the routing message once; delayed unless now is set, so the welcome screen stays
     * visible for a moment.
     */
    void startMainFlow(boolean dbReady, boolean now) {
        if (flowStarted || !dbReady) {
            return;
        }
        flowStarted = true;
        handler.sendEmptyMessageDelayed(2, now ? 0 : 1000);
    }

    /**
     * Logged in: the start handler checks the account's books; with them ready it opens the guide
     * (WelcomeGuideCallback), which leads to the main screen.
     */
    void goToMain() {
        StartupHandler startupHandler = new StartupHandler(this);
        startupHandler.setDeckCountCallback(new WelcomeGuideCallback(this));
        startupHandler.sendEmptyMessage(1);
        trackEvent("welcome2Main");
    }

    private void showUpdateDialog(AppUpdateModel.UpdateData data) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_app_update);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.update_version)).setText(data.getVersion());
        progressText = (TextView) dialog.findViewById(R.id.update_progress);
        View download = dialog.findViewById(R.id.update_download);
        download.setOnClickListener(new UpdateDownloadClickListener(this, data, download));
        View later = dialog.findViewById(R.id.update_later);
        // Type 0 is a forced update: no "later", and the close button leaves the app.
        later.setVisibility(data.getUpdateType() == 0 ? View.GONE : View.VISIBLE);
        later.setOnClickListener(new UpdateLaterClickListener(this, dialog, data));
        UpdateKeyListener keyListener = new UpdateKeyListener(this, data);
        dialog.findViewById(R.id.update_close).setOnClickListener(data.getUpdateType() == 0
                ? v -> keyListener.onKey(dialog, KeyEvent.KEYCODE_BACK, null) : new WelcomeDialogDismissListener(this, dialog));
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Merges the shipped base database (assets) into the files dir (FileUtils2.mergeBaseAssets), then into the
     * database dir (progress 122), when the database dir lacks it.
     */
    private class DatabaseCopyRunnable implements Runnable {
        @Override
        public void run() {
            File extDB = new File(FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE));
            File localDB = new File(ApplicationRecite.getInstance().getFilesDir(), AppConfig.baseDbName);
            try {
                // The base*db parts in the assets merge into one file in the files dir (progress in msg.obj).
                if (!extDB.exists() && hasAsset(AppConfig.baseDbName)
                        && FileUtils2.mergeBaseAssets(WelcomeActivity.this, localDB.getPath(), progressHandler)) {
                    progressOffset = (int) localDB.length() / 1024 / 1024;
                    extDB.getParentFile().mkdirs();
                    copy(new java.io.FileInputStream(localDB), extDB, 122);
                    localDB.delete();
                }
            } catch (Exception e) {
                Logger.error("copy base db", e);
                extDB.delete();
                localDB.delete();
            }
            handler.sendEmptyMessage(1);
        }

        private void copy(InputStream in, File target, int what) throws Exception {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                int count = 0;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    if (++count % 16 == 0) {
                        progressHandler.sendEmptyMessage(what);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            progressHandler.sendEmptyMessage(what);
        }

        private boolean hasAsset(String name) {
            try {
                String[] names = getAssets().list("");
                if (names != null) {
                    for (String n : names) {
                        if (name.equals(n)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("list assets", e);
            }
            return false;
        }
    }

    /**
     * APP_UPDATE answer: a newer build the user has not put off shows the update dialog; anything
     * else continues startup.
     */
    private class UpdateCheckCallback implements RequestCallback {
        @Override
        public void onFinish() {
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable serializable) throws Exception {
            AppUpdateModel model = (AppUpdateModel) serializable;
            AppUpdateModel.UpdateData data = model == null ? null : model.getData();
            if (data != null && !StringUtils.isEmpty(data.getVersion())
                    && (data.getUpdateType() == 0 || !data.getVersion().equals(SystemCache.getInstance().getString("currentVersion")))) {
                showUpdateDialog(data);
            } else {
                continueAfterUpdate();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> datalist) {
        }

        @Override
        public void onError(Exception error) {
            continueAfterUpdate();
        }

        @Override
        public void onJson(String json) {
        }
    }

    /** The downloaded build goes to the installer; a failed download continues startup. */
    private class UpdateFinishListener implements ApkDownloadTask.DownloadListener {
        @Override
        public void onDownloaded(File apk) {
            com.drasato.recite.dbsync.AppHelper.installApk(apk, WelcomeActivity.this);
        }

        @Override
        public void onFailed() {
            continueAfterUpdate();
        }
    }
}
