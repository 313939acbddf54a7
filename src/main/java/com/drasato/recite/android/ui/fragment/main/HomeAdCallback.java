/*
 * Handles the home banner request: code 0 stamps the update time, fills the bottom banner's label
 * and title and attaches a click listener that opens its link, while any other code hides the
 * banner. The start, finish, error, list and JSON callbacks are empty, so a failed request leaves
 * the banner as it was.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.models.model.HomePageAdPack;

import java.io.Serializable;
import java.util.List;

class HomeAdCallback implements RequestCallback {

    final PlanDisplayFragment fragment;

    HomeAdCallback(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {


    }

    @Override
    public void onError(Exception error) {

    }

    @Override
    public void onSuccess(Serializable model) {
        // The cast requires the request to deliver a HomePageAdPack; any other Serializable type
        // throws ClassCastException here.
        HomePageAdPack homePageAdPack = (HomePageAdPack) model;
        int code = homePageAdPack.getCode();
        if (code == 0) {
            // lastUpdateTime is a static field shared through HomeContentApi and is stamped only
            // on code 0.
            HomeContentApi.lastUpdateTime = System.currentTimeMillis();
            fragment.bottomContainer.setVisibility(View.VISIBLE);
            fragment.bottomButton.setText(homePageAdPack.getData().getLabel());
            fragment.bottomHint.setText(homePageAdPack.getData().getTitle());
            // A new listener is attached on each successful response, so a click always uses the
            // data from the latest one.
            fragment.bottomContainer.setOnClickListener(new HomeAdClickListener(this, homePageAdPack));
        } else {
            fragment.bottomContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> modelList) {
    }

    @Override
    public void onJson(String json) {

    }
}
