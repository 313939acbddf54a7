/*
 * Receives the result of the update-count request that DataUpdateManager starts for a book, and
 * uses it to choose the manager's next step. An error, a null or error response, or missing data
 * all fall back to prepareWordUpdate(2), the word-resource path. Otherwise countFlag chooses: 2
 * notifies the listener and goes to the resource path, 0 requests the data update, and 1 clears
 * updating and shows the hint. The flag and hint are then cached under the manager's bookId. The
 * callback reads and writes the manager's package-private fields directly.
 */
package com.drasato.recite.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.dataUpdate.CacheUpdateModel;
import com.drasato.recite.models.model.dataUpdate.CheckUpdateModel;

import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

class CheckUpdateCallback implements RequestCallback {
    /**
     * The manager whose fields and steps this callback drives.
     */
    final DataUpdateManager owner;

    CheckUpdateCallback(DataUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStart2() {
        //nothing to do
    }

    @Override
    public void onFinish() {
        //nothing to do
    }

    /**
     * 请求对比sql更新接口：：：出错时，更新资源
     *
     * @param e 可能出现的错误
     */
    @Override
    public void onError(Exception e) {
        //失败 更新资源
        owner.prepareWordUpdate(2);
    }

    @Override
    public void onSuccess(Serializable obj) throws Exception {
        // Assumes the reply was parsed as CheckUpdateModel; any other type makes the cast throw
        // out of onSuccess.
        CheckUpdateModel resultData = (CheckUpdateModel) obj;
        if (resultData == null || resultData.isError() || resultData.getData() == null) {
            Logger.debug("myUpdate", "requestCheckUpdateCount 接口返回数据错误: ");
            //出错，或data为null，更新资源
            owner.prepareWordUpdate(2);
            return;
        }

        CheckUpdateModel.DataBean dataBean = resultData.getData();
        //0：前台执行走sql更新接口流程
        //1：永远显示弹框tips结束执行
        //2：请求对比sql更新接口，接口未更新，继续执行更新资源
        int countFlag = dataBean.getCountFlag();

        Logger.debug("myUpdate", "requestCheckUpdateCount 执行请求检测内容更新数量接口 返回的结果：" + dataBean.toString());

        // Flag 2 reports status before preparing resources; handleCountFlag's replay of flag 2
        // skips this notification.
        if (countFlag == 2) {
            owner.notifyListenerStatus();
            owner.prepareWordUpdate(2);
        } else if (countFlag == 0) {
            //内容更新
            owner.requestDataUpdate();
        } else if (countFlag == 1) {
            // Clearing updating ends this run, so a later startUpdate is not ignored; the other
            // branches leave it set while the flow continues.
            owner.updating = false;
            if (owner.listener != null) {
                String msg = dataBean.getHintMsg();
                owner.listener.showHint(msg);
            }
        }
        /**
         * 将返回的弹框内容缓存到内存中
         */
        CacheUpdateModel cacheUpdateModel = new CacheUpdateModel();
        cacheUpdateModel.setCountFlag(countFlag);
        cacheUpdateModel.setHintMsg(dataBean.getHintMsg());
        // Keyed by owner.bookId; startUpdate reads this entry back and replays the flag through
        // handleCountFlag instead of requesting the count again.
        owner.addCacheUpdateModel(owner.bookId, cacheUpdateModel);
    }

    @Override
    public void onListSuccess(List<Serializable> result) {
        //nothing to do
    }

    @Override
    public void onJson(String json) {
        //nothing to do
    }
}
