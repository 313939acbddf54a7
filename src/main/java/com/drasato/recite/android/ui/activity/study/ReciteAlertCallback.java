/*
 * Request callback for the recite alert screen's info pack: a successful result is shown directly,
 * the raw JSON is cached under a fixed key, and on error the cached JSON is parsed and shown
 * instead, or a fallback text appears when no cache exists.
 */
package com.drasato.recite.android.ui.activity.study;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.ReciteAlertPack;

import java.io.Serializable;
import java.util.List;

import app.core.base.data.cache.SystemCache;
import app.core.base.exception.MessageException;

class ReciteAlertCallback implements RequestCallback {
    final ReciteAlertActivity reciteAlertActivity;

    ReciteAlertCallback(ReciteAlertActivity reciteAlertActivity) {
        this.reciteAlertActivity = reciteAlertActivity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception error) {
        // 请求失败时使用缓存的数据
        String json = SystemCache.getInstance().getSyncedString("recite_alert_wechat_info");
        // Parse failures of the cached JSON are only printed, leaving the screen as it was.
        if (!TextUtils.isEmpty(json)) {
            try {
                ReciteAlertPack mWechatPack = JsonUtils.fromJson(json, ReciteAlertPack.class);
                reciteAlertActivity.setWechatInfo(mWechatPack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a cache the layout is hidden and the fallback string resource shown in the
            // text view.
            reciteAlertActivity.wechatLayout.setVisibility(View.GONE);
            reciteAlertActivity.wechatText.setText(reciteAlertActivity.getResources().getText(R.string.recite_alert_wechat_fallback));
        }
    }

    @Override
    public void onListSuccess(List<Serializable> resultList) {

    }

    @Override
    public void onSuccess(Serializable result) throws Exception {
        // The result must be a ReciteAlertPack; any other type throws ClassCastException out of
        // onSuccess.
        reciteAlertActivity.wechatPack = (ReciteAlertPack) result;
        reciteAlertActivity.setWechatInfo(reciteAlertActivity.wechatPack);

    }

    @Override
    public void onJson(String json) {
        Log.e("ocean", " ++++++++++++++++++ json = " + json);
        if (!TextUtils.isEmpty(json)) {
            // Stored under the same key that onError reads, so a later failed request can fall
            // back to it.
            SystemCache.getInstance().putString(json, "recite_alert_wechat_info");
        }
    }
}
