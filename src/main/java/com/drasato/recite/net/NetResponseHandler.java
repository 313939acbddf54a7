/*
 * Adapts the requester's callback to the app's RequestCallback. A successful body is parsed into
 * entityClass, first as one object and then as a list, and passed on. Errors are forwarded and may
 * then log the user out or show a toast. The start and finish hooks are relayed crosswise:
 * onFinish goes to onStart2 and onStart goes to onFinish.
 */
package com.drasato.recite.net;

import app.core.base.exception.ClientException2;
import app.core.base.exception.ModelException;
import app.core.base.exception.ServerException;
import api.response.ApiError;
import app.core.base.network.loader.request.RequestCallback;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.crash.ReciteDataException;
import com.drasato.recite.crash.ReciteException;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 网络请求的回调处理
 *
 */
public class NetResponseHandler implements RequestCallback {
    com.drasato.recite.login2.RequestCallback listener;
    Class entityClass;

    public NetResponseHandler(com.drasato.recite.login2.RequestCallback listener, Class entityClass) {
        this.listener = listener;
        this.entityClass = entityClass;
    }




    @Override
    public void onSuccess(String jsonstring) {

        // An empty body is reported as a ReciteDataException, and onJson and parsing are skipped.
        if (StringUtils.isEmpty(jsonstring)) {
            listener.onError(new ReciteDataException());
            return;
        }
        // The raw JSON reaches the listener before parsing, so onJson fires even when parsing then
        // fails.
        listener.onJson(jsonstring);

Serializable ser;
try {
    ser = (Serializable) JsonUtils.fromJson(jsonstring, entityClass);
}catch(Exception e){

    Logger.debug(e.getLocalizedMessage(), e);

    Logger.debug("=====entityClass====="+entityClass);
    try {
        // When single-object parsing fails, the body is retried as a list; a null list or a second
        // failure reports the first parse exception, not the list one.
        List<Serializable> lists= JsonUtils.fromJsonList(jsonstring, entityClass);
        if(lists==null){
            listener.onError(e);
            return;
        }
        listener.onListSuccess(lists);
    }catch(Exception ex){
        listener.onError(e);
    }
    return;
}
// Exceptions thrown by the listener's own onSuccess are logged and dropped, so they never reach
// onError.
try {
    listener.onSuccess(ser);
}catch(Exception e){
    Logger.debug(e.getLocalizedMessage(), e);
}
    }

    @Override
    public void onError(Exception e) {
        // The listener hears every error first; the logout and toasts below follow it.
        listener.onError(e);
        if(e instanceof ReciteException){
            UiHelper.showToast("token失效 需要重新登录");
            ActivityNavigator.logout(ApplicationRecite.getInstance().getApplicationContext());
        }
        if (e instanceof ModelException) {
            ModelException inner = (ModelException) e;
            ApiError model = inner.getErrorModel();
            if (model != null&&!StringUtils.isEmpty(model.getDefaultMessage())) {
                // Only model errors with a non-empty default message are tracked, tagged with the
                // entity class name and error code; SignVerifyFailed is tracked but gets no toast.
                AnalyticsTracker.getInstance().onErrorEvent(ApplicationRecite.getInstance().getApplicationContext(), "InnerException", entityClass.getName()+"--"+model.getErrorCode());
                if (!StringUtils.nullToEmpty(model.getErrorCode()).equals("SignVerifyFailed")) {
                   UiHelper.showToast(model.getDefaultMessage());
                }
            }
        }
        if (e instanceof ServerException) {

        }
        if (e instanceof ClientException2) {

        }
    }

    // VolleyManager calls onFinish when the request is sent and onStart when its answer comes: the
    // listener hears onStart2 at the send and onFinish at the answer.
    @Override
    public void onFinish() {
        listener.onStart2();
    }

    @Override
    public void onStart() {
        Logger.debug("----onend BaseNetImpl-------------");
        listener.onFinish();
    }
}
