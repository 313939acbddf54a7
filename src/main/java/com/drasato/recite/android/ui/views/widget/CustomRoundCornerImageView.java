/*
 * Clips the image drawn by AppCompatImageView to a rectangle with separately sized corners, read
 * from XML attributes once at construction. onLayout stores the view size and onDraw builds the
 * clip path from that size and the four radii before letting the parent draw the image. If the
 * radii on either axis add up to more than the view's size, no clip is applied and the image is
 * drawn square.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.drasato.recite.R;

public class CustomRoundCornerImageView extends AppCompatImageView {

	/**
	 * Value that stands for "not set". A corner radius equal to this takes cornerRadius instead.
	 */
	private int defaultRadius = 0;
	/**
	 * Cached by onLayout for onDraw. Both stay 0 until the first layout, so any non-zero radius
	 * leaves the first draw unclipped.
	 */
	float width, height;
	
    private int cornerRadius;
	private int topLeftRadius;
	private int topRightRadius;
	private int bottomRightRadius;
	private int bottomLeftRadius;

    public CustomRoundCornerImageView(Context context) {
        this(context, null);
		initAttributes(context, null);
    }

	public CustomRoundCornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// Path clipping is not hardware accelerated before API 18, so older devices draw this view
		// in software.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Custom_Round_Image_View);

		cornerRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_crv_corner_radius, defaultRadius);
		topLeftRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_crv_top_left_radius, defaultRadius);
		topRightRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_crv_top_right_radius, defaultRadius);
		bottomRightRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_crv_bottom_right_radius, defaultRadius);
		bottomLeftRadius = a.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_crv_bottom_left_radius, defaultRadius);

		// A corner left at 0 takes the shared radius. With crv_corner_radius 16px and
		// crv_top_left_radius 8px, the top left stays 8 and the other three become 16. An explicit
		// 0 also falls back to 16.
		if (defaultRadius == topLeftRadius) {
			topLeftRadius = cornerRadius;
		}

		if (defaultRadius == topRightRadius) {
			topRightRadius = cornerRadius;
		}

		if (defaultRadius == bottomRightRadius) {
			bottomRightRadius = cornerRadius;
		}

		if (defaultRadius == bottomLeftRadius) {
			bottomLeftRadius = cornerRadius;
		}

		// The TypedArray goes back to the pool only after every attribute has been read.
		a.recycle();
	}

    public CustomRoundCornerImageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
    }

    @Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();
	}

    @Override
	protected void onDraw(Canvas canvas) {

		// Each sum is the largest radius on one side plus the largest on the opposite side. All
		// radii 20 on a 40×40 view give 40 and 40. Width passes (>=) but height fails (strict >),
		// so nothing is clipped.
		int horizontalRadius = Math.max(topLeftRadius, bottomLeftRadius)
				+ Math.max(topRightRadius, bottomRightRadius);
		int verticalRadius = Math.max(topLeftRadius, topRightRadius)
				+ Math.max(bottomLeftRadius, bottomRightRadius);

		if (width >= horizontalRadius && height > verticalRadius) {
			Path path = new Path();
			// The path runs clockwise from the end of the top-left corner. Each quadTo uses the
			// real corner as its control point, so the corners are quadratic curves rather than
			// true circular arcs.
			path.moveTo(topLeftRadius, 0);
			path.lineTo(width - topRightRadius, 0);
			path.quadTo(width, 0, width, topRightRadius);
			path.lineTo(width, height - bottomRightRadius);
			path.quadTo(width, height, width - bottomRightRadius, height);
			path.lineTo(bottomLeftRadius, height);
			path.quadTo(0, height, 0, height - bottomLeftRadius);
			path.lineTo(0, topLeftRadius);
			path.quadTo(0, 0, topLeftRadius, 0);
			canvas.clipPath(path);
		}

        // The parent draws after the clip is set, so only the image is clipped.
        super.onDraw(canvas);
    }

}
