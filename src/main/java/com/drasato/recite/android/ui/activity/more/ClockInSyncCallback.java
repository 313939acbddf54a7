package com.drasato.recite.android.ui.activity.more;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.ClockInModel;
import com.drasato.recite.models.model.SyncClockInPack;

import java.io.Serializable;
import java.util.List;

/**
 * Completes ClockInManager.syncClockIns: on a code 0 response it saves the server's clock-in
 * records, stores the new version and first cumulative count, and reports the make-up card count
 * to the listener. A non-zero code reports error 1 and a request error reports 0. The listener may
 * be null, and each call to it is guarded.
 */
class ClockInSyncCallback implements RequestCallback {

    final ClockInManager manager;
    final ClockInManager.ClockInSyncListener listener;

    ClockInSyncCallback(ClockInManager manager, ClockInManager.ClockInSyncListener listener) {
        this.manager = manager;
        this.listener = listener;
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
            listener.onSyncError(0);
        }
    }

    @Override
    public void onSuccess(Serializable data) {
        // The cast assumes a SyncClockInPack.
        SyncClockInPack mSyncClockInPack = (SyncClockInPack) data;
        if (mSyncClockInPack.getCode() == 0) {
            // 同步后台打卡信息到本地
            List<ClockInModel> clockInList = mSyncClockInPack.getData().getUserClockModels();
            manager.saveSyncedClockIns(clockInList);
            // 更新版本号到本地
            manager.updateVersion(mSyncClockInPack.getData().getVersion(), mSyncClockInPack.getData().getFirstAccumulative());
            // 通知UI更新
            if (listener != null) {
                listener.onTonicCard(mSyncClockInPack.getData().getTonicCard());
            }
        } else {
            if (listener != null) {
                listener.onSyncError(1);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> data) {

    }

    @Override
    public void onJson(String json) {
        Log.e("ocean", " ++++++++++++++  json = " + json);
    }
}
