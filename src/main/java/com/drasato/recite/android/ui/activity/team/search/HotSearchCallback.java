/*
 * Request callback for the hot-search keywords. It shows the activity's loading dialog while the
 * request runs and shows a timeout toast on error. On success it builds one tappable view per
 * keyword in the activity's hot-search layout. Each view gets a HotSearchItemClickListener holding
 * this callback and the keyword, so a later tap fills the search box and searches.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.HotSearchData;

import java.io.Serializable;
import java.util.List;

class HotSearchCallback implements RequestCallback {

    final TeamSearchActivity activity;

    HotSearchCallback(TeamSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart2() {
        if (activity.loadingDialog!=null) {
            activity.loadingDialog.show();
            VdsAgent.showDialog(activity.loadingDialog);
        }
    }

    @Override
    public void onFinish() {
        // Dismisses the dialog only if it is still showing and the activity is not finishing, so a
        // request that ends after the screen closes leaves the dialog alone.
        if (activity.loadingDialog!= null && activity.loadingDialog.isShowing() && !activity.isFinishing())
            activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(Exception e) {
        UiHelper.showResourceToastOnce(R.string.request_time_out);
    }

    @Override
    public void onSuccess(Serializable data) {
        HotSearchData modelData = (HotSearchData) data;
        List<HotSearchData.Hot> hotSearchs = modelData.getData();
        // Views are appended without clearing the layout first, so each success adds its keywords
        // after any already shown. Margins are set to zero so the items sit flush.
        for (int i = 0; i < hotSearchs.size();i ++){
            View hot_search_item = View.inflate(activity, R.layout.com_hot_research_item, null);
            TextView search_hot = (TextView) hot_search_item.findViewById(R.id.SEARCH_HOT);
            String name = hotSearchs.get(i).getKeyword();
            search_hot.setText(name);
            hot_search_item.setOnClickListener(new HotSearchItemClickListener(this, name));
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            activity.hotSearchLayout.addView(hot_search_item, layoutParams);
        }
    }

    @Override
    public void onJson(String jsonsString) {

    }

    @Override
    public void onListSuccess(List<Serializable> datas) {

    }
}
