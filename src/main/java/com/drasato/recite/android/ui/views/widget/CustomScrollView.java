/*
 * Tunes a ScrollView for vertical content that may hold WebViews. Fading edges and overscroll are
 * turned off. The private mScroller is reached by reflection so any fling can be stopped on touch
 * down and at either end of the range. Touches are taken from children only when the parent would
 * take them and the gesture is mostly vertical. The scroll offset is passed to a ScrollListener.
 * The view never scrolls on its own to show a focused child.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.drasato.recite.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomScrollView extends ScrollView {
    private ScrollListener scrollListener;
    private GestureDetector gestureDetector;
    
    /**
     * Found once by findField and then reused by onScrollChanged and stopScroller.
     */
    protected Field scrollerField;
    
    /**
     * Both are cached by overrides below. onScrollChanged uses them to detect the bottom.
     */
    private int scrollRange = 0;
    private int viewHeight = 0;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
        
        this.setFadingEdgeLength(0);
        
        // setOverScrollMode exists from API 9.
        if(Integer.parseInt(Build.VERSION.SDK) >= 9){
            super.setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // Stops an ongoing fling as soon as the finger comes down.
                stopScroller();
            }

            boolean result = super.onInterceptTouchEvent(event);
            // The non-short-circuit & makes sure the gesture detector sees every event, including
            // ACTION_DOWN, which it needs to measure later moves.
            result = result & gestureDetector.onTouchEvent(event);
            
            return result;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	// With range 1500 and height 600, this is true only at t == 900. The cached values may be
    	// stale if computeVerticalScrollRange or a changing layout has not run since the content
    	// changed.
    	boolean isOnBottom = (scrollRange - viewHeight == t);
    	//如果t == 0，或到达底部，禁掉scroller上的动画，避免出现bounceback
    	if(t == 0 || isOnBottom){
    		try {
    			if(scrollerField==null){
    				scrollerField = findField(this, "mScroller");
    			}
    			// If findField returned null, this throws a NullPointerException, which is caught
    			// and logged below.
    			Object object = scrollerField.get(this);
    			if(object instanceof Scroller){
    				Scroller scroller = (Scroller) object;
    				scroller.abortAnimation();
    			}
			} catch (Exception e) {
				Logger.warn("CustomScrollView", e);
			} 
    		
    	}
		
    	super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
            scrollListener.onScrolled(t);
    }
    
    public void setOnScrollListener(ScrollListener l) {
        scrollListener = l;
    }


    private void stopScroller(){
    	try {
    		if(scrollerField==null){
    			scrollerField = findField(this, "mScroller");
    		}
			Object object = scrollerField.get(this);
			if(object!=null){
				// abortAnimation is looked up on whatever class the field holds. Any failure is
				// ignored.
				Class clazz = object.getClass();
				Method method = clazz.getMethod("abortAnimation");
				method.invoke(object);
			}
		} catch (Exception e) {
		} 
    }
    
    @Override
    public int computeVerticalScrollRange() {
        scrollRange = super.computeVerticalScrollRange();
        return scrollRange;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Updated only when the bounds change. Otherwise the earlier height is kept.
            viewHeight = b - t;
        }
    }
    
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops the ScrollView from scrolling to bring a focused rectangle into view.
        return 0;
    }
    
    @Override
    public void requestChildFocus(View child, View focused){
        // The super call is what scrolls to a newly focused child. A WebView taking focus
        // therefore leaves the scroll position alone.
        if(focused == null || !(focused instanceof WebView))
            super.requestChildFocus(child, focused);
    }
    
    public interface ScrollListener {
        void onScrolled(int y);
    }
    
    /**
     * Walks from the object's runtime class up to, but not including, Object. Returns the first
     * declared field with that name, made accessible, or null if none is found.
     */
    public static Field findField(Object object, String fieldName){
        Class clazz = object.getClass();
        Field field = null;
        while(clazz != Object.class){
            try {
                // getDeclaredField throws when the name is absent, and the empty catch moves on to
                // the superclass.
                field = clazz.getDeclaredField(fieldName);
                if(field != null){
                    field.setAccessible(true);
                    return field;
                }
            } catch (Exception e) {

            }
            clazz = clazz.getSuperclass();
        }

        return null;
    }
    
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A move of 3px sideways and 10px down returns true, so the scroll view may take the
            // gesture. A mostly sideways move is left to the child.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }

    }
    
}
