/*
 * Shows a course's HTML introduction in a WebView inside a ScrollView, as one page of the detail
 * pager. newInstance stores the intro in the arguments, initViews looks up both views and loadData
 * renders the HTML. initViews must run before loadData, which uses the WebView directly. The outer
 * layout's scroll checks and fling hand-offs go to the ScrollView.
 */
package com.drasato.recite.android.ui.activity.koolive;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.fragment.video.VideoBaseFragment;

public class KooLiveDetailsFragment extends VideoBaseFragment {
    private String intro;
    private WebView webView;
    private ScrollView scrollView;

    public static KooLiveDetailsFragment newInstance(String intro) {
        Bundle args = new Bundle();
        args.putString("intro", intro);
        KooLiveDetailsFragment fragment = new KooLiveDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses com.drasato.recite.R because the imported R here is com.umeng.R.
        return inflater.inflate(com.drasato.recite.R.layout.fragment_kooview_details, container, false);

    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(com.drasato.recite.R.string.live_details);
    }

    @Override
    public void initViews(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        scrollView = (ScrollView) view.findViewById(com.drasato.recite.R.id.scrollView);
    }

    @Override
    public void loadData() {
        intro = getArguments().getString("intro");
        // With no base URL and no history URL, the intro is loaded as inline UTF-8 HTML.
        webView.loadDataWithBaseURL(null, intro, "text/html", "utf-8", null);
        // Reports the same load, with the same arguments, to the analytics agent.
        VdsAgent.loadDataWithBaseURL(webView, null, intro, "text/html", "utf-8", null);
    }

    @TargetApi(14)
    @Override
    public boolean canScroll(int mDelatY) {
        // The ScrollView is null until initViews runs, so an earlier check reports that it cannot
        // scroll.
        if (scrollView != null)
            return scrollView.canScrollVertically(mDelatY);

        return false;
    }

    @Override
    public void onScrollChanged(int scrollY, long duration) {
        // Smooth scrolling turns the fling distance into an animated scroll; the duration is
        // ignored.
        if (scrollView != null)
            scrollView.smoothScrollBy(0, scrollY);
    }
}
