/*
 * Draws a TextView's text several times per frame to layer effects: eight offset copies in a
 * separate paint for an outline, the normal text, one pass per drop shadow, a bitmap foreground
 * clipped to the glyphs, a stroke pass and blurred inner shadows. applyAttributes reads XML
 * attributes into these settings, and onDraw runs the passes in that order on one canvas. Because
 * onDraw changes text color, shadow layer and compound drawables between passes, it freezes
 * compound padding and drops redraw and layout requests until the frame ends.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.core.TypefaceLoader;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * TextView that can draw an offset outline, shadows, inner shadows, a stroke and a bitmap foreground.
 */
public class MagicTextView extends TextView {
	/**
	 * While true, the compound padding getters answer from lockedPaddings (left, right, top,
	 * bottom) and the invalidate, postInvalidate and requestLayout overrides do nothing.
	 */
	private boolean paddingLocked = false;
	private int[] lockedPaddings;

	private String text;
	/**
	 * Outline paint metrics: lineHeight is bottom minus top, so top -40 and bottom 10 give 50, and
	 * lineHeight - fontBottom is the 40 px ascent used to place the baseline.
	 */
	private float fontBottom;
	private float lineHeight;
	/**
	 * Outline shift in pixels; only 1, 2 or 3 draw and widen the outline, and it stays 3 without
	 * the XML attribute.
	 */
	private int outlineOffset = 3;
	private Paint textPaint;

	/**
	 * Drop shadows pass these values to setShadowLayer; inner shadows use radius for a
	 * BlurMaskFilter and dx, dy to shift the cut-out copy.
	 */
	public static class Shadow {
		float radius;
		float dx;
		float dy;
		int color;

		public Shadow(float radius, float dx, float dy, int color) {
			this.radius = radius;
			this.dx = dx;
			this.dy = dy;
			this.color = color;
		}
	}

	/**
	 * Boxed so null means no stroke pass; clearStroke nulls only this.
	 */
	private Integer strokeColor;
	private float strokeWidth;
	private Paint.Join strokeJoin;
	private float strokeMiter;
	private Drawable foregroundDrawable;

	private ArrayList<Shadow> shadows;
	private ArrayList<Shadow> innerShadows;

	/**
	 * Off-screen layer chosen by prepareLayer; the cache maps a size key such as "200x100" to its
	 * canvas and bitmap.
	 */
	private Canvas layerCanvas;
	private Bitmap layerBitmap;
	private WeakHashMap<String, Pair<Canvas, Bitmap>> layerCache;

	public MagicTextView(Context context) {
		super(context);
		applyAttributes(null);
	}

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(attrs);
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getTextSize());
		Typeface tf = TypefaceLoader.loadFont(getContext());
		textPaint.setTypeface(tf);
		textPaint.setColor(getResources().getColor(R.color.magic_text_text_paint));

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		fontBottom = fm.bottom;
		lineHeight = fontBottom - fm.top;
	}

	/**
	 * Every call empties both shadow lists and rebuilds the outline paint, while the layer cache
	 * survives; with null attrs only that reset runs before the layer-type check.
	 */
	public void applyAttributes(AttributeSet attrs) {
		initPaint();
		shadows = new ArrayList<Shadow>();
		innerShadows = new ArrayList<Shadow>();
		if (layerCache == null) {
			layerCache = new WeakHashMap<String, Pair<Canvas, Bitmap>>();
		}

		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MagicTextView);
			// 设置字体
			String typefaceName = a.getString(R.styleable.MagicTextView_mtv_typeface);
			// Sets the TextView's own typeface from assets font/<name>.ttf; the outline paint
			// keeps the TypefaceLoader font.
			if (typefaceName != null) {
				Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
						String.format("font/%s.ttf", typefaceName));
				setTypeface(tf);
			}
			// A readable drawable becomes the foreground; otherwise the same attribute is read as
			// a color for the text, opaque black by default, and the background below follows the
			// same rule.
			if (a.hasValue(R.styleable.MagicTextView_mtv_foreground)) {
				Drawable foreground = a.getDrawable(R.styleable.MagicTextView_mtv_foreground);
				if (foreground != null) {
					setForegroundDrawable(foreground);
				} else {
					setTextColor(a.getColor(R.styleable.MagicTextView_mtv_foreground, 0xFF000000));
				}
			}
			if (a.hasValue(R.styleable.MagicTextView_mtv_background)) {
				Drawable background = a.getDrawable(R.styleable.MagicTextView_mtv_background);
				if (background != null) {
					setBackgroundDrawable(background);
				} else {
					setBackgroundColor(a.getColor(R.styleable.MagicTextView_mtv_background, 0xFF000000));
				}
			}
			// XML gives at most one inner and one drop shadow; the color attribute alone decides,
			// and radius, dx and dy default to 0.
			if (a.hasValue(R.styleable.MagicTextView_mtv_inner_shadow_color)) {
				addInnerShadow(a.getDimensionPixelSize(R.styleable.MagicTextView_mtv_inner_shadow_radius, 0),
						a.getDimensionPixelOffset(R.styleable.MagicTextView_mtv_inner_shadow_dx, 0),
						a.getDimensionPixelOffset(R.styleable.MagicTextView_mtv_inner_shadow_dy, 0),
						a.getColor(R.styleable.MagicTextView_mtv_inner_shadow_color, 0xFF000000));
			}
			if (a.hasValue(R.styleable.MagicTextView_mtv_shadow_color)) {
				addShadow(a.getDimensionPixelSize(R.styleable.MagicTextView_mtv_shadow_radius, 0),
						a.getDimensionPixelOffset(R.styleable.MagicTextView_mtv_shadow_dx, 0),
						a.getDimensionPixelOffset(R.styleable.MagicTextView_mtv_shadow_dy, 0),
						a.getColor(R.styleable.MagicTextView_mtv_shadow_color, 0xFF000000));
			}
			if (a.hasValue(R.styleable.MagicTextView_mtv_stroke_color)) {
				float strokeWidth = a.getDimensionPixelSize(R.styleable.MagicTextView_mtv_stroke_width, 1);
				int strokeColor = a.getColor(R.styleable.MagicTextView_mtv_stroke_color, 0xFF000000);
				float strokeMiter = a.getDimensionPixelSize(R.styleable.MagicTextView_mtv_stroke_miter, 10);
				Paint.Join strokeJoin = null;

				switch (a.getInt(R.styleable.MagicTextView_mtv_stroke_join, 0)) {
				case 0:
					strokeJoin = Paint.Join.MITER;
					break;
				case 1:
					strokeJoin = Paint.Join.BEVEL;
					break;
				case 2:
					strokeJoin = Paint.Join.ROUND;
					break;
				}

				setStrokeStyle(strokeWidth, strokeColor, strokeJoin, strokeMiter);
			}
			if (a.hasValue(R.styleable.MagicTextView_mtv_outline_offset)) {
				outlineOffset = a.getDimensionPixelSize(R.styleable.MagicTextView_mtv_outline_offset, 1);
			}
			a.recycle();
		}

		// 在11及以上版本会使用离屏缓冲
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The blur mask filter and Porter-Duff passes run on a software layer on API 11 and
			// later; only effects present at this point count, not ones added later through the
			// setters.
			if (innerShadows.size() > 0 || foregroundDrawable != null) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	public void setStrokeStyle(float width, int color, Paint.Join join, float miter) {
		strokeWidth = width;
		strokeColor = color;
		strokeJoin = join;
		strokeMiter = miter;
	}

	/**
	 * Clears/Removes the set stroke.
	 */
	public void clearStroke() {
		strokeColor = null;
	}

	/**
	 * Sets a mitered stroke with the given width and color.
	 * 
	 * @param width
	 * @param color
	 */
	public void setStroke2(float width, int color) {
		setStrokeStyle(width, color, Paint.Join.MITER, 10f);
	}

	/**
	 * Adds a shadow to the TextView which is drawn behind the TextView's
	 * text/foreground. A radius of 0 is replaced by a tiny one.
	 * 
	 * @param radius
	 * @param dx
	 * @param dy
	 * @param color
	 */
	public void addShadow(float radius, float dx, float dy, int color) {
		// Paint removes the shadow layer at radius 0, which would turn this pass into plain text;
		// the tiny radius keeps a hard-edged shadow.
		if (radius == 0)
			radius = 0.0001f;

		shadows.add(new Shadow(radius, dx, dy, color));
	}

	/**
	 * Adds an inner-shadow to the TextView. Inner-shadows are drawn in front
	 * of the TextView's text/foreground. A radius of 0 is replaced by a tiny one.
	 * 
	 * @param radius
	 * @param dx
	 * @param dy
	 * @param color
	 */
	public void addInnerShadow(float radius, float dx, float dy, int color) {
		// BlurMaskFilter needs a radius above 0.
		if (radius == 0)
			radius = 0.0001f;

		innerShadows.add(new Shadow(radius, dx, dy, color));
	}

	/**
	 * Clears/Removes all the set shadows.
	 */
	public void clearShadows() {
		// Inner shadows are not cleared.
		shadows.clear();
	}

	/**
	 * Sets a drawable that is drawn over the text when it is a BitmapDrawable.
	 * 
	 * @param drawable
	 */
	public void setForegroundDrawable(Drawable drawable) {
		foregroundDrawable = drawable;
	}

	/**
	 * If the foregroundDrawable is null this returns the text's color as a
	 * color-drawable, else the set foreground drawable.
	 */
	@Override
	public Drawable getForeground() {
		if (foregroundDrawable == null)
			return new ColorDrawable(getCurrentTextColor());
		else {
			return foregroundDrawable;
		}
	}

	/**
	 * Outline copies go under the normal text; drop shadows, foreground layer, stroke and inner
	 * shadows are then painted over it in that order. Text color, compound drawables and
	 * background are saved first and put back at the end.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// 绘制轮廓
		if (outlineOffset > 0 && outlineOffset < 4) {
			// 加粗偏移的像素点数
			float offset = outlineOffset;
			textPaint.setTextSize(getTextSize());
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			fontBottom = fm.bottom;
			lineHeight = fontBottom - fm.top;
			// Default: left padding, and a baseline one ascent below the top padding.
			float x = getPaddingLeft();
			float y = getPaddingTop() + lineHeight - fontBottom;
			// Exact equality: only Gravity.CENTER centers. CENTER_HORIZONTAL and other
			// combinations keep x at the left padding and the top baseline.
			if (getGravity() == Gravity.CENTER) {
				// Example: no padding, measured width 200, text width 100 and offset 2 give x =
				// 49. Height 100 with lineHeight 50 moves y down by 25.
				x = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - textPaint.measureText(text)) / 2 - outlineOffset / 2;
				y = getPaddingTop() + lineHeight - fontBottom + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2 - lineHeight / 2;
			}

			// Eight copies shifted along each axis and diagonal form the outline; drawText puts
			// the whole string on one line.
			canvas.drawText(text, x, y - offset, textPaint);
			canvas.drawText(text, x, y + offset, textPaint);
			canvas.drawText(text, x + offset, y, textPaint);
			canvas.drawText(text, x + offset, y + offset, textPaint);
			canvas.drawText(text, x + offset, y - offset, textPaint);
			canvas.drawText(text, x - offset, y, textPaint);
			canvas.drawText(text, x - offset, y + offset, textPaint);
			canvas.drawText(text, x - offset, y - offset, textPaint);
		}

		super.onDraw(canvas);
		// Frozen padding keeps the text in place once the compound drawables are removed, and
		// drops the redraw requests the setters below would make.
		lockPadding();

		Drawable d = getBackground();
		Drawable[] ds = getCompoundDrawables();
		int color = getCurrentTextColor();

		setCompoundDrawables(null, null, null, null);

		if (shadows != null && shadows.size() > 0) {
			for (Shadow s : shadows) {
				setShadowLayer(s.radius, s.dx, s.dy, s.color);
				super.onDraw(canvas);
			}
		}

		setShadowLayer(0, 0, 0, 0);
		setTextColor(color);

		// The text is drawn into the layer, the bitmap over it with SRC_ATOP so it fills only
		// pixels the text covers, then the layer is copied to the canvas and cleared for reuse.
		if (foregroundDrawable != null && foregroundDrawable instanceof BitmapDrawable) {
			prepareLayer();

			super.onDraw(layerCanvas);

			Paint mDrawPaint = ((BitmapDrawable) foregroundDrawable).getPaint();

			mDrawPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_ATOP));
			foregroundDrawable.setBounds(canvas.getClipBounds());
			foregroundDrawable.draw(layerCanvas);

			canvas.drawBitmap(layerBitmap, 0, 0, null);
			layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}

		// One pass over the fill with the TextView paint in STROKE mode and the stored width,
		// join, miter and color, then back to FILL and the saved color.
		if (strokeColor != null) {
			TextPaint paint = getPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(strokeJoin);
			paint.setStrokeMiter(strokeMiter);
			setTextColor(strokeColor);
			paint.setStrokeWidth(strokeWidth);

			super.onDraw(canvas);

			paint.setStyle(Paint.Style.FILL);
			setTextColor(color);
		}

		// Per inner shadow: the text in the shadow color goes into the layer, then an opaque
		// shifted, blurred copy erases it with DST_OUT, leaving a soft band on edges facing away
		// from the shift; dx = dy = 2 leaves color along the top and left insides of the glyphs.
		if (innerShadows.size() > 0) {
			prepareLayer();

			TextPaint paint = getPaint();

			for (Shadow s : innerShadows) {
				setTextColor(s.color);
				super.onDraw(layerCanvas);
				setTextColor(0xFF000000);

				paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
				paint.setMaskFilter(new BlurMaskFilter(s.radius, BlurMaskFilter.Blur.NORMAL));

				layerCanvas.save();
				layerCanvas.translate(s.dx, s.dy);
				super.onDraw(layerCanvas);
				layerCanvas.restore();

				canvas.drawBitmap(layerBitmap, 0, 0, null);
				layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

				// Reset so the next shadow's colored pass and later frames draw unblurred.
				paint.setXfermode(null);
				paint.setMaskFilter(null);

				setTextColor(color);
				setShadowLayer(0, 0, 0, 0);
			}
		}

		// Restores the removed drawables with intrinsic bounds, then unlocks so outside changes
		// can redraw again.
		if (ds != null)
			setCompoundDrawablesWithIntrinsicBounds(ds[0], ds[1], ds[2], ds[3]);
		setBackgroundDrawable(d);
		setTextColor(color);

		unlockPadding();
	}

	/**
	 * A size already seen reuses its cached ARGB_8888 pair, a new one creates and caches another;
	 * the view needs a nonzero width and height, since createBitmap rejects 0.
	 */
	private void prepareLayer() {
		String key = String.format("%dx%d", getWidth(), getHeight());

		Pair<Canvas, Bitmap> canvasAndBitmap = layerCache.get(key);
		if (canvasAndBitmap != null) {
			layerCanvas = canvasAndBitmap.first;
			layerBitmap = canvasAndBitmap.second;
		} else {
			layerCanvas = new Canvas();
			layerBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			layerCanvas.setBitmap(layerBitmap);
			layerCache.put(key, new Pair<Canvas, Bitmap>(layerCanvas, layerBitmap));
		}
	}

	/**
	 * Locks the padding.
	 */
	public void lockPadding() {
		lockedPaddings = new int[] {getCompoundPaddingLeft(), getCompoundPaddingRight(), getCompoundPaddingTop(),
		getCompoundPaddingBottom() };
		paddingLocked = true;
	}

	/**
	 * Unlocks the padding.
	 */
	public void unlockPadding() {
		paddingLocked = false;
	}

	@Override
	public void requestLayout() {
		if (!paddingLocked) {
			super.requestLayout();
		}
	}

	@Override
	public void postInvalidate() {
		if (!paddingLocked) {
			super.postInvalidate();
		}
	}

	@Override
	public void postInvalidate(int left, int top, int right, int bottom) {
		if (!paddingLocked) {
			super.postInvalidate(left, top, right, bottom);
		}
	}

	@Override
	public void invalidate() {
		if (!paddingLocked) {
			super.invalidate();
		}
	}

	@Override
	public void invalidate(Rect rect) {
		if (!paddingLocked) {
			super.invalidate(rect);
		}
	}

	@Override
	public void invalidate(int l, int t, int r, int b) {
		if (!paddingLocked) {
			super.invalidate(l, t, r, b);
		}
	}

	/**
	 * lockedPaddings is null until the first lockPadding, but it is read only while paddingLocked
	 * is true, which lockPadding sets after filling it.
	 */
	@Override
	public int getCompoundPaddingLeft() {
		return !paddingLocked ? super.getCompoundPaddingLeft() : lockedPaddings[0];
	}

	@Override
	public int getCompoundPaddingRight() {
		return !paddingLocked ? super.getCompoundPaddingRight() : lockedPaddings[1];
	}

	@Override
	public int getCompoundPaddingTop() {
		return !paddingLocked ? super.getCompoundPaddingTop() : lockedPaddings[2];
	}

	@Override
	public int getCompoundPaddingBottom() {
		return !paddingLocked ? super.getCompoundPaddingBottom() : lockedPaddings[3];
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		this.text = text == null ? "" : text.toString();
		invalidate();
	}

	/**
	 * Affects only the outline copies, not the stroke pass from setStrokeStyle.
	 */
	public void setStroke(int color) {
		textPaint.setColor(color);
	}

	/**
	 * 调整了测量算法
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured width 100 with offset 3 becomes 103, room for the right-shifted copies; height
		// is unchanged.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 给描边留出空间
		if (outlineOffset > 0 && outlineOffset < 4) {
			setMeasuredDimension(getMeasuredWidth() + outlineOffset, getMeasuredHeight());
		}
	}
}
