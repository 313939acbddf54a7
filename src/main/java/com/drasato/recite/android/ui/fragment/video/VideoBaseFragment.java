/*
 * Base fragment that builds its views and triggers a data load when its view is created, and
 * records whether the user can see it. Subclasses supply initViews and loadData. lazyLoad calls
 * loadData only while the fragment is visible, its view exists and nothing has been loaded yet,
 * and it then marks the fragment as loaded. The fragment also acts as a scrollable child that
 * reports it cannot scroll and ignores scroll changes.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.os.Bundle;
import android.view.View;

import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollListener;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollableChild;

public abstract class VideoBaseFragment extends BaseFragment implements ScrollableChild, ScrollListener {
    private boolean hasCreatedView;
    /**
     * 是否在fgt可见
     */
    private boolean isUserVisible;
    /**
     * 是否加载过数据
     */
    private boolean isLoaded = false;
    private boolean isRecreate;

    /**
     * 查询子控件
     *
     * @param rootView root
     * @param viewId   view id
     * @param <V>      泛型
     * @return 子控件
     */
    protected <V> V findView(View rootView, int viewId) {
        // Unchecked cast: a wrong V type fails with ClassCastException where the result is
        // assigned, not inside this method.
        return (V) rootView.findViewById(viewId);
    }

    @Override
    protected int getBackgroundColor() {
        // 0 is a fully transparent ARGB color; onViewCreated applies it to the root view.
        return 0;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (!isRecreate) {
            initViews(v);
            loadData();
        } else {
            initViews(v);
            hasCreatedView = true;
            if (savedInstanceState != null) {
                onRestoreState(savedInstanceState);
            }
            if (isLoaded) {
                loadData();
            } else {
                lazyLoad();
            }
        }
        // The background is set after views are built and data is requested, in every branch.
        v.setBackgroundColor(getBackgroundColor());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility is stored before lazyLoad so that its check sees the new value.
        isUserVisible = isVisibleToUser;
        lazyLoad();
    }

    /**
     * 初始化view
     */
    public abstract void initViews(View v);

    /**
     * 加载数据
     */
    public abstract void loadData();

    protected void onRestoreState(Bundle savedInstanceState) {
        // A restored state counts as already loaded, which keeps lazyLoad from loading again.
        isLoaded = true;
    }

    private void lazyLoad() {
        if (isUserVisible && hasCreatedView && !isLoaded) {
            // isLoaded is set before loadData, so a repeated visibility change cannot start a
            // second load.
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public boolean canScroll(int direction) {
        // Reports that it cannot scroll in every direction.
        return false;
    }

    public void onScrollChanged(int dy, long duration) {

    }
}
