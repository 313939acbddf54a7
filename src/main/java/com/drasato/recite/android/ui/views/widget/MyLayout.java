/*
 * A RelativeLayout that hands each size change to a single optional listener after the parent
 * class has handled it; measuring and layout pass straight through unchanged.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyLayout extends RelativeLayout{
	private OnSizeChangedListener sizeChangedListener;
	public MyLayout(Context context,  AttributeSet attrs) {
        super(context,attrs);
    }
    @Override  
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {  
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
    @Override
    protected void onLayout(boolean changed,int l,int t,int r,int b) {
        super.onLayout(changed,l,t,r,b);  
    }
    @Override
    protected void onSizeChanged(int xNew,int yNew,int xOld,int yOld){
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // No listener is required; without one, size changes are handled only by the parent class.
        if (sizeChangedListener != null) {
        	sizeChangedListener.onSizeChanged2(xNew, yNew, xOld, yOld);
		}
        
    }
    /**
     * Keeps one listener; a later call replaces it, and null stops the callbacks.
     */
    public void setOnSizeChangedListener(OnSizeChangedListener listener){
    	sizeChangedListener = listener;
    	
    }
    
     public interface OnSizeChangedListener {
    	 void onSizeChanged2(int xNew, int yNew, int xOld, int yOld);
	}
}
