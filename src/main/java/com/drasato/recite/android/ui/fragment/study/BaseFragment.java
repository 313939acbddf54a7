/*
 * Common base for the study fragments. It declares an abstract title and gives no-op defaults for
 * the scroll callbacks. It paints an optional background once the view exists. It also forwards
 * start, pause, resume, hidden and visibility changes to the NBS and VdsAgent tracing hooks.
 * Subclasses must supply getTitle and may override getBackgroundColor and the scroll methods.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollableChild;
import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollListener;

@Instrumented
@NBSInstrumented
public abstract class BaseFragment extends Fragment implements ScrollableChild, ScrollListener {

    /**
     * 获取显示的标题
     */
    public abstract CharSequence getTitle(Resources resources);

    /**
     * Default: reports that the fragment cannot scroll in any direction; subclasses whose content
     * scrolls override this.
     */
    @Override
    public boolean canScroll(int direction) {
        return false;
    }

    @Override
    public void onScroll(int position, long offset) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the fragment's own creation falls inside the
        // traced span, keyed by the concrete class name.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A color of 0 means "no background", so the view's own background is kept. As a result, a
        // subclass cannot ask for fully transparent black through this hook.
        if (getBackgroundColor() != 0) {
            view.setBackgroundColor(getBackgroundColor());
        }
    }

    /**
     * 获取页面背景
     */
    protected int getBackgroundColor() {
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // The session is stopped before super.onPause and reports whether the fragment was still
        // visible when leaving.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),this.isVisible());
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onStart() {
        // Session start pairs with the stop in onPause; both are keyed by the concrete class name.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
