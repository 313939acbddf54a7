/*
 * A reusable title bar built as a LinearLayout. The constructor reads the MainTitleView styleable
 * attributes, inflates either a skinned layout or view_main_title into itself, and looks up the
 * back button, title, left and right texts and images, progress bar and bottom line. It then
 * applies the visibility, text, image and colour attributes, and callers change those children
 * later through the public setters. Taps on the back button go through onClick, which calls an
 * OnBackListener or finishes the host Activity. The left layout, left text and right texts and
 * images get the listener passed to setClickListener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
public class MainTitleView extends LinearLayout implements View.OnClickListener {
    /**
     * Receives this view's own background colour in applyAttributes and any colour given to
     * setMainTitleBackgroundColor; both places check it for null first.
     */
    RelativeLayout titleBar;
    LinearLayout leftLayout;
    /**
     * Kept for inflation and for onClick, which casts it to Activity to finish it when no back
     * listener is set, so a view that keeps the default back behaviour must be created with an
     * Activity context.
     */
    Context context;
    OnBackListener backListener;
    ImageView backButton;
    /**
     * Shared by the left layout, left text and both right texts and images; it is null until
     * setClickListener is called.
     */
    OnClickListener clickListener;
    TextView titleText;
    TextView leftText;
    TextView rightText1;
    TextView rightText2;
    ImageView rightImage1;
    ImageView rightImage2;
    /**
     * Valid only while the constructor runs: applyAttributes recycles it and sets it to null, so
     * nothing may read it after construction.
     */
    TypedArray styledAttributes;
    /**
     * Read in the constructor before initViews, because it decides which layout is inflated.
     */
    boolean useCustomLayout;
    ImageView leftImage;
    TextView currentSelectText;
    ProgressBar progressBar;
    ImageView bottomLine;

    /**
     * Only calls super: no layout is inflated and every child field stays null, so the setters
     * here need the AttributeSet constructor.
     */
    public MainTitleView(Context context) {
        super(context);
    }

    public MainTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Held in a field so that applyAttributes can still read it after the children have been
        // inflated.
        styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MainTitleView);
        useCustomLayout = styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_custom_layout, false);

        // Order matters: initViews needs useCustomLayout, bindClickListeners needs the children,
        // and applyAttributes must run last because it recycles styledAttributes.
        initViews();
        bindClickListeners();
        applyAttributes(attributeSet);
    }

    private void initViews() {
        // Clears any existing children so the inflated layout is this view's only content.
        removeAllViews();

        View v;

        if (useCustomLayout) {
            v = UiHelper.inflateTaggedView(context, this, ViewSkinType.MainTitleView);
        } else {
            // Inflating with this as root attaches the layout to this view and returns this view,
            // so the lookups below search the attached children.
            v = LayoutInflater.from(context).inflate(R.layout.view_main_title, this);
        }

        titleBar = (RelativeLayout) v.findViewById(R.id.root_layout);

        leftImage = (ImageView) v.findViewById(R.id.left_image);

        backButton = (ImageView) v.findViewById(R.id.back);
        leftText = (TextView) v.findViewById(R.id.left_text);
        titleText = (TextView) v.findViewById(R.id.title);
        rightText1 = (TextView) v.findViewById(R.id.right_text1);
        rightText2 = (TextView) v.findViewById(R.id.right_text2);
        rightImage1 = (ImageView) v.findViewById(R.id.right_image1);
        rightImage2 = (ImageView) v.findViewById(R.id.right_image2);
        currentSelectText = (TextView) v.findViewById(R.id.current_select_item_name);
        leftLayout = (LinearLayout) v.findViewById(R.id.left_layout);
        progressBar = (ProgressBar) v.findViewById(R.id.study_progress_bar);
        progressBar.setProgress(0);

        bottomLine = (ImageView) v.findViewById(R.id.bottom_line);
    }

    private void bindClickListeners() {
        // Only the back button is routed through this class's onClick. The other views get
        // clickListener directly, which is still null during construction, so they have no
        // listener until setClickListener calls this method again.
        backButton.setOnClickListener(this);
        leftLayout.setOnClickListener(clickListener);
        leftText.setOnClickListener(clickListener);
        rightText1.setOnClickListener(clickListener);
        rightText2.setOnClickListener(clickListener);
        rightImage1.setOnClickListener(clickListener);
        rightImage2.setOnClickListener(clickListener);
    }

    /**
     * Same effect as setRightImage1 and setSoundSetIconVisiable; all three toggle rightImage1
     * between VISIBLE and GONE.
     */
    public void setRightImg1Visiable(boolean isShow) {
        if (isShow) {
            rightImage1.setVisibility(View.VISIBLE);
        } else {
            rightImage1.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮状态
     *
     * @param enable
     */

    public void setRightImg1Enable(boolean enable) {
        rightImage1.setEnabled(enable);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        // If the background set on this view is a plain colour, it is copied onto the inflated
        // root bar; other drawable types are not copied.
        Drawable drawable = getBackground();

        if (drawable instanceof ColorDrawable) {
            ColorDrawable colordDrawable = (ColorDrawable) drawable;
            int color = colordDrawable.getColor();
            if (titleBar != null) {
                titleBar.setBackgroundColor(color);
            }
        }
        // Defaults: the back button, bottom line and title are shown. The left text, progress bar,
        // right texts, right images and, further down, the left layout stay hidden unless their
        // attribute is true.
        setViewVisible(backButton, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_back, true));
        setViewVisible(leftText, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_left_text, false));
        setViewVisible(progressBar, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_progress, false));
        setViewVisible(bottomLine, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_bottom_line, true));
        setViewVisible(titleText, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_title, true));
        setViewVisible(rightText1, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_right_text1, false));
        setViewVisible(rightText2, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_right_text2, false));
        setViewVisible(rightImage1, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_right_image1, false));
        setViewVisible(rightImage2, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_right_image2, false));
        // read but not applied
        styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_flag_a, false);

        // -1 marks an absent resource attribute. mtitle_back_img below sets the same button and is
        // applied later, so when both attributes are given, mtitle_back_img wins.
        int backImage = styledAttributes.getResourceId(R.styleable.MainTitleView_mtitle_back_image, -1);
        if (backImage != -1) {
            backButton.setImageResource(backImage);
        }

        setViewVisible(leftLayout, styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_show_left_layout, false));

        // read but not applied
        styledAttributes.getBoolean(R.styleable.MainTitleView_mtitle_flag_b, false);
        String title = styledAttributes.getString(R.styleable.MainTitleView_mtitle_title);
        String left = styledAttributes.getString(R.styleable.MainTitleView_mtitle_left_text);
        String right1 = styledAttributes.getString(R.styleable.MainTitleView_mtitle_right_text1);
        String right2 = styledAttributes.getString(R.styleable.MainTitleView_mtitle_right_text2);
        int backImg = styledAttributes.getResourceId(R.styleable.MainTitleView_mtitle_back_img, -1);
        int rightImage1Id = styledAttributes.getResourceId(R.styleable.MainTitleView_mtitle_right_image1, -1);
        int rightImage2Id = styledAttributes.getResourceId(R.styleable.MainTitleView_mtitle_right_image2, -1);
        int right_text1_color = styledAttributes.getColor(R.styleable.MainTitleView_mtitle_right_text1_color, Color.BLACK);
        int titleColor = styledAttributes.getColor(R.styleable.MainTitleView_mtitle_title_color, -1);
        // Read as pixels and applied with COMPLEX_UNIT_PX, so the default 32 means 32 screen
        // pixels at any density. Like the black default colour above, it is applied only when
        // mtitle_right_text1 is non-empty.
        int rightText1Size = styledAttributes.getDimensionPixelSize(R.styleable.MainTitleView_mtitle_right_text1_size, 32);


        // When the attribute is empty or missing, the text from the inflated layout stays in
        // place.
        if (!StringUtils.isEmpty(left)) {
            leftText.setText(left);
        }

        if (!StringUtils.isEmpty(right1)) {
            rightText1.setText(right1);
            rightText1.setTextColor(right_text1_color);
            rightText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightText1Size);
        }

        if (!StringUtils.isEmpty(right2)) {
            rightText2.setText(right2);
        }
        if (backImg != -1) {
            backButton.setImageResource(backImg);
        }

        if (rightImage1Id != -1) {
            rightImage1.setImageResource(rightImage1Id);
        }

        if (rightImage2Id != -1) {
            rightImage2.setImageResource(rightImage2Id);
        }

        // Unlike the other texts, the title is set even when the attribute is missing; getString
        // then returns null and the title shows empty text.
        titleText.setText(title);


        // -1 is the "not given" default, so the layout's own title colour is kept unless
        // mtitle_title_color is set.
        if (titleColor != -1) {
            titleText.setTextColor(titleColor);
        }

        // Recycling hands the array back to the framework, and clearing the field keeps it from
        // being read afterwards.
        styledAttributes.recycle();
        styledAttributes = null;
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public void setShowBack(boolean isShow) {
        if (isShow) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitle(int titleId) {
        titleText.setText(titleId);
    }

    /**
     * Returns null once clearReferences has cleared titleText; otherwise returns the current text.
     */
    public String getTitle() {
        if (titleText == null) {
            return null;
        }

        return titleText.getText().toString();
    }

    public void setBackDrawable(int res) {
        backButton.setImageResource(res);
    }

    public void setLeftText(boolean isShow) {
        if (isShow) {
            leftText.setVisibility(View.VISIBLE);
        } else {
            leftText.setVisibility(View.GONE);
        }
    }

    public void setLeftTextContent(String content) {
        leftText.setText(content);
    }

    public void setRightText1(boolean isShow) {
        if (isShow) {
            rightText1.setVisibility(View.VISIBLE);
        } else {
            rightText1.setVisibility(View.GONE);
        }
    }

    public TextView getRightText1() {
        return rightText1;
    }

    public void setRightTextContent1(String content) {
        rightText1.setText(content);
    }

    public void setRightTextColor1(int colo1) {
        rightText1.setTextColor(colo1);
    }

    public void setRightText2(boolean isShow) {
        if (isShow) {
            rightText2.setVisibility(View.VISIBLE);
        } else {
            rightText2.setVisibility(View.GONE);
        }
    }

    public void setRightTextContent2(String content) {
        rightText2.setText(content);
    }

    public void setRightTextColor2(int color2) {
        rightText2.setTextColor(color2);
    }

    public void setRightImage1(boolean isShow) {
        if (isShow) {
            rightImage1.setVisibility(View.VISIBLE);
        } else {
            rightImage1.setVisibility(View.GONE);
        }
    }

    public void setRightImageContent1(int id) {
        rightImage1.setImageResource(id);
    }

    public void setRightImage2(boolean isShow) {
        if (isShow) {
            rightImage2.setVisibility(View.VISIBLE);
        } else {
            rightImage2.setVisibility(View.GONE);
        }
    }

    public void setRightImageContent2(int id) {
        rightImage2.setImageResource(id);
    }

    public void setProgressVisible(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setSoundSetIconVisiable(boolean isShow) {
        if (isShow) {
            rightImage1.setVisibility(View.VISIBLE);
        } else {
            rightImage1.setVisibility(View.GONE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden child takes no space in the layout.
     */
    private void setViewVisible(View v, boolean isVisible) {
        if (isVisible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The tracing enter and exit calls bracket the handler; the exit at the end runs on every
        // path because the body never returns early.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.back) {
            Logger.debug("点击返回");
            // A registered listener replaces the default, which closes the host screen by casting
            // context to Activity.
            if (backListener != null) {
                backListener.onBackClick();
            } else {
                ((Activity) this.context).finish();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 返回监听
     */
    public interface OnBackListener {
        /**
         * Called for back-button taps instead of finishing the Activity, once it is registered
         * through setBackListener.
         */
        void onBackClick();
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 设置学习进度
     *
     * @param progress 当前进度
     * @param max      总进度
     */
    public void setProgressWithMax(int progress, int max) {
        // Max is set first because ProgressBar clamps progress to the current max: with a max of
        // 100, setting progress 150 before max 200 would leave the bar at 100.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Rebinds every child, so a listener set after construction reaches the views that
        // construction left without one; passing null clears their listener.
        bindClickListeners();
    }

    public void setCurrentSelect(String text) {
        currentSelectText.setText(text);
    }

    public void setMainTitleBackgroundColor(int color) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    public void setBottomLineColor(int color) {
        bottomLine.setBackgroundColor(color);
    }

    public void setBottomLineVisible(boolean visible) {
        if (visible) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }
    }

    /**
     * Drops the view, context and listener references. Afterwards getTitle returns null and the
     * other setters dereference null fields, so call this only when the view will not be used
     * again.
     */
    public void clearReferences() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar = null;
        }
        bottomLine = null;
        context = null;
        leftLayout = null;
        currentSelectText = null;
        titleText = null;
        rightText1 = null;
        rightText2 = null;
        rightImage1 = null;
        rightImage2 = null;
        leftImage = null;
        backButton = null;
        leftText = null;
        clickListener = null;
        backListener = null;
    }
}
