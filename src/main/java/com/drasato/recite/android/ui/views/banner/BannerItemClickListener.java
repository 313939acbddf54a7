/*
 * Passes a tap on one banner page to the listener given to BannerView.setData. It hands over the
 * banner's index within the list (not the pager position) and the Banner itself. The two tracing
 * calls bracket that hand-off.
 */
package com.drasato.recite.android.ui.views.banner;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BannerItemClickListener implements View.OnClickListener {
    final BannerView.BannerPagerAdapter adapter;
    final int index;
    final BannerView.Banner banner;

    BannerItemClickListener(BannerView.BannerPagerAdapter adapter, int index, BannerView.Banner banner){
        this.adapter = adapter;
        this.index = index;
        this.banner = banner;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Reaches the listener through the adapter's bannerView field; setData must have stored a
        // non-null listener, or the tap throws NullPointerException.
        adapter.bannerView.listener.onItemClick(index, banner);
        NBSEventTraceEngine.onClickEventExit();
    }
}
