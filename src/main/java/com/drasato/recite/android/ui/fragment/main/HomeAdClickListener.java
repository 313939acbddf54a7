/*
 * Click handler for the home banner: it reads the link type, source id, product id and request URL
 * from the pack captured at bind time and hands them to ActivityNavigator with the fragment's
 * activity.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.HomePageAdPack;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class HomeAdClickListener implements View.OnClickListener {

    final HomeAdCallback     owner;
    final HomePageAdPack     pack;

    HomeAdClickListener(HomeAdCallback owner, HomePageAdPack pack) {
        this.owner = owner;
        this.pack = pack;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int linkType = pack.getData().getLinkType();
        int sourceId = pack.getData().getSourceId();
        int productId = pack.getData().getProductId();
        String requestUrl = pack.getData().getRequestUrl();
        // The int link type is turned into text by concatenation, so 2 is sent as "2"; the third
        // argument is always an empty string.
        ActivityNavigator.handleOperation(sourceId, productId, "", requestUrl, linkType+"", owner.fragment.getActivity());
        NBSEventTraceEngine.onClickEventExit();
    }
}
