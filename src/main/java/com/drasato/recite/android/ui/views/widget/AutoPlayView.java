/*
 * Draws two copies of the same play drawable, one in the view's bounds and one stacked just above
 * it. A repeating animator hands its values to an AutoPlayScrollListener, and reset puts both
 * drawables back to those starting bounds.
 */
package com.drasato.recite.android.ui.views.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.drasato.recite.R;

public class AutoPlayView extends View {

	Drawable firstDrawable;
	Drawable secondDrawable;
	int height;
	int width;
	ValueAnimator animator;
	
	public AutoPlayView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initDrawables();
	}

	private void initDrawables() {
		
		firstDrawable = getResources().getDrawable(R.drawable.btn_bg_play);
		width = firstDrawable.getMinimumWidth();
		height = firstDrawable.getMinimumHeight();
		firstDrawable.setBounds( 0,0 , width, height);
		secondDrawable = getResources().getDrawable(R.drawable.btn_bg_play);
		// The second copy sits one drawable-height above the first, outside the visible area
		// unless its bounds shift.
		secondDrawable.setBounds(0, -height, width, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeW = MeasureSpec.getMode(widthMeasureSpec);
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		if(specModeW == MeasureSpec.EXACTLY && specModeH == MeasureSpec.EXACTLY){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else{
			int wd = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int hd = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			setMeasuredDimension(wd, hd);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		firstDrawable.draw(canvas);
		secondDrawable.draw(canvas);
	}
	
	public void startAnimation() {
		// Each call builds a new animator that emits 0 up to the drawable height over one second,
		// slowing near the end, and restarts from 0 until stopAnimation cancels it.
		animator = ValueAnimator.ofInt(0 , height);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);  
		animator.setDuration(1000);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.addUpdateListener(new AutoPlayScrollListener(this));
		animator.start();
	}
	
	public void reset(){
		// Reloading the drawables discards any bounds changed during animation.
		initDrawables();
		invalidate();
	}
	
	public boolean isAnimating() {
		return animator != null && animator.isRunning() && animator.isStarted();
	}

	public void stopAnimation() {
		if (animator != null && animator.isRunning() && animator.isStarted()) {
			animator.cancel();
		}
	}
}
