/*
 * Plays a burst of five shine images from an anchor view. Construction adds five hidden
 * RotateImageView children. playShine finds the anchor's centre in window coordinates, and for
 * each child starts a shrink, move and fade-in animation from that centre to a point 120 px away,
 * then rotates the child by shineAngles. currentAngle is shared state that goes down by 20 degrees
 * per shine and is never reset, so each call continues from where the last one stopped. Each
 * animation reports to a ShineAnimationListener given the layer and that child.
 */
package com.drasato.recite.game.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.drasato.recite.util.AppLogger;
import com.drasato.recite.util.MiscUtils;

public class GamePerfectShineLayer extends RelativeLayout {

	/**
	 * One rotation per child, matched by index; its length must be at least shineCount.
	 */
	private float[] shineAngles;

	private int shineCount = 5;

	/** 动画播放时间 */
	private int duration;

	/**
	 * Direction of the next shine in degrees. The first call uses 40, 20, 0, -20 and -40 and
	 * leaves -60.
	 */
	private float currentAngle = 40;

	/**
	 * Distance in pixels from the anchor centre to where each shine ends.
	 */
	private final int radius = 120;

	/**
	 * 构造.
	 * 
	 * @param context
	 */
	public GamePerfectShineLayer(Context context) {
		super(context);
		// Each shine animates for 700 ms.
		this.duration = 700;
		initShines();
	}

	public GamePerfectShineLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.duration = 700;
		initShines();
	}

	private void initShines() {
		shineAngles = new float[] { -65, -35, -5, 25, 55 };

		RotateImageView itemV;
		for (int i = 0; i < shineCount; ++i) {
			itemV = new RotateImageView(getContext(), 0);
			// Children stay hidden until playShine animates them.
			itemV.setVisibility(View.INVISIBLE);
			addView(itemV);
		}
	}

	/**
	 * 播放光效.
	 * 
	 * @param anchorV
	 *            起始锚点视图
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void playShine(View anchorV) {
		int[] vPos = MiscUtils.getWindowLocation(anchorV);
		// For example, an anchor at window (100,200) of size 80x40 gives a center of (140,220).
		int centerX = vPos[0] + anchorV.getWidth() / 2;
		int centerY = vPos[1] + anchorV.getHeight() / 2;
		AppLogger.logDebug("centerX=========" + centerX + " ,centerY: " + centerY);

		float xLenth, yLenght;
		float radian;
		for (int i = 0; i < shineCount; ++i) {
			// Example: 40 degrees gives sin about 0.643 and cos about 0.766, so the offset is (77,
			// 91) and the end point is up and to the left of the centre; 0 degrees ends straight
			// up, and negative angles end up and to the right.
			radian = (float) (currentAngle * Math.PI / 180);
			xLenth = (float) (radius * Math.sin(radian));
			yLenght = (float) (radius * Math.cos(radian));
			currentAngle -= 20;
			AppLogger.logDebug("xLenth=========" + xLenth + " ,yLenght: " + yLenght + " ,angle: " + currentAngle);

			// Assumes the first five children are the RotateImageViews added in initShines, in
			// that order; any other child at those indexes breaks the cast.
			RotateImageView view = (RotateImageView) getChildAt(i);
			view.startAnimation(createShineAnimation(centerX, centerY, centerX - (int) xLenth, centerY
					- (int) yLenght, view, duration));
			view.setDegress(shineAngles[i]);
		}
	}

	/**
	 * 创建光效的Animation.
	 */
	private Animation createShineAnimation(float toX, float toY, int lastX, int lastY, View view, long durationMillis) {
		// true makes the set's interpolator apply to all three animations.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setFillBefore(true);
		// With fillAfter false, each child returns to its untransformed state when the set ends.
		animationSet.setFillAfter(false);
		animationSet.setFillEnabled(false);

		animationSet.setAnimationListener(new ShineAnimationListener(this, view));

		// 缩放
		ScaleAnimation sa = new ScaleAnimation(1, 0.4f, 1, 0.4f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		sa.setDuration(durationMillis);
		animationSet.addAnimation(sa);

		Animation ta = new TranslateAnimation(toX, lastX, toY, lastY);
		ta.setDuration(durationMillis);
		animationSet.addAnimation(ta);

		// 渐变动画
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(durationMillis);
		animationSet.addAnimation(aa);

		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

		return animationSet;
	}
}
