/*
 * A ListView whose rows slide left to reveal an area on their right. onInterceptTouchEvent records
 * where each gesture starts and which row it hit, and takes over the gesture once the finger moves
 * 5 px sideways. onTouchEvent then judges the direction once per gesture, drags the row with
 * scrollTo, and on release opens or closes it. Opening and closing go through ScrollHandler
 * messages that step the row's scroll offset every 10 ms. The fields currentItemView, prevItemView
 * and rightViewOpen carry state between gestures, so a row left open can be closed when a later
 * gesture starts.
 */
package com.drasato.recite.android.ui.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drasato.recite.adapter.DeckAdapter2;

/**
 * 继承ListView，支持列表项左滑显示右边按钮
 */
public class SwipeListView extends ListView {

	/**
	 * Touch-down coordinates, in view pixels; every later move and up event is measured against
	 * them.
	 */
	private float downX;
	private float downY;
	/**
	 * Direction of the current gesture: null until judgeSwipeDirection decides, then true for
	 * horizontal and false for vertical.
	 */
	private Boolean isHorizontalSwipe;
    /** 手指按下时对应的列表项视图 **/
    private View currentItemView;
    /** 上次手指按下对应的列表项视图 **/
    private View prevItemView;
    /** 右边按钮的宽度 **/
    private int rightViewWidth = 300;
    /** 计算每次滑动步长时的除数 **/
    private final int stepDivisor = 100;
    /** 滑动距离小于此值时直接滚动到目标位置 **/
    private final int minScrollDistance = 10;
    /** footerView是否允许滑动 **/
    private boolean footerSwipeEnabled = false;
    /** headerView是否允许滑动 **/
    private boolean headerSwipeEnabled = false;
    /** 右边按钮是否显示 **/
    private boolean rightViewOpen;



	/**
	 * Both constructors only delegate to ListView; all state comes from the field defaults.
	 */
	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts undecided, so the direction from the previous gesture is
                // not reused.
                isHorizontalSwipe = null;
                downX = x;
                downY = y;
                // pointToPosition gives an adapter position, while getChildAt needs an index among
                // the visible children, hence the subtraction of getFirstVisiblePosition. A
                // negative result means the touch missed every row, and the row fields keep their
                // old values.
                int index = pointToPosition((int) downX, (int) downY);
                if (index >= 0) {
                    View view = getChildAt(index - getFirstVisiblePosition());
                    //记录上次Touch的view
                    prevItemView = currentItemView;
                    currentItemView = view;
                    // When the row carries a DeckAdapter2.BookIdHolder tag, its getBookId2() value
                    // becomes rightViewWidth, so the reveal distance is set per row. Without a tag
                    // the previous width is kept.
                    if (currentItemView != null && view.getTag() != null) {
                        rightViewWidth = ((DeckAdapter2.BookIdHolder) currentItemView.getTag()).getBookId2();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                float absX = x - downX;
                float absY = y - downY;
                //横向偏移足够大时拦截事件
                if (Math.abs(absX) >= 5) {
                    // Returning true makes ListView route the rest of this gesture to onTouchEvent
                    // instead of the row.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Closes an open row at the end of a gesture that was never intercepted, such as a
                // plain tap.
                if (rightViewOpen) {
                    hideRightView(prevItemView);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 判断是否可以判断滑动方向
     * 如果两者只要有一个达到目标值，则认为可以判断上下左右
     * 如果两个都没达到目标值，则认为无法判断方向
     */
    private boolean judgeSwipeDirection(float absX, float absY) {
        boolean canJudge = true;
        // A side must exceed 30 px and also be more than twice the other side. absX -40 with absY
        // 10 is horizontal. absX -40 with absY 25 stays undecided, because 25 * 2 = 50 is above
        // 40.
        if (Math.abs(absX) > 30 && Math.abs(absX) > Math.abs(absY) * 2) {
            isHorizontalSwipe = true;
        } else if ((Math.abs(absY) > 30) && Math.abs(absY) > Math.abs(absX) * 2) {
            isHorizontalSwipe = false;
        } else {
            canJudge = false;
        }
        return canJudge;
    }

    /**
     * 判断FooterView部分是否可以滑动
     * @return 是否可以滑动
     */
    private boolean isNotFooterPosition(float callbackX, float callbackY){
        // With footer swiping enabled, every position counts as swipeable.
        if (footerSwipeEnabled){ return true; }
        int position = pointToPosition((int) callbackX, (int) callbackY);
        // Footer views sit at the end of the adapter, so positions from getCount() minus the
        // footer count onward are footers. A miss (-1) also passes as not a footer.
        int footerPosition = getCount() - getFooterViewsCount();
        return position < footerPosition;
    }

    /**
     * 判断HeaderView是否可滑动
     * @return 是否可以滑动
     */
    private boolean isNotHeaderPosition(float callBackX, float callBackY){
        if (headerSwipeEnabled){
            return true;
        }
        int positon = pointToPosition((int) callBackX, (int) callBackY);
        // Header views take the first getHeaderViewsCount() positions; a miss (-1) counts as not a
        // header.
        return positon < 0 || positon >= getHeaderViewsCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        //如果是底部列表项，也不处理，但是让listView正常处理touchEvent
        if (!isNotFooterPosition(downX, downY) || !isNotHeaderPosition(downX, downY)) {
            return super.onTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float absX = x - downX;
                    float absY = y - downY;
                    //尚未判断滑动方向
                    if (isHorizontalSwipe == null) {
                        // Until the move is large enough to judge, the event goes to ListView
                        // unchanged, and the next move tries again.
                        boolean isSwipe = judgeSwipeDirection(absX, absY);
                        if (!isSwipe) {
                            return super.onTouchEvent(ev);
                        }
                    }
                    if (isHorizontalSwipe) {
                        // 判断是横向滑动，则消费它
                        // 如果右边按钮打开，则点击其他列表项，要隐藏右边按钮
                        if (rightViewOpen && prevItemView != currentItemView) {
                            hideRightView(prevItemView);
                        }
                        // 如果右边按钮打开，本次又是同一列表项，要把本次的偏移量考虑进去
                        if (rightViewOpen && prevItemView == currentItemView) {
                            // Example: with a 300 px width and the row open, moving the finger 100
                            // px right gives absX 100 - 300 = -200. The row scrolls to 200 and
                            // follows the finger back towards closed.
                            absX -= rightViewWidth;
                        }
                        //左滑且未超过右边按钮宽度时，将列表项偏移对应距离
                        if (currentItemView != null && absX < 0 && absX > -rightViewWidth) {
                            // scrollTo with a positive x shifts the row's content left, uncovering
                            // the area on its right.
                            currentItemView.scrollTo((int) -absX, 0);
                        }
                        return true;
                    } else {
                        // 判断是竖向滑动，如果右边按钮打开则要隐藏，并且直接让ListView处理即可
                        if (rightViewOpen) hideRightView(prevItemView);
                        return super.onTouchEvent(ev);
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the pressed state of the row and of the list on every release, swipe
                    // or not.
                    resetPressedState();
                    // Closes an open row when the gesture was not a horizontal swipe, or when it
                    // touched a different row than the previous gesture.
                    if (rightViewOpen && (isHorizontalSwipe == null || !isHorizontalSwipe
                            || prevItemView != currentItemView)) hideRightView(prevItemView);
                    if (isHorizontalSwipe != null && isHorizontalSwipe) {
                        // 如果是横向滑动，需要展示滑动后的状态
                        // 如果手松开时x偏移量超过右边按钮一半，则展示右边按钮，否则回到原位
                        if (downX - x > rightViewWidth / 2) {
                            showRightView(currentItemView);
                        } else {
                            hideRightView(currentItemView);
                        }
                        // 使ListView停止滑动
                        MotionEvent e = MotionEvent.obtain(ev);
                        // Passing ListView a copy marked ACTION_CANCEL ends its own gesture
                        // handling, so the release is not processed as a normal up event.
                        e.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(e);
                        // 消费Touch事件
                        return true;
                    } else {
                        return super.onTouchEvent(ev);
                    }
                default:
                    return super.onTouchEvent(ev);
            }
        }
    }

    private void resetPressedState() {
        if (currentItemView != null){
            currentItemView.setPressed(false);
        }
        setPressed(false);
        refreshDrawableState();
    }

    /**
     * 展示右边按钮，使用Handler，配合sendMessage来处理
     */
    private void showRightView(View itemView) {
        // Needs a row under the last touch-down as well as a target; otherwise nothing moves and
        // rightViewOpen keeps its value.
        if (currentItemView == null || itemView == null) {
            return;
        }
        // Each call makes a new ScrollHandler, so every animation has its own step state. The
        // message carries the row, its current scroll x and the target x. The flag changes at
        // once, while the row is still moving.
        Message msg = new ScrollHandler().obtainMessage();
        msg.obj = itemView;
        msg.arg1 = itemView.getScrollX();
        msg.arg2 = rightViewWidth;
        msg.sendToTarget();
        rightViewOpen = true;
    }

    /**
     * 隐藏右边按钮，使用Handler，配合sendMessage来处理
     */
    private void hideRightView(View itemView) {
        if (currentItemView == null || itemView == null) {
            return;
        }
        Message msg = new ScrollHandler().obtainMessage();
        msg.obj = itemView;
        msg.arg1 = itemView.getScrollX();
        // A target x of 0 brings the row back to its resting place.
        msg.arg2 = 0;
        msg.sendToTarget();
        rightViewOpen = false;
    }

    /**
     * Animates one row's horizontal scroll. The first message fixes the start, end and step; each
     * later empty message, posted 10 ms apart, advances one step until the end is reached or
     * passed.
     */
    @SuppressLint("HandlerLeak")
    // 移动前发消息，发消息前初始化值，然后循环取消息，即使用Handler来处理
    class ScrollHandler extends Handler {
        int startX;
        int endX;
        int stepSize = 0;
        View targetView;
        private boolean isAnimating = false;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A stepSize of 0 marks a fresh animation. The delayed empty messages arrive with a
            // nonzero step and skip this setup.
            if (stepSize == 0) {
                if (isAnimating) return;
                isAnimating = true;
                targetView = (View) msg.obj;
                startX = msg.arg1;
                endX = msg.arg2;
                // The step is a tenth of the distance, since 10 / stepDivisor is 0.1. Opening from
                // 0 to 300 moves 30 px per message and takes ten messages, about 100 ms.
                stepSize = (int) ((endX - startX) * 10 * 1.0 / stepDivisor);
                if (stepSize < 0 && stepSize > -1) {
                    stepSize = -1;
                } else if (stepSize > 0 && stepSize < 1) {
                    stepSize = 1;
                }
                // Distances under minScrollDistance (10 px) jump straight to the end. This also
                // covers distances whose tenth truncates to 0.
                if (Math.abs(endX - startX) < minScrollDistance) {
                    targetView.scrollTo(endX, 0);
                    resetAnimation();
                    return;
                }
            }
            startX += stepSize;
            // Overshooting is clamped to endX. From 0 towards 25 the step is 2, so x goes 2, 4 …
            // 24; then 26 becomes 25 and the animation stops.
            boolean isLastStep = (stepSize > 0 && startX > endX)
                    || (stepSize < 0 && startX < endX);
            if (isLastStep) {
                startX = endX;
            }
            targetView.scrollTo(startX, 0);
            invalidate();
            if (!isLastStep) {
                sendEmptyMessageDelayed(0, 10);
            } else {
                resetAnimation();
            }
        }

        private void resetAnimation() {
            // Returning stepSize to 0 lets this handler start over on its next message.
            isAnimating = false;
            stepSize = 0;
        }
    }

	public int getRightViewWidth() {
		return rightViewWidth;
	}
    
    /**
     * Holds until the next touch-down on a row whose tag supplies its own width.
     */
    public void setRightViewWidth(int mRightViewWidth) {
		this.rightViewWidth = mRightViewWidth;
	}
    
    /**
     * 设置footerView是否允许滑动
     */
    public void setFooterViewCanSwipe(boolean canSwipe){
        footerSwipeEnabled = canSwipe;
    }

    /**
     * 设置headerView是否允许滑动
     */
    public void setHeaderViewCanSwipe(boolean canSwipe){
        headerSwipeEnabled = canSwipe;
    }
}
