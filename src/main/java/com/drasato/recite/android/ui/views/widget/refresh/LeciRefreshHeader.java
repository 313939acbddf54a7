/*
 * Draws a pull-down refresh header: a filled shape whose bottom edge bows into a quadratic curve
 * once a drag goes past the header height, an optional circle, and a centered frame animation.
 * onMoving records the height and curve depth during a drag. dispatchDraw paints the shape and the
 * circle beneath the child view. onReleased starts the frame animation, onFinish schedules
 * AnimationResetHandler to rewind it, and horizontal drags move the curve's control point.
 */
package com.drasato.recite.android.ui.views.widget.refresh;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.drasato.recite.R;

public class LeciRefreshHeader extends InternalAbstract implements RefreshHeader {
	protected boolean hasPathColor;
	protected boolean hasCircleColor;
	protected boolean headerEnabled = false;
	protected boolean dragging;
	/**
	 * A value of -1 means no horizontal position, and drawWave then bends the curve at the center.
	 */
	protected int offsetX = -1;
	protected int circleColor;
	protected int pathColor;
	protected Animator animator;
	protected float dragPercent;
	protected float progress = 0;
	protected float arrowScale;
	protected int headerHeight;
	protected int curveHeight;
	protected int rotationAngle = 0;
	protected float spacing = 0;
	protected float maxRadius = 0;
	protected float minRadius;
	protected float circleRadius;
	protected Path wavePath;
	protected Paint paint;
	protected RectF bounds = new RectF(0,0,0,0);
	ImageView animationView;

	public LeciRefreshHeader(Context context) {
		this(context, null);
	}

	public LeciRefreshHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeciRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		super.mSpinnerStyle = com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale;
		com.scwang.smartrefresh.layout.util.DensityUtil density = new com.scwang.smartrefresh.layout.util.DensityUtil();
		wavePath = new Path();
		paint = new Paint();
		paint.setAntiAlias(true);
		minRadius = density.dip2px(7.0F);
		maxRadius = density.dip2px(20.0F);
		spacing = density.dip2px(7.0F);
		paint.setStrokeWidth(density.dip2px(3.0F));
		// The header never measures shorter than 100dp.
		setMinimumHeight(density.dip2px(100.0F));

		animationView = new ImageView(context);
		try {
			// The drawable must be an AnimationDrawable, because onReleased and
			// AnimationResetHandler cast it. If loading throws, the error is printed and no
			// drawable is set.
			animationView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.refresh_header_loading_anim));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RelativeLayout.LayoutParams lp = new  RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(animationView, lp);

		// Editor previews get a tall header and full progress so there is something to draw.
		if (isInEditMode()) {
			headerHeight = 1000;
			progress = 1;
			rotationAngle = 270;
		} else {
			progress = 0;
		}
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeciRefreshHeader);
		headerEnabled = ta.getBoolean(R.styleable.LeciRefreshHeader_lrh_enabled, headerEnabled);
		// The setters mark both flags true, and the hasValue lines then overwrite them with
		// whether the attribute was given. Reversing the order would leave both flags true.
		setCircleColor(ta.getColor(R.styleable.LeciRefreshHeader_lrh_circle_color, Color.WHITE));
		setPathColor(ta.getColor(R.styleable.LeciRefreshHeader_lrh_path_color, Color.WHITE));
		hasCircleColor = ta.hasValue(0);
		hasPathColor =ta.hasValue(2);
		ta.recycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Listeners are removed first, so that end() fires no callbacks into a detached view.
		if (animator != null) {
			animator.removeAllListeners();
			animator.end();
			animator = null;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Both shapes are drawn before super.dispatchDraw, so the animation view appears on top of
		// them.
		drawWave(canvas, width);
		drawCircle(canvas, width, height);
		super.dispatchDraw(canvas);
	}

	protected void drawWave(Canvas canvas, int width) {
		wavePath.reset();
		wavePath.lineTo(0, headerHeight);
		// Control point example: width 1080, headerHeight 300, curveHeight 95, offsetX -1 gives
		// (540, 395), so the curve's lowest point sits near y 347.5 at the center.
		wavePath.quadTo(offsetX < 0 ? width / 2 : offsetX, headerHeight + curveHeight, width, headerHeight);
		wavePath.lineTo(width, 0);
		paint.setColor(pathColor);
		canvas.drawPath(wavePath, paint);
	}

	protected void drawCircle(Canvas canvas, int width, int height) {
		// Nothing is drawn while the radius is 0, as it is after the None and PullDownToRefresh
		// states.
		if (circleRadius > 0) {
			paint.setColor(circleColor);
			canvas.drawCircle(width / 2, height / 2, circleRadius, paint);
		}
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
		// Once a drag starts, tracking continues even when isDragging is false, until onReleased
		// clears the flag. Example: height 200 and offset 250 give headerHeight 200 and
		// curveHeight 95; offset 150 gives 150 and 0.
		if (isDragging || dragging) {
			dragging = true;
			headerHeight = Math.min(height, offset);
			curveHeight = (int) (Math.max(0, (offset - height)) * 1.9f);

			dragPercent = percent;
		}
	}

	@Override
	public void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
		if (!((AnimationDrawable)animationView.getDrawable()).isRunning()) {
            ((AnimationDrawable)animationView.getDrawable()).start();
        }
		this.headerHeight = headerHeight;
		dragging = false;
	}

    /**
     * Built during field initialization, so it binds to the Looper of the thread that constructs
     * the view.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new AnimationResetHandler(this);

	@Override
	public int onFinish(RefreshLayout layout, boolean success) {
		// The reset runs 300 ms later, and the returned 400 is the delay before the layout closes,
		// so the animation is rewound just before the header retracts.
		handler.sendEmptyMessageDelayed(0, 300);
		return 400;
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
		switch (newState) {
			case None:
			case PullDownToRefresh:
				arrowScale = 1;
				progress = 0;
				circleRadius = 0;
				break;
		}
	}

	@Override
	@Deprecated
	public void setPrimaryColors(int... colors) {
		// Theme colors apply only when no explicit color is flagged. Each flag is cleared again
		// after its setter, so later theme colors keep applying.
		if (colors.length > 0 && !hasPathColor) {
			setPathColor(colors[0]);
			hasPathColor = false;
		}
		if (colors.length > 1 && !hasCircleColor) {
			setCircleColor(colors[1]);
			hasCircleColor = false;
		}
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return headerEnabled;
	}

	public LeciRefreshHeader setPathColor(int pathColor) {
		this.pathColor = pathColor;
		hasPathColor = true;
		return this;
	}

	public LeciRefreshHeader setCircleColor(int circleColor) {
		this.circleColor = circleColor;
		hasCircleColor = true;
		return this;
	}

	public LeciRefreshHeader setHeaderEnabled(boolean headerEnabled) {
		this.headerEnabled = headerEnabled;
		// Disabling clears offsetX, so the curve returns to the center.
		if (!headerEnabled) {
			offsetX = -1;
		}
		return this;
	}

	@Override
	public void onHorizontalDrag(float percentX, int offsetX, int extendHeight) {
		this.offsetX = offsetX;
		// postInvalidateOnAnimation exists from API 16; older versions redraw through invalidate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postInvalidateOnAnimation();
		} else {
			invalidate();
		}
	}
}
