/*
 * Completes ClockInManager.uploadClockIns: on code 0 or 2 it stores the version captured before
 * the request plus one, marks the cumulative days as uploaded and clears the pending records, so
 * the next upload sends only newer records and -1 for the days. Other codes and request errors
 * call onUploadFailed.
 */
package com.drasato.recite.android.ui.activity.more;

import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;

import java.io.Serializable;
import java.util.List;

class ClockInUploadCallback implements RequestCallback {

    final ClockInManager manager;
    final ClockInManager.ClockInUploadListener listener;
    final int version;

    ClockInUploadCallback(ClockInManager manager, ClockInManager.ClockInUploadListener listener, int version) {
        this.manager = manager;
        this.listener = listener;
        this.version = version;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        if (listener != null) {
            listener.onUploadFailed();
        }
    }

    @Override
    public void onSuccess(Serializable data) {
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) data;
        if (mBaseInfoPack.getCode() == 0 || mBaseInfoPack.getCode() == 2) {
            // 将版本号和累计天数同步到本地
            Integer newVersion = version + 1; // 版本号 + 1
            manager.updateVersion(newVersion, 0);
            // 清空本地上传记录
            manager.clearLocalClockIns();
            // 将返回的数据交给监听器
            if (!TextUtils.isEmpty(mBaseInfoPack.getData())) {
                if (listener != null) {
                    listener.onUploadSuccess(mBaseInfoPack.getData());
                }
            }
        } else if (listener != null) {
            listener.onUploadFailed();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> data) {

    }

    @Override
    public void onJson(String json) {
        Log.e("ocean",  " upload info ++++++++++++++  json = " + json);
    }
}
