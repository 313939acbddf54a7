/*
 * Builds a tab strip for a ViewPager: a vertical layout holding a horizontal row of equal-width
 * title TextViews with a DynamicLine indicator below it. Styling comes from XML attributes read
 * once in the constructor. The row and the line exist only after setViewPager or
 * setViewPagerWithWidth runs, which also styles the starting tab, moves the pager there and
 * registers a TabPageChangeListener that is given the pager, the line and this view. Title clicks
 * go through TabClickListener, which reads the package-visible fields directly. The page listener
 * is unregistered when the view leaves its window.
 */
package com.drasato.recite.android.ui.views.widget.tabline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;

import java.util.ArrayList;

/**
 * 自定义的titleGroup<br>
 * 在xml布局中写入title参数并添加<br>
 * 本View含有DynamicLine<br>
 * 本View含有TextView的textView的List标题数组<br>
 * 本View将基于滑动的TabPageChangeListener加入到viewPager<br>
 * <br>
 * 1、{@link #ViewPagerTitle(Context)}<br>
 * 2、{@link #ViewPagerTitle(Context, AttributeSet)}<br>
 * 3、{@link #ViewPagerTitle(Context, AttributeSet, int)}<br>
 * 4、{@link #setViewPager(String[] tabs, ViewPager pager, int item)}<br>
 * 脚标从0开始, 设置item为你显示页面的脚标<br>
 * 5、{@link #setViewPagerWithWidth(String[] tabs, ViewPager pager, int item, int tabWidth)}<br>
 * 脚标从0开始, 设置item为你显示页面的脚标, 设置宽度<br>
 * 6、{@link #setOnTextViewClickListener(OnTextViewClickListener)}可以设置标题点击监听器<br>
 */
public class ViewPagerTitle extends LinearLayout {

    // 基础标题
    private String[] titles;
    // 标题TextView集合
    ArrayList<TextView> textViews = new ArrayList<>();
    // 线条指示器
    private DynamicLine indicatorLine;
    // viewPager
    ViewPager viewPager;
    // 页面改变监听器
    private TabPageChangeListener pageChangeListener;
    // 默认大小
    private int defaultTextSize = 13;
    // 默认线条
    private int defaultLineHeight = 3;
    // 默认线条
    private int defaultLineWidth = 13;
    // 线条
    private float lineHeight;
    // 线条
    private int lineWidth;
    // 线条颜色
    private int lineColor;
    // 默认字体颜色
    int normalColor;
    // 选中字体颜色
    int selectedColor;
    // 默认字体大小
    float normalTextSize;
    // 选中字体大小
    float selectedTextSize;
    // 选中字体加粗
    private boolean boldSelected;
    // text点击监听器
    OnTextViewClickListener textClickListener;
    // 标题点击监听器
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    public ViewPagerTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public ViewPagerTitle(Context context) {
        this(context, null);
    }

    public ViewPagerTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取属性
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        //设置为垂直
        setOrientation(LinearLayout.VERTICAL);

        // With the one-argument constructor attrs is null, so every value below falls back to its
        // default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabLine);
        normalColor = typedArray.getColor(R.styleable.TabLine_default_text_color, Color.BLACK);
        selectedColor = typedArray.getColor(R.styleable.TabLine_selected_text_color, Color.BLUE);

        // getDimension converts a set attribute to pixels, but the fallback 13 is used as 13 raw
        // pixels. The selected size shares that fallback, so without attributes a selected tab
        // differs only in colour, plus weight when bold is on.
        normalTextSize = typedArray.getDimension(R.styleable.TabLine_default_text_size, defaultTextSize);
        selectedTextSize = typedArray.getDimension(R.styleable.TabLine_selected_text_size, defaultTextSize);

        boldSelected = typedArray.getBoolean(R.styleable.TabLine_selected_text_bold, false);

        lineColor = typedArray.getColor(R.styleable.TabLine_indicator_line_color, Color.BLUE);
        lineHeight = typedArray.getDimension(R.styleable.TabLine_indicator_line_height, defaultLineHeight);
        // Truncated to whole pixels, so 12.75 becomes 12.
        lineWidth =(int) typedArray.getDimension(R.styleable.TabLine_indicator_line_width, defaultLineWidth);
        typedArray.recycle();
    }

    /**
     * 设置viewPager
     * @param tabs
     * @param pager
     * @param item
     */
    public void setViewPager(String[] tabs, ViewPager pager, int item) {

        // Each call builds a new row and line under any earlier ones and adds another page
        // listener, while textViews keeps the earlier titles.
        this.titles = tabs;
        this.viewPager = pager;

        // Order matters: initIndicator creates the line that addTabs adds to the layout, and
        // addTabs fills textViews, which setCurrentItem then styles.
        initIndicator();
        addTabs(tabs);
        setCurrentItem(item);
        // The pager is moved before the listener is registered, so this initial jump is not
        // reported to it.
        pager.setCurrentItem(item);

        // Passes -1 where setViewPagerWithWidth passes the caller's tabWidth; otherwise the two
        // methods run the same steps.
        pageChangeListener = new TabPageChangeListener(getContext(), pager, indicatorLine,-1, this, lineWidth,item);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 设置viewPager
     * @param tabs
     * @param pager
     * @param item
     */
    public void setViewPagerWithWidth(String[] tabs, ViewPager pager, int item, int tabWidth) {

        this.titles = tabs;
        this.viewPager = pager;

        initIndicator();
        addTabs(tabs);
        setCurrentItem(item);
        pager.setCurrentItem(item);

        pageChangeListener = new TabPageChangeListener(getContext(), pager, indicatorLine, tabWidth, this, lineWidth,item);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 获取标题TextView集合
     * @return
     */
    public ArrayList<TextView> getTextView(){
        // Returns the live list itself, so changes the caller makes affect the tabs this view
        // styles.
        return textViews;
    }

    /**
     * 初始化线条,或者高度与宽度
     */
    private void initIndicator() {
        // 指示器
        ViewGroup.LayoutParams indicatorParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The line's constructor casts the context to Activity to read the screen width, so this
        // view needs an Activity context.
        indicatorLine = new DynamicLine(getContext(),lineColor,lineHeight,lineWidth);
        indicatorLine.setLayoutParams(indicatorParams);
    }

    /**
     * 添加textView
     * @param tabs
     */
    private void addTabs(String[] tabs) {

        // textView容器
        LinearLayout textViewLl = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewLl.setLayoutParams(linearLayoutParams);
        // 设置为水平方向
        textViewLl.setOrientation(HORIZONTAL);
        // textParam
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        for (int i = 0; i < tabs.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(tabs[i]);
            textView.setTextColor(normalColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            // All tabs share one params object with width 0 and weight 1, so the row splits
            // evenly: three tabs in a 1080-pixel row get 360 pixels each.
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setOnClickListener(tabClickListener);
            // Padding is in raw pixels: 40 above and 25 below the text.
            textView.setPadding(0,40,0,25);
            // TabClickListener reads this index tag to find the tapped tab.
            textView.setTag(i);

            textViews.add(textView);
            textViewLl.addView(textView);
        }

        // The row is added first so the indicator sits below it in this vertical layout.
        addView(textViewLl);
        addView(indicatorLine);
    }

    /**
     * 设置当前item
     * @param item
     */
    public void setCurrentItem(int item) {
        // An item outside 0 to size-1 leaves every title in the normal style; the typeface is
        // changed only when boldSelected is on.
        for (int i = 0; i < textViews.size(); i++) {
            if (boldSelected) {
                if (i == item) {
                    textViews.get(i).setTextColor(selectedColor);
                    textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                    textViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textViews.get(i).setTextColor(normalColor);
                    textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                    textViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } else {
                if (i == item) {
                    textViews.get(i).setTextColor(selectedColor);
                    textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                } else {
                    textViews.get(i).setTextColor(normalColor);
                    textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                }
            }
        }
    }

    /**
     * 设置监听
     * @param onTextViewClick
     */
    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClick) {
        // Passing null turns the callback off, since TabClickListener checks for null before
        // calling it.
        textClickListener = onTextViewClick;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // viewPager stays null until setViewPager or setViewPagerWithWidth runs, so a strip that
        // was never connected to a pager skips the removal.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);// important
        }
    }

    /**
     * 子项点击监听器
     */
    public interface OnTextViewClickListener {
        /**
         * position is the tapped tab's index, counted from 0 in title order.
         */
        void onTabClick(TextView textView, int position);
    }

}
