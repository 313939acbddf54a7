package com.drasato.recite.ui.loading;

import android.content.Context;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.CacheDirType;
import com.drasato.recite.models.model.CustemModel;
import com.drasato.recite.models.model.LoginBackModel;
import com.drasato.recite.models.model.Usermodel;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.util.Logger;
import com.drasato.recite.utils.net.task.upload.AvatarUploadTask;

import java.io.Serializable;
import java.util.List;

/**
 * Uploads the (already shrunk) picture at execute(path) as the user's avatar, through the app's
 * avatar upload, and keeps the new avatar in the stored login. With showDialog, a cancelable
 * progress dialog shows while it runs; cancelling it cancels the upload (ProgressCancelListener).
 */
public class ImageResizeTask extends AvatarUploadTask {

    /** Set once the task has closed its own dialog, so a late cancel no longer cancels it. */
    boolean dismissed;
    private final Context context;
    private final boolean showDialog;
    private ProgressBarDialog dialog;

    public ImageResizeTask(Context context, boolean showDialog) {
        super(new AvatarSavedCallback(), context, false, CacheDirType.info);
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            dialog = UiHelper.createProgressDialog(context, context.getString(R.string.data_loading));
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new ProgressCancelListener(this));
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(String json) {
        dismissed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPostExecute(json);
    }

    /** Puts the uploaded avatar into the stored login, as the profile screen does. */
    static class AvatarSavedCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            try {
                LoginBackModel model = AppDataFacade.getInstance().getLoginModel();
                CustemModel user = model.getUser();
                user.setAvatar(((Usermodel) result).getAvatar());
                model.setUser(user);
                AppDataFacade.getInstance().persist();
                UserSession.getInstance().saveLoginModel(JsonUtils.toJson(model));
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }

        @Override
        public void onJson(String json) {
        }

        @Override
        public void onError(Exception e) {
            Logger.error(e);
        }

        @Override
        public void onFinish() {
        }
    }
}
