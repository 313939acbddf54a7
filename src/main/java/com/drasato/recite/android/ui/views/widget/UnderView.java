/*
 * A touch surface that slides moveView sideways with the finger and fades its own background as
 * the view moves. On release, a drag longer than 40% of screenWidth animates moveView off to the
 * right and attaches ExitAnimatorListener. A shorter drag animates it back. setMoveView must be
 * called before any touch, since it sets both moveView and screenWidth.
 */
package com.drasato.recite.android.ui.views.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class UnderView extends View {

	private float downX;
	int screenWidth;
	View moveView;

	public UnderView(Context context) {
		super(context);
	}

	public UnderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public View getMoveView() {
		return moveView;
	}

	public void setMoveView(View mMoveView) {
		this.moveView = mMoveView;
		// The width is read once here, so a later rotation leaves screenWidth unchanged.
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		int width = wm.getDefaultDisplay().getWidth();
		screenWidth = width;
	}

	Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float nx = event.getX();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = nx;
				onAnimationEnd();
				// falls through so the drag starts at the touch point
			case MotionEvent.ACTION_MOVE:
				updateDrag(nx);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				finishDrag(nx);
				break;
		}
		// It returns true for every action so the view keeps getting the MOVE and UP events of the
		// gesture.
		return true;
	}

	private void updateDrag(float nx) {
		float movex = nx - downX;
		// Leftward drags are clamped to 0, so moveView never moves left of where the gesture
		// began.
		if (movex < 0) {
			movex = 0;
		}
		moveView.setTranslationX(movex);
		float mWidth = (float) screenWidth;
		if (getBackground() != null)
			getBackground().setAlpha((int) (255 * ((mWidth - moveView.getTranslationX()) / mWidth)));
	}

	private void finishDrag(float nx) {
		float movex = nx - downX;
		// On a 1080 px screen the threshold is 432 px. A release at exactly that distance springs
		// back.
		if (movex > 0.4 * screenWidth) {
			// translationX adds to getLeft, so the view ends with its left edge at screenWidth,
			// which is off screen. The else branch puts it at the parent's x = 0.
			float toX = screenWidth - moveView.getLeft();
			animateTo(toX, true);
		} else {
			float toX = -moveView.getLeft();
			animateTo(toX, false);
		}

	}

	private void animateTo(final float toX, boolean isFinffh) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(moveView, "translationX", toX);
		anim.addUpdateListener(new DragAlphaListener(this));
		anim.setDuration(250).start();
		if (isFinffh) {
			anim.addListener(new ExitAnimatorListener(this));
		}
	}
}
