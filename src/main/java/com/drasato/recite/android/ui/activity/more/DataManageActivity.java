/*
 * Manages offline data. On opening, a background task adds up the cached picture and sound files
 * and also asks DataVersionManager whether a data update exists. The update row becomes clickable
 * only when the check reports an update; tapping it requests the package, and a DownloadThread
 * reports progress through updateHandler. Clearing needs a finished size count and a confirmation.
 * ClearCacheTask then lets LocalUserManager delete the files and report each stage through
 * deleteHandler, and the sizes are counted again afterwards. The size fields, offlineSizeLoaded
 * and checkUpdateModel are shared by the tasks, handlers and callbacks.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.exception.ModelException;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.service.DataVersionManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.service.LocalUserManager;
import com.drasato.recite.models.model.CheckDataModel;
import com.drasato.recite.models.model.CheckUpdateModel;
import com.drasato.recite.models.model.DataUpdateModel;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.utils.download.DownloadThread;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 数据管理页面
 */
public class DataManageActivity extends BaseActivity implements View.OnClickListener {
                                                                
    // 检查后获取的当前版本数据模型
    CheckUpdateModel checkUpdateModel;
    // 更新检测按钮
    TextView updateBt;
    // 清除缓存按钮
    TextView clearDataBt;
    // 更新的显示文字
    TextView contentTv;
    // 更新按钮填充布局
    RelativeLayout updateLayout;
    // 缓存大小显示
    TextView dataSizeTv;
    // 离线数据的布局
    RelativeLayout offlineDataLayout;
    // 更新内容按钮
    RelativeLayout updateContentLayout;

    // 删除进度框
    ProgressBarDialog deletingDialog;
    // 删除确认框
    ConfirmDialog clearConfirmDialog;
    // 更新进度框
    ProgressBarDialog updatingDialog;

    // 缓存总体积
    private long totalCacheSize;
    // 缓存声音体积
    private long soundCacheSize;
    // 缓存图片体积
    private long picCacheSize;

    // 离线数据的大小是否已经被计算过
    private boolean offlineSizeLoaded = false;

    /**
     * 初始化控件
     */
    private void initViews() {
        // 更新检测按钮
        updateBt = (TextView) findViewById(R.id.updateBt);
        contentTv = (TextView) findViewById(R.id.contentTv);
        clearDataBt = (TextView) findViewById(R.id.clear_data);
        dataSizeTv = (TextView) findViewById(R.id.data_size);
        // The size label shows a loading text until CacheSizeTask finishes.
        dataSizeTv.setText(getString(R.string.offline_data_load));
        clearDataBt.setOnClickListener(this);
        updateLayout = (RelativeLayout) findViewById(R.id.updateLayout);
        // 离线数据的布局
        offlineDataLayout = (RelativeLayout) findViewById(R.id.layout_offline_data);
        // Both update rows start out not clickable; only CheckUpdateCallback turns the content row
        // on, and only when an update exists.
        updateLayout.setClickable(false);
        updateContentLayout = (RelativeLayout) findViewById(R.id.updateContentLayout);
        updateContentLayout.setClickable(false);
        // The dialogs are created once here and reused for every delete, update and confirmation.
        deletingDialog = UiHelper.createProgressDialog(this, "正在删除...");
        updatingDialog = UiHelper.createProgressDialog(this, "正在更新数据，请耐心等候！");
        clearConfirmDialog = ConfirmDialog.createDialog(this, true);
        clearConfirmDialog.setTitleText("您将要清除所有离线数据，是否继续？");
        clearConfirmDialog.setCancelText(getString(R.string.alertDialog_cancle));
        clearConfirmDialog.setSubmitText(getString(R.string.alertDialog_ensure));
        clearConfirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clearConfirmDialog.dismiss();
            }
        });
        clearConfirmDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clearConfirmDialog.dismiss();
                // Clearing starts only after the user confirms; the confirm dialog is closed
                // first, and ClearCacheTask then shows its own progress dialog.
                new ClearCacheTask().execute();
            }
        });
    }

    /**
     * 加载离线数据大小
     */
    private void loadCacheSize() {
        // The empty Integer array is handed to the task as its whole parameter array, which is why
        // the cast to Integer[] in doInBackground holds.
        new CacheSizeTask().execute(new Integer[0]);
    }

    /**
     * 隐藏更新对话框
     */
    public void dismissUpdatingDialog() {
        // The dialog is dismissed only when it exists, is showing and the activity is not
        // finishing.
        if (!(updatingDialog == null || !updatingDialog.isShowing() || isFinishing())) {
            updatingDialog.dismiss();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // 进行回调获取更新包，然后开始下载更新包
            case R.id.updateContentLayout:
                if (!isFinishing()) {
                    if (updatingDialog != null && !updatingDialog.isShowing()) {
                        // Progress is reset to 0 so a second update does not start from the last
                        // value.
                        updatingDialog.updateProgress(0);
                        updatingDialog.show();
                    }
                }
                // This listener is attached only after CheckUpdateCallback has stored a model with
                // an update, so checkUpdateModel and its data are set when this runs.
                DataVersionManager.getInstance().requestUpdate(checkUpdateModel.getData().getParam(), new UpdateCallback());
                break;
            case R.id.clear_data:
                EventTracker.getInstance().onEvent(this, "clearOfflineData");
                // Until CacheSizeTask has finished, a "still loading" toast is shown instead,
                // because the deletion progress needs the picture and total sizes.
                if (!offlineSizeLoaded) {
                    UiHelper.showToast(R.string.data_offline_loading);
                    break;
                } else if (!FileUtils2.hasOfflineData(AppContextHolder.getContext())) {
                    UiHelper.showToast(R.string.data_clear_all_finish);
                    break;
                }
                if (!isFinishing()) {
                    if (clearConfirmDialog != null && !clearConfirmDialog.isShowing()) {
                        clearConfirmDialog.show();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_controller);
        initViews();
        loadCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the handler fields are nulled. The codes removed are
        // 1–3 for deletion and 1–2 for update.
        if (deleteHandler != null) {
            deleteHandler.removeMessages(1);
            deleteHandler.removeMessages(2);
            deleteHandler.removeMessages(3);
            deleteHandler = null;
        }
        if (updateHandler != null) {
            updateHandler.removeMessages(1);
            updateHandler.removeMessages(2);
            updateHandler = null;
        }
    }

    /**
     * 检查数据更新的回调
     */
    public class CheckUpdateCallback implements RequestCallback {

        @Override
        public void onSuccess(Serializable model) {
            // The model is kept in a field because the update click later reads its parameter.
            checkUpdateModel = (CheckUpdateModel) model;
            CheckDataModel data = checkUpdateModel.getData();
            // A missing data object counts the same as "no update": both rows show the up-to-date
            // text and are disabled.
            if (data == null || !data.hasUpdate()) {
                contentTv.setText(R.string.already_update);
                contentTv.setEnabled(false);
                updateContentLayout.setClickable(false);
                updateBt.setText(R.string.already_update);
                updateBt.setEnabled(false);
                updateLayout.setClickable(false);
            } else {
                // Only the content row is enabled here; updateBt keeps the state it already had.
                contentTv.setText(R.string.need_update);
                contentTv.setEnabled(true);
                updateContentLayout.setClickable(true);
                updateContentLayout.setOnClickListener(DataManageActivity.this);
            }
        }

        @Override
        public void onError(Exception e) {
            // On failure both labels show the up-to-date text, and clickability is left unchanged.
            // A ModelException is only logged; any other error also shows a toast.
            contentTv.setText(R.string.already_update);
            updateBt.setText(R.string.already_update);
            if (e instanceof ModelException) {
                Logger.error(((ModelException) e).getErrorModel().getDefaultMessage(), e);
            } else {
                UiHelper.showToast(R.string.get_info_fail);
            }
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onJson(String ex) {

        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

    }


    /**
     * 清除缓存异步命令
     */
    private class ClearCacheTask extends AsyncTask<Object, String, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown before the background work starts and only if the
            // activity is still alive.
            if (!isFinishing() && deletingDialog != null && !deletingDialog.isShowing()) {
                deletingDialog.show();
            }
        }

        @Override
        protected Object doInBackground(Object... objects) {
            // deleteHandler is passed in so the deleting code can post stage messages 1, 2 and 3,
            // which the handler below turns into progress.
            LocalUserManager.getInstance().clearOfflineData(deleteHandler, AppContextHolder.getContext());
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The sizes are counted again after deletion, which also resets offlineSizeLoaded and
            // triggers a new update check.
            loadCacheSize();
        }
    }

    /**
     * 回调更新数据结果
     */
    public class UpdateCallback implements RequestCallback {

        @Override
        public void onSuccess(Serializable result) {
            DataUpdateModel dataUpdateModel = (DataUpdateModel) result;
            // The download runs on its own thread; it reports through updateHandler with codes 0
            // (maximum), 1 (progress), 2 (success) and 3 (failure).
            DownloadThread downloadThread = new DownloadThread(updateHandler, dataUpdateModel.getData());
            downloadThread.start();
        }

        @Override
        public void onError(Exception e) {
            // On failure the progress dialog closes and the row goes back to showing that an
            // update is needed.
            dismissUpdatingDialog();
            contentTv.setText(R.string.need_update);
            if (e instanceof ModelException) {
                Logger.error(((ModelException) e).getErrorModel().getDefaultMessage(), e);
            } else {
                UiHelper.showToast(R.string.get_info_fail);
            }
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onJson(String ex) {

        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

    }

    /**
     * 计算缓存大小的异步命令
     */
    private class CacheSizeTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resetting the flag blocks the clear button while the sizes are being counted again.
            offlineSizeLoaded = false;
        }

        @Override
        protected Object doInBackground(final Object[] params) {
            return calculateCacheSize((Integer[]) params);
        }

        protected Long calculateCacheSize(Integer... params) {
            // Each size count also starts an update check, so the check runs when the screen opens
            // and again after every clear.
            DataVersionManager.getInstance().checkUpdate(new CheckUpdateCallback());
            try {
                File picSDCardDir = new File(FileUtils2.getSdCardPath(FileUtils2.PIC_DIR));
                String cachePicDirnewPath = FileUtils2.getPicCachePath(AppContextHolder.getContext());
                long picCacheDirSize = 0;
                // Each category adds its cache directory (when a path exists) to its SD-card
                // directory. For example, 10 MB plus 5 MB of pictures gives picCacheSize 15 MB.
                if (cachePicDirnewPath != null) {
                    picCacheDirSize = FileUtils2.getFileSize(new File(cachePicDirnewPath));
                }
                picCacheSize = picCacheDirSize + FileUtils2.getFileSize(picSDCardDir);
            } catch (Exception e) {
                Logger.error("pic stack over flow : ", e);
            }

            try {
                File soundSDCardDir = new File(FileUtils2.getSdCardPath(FileUtils2.SOUND_DIR));
                String cacheSoundDirnewPath = FileUtils2.getSoundCachePath(AppContextHolder.getContext());
                long soundCacheDirSize = 0;
                if (cacheSoundDirnewPath != null) {
                    soundCacheDirSize = FileUtils2.getFileSize(new File(cacheSoundDirnewPath));
                }
                soundCacheSize = soundCacheDirSize + FileUtils2.getFileSize(soundSDCardDir);
            } catch (Exception e) {
                Logger.error("sound stack over flow : ", e);
            }

            // For example, 15 MB of pictures and 20 MB of sound give a total of 35 MB, which the
            // label shows and the deletion progress uses.
            totalCacheSize = picCacheSize + soundCacheSize;
            return totalCacheSize;
        }

        @Override
        protected void onPostExecute(Object result) {
            onCacheSizeLoaded((Long) result);
        }

        protected void onCacheSizeLoaded(Long totalCacheSize) {
            super.onPostExecute(totalCacheSize);
            dataSizeTv.setText(FileUtils2.formatFileSize(totalCacheSize.longValue()));
            // From here on, the clear button may open the confirmation dialog.
            offlineSizeLoaded = true;
        }

    }

    /**
     * A Handler created with no arguments is bound to the looper of the thread that creates this
     * activity. The download thread's messages are therefore handled on that thread, where the
     * dialog and labels can be changed.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    // Code 0 carries the download size in arg1 and sets it as the dialog maximum;
                    // code 1 then moves the bar to arg1.
                    updatingDialog.setMax(msg.arg1);
                    break;
                case 1:
                    updatingDialog.updateProgress(msg.arg1);
                    break;
                case 2:
                    // Code 2 is success: the row is disabled as up to date and the dialog closes.
                    // Code 3 only closes the dialog and shows a failure toast.
                    contentTv.setText(R.string.already_update);
                    contentTv.setEnabled(false);
                    updateContentLayout.setClickable(false);
                    dismissUpdatingDialog();
                    UiHelper.showToast(R.string.data_update_success);
                    break;
                case 3:
                    dismissUpdatingDialog();
                    UiHelper.showToast(R.string.data_update_fail);
                    break;
            }
        }
    };

    Handler deleteHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {

                // Code 2 marks the start of sound deletion. Progress is the picture share of the
                // total; with 15 MB of pictures out of 35 MB it is (int)(15/35×100) = 42.
                case 2:
                    if (deletingDialog != null && deletingDialog.isShowing() && !isFinishing()) {
                        deletingDialog.setMessageText("正在删除音频资源");
                        deletingDialog.updateProgress((int) (((float) picCacheSize) / ((float) totalCacheSize) * 100.0f));
                    }
                    break;
                // Code 1 marks the start of picture deletion and sets the scale to 0–100 for the
                // percentage sent with code 2.
                case 1:
                    if (deletingDialog != null && deletingDialog.isShowing() && !isFinishing()) {
                        deletingDialog.setMessageText("正在删除图片资源");
                        deletingDialog.setMax(100);
                    }
                    break;
                case 3:
                    // Code 3 ends the deletion: the bar is filled, the dialog closes and
                    // DeckService's cache is cleared. The toast appears even when the dialog is
                    // not showing.
                    UiHelper.showToast("删除完毕！");
                    if (deletingDialog != null && deletingDialog.isShowing() && !isFinishing()) {
                        deletingDialog.updateProgress(100);
                        deletingDialog.dismiss();
                    }
                    DeckService.getInstance().clearCache();
                    break;
            }
        }
    };

}
