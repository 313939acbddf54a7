/*
 * Lays out one panel per game record in a horizontal row: the first child is centred on the screen
 * and later children extend to the left. The row slides half a panel at a time with a bouncing
 * Scroller. setAdapter builds the panels from the last record back and sets currentIndex to the
 * last index. onMeasure and onLayout size and place the panels, and showNext and showPrevious move
 * currentIndex and start a scroll only in slide mode. Touch events go to both the children and a
 * gesture detector whose listener receives this view. The corner animation view, selection
 * listener and linked OverlayPager are kept in package-visible fields.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.entity.GameRecordBean;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.util.BitmapUtils;
import com.drasato.recite.game.core.TypefaceLoader;

import java.util.List;

/**
 * 左右滑动的View
 */
public class SideslipView extends RelativeLayout {


    /**
     * Loaded once in init from game_note_corner and given to the panel for record 0.
     */
    private Drawable cornerDrawable = null;
    private View cornerView = null;
    private Animation cornerAnim;

    /**
     * Full display width in pixels; onLayout centres the row on it rather than on this view's own
     * width.
     */
    int screenWidth;
    /**
     * Measured width of child 0, which the scroll steps take as every panel's width.
     */
    int childWidth; // 每个子条目View的宽度
    /**
     * Scroll offset target; computeScroll overwrites it with the Scroller's current x while a
     * scroll runs.
     */
    int scrollX; // 滚动效果动态X坐标

    // 用来实现滑动效果
    Scroller scroller;

    // 控制当前显示的子View的位置下标, [0,{itemCount -1}]
    int currentIndex;
    int lastIndex = -1; // 上一个选择的索引

    // 当前控件中包含的子View
    private int itemCount;

    /**
     * Length in milliseconds of each Scroller step.
     */
    private int scrollDuration = 500;

    /**
     * The default fixed mode makes showNext and showPrevious do nothing until
     * setScrollModel(SCROLL_MODE_SLIDE) is called.
     */
    private int scrollModel = SCROLL_MODE_FIXED;

    public static int SCROLL_MODE_SLIDE = 1;
    public static int SCROLL_MODE_FIXED = 0;
    private GestureDetector gestureDetector;

    private final String logTag = "myGame";

    private int contentWidth;
    OnSelectedListener selectedListener;
    /**
     * 第一个子View布局时的右边界横坐标
     */
    private int centerX;

    OverlayPager overlayPager;

    public interface OnSelectedListener {
        public void onSelected(int index);

        public void onUnselected(int index);
    }

    public SideslipView(Context context) {
        super(context);

        init();
    }

    public SideslipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // 角标的移动动画
        cornerAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.overlay_corner_move);

        // 设置弹性插入器，有近一步弹起回弹的效果
        Interpolator polator = new BounceInterpolator();
        // The BounceInterpolator makes each slide bounce as it reaches its end.
        scroller = new Scroller(getContext(), polator);

        // gestureListener is a field initializer, so it is already set when the constructor calls
        // init.
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // The metrics give the whole display width, not this view's width.
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        cornerDrawable = BitmapUtils.loadDrawable(getContext(),
                R.drawable.game_note_corner
        );

    }

    public void setImgCorner(View view) {
        cornerView = view;
    }

    final void startCornerAnimation() {
        // cornerView must be set by setImgCorner first, or this throws NullPointerException.
        cornerView.startAnimation(cornerAnim);
    }

    // 目前简单实现
    public void setAdapter(List<GameRecordBean> datas) {
        // 添加view, 从后
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // A null list counts as empty: no panels are added and currentIndex becomes -1.
        int count = datas == null ? 0 : datas.size();

        final Typeface tf = TypefaceLoader.loadFont(getContext());

        GameRecordBean record = null;
        // Panels are added from the last record down, so child 0 holds record count-1 and the
        // final child holds record 0.
        for (int i = count - 1; i >= 0; i--) {
            record = datas.get(i);

            View panel = layoutInflater.inflate(
                    R.layout.game_panel_data_selector, this, false);

            // 初始化当前条目的选中效果或不选中的效果
            if (i == count - 1) {
                // 当前的背景选择器
                panel.findViewById(R.id.tv_data_time).setBackgroundResource(
                        R.drawable.game_note_corner
                );
            } else if (i == 0) {
                // The last record's panel gets the corner resource directly and record 0 gets
                // cornerDrawable. With a single record only the first branch runs, and middle
                // panels keep their layout background.
                panel.findViewById(R.id.tv_data_time).setBackgroundDrawable(
                        cornerDrawable);
            }

            TextView tvTxt = (TextView) panel.findViewById(R.id.tv_data_txt);
            // 判断当前记录的时间是不是第一条的数据,如果是，则需要显示一个文本
            String dateStr = i == count - 1 ? getContext().getString(
                    R.string.game_data_selector_tip) : record.getRecordDate();
            // The last record's panel shows the tip string instead of its date.
            tvTxt.setText(dateStr);
            // 设置字体库
            tvTxt.setTypeface(tf);

            // 从右到左添加
            addView(panel);

        }

        this.itemCount = count;
        // Starts at the record whose panel is child 0, the one centred by onLayout, so
        // scrollToNext refuses until scrollToPrevious has run.
        currentIndex = itemCount - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so the children can handle the event. The gesture detector still sees
        // every event, and the result is true if either one consumed it.
        boolean result = super.dispatchTouchEvent(ev);
        // 手势识别
        boolean rst = gestureDetector.onTouchEvent(ev);
        result |= rst;

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Reset on every pass because it accumulates in the loop below.
        contentWidth = 0;
        // 测量每个子元素的宽度和高度
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int mMaxHeight = 0;
        // 遍历所有子View
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            mMaxHeight = Math.max(child.getMeasuredHeight(), mMaxHeight);
            // Width is the sum of child widths plus horizontal padding, and height is the tallest
            // child plus vertical padding. For example, three 200-px panels with 10-px side
            // padding give 620 before resolveSize applies the parent's limits.
            contentWidth += child.getMeasuredWidth();
        }

        contentWidth += getPaddingLeft() + getPaddingRight();
        // 此时mMaxHeight为子类中最高的值
        int measureWidth = contentWidth;
        int measureHeight = mMaxHeight + getPaddingTop() + getPaddingBottom();

        // 子类item的宽度
        if (count > 0) {
            // Only child 0 is read, so all panels are assumed to share its width.
            childWidth = getChildAt(0).getMeasuredWidth();
        }

        // 存储测量的高度
        setMeasuredDimension(resolveSize(measureWidth, widthMeasureSpec),
                resolveSize(measureHeight, heightMeasureSpec));

        AppLogger.logTagged(logTag, "SideslipView onMeasure    measureWidth=============="
                + measureWidth
                + " ,measureHeight===========" + measureHeight + " ,count====" + count);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppLogger.logTagged(logTag, "onLayout---------------111111-------------------");
        // The loop below lays out every child again, replacing the positions super.onLayout gave.
        super.onLayout(changed, l, t, r, b);

        int childCount = getChildCount();

        // 中间位置的坐标
        centerX = screenWidth / 2;
        // 加上第一个条目的一半
        centerX += childWidth / 2;
        // With screenWidth 1080 and childWidth 200, centerX is 640: child 0 spans 440 to 640 and
        // is centred on 540, child 1 spans 240 to 440, and so on to the left.
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // 相对顶部为0
            int top = 0;
            // 控件相对位置比较时使用
            int w = view.getMeasuredWidth();

            // 从后向前布局
            int right = centerX - i * w;// 相对的坐标水平点
            int left = right - w;

            // Every child's top is 0 and its bottom is its measured height, ignoring padding and
            // the t and b arguments.
            view.layout(left, top, right, view.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame scrolls to its current x and requests another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            scrollX = scroller.getCurrX();
            postInvalidate();
        }
    }

    /**
     * 启动向前滑动
     */
    public void showPrevious() {
        if (scrollModel == SCROLL_MODE_SLIDE) {
            // 向前滚动
            scrollToPrevious();
        }
    }

    /**
     * 启动向后滑动
     */
    public void showNext() {
        if (scrollModel == SCROLL_MODE_SLIDE) {
            // 向后滚动
            scrollToNext();
        }
    }

    /**
     * 滚动到下一个
     */
    final boolean scrollToNext() {
        boolean hasChanged = false;
        if (currentIndex == itemCount - 1) {
            return hasChanged;
        } else {
            hasChanged = true;
        }

        // With childWidth 200 and scrollX 0, scrollX becomes 100 and the Scroller runs from 100 to
        // 200 over 500 ms; computeScroll then leaves scrollX at 200.
        currentIndex++;
        // 使用Scroller类滚动到相应的位置
        scrollX += (childWidth / 2);
        scroller.startScroll(scrollX, 0, childWidth / 2, 0, scrollDuration);
        invalidate();

        return hasChanged;
    }

    /**
     * 滚动到上一个
     */
    final boolean scrollToPrevious() {
        boolean hasChanged = false;
        // Returns false without scrolling at index 0. Otherwise it mirrors scrollToNext: scrollX
        // 200 becomes 100 and the Scroller runs from 100 down to 0.
        if (currentIndex == 0) {
            return hasChanged;
        } else {
            hasChanged = true;
        }

        // 使用Scroller类滚动到相应的位置
        currentIndex--;
        scrollX -= (childWidth / 2);
        scroller.startScroll(scrollX, 0, -childWidth / 2, 0, scrollDuration);
        invalidate();

        return hasChanged;
    }

    /**
     * Any value other than SCROLL_MODE_SLIDE disables showNext and showPrevious, the same as fixed
     * mode.
     */
    public void setScrollModel(int scrollModel) {
        this.scrollModel = scrollModel;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.selectedListener = onSelectedListener;
    }

    /**
     * 设置关联的翻页控件
     */
    public void setOverPager(OverlayPager pager) {
        this.overlayPager = pager;
    }


    /**
     * 手势识别的器
     */
    private GestureDetector.OnGestureListener gestureListener = new SideslipGestureListener(
            SideslipView.this);
}
