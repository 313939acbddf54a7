/*
 * Runs an image upload as an AsyncTask. onPreExecute tells the callback it started and may show a
 * dialog; doInBackground builds and sends a signed multipart POST on a worker thread;
 * onPostExecute turns the reply into onError, onJson and onSuccess calls. A worker failure is
 * stored rather than thrown, so it is reported on the UI thread, and onFinish is called last on
 * every path.
 */
package com.drasato.recite.utils.net.task.upload;

import android.content.Context;
import android.os.AsyncTask;

import app.core.base.data.cache.SystemCache;
import core.common.lib.util.RequestSigner;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.CacheDirType;
import com.drasato.recite.models.model.Usermodel;
import com.drasato.recite.network.HttpExecutor;
import com.drasato.recite.util.Logger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * Uploads an image file as a multipart form: the user's avatar (CacheDirType.info,
 * execute(path) -> user_avater_upload, answered as a Usermodel) or a team's avatar
 * (CacheDirType.GROUP_IMG, execute(path, teamId) -> user_group_img_upload, answered as its JSON).
 * The request is signed like the app's other requests and carries the ticket.
 */
public class AvatarUploadTask extends AsyncTask<Object, Void, String> {
    private final RequestCallback callback;
    private final Context context;
    private final boolean showDialog;
    private final CacheDirType type;
    private ProgressBarDialog dialog;
    /**
     * Written only by doInBackground on failure and read in onPostExecute; AsyncTask makes the
     * worker's writes visible there.
     */
    private Exception error;

    public AvatarUploadTask(RequestCallback callback, Context context, boolean showDialog, CacheDirType type) {
        this.callback = callback;
        this.context = context;
        this.showDialog = showDialog;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart2();
        if (showDialog) {
            dialog = UiHelper.createProgressDialog(context, context.getString(R.string.data_loading));
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            // params[0] is the file path; String.valueOf takes any object, and a missing argument
            // throws inside the try and becomes error.
            File file = new File(String.valueOf(params[0]));
            // Any type other than GROUP_IMG uses the user avatar endpoint.
            ApiEndpoint endpoint = type == CacheDirType.GROUP_IMG ? ApiEndpoint.user_group_img_upload : ApiEndpoint.user_avater_upload;
            // This exact path string is both signed and appended to the base URL, so the two must
            // match.
            String path = (endpoint.isV2() ? "/v2" : "/v1") + endpoint.getPath();
            HashMap<String, String> signParams = new HashMap<String, String>();
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // A second argument is taken as teamId and goes both into the form and into the signed
            // params, so the signature covers it.
            if (params.length > 1) {
                signParams.put("teamId", String.valueOf(params[1]));
                entity.addPart("teamId", new StringBody(String.valueOf(params[1]), Charset.forName("UTF-8")));
            }
            entity.addPart("file", new FileBody(file));
            HttpPost post = new HttpPost(DomainConfig.getInstance().getSecureBaseUrl() + path);
            HashMap<String, String> headers = RequestSigner.sign(signParams, path);
            for (String name : headers.keySet()) {
                post.addHeader(name, headers.get(name));
            }
            post.addHeader("Authorization", SystemCache.getInstance().getSyncedString("tiket"));
            post.setEntity(entity);
            // Each endpoint supplies its own timeout.
            return HttpExecutor.execute(post, endpoint.getTimeout());
        } catch (Exception e) {
            Logger.error(e);
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null or empty answer without an exception still reaches onError, with a generic
        // exception.
        if (error != null || StringUtils.isEmpty(json)) {
            callback.onError(error != null ? error : new Exception("empty answer"));
        } else {
            // Both types get the raw JSON; team uploads end here, before any parsing.
            callback.onJson(json);
            if (type != CacheDirType.GROUP_IMG) {
                try {
                    JSONObject root = new JSONObject(json);
                    // For example {"code":0,"data":{...}} gives onSuccess with a Usermodel, while
                    // {"code":3,"message":"x"} gives onError("x"); a missing code counts as -1.
                    if (root.optInt("code", -1) == 0 && root.optJSONObject("data") != null) {
                        callback.onSuccess(JsonUtils.fromJson(root.optJSONObject("data").toString(), Usermodel.class));
                    } else {
                        callback.onError(new Exception(root.optString("message")));
                    }
                } catch (Exception e) {
                    // Unparseable JSON also ends in onError.
                    callback.onError(e);
                }
            }
        }
        callback.onFinish();
    }
}
