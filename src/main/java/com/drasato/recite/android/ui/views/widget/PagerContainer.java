/*
 * Wraps a ViewPager, its first child, so pages beside the current one can be seen outside the
 * pager's own bounds. The container turns off child clipping and asks for a software layer at
 * inflation. Touches that reach the container itself are passed on to the pager. The container
 * redraws on every scroll step, and page selections are only reported to the tracing engine.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * PagerContainer is used to enable the transparent overlapping pages or child views.
 */
@NBSInstrumented
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    public PagerContainer(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayerType();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayerType();
    }

    boolean dragging = false;

    private void setupLayerType() {
        // Lets the pager's neighbouring pages draw past the pager's edges inside this container.
        setClipChildren(false);
        try {
            // Looks up setLayerType at run time; where the method does not exist, the exception is
            // swallowed and the view keeps its default layer.
            Method method = this.getClass().getMethod("setLayerType", int.class, Paint.class);
            method.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodException e) {
            //can't set the attribute
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        try {
            // A first child that is missing or is not a ViewPager fails here, through the null
            // call or the cast, and is reported as an IllegalStateException.
            viewPager = (ViewPager) getChildAt(0);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the container's own area, such as on the visible side pages, still
                // swipe the pager.
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redraws the container on each scroll offset so content drawn outside the pager follows
        // the scroll.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
