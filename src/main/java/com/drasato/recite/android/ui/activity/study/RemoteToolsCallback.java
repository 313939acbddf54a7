/*
 * Rebuilds the tools banner after each TOOLS_BANNER reply. The pager gets the new operations, and
 * the indicator row is recreated so it has one point per page. ToolsActivity's pageIndex,
 * currentPager and needStartAction decide which page is shown and highlighted.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.LinearLayout;

import com.drasato.recite.android.ui.views.widget.PagerPonint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BannerModel;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * The tools screen's banner (TOOLS_BANNER): fills the pager and one indicator point per page. A load
 * asked for by the start view shows the first page again.
 */
class RemoteToolsCallback implements RequestCallback {
    final ToolsActivity activity;

    RemoteToolsCallback(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Serializable result) {
        if (activity.isFinishing()) {
            return;
        }
        BannerModel model = (BannerModel) result;
        // A reply with no data gives the adapter null operations. The page count is then whatever
        // the adapter reports for that.
        List<BannerModel.Operation> operations = model.getData() == null ? null : model.getData().getOperations();
        activity.pagerAdapter.setOperations(operations);
        // The views and the pagerIndicators list are cleared together, so index i in the list
        // stays the i-th point in the row.
        activity.indicatorLayout.removeAllViews();
        activity.pagerIndicators.clear();
        for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
            PagerPonint point = new PagerPonint(activity, null);
            activity.indicatorLayout.addView(point, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            point.setCurrent(false);
            activity.pagerIndicators.add(point);
        }
        // A single page or none needs no indicator, so the row is hidden.
        activity.indicatorLayout.setVisibility(activity.pagerIndicators.size() > 1 ? View.VISIBLE : View.GONE);
        // The old index is kept unless the start view asked for page one or the index no longer
        // fits. For example, index 3 with two pages now becomes 0.
        if (activity.needStartAction || activity.pageIndex >= activity.pagerIndicators.size()) {
            activity.needStartAction = false;
            activity.pageIndex = 0;
        }
        // With no pages there is no point to highlight, and get(pageIndex) would fail.
        if (!activity.pagerIndicators.isEmpty()) {
            activity.viewPager.setCurrentItem(activity.pageIndex, false);
            activity.currentPager = activity.pagerIndicators.get(activity.pageIndex);
            activity.currentPager.setCurrent(true);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
        Logger.error(error);
    }

    @Override
    public void onJson(String json) {
    }
}
