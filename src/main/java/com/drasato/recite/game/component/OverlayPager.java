/*
 * Shows a stack of game record pages, one child per record, with the last record on top, and pages
 * through them with open animations. setAdapter inflates a data, no-data or summary page for each
 * record and makes the top page current. scrollPage moves position and animates either the page
 * being entered (next) or the page being left (previous), and it refuses new calls while
 * animFinished is false. The whole stack is clipped to a rectangle with rounded right-hand
 * corners. The word buttons open a word-list screen for the current record's right or wrong words.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.game.activity.GamePerDay2WordlistActivity;
import com.drasato.recite.game.entity.GameRecordBean;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.game.core.TypefaceLoader;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class OverlayPager extends RelativeLayout implements View.OnClickListener {

    private int count;

    /**
     * Index of the current page, used both as a child index and as a record index; scrollPage
     * moves it one step at a time.
     */
    private int position;

    /**
     * Corner radii in pixels, read from dimension resources: clipTopRight rounds the top-right
     * corner and clipTopBottom the bottom-right one.
     */
    private float clipTopRight;
    private float clipTopBottom;

    private Animation nextAnim;
    private Animation prevAnim;

    int scrollDir; // 1代表下一页，2代表上一页
    /**
     * Starts true so the first scrollPage is accepted; it is set false at the end of each
     * scrollPage call that gets past the boundary checks.
     */
    boolean animFinished = true;

    private Path clipPath = null;

    /**
     * Built lazily on the first draw; a non-null clipRect marks clipPath as already filled.
     */
    private RectF clipRect = null;

    View currentView = null;

    private List<GameRecordBean> records;

    /**
     * Field initializers run before the constructor body, so the listener already exists when init
     * attaches it to both animations; it is given this pager.
     */
    private Animation.AnimationListener animListener = new PageAnimationListener(this);

    public OverlayPager(Context context) {
        super(context);

        init();
    }

    public OverlayPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        clipPath = new Path();

        clipTopRight = getContext().getResources().getDimension(
                R.dimen.overlay_clip_topright);
        clipTopBottom = getContext().getResources().getDimension(
                R.dimen.overlay_clip_topbottom);

        AppLogger.logDebug("clipTopRight========" + clipTopRight
                + " ,clipTopBottom======== " + clipTopBottom);

        // 实例化动画
        nextAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.overlay_next_open);
        prevAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.overlay_prev_open);

        nextAnim.setFillBefore(true);
        // fillAfter false means the page does not keep the animation's end transform once the
        // animation finishes.
        nextAnim.setFillAfter(false);
        nextAnim.setFillEnabled(false);
        nextAnim.setAnimationListener(animListener);

        prevAnim.setFillBefore(true);
        prevAnim.setFillAfter(false);
        prevAnim.setFillEnabled(false);
        prevAnim.setAnimationListener(animListener);
    }

    // 数据模型
    public void setAdapter(List<GameRecordBean> datas) {
        this.records = datas;
        count = datas.size();

        LayoutInflater li = LayoutInflater.from(getContext());

        // 当前View布局参数
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 从底部的记录开始，向上添加
        for (int i = 0; i < count; i++) {
            GameRecordBean record = datas.get(i);

            // 实例化当前页面View
            View view = null;
            // 检查当前记录的类型 ，如果是无效记录，或者没有单词记录，则需要加载无效页面
            if (ListUtils.isEmpty(record.getRightList())
                    && ListUtils.isEmpty(record.getWrongList())) {
                // Only the top page gets the summary layout when it has no words. For example,
                // with 3 empty records, pages 0 and 1 show the no-data layout and page 2 shows the
                // summary.
                if (i == count - 1) {
                    view = li.inflate(R.layout.game_panel_review_you_summary,
                            null);
                } else {
                    // 其他的则是无效页面
                    view = li.inflate(R.layout.game_panel_review_nodata, null);
                }

            } else {
                view = li.inflate(R.layout.game_panel_review_data, null);

                // 通用的字体库
                final Typeface tf = TypefaceLoader.loadFont(getContext());

                // 关卡数
                TextView tvLevelCount = (TextView) view
                        .findViewById(R.id.tv_leverl_count);
                // Concatenating with an empty string turns the count into text; setText given a
                // bare int would treat it as a string resource id.
                tvLevelCount.setText("" + record.getFinishLevelCount());
                tvLevelCount.setTypeface(tf);

                // 完美
                TextView tvPerfectCount = (TextView) view
                        .findViewById(R.id.tv_perfect_count);
                // Same int-to-text conversion as for the level count.
                tvPerfectCount.setText("" + record.getPerfectCount());
                tvPerfectCount.setTypeface(tf);

                // /////////////////单词/////////////////////////////////////////////

                // 记住的单词个数
                int rightCount = record.getRightList() == null ? 0 : record
                        .getRightList().size();
                // 备注获取按钮上的字体
                TextView btnRight = (TextView) view
                        .findViewById(R.id.btn_word_right);
                btnRight.setVisibility(VISIBLE);
                // A null right list counts as 0, and the count is formatted into the string
                // resource.
                btnRight.setText(getContext().getString(
                        R.string.game_word_record_right, rightCount));
                btnRight.setTypeface(tf);
                // onClick picks the record from position, not from the page this button sits on.
                btnRight.setOnClickListener(this);

                // 记错的单词个数
                int wrongCount = record.getWrongList() == null ? 0 : record
                        .getWrongList().size();
                // 备注获取按钮上的字体
                TextView btnWrong = (TextView) view
                        .findViewById(R.id.btn_word_wrong);
                btnWrong.setVisibility(VISIBLE);
                btnWrong.setText(getContext().getString(
                        R.string.game_word_record_right, wrongCount));
                btnWrong.setTypeface(tf);
                btnWrong.setOnClickListener(this);

                // ////////////////单词结束////////////////////////////////////////////
            }

            // 添加到父容器中
            addView(view, i, lp);
        }

        // 设置当前操作的索引
        position = count - 1;
    }

    // 翻页动画逻辑
    public void scrollPage(int dir) {
        AppLogger.logDebug("dir: " + dir
                + " , scrollDir=================isAnimFinished: "
                + animFinished);

        // Calls made while animFinished is false are dropped rather than queued.
        if (isAnimating()) {
            return;
        }

        // 下一页
        if (dir == 1) {
            // 如果已经加载到最后一页，那么直接返回即可
            if (position == count - 1) {
                // At the last page the call returns without animating and leaves position
                // unchanged.
                animFinished = true;
                return;
            } else if (position < count - 1) {
                // Next advances first and then animates the page it lands on. For example, with
                // count 3 and position 1, position becomes 2 and child 2 plays nextAnim.
                position++;
            }

            scrollDir = 1;

            currentView = getChildAt(position);
            currentView.setVisibility(VISIBLE);
            currentView.startAnimation(nextAnim);
        }
        // 上一页
        else if (dir == 2) {
            // 如果已经加载到第一页，那么直接返回即可
            if (position == 0) {
                animFinished = true;
                return;
            }

            scrollDir = 2;

            // Previous animates the current page before stepping down. For example, with position
            // 2, child 2 plays prevAnim and position becomes 1.
            currentView = getChildAt(position);
            currentView.setVisibility(VISIBLE);
            currentView.startAnimation(prevAnim);

            if (position > 0) {
                position--;
            }

        }

        animFinished = false;
        AppLogger.logDebug("当前操控的view mPosition: " + position);
    }

    // 判断当前动画是否未完成
    public boolean isAnimating() {
        return !animFinished;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 绘制控件为圆角矩形
        if (clipRect == null) {

            // Uses the scroll offset and size at the first draw; later size changes keep the first
            // shape.
            clipRect = new RectF(getScrollX(), getScrollY(),
                    getScrollX() + getWidth(), getScrollY() + getHeight());

            // Radii pairs run top-left, top-right, bottom-right, bottom-left, so both left corners
            // stay square.
            clipPath.addRoundRect(clipRect,
                    new float[] { 0f, 0f, clipTopRight, clipTopRight,
                            clipTopBottom, clipTopBottom, 0f, 0f },
                    Path.Direction.CW);
        }

        // 重新裁切控件
        canvas.clipPath(clipPath);
        // 重新设置为抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        super.dispatchDraw(canvas);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Trace enter and exit are paired: every return path below calls onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);

        final int vId = v.getId();

        View curPage = getChildAt(position);
        // 如果是汇总页面，那么不需要跳转
        if (curPage.findViewById(R.id.btn_word_right) == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Works because setAdapter added page i at child index i.
        GameRecordBean curRecord = records.get(position);
        // 跳转到记住单词列表
        if (vId == R.id.btn_word_right) {
            // Right words are sent as type 1 and wrong words as type 0; this is the value stored
            // under game_answer_type.
            startWordList(1, curRecord);
        }
        // 跳转到记错单词列表
        else if (vId == R.id.btn_word_wrong) {
            startWordList(0, curRecord);
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Logs the two list sizes, treating a null list as 0, then starts the word-list activity for
     * one record.
     */
    private void startWordList(int type, GameRecordBean record) {

        AppLogger.logDebug("===========传递前的信息====================");

        int rSize = record.getRightList() == null ? 0 : record.getRightList()
                .size();
        int wSize = record.getWrongList() == null ? 0 : record.getWrongList()
                .size();

        AppLogger.logDebug("启动单词列表前的数据:  type: " + type + " ,rSize: " + rSize
                + " ,wSize: " + wSize);

        AppLogger.logDebug("===========================================");

        Intent intent = new Intent(getContext(),
                GamePerDay2WordlistActivity.class);
        intent.putExtra("game_answer_type", type);

        // 检查当前类型跳转
        ArrayList<GameWordBean> datas = type == 1 ? record
                .getRightList() : record.getWrongList();
        // The word list is attached only when ListUtils.isEmpty rejects it, so the receiver may
        // get no game_words extra at all.
        if (!ListUtils.isEmpty(datas)) {
            intent.putParcelableArrayListExtra(
                    "game_words", datas);
        }

        getContext().startActivity(intent);
    }
}
