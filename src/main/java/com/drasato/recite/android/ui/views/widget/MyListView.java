/*
 * A ScrollView that disables overscroll effects, never auto-scrolls toward a focused child, and
 * passes each new vertical scroll offset to one optional listener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyListView extends ScrollView {

	@SuppressWarnings("deprecation")
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Build.VERSION.SDK holds the API level as a string, hence the parse.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) {
			
			super.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
			
		}

	}

	 @Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		 // Returning zero stops the automatic scroll that would bring a newly focused child's rect
		 // on screen.
		 return 0;
	}

	 @Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

    private OnScrollListener scrollListener;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
       
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
        	// Only the new top offset is passed; the horizontal and old values are dropped.
        	scrollListener.onScroll(t);
		}
        
    }
    
    public void setOnScrollListener(OnScrollListener listener){
    	scrollListener = listener;
    }
     
       
    public interface OnScrollListener {
    	void onScroll(int scrollY);
    	
    }

}
