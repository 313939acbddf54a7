/*
 * A WebView that sorts each scroll change by its distance from the bottom of the scaled content
 * and reports it to one optional listener. Within 5 pixels it reports the bottom, beyond 500 it
 * reports far from the bottom, and otherwise it reports plain scrolling.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called when the scroll offsets change,
     * ie when the user scrolls the page.
     *
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        if (scrollChangeListener == null) {
        	return;
        }

        //how far are from the bottom
        float delta = Math.abs(getContentHeight()*getScale()-(getHeight()+getScrollY()));
        
        //我们认为此时不是在顶部也不在底部就在滑动
        if(delta <5){
        	 // For example, content height 1000 at scale 2 gives 2000, and view height 800 plus
        	 // scrollY 1198 gives 1998, so delta is 2.
        	 scrollChangeListener.onReachBottom();
        	 return;
        } else if (delta > 500) {
        	scrollChangeListener.onFarFromBottom(); 
        	return;
        }
        
        // Reached only when delta is from 5 through 500 inclusive.
        scrollChangeListener.onScrolling();
    }
    
    /**
     * While null, scroll changes get only the default WebView handling.
     */
    public ScrollChangeListener scrollChangeListener;
    public void setOnScrollChangeListener(ScrollChangeListener scrollChangeListener) {
    	this.scrollChangeListener = scrollChangeListener;
    }
    
    public interface ScrollChangeListener 
    {
    	//到达底部
    	public void onReachBottom();
    	//距离底部很远
    	public void onFarFromBottom();
    	//除了上面两种情况，则是滑动
    	public void onScrolling();
    }

}
