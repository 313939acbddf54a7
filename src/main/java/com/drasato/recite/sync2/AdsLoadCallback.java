/*
 * Handles the reply to the ad request sent by TeamAdsManager.fetchAds. When the reply succeeds and
 * carries data, the ad id is checked against the id list stored through QuestTypeManager. An id
 * that is already stored ends processing, so that ad is not shown again. A new id is appended and
 * saved through manager.saveIdList. Then the bean is built and stored, and its image load opens
 * the ad screen. Errors and the other callbacks are left empty, so a failed request just produces
 * no ad.
 */
package com.drasato.recite.sync2;

import android.util.Log;

import com.drasato.recite.manager.QuestTypeManager;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.AdvertisingBean;
import com.drasato.recite.models.model.team.AdvertisingBeanIdList;
import com.drasato.recite.models.model.team.AdvertisingParseModel;

import java.io.Serializable;
import java.util.List;

class AdsLoadCallback implements RequestCallback {
    final TeamAdsManager manager;

    AdsLoadCallback(TeamAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess(Serializable result) {
        // The cast relies on this request delivering an AdvertisingParseModel. Any other type
        // throws ClassCastException here.
        AdvertisingParseModel adsModel = (AdvertisingParseModel) result;
        if (adsModel.isSuccess()) {
            AdvertisingParseModel.AdvertisingModel model = adsModel.getData();
            if (model != null) {
                AdvertisingBeanIdList mAdvertisingBeanIdList = QuestTypeManager.getInstance()
                        .getAdvertisingIds(manager.context);
                if (mAdvertisingBeanIdList != null) {
                    if (mAdvertisingBeanIdList.getmAdvertisingIdList() != null &&
                            mAdvertisingBeanIdList.getmAdvertisingIdList().contains(model.getId())) {
                        //本地有数据，且已包含该id
                        Log.e("ocean", " ++++++++ local have date --> id exits --- ");
                        Log.e("ocean", " ++++++++ local have date --> model.getId() = " + model.getId());
                        for (Integer mCurr : mAdvertisingBeanIdList.getmAdvertisingIdList()) {
                            Log.e("ocean", " ++++++++ local have date --> mCurr = " + mCurr);
                        }
                        // Returning here skips building the bean and loading the image, so a known
                        // ad id never reaches the ad screen.
                        return;
                    } else {//没有 id = model.getId()
                        //本地有数据，远端id在本地没有匹配到
                        Log.e("ocean", " ++++++++ local have date --> id no exits  --- ");
                        // Example: stored ids [3, 5] and reply id 7 give [3, 5, 7], which is saved
                        // before the ad is shown.
                        mAdvertisingBeanIdList.getmAdvertisingIdList().add(model.getId());
                        //将id存储到本地
                        manager.saveIdList(mAdvertisingBeanIdList);
                    }
                } else {
                    //本地没有数据
                    Log.e("ocean", " ++++++++ local no date --> id no exits --- ");
                    // With nothing stored yet, a new list starts out holding just this id. The
                    // code relies on its id list being non-null right after construction.
                    mAdvertisingBeanIdList = new AdvertisingBeanIdList();
                    //将id存储到AdvertisingBeanIdList
                    mAdvertisingBeanIdList.getmAdvertisingIdList().add(model.getId());
                    //将id存储到本地
                    manager.saveIdList(mAdvertisingBeanIdList);
                }
                // Reached only for an id not seen before. The bean is marked not yet shown, and
                // buildAdsBean also saves it as JSON before the image load starts.
                AdvertisingBean adsBean = manager.buildAdsBean(model.getId(), model.getPicture(),
                        model.getAddress(), model.getShowPosition(), false);
                manager.loadAdsImage(adsBean);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onJson(String json) {

    }

    @Override
    public void onFinish() {

    }
}
