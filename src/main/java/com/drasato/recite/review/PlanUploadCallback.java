/*
 * Handles the plan-upload reply for PlanManager: a successful result clears the stored plans and
 * reports true, and an error reports false.
 */
package com.drasato.recite.review;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 上传计划的回调
 */
class PlanUploadCallback implements RequestCallback {

    final PlanManager owner;

    PlanUploadCallback(PlanManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception e) {
        if (this.owner.listener != null) {
            this.owner.listener.onResult(false);
        }
        e.printStackTrace();
    }

    @Override
    public void onSuccess(Serializable result) {
        BaseModel bm = (BaseModel) result;
        // A null or unsuccessful result leaves the stored plans in place for a later uploadPlans
        // call.
        if (bm != null && bm.isSuccess()) {
            Logger.debug("成功上传用户设定的计划，删除本地缓存的数据");
            this.owner.clearPlans();
            // Saving the now-null list removes the preferences entry, so the next uploadPlans
            // finds nothing to send.
            this.owner.savePlanRecords(this.owner.context);
            if (this.owner.listener != null) {
                this.owner.listener.onResult(true);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {
    }

    @Override
    public void onJson(String result) {
        Logger.debug("上传用户设定的计划时，返回值: " + result);
    }
}
