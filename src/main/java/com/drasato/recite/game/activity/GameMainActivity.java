/*
 * Runs one round of a word-matching game. Words load in the background and each becomes two option
 * items on the game canvas; once loading completes, the mode-specific logic, countdown and combo
 * slots are built. The countdown and clock start only through resumeGame, which runs when the
 * intro toast's callback or a guide dialog's dismiss listener fires. Clicks pass through
 * itemClickListener, which pairs two successive picks, asks the logic whether they match, records
 * the answer and ends the round when all items are done. Ending, by the last pair or by the
 * countdown reaching zero, goes through finishGame, which saves the right and wrong lists and
 * opens a result page before closing; the shared GameManager status gates late clicks, the toast
 * callback and onPause.
 */
package com.drasato.recite.game.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.game.component.AutoProgressView;
import com.drasato.recite.game.component.GameCanvas;
import com.drasato.recite.game.component.GameClockView;
import com.drasato.recite.game.component.GameItemView;
import com.drasato.recite.game.component.GameItemView.ItemClickListener;
import com.drasato.recite.game.component.GamePauseDialog;
import com.drasato.recite.game.component.GamePauseDialog.Builder;
import com.drasato.recite.game.component.GamePauseDialog.ButtonClickListener;
import com.drasato.recite.game.component.TimedToast;
import com.drasato.recite.game.component.TimedToast.DismissCallback;
import com.drasato.recite.game.component.GameGuideToast;
import com.drasato.recite.game.component.GameGuideToast.DismissListener;
import com.drasato.recite.game.core.TypefaceLoader;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.core.GameManager.GameStatus;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.logic.DoubleHitLogic;
import com.drasato.recite.game.logic.DoubleHitLogic.DoubleHitListener;
import com.drasato.recite.game.logic.GameLogic;
import com.drasato.recite.game.mode.GameModeConfig.GameModeType;
import com.drasato.recite.game.logic.TimeAttackLogic;
import com.drasato.recite.game.logic.TimeAttackLogic.TimeResetListener;
import com.drasato.recite.game.task.LoadWordsTask;
import com.drasato.recite.game.task.SaveRecordTask;
import com.drasato.recite.game.util.CountdownTimer;
import com.drasato.recite.game.util.GameLog;
import com.drasato.recite.game.util.MiscUtils;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 游戏主场界面
 */
public class GameMainActivity extends BaseActivity implements View.OnClickListener {

    /** 进度条相关的自定义控件 */
    private AutoProgressView progressView = null;

    /** 游戏倒计时秒数 */
    private int gameCount;

    /** 游戏模式 */
    private GameModeType gameMode = GameManager.getInstance().getMode();

    /** 成语列表 */
    private List<GameWordBean> wordList;

    /** 是否开启音效 */
    private boolean soundOn;

    /** 游戏逻辑管理类对象 */
    private GameLogic gameLogic;

    /** 由成语列表 转化为 ItemView的选项列表，每个成语生成两个Button */
    private List<GameWordBean> itemWords;

    /** 上一次ItemView点击的对象 */
    private GameItemView preItemView;
    /** 记录上一次ItemView中的成语 */
    private GameWordBean preWordBean;
    /** 倒计时相关计时器 */
    CountdownTimer countDownTimer;

    /** 提示消息 */
    private TimedToast gameToast = null;
    /** 双击连击次数 */
    private int doubleHitCount;

    /** 连击相关布局 */
    private LinearLayout doubleHitLayer;
    /** 双击连击动画播放视图 */
    private View hitAnimView;

    /** 选项触发监听器 */
    private ItemClickListener itemClickListener;
    /** 双击连击触发监听器 */
    private DoubleHitListener comboListener;
    /** 加时赛重置监听器 */
    private TimeResetListener timeResetListener;
    /** 动画监听器 */
    private AnimationListener hitAnimListener;

    /** 连击视图 */
    private View[] doubleHitViews;
    /** 新手引导蒙板层监听器 */
    private DismissListener guideListener;
    /** 倒计时TextView */
    private TextView countdownView;
    /** 时钟控件 */
    private GameClockView clockView;
    /** 引导提示信息 */
    private String[] guideTexts;
    /** 引导文本顺序 */
    private int[] guideOrder;
    /** 引导文本当前的顺序 */
    private int guideStep;
    /** 显示提示的 position */
    private int guidePosition;
    /** 下一个被点亮的连击视图序号 */
    private int doubleHitIndex;
    /** 游戏面板 */
    private GameCanvas gameCanvas;
    /** 游戏状态切换按钮 */
    private TextView statusButton;
    /** 标识数据加载是否完成 */
    private boolean dataLoaded = false;

    /** 吐司的弹出回调 */
    private DismissCallback toastCallback = new DismissCallback() {
        // Runs when the intro toast closes: if the game was paused meanwhile the pause dialog is
        // raised again, otherwise play starts or resumes and the callback field is cleared, after
        // which onPause no longer dismisses the toast.
        @Override
        public void onDismiss() {
            if (GameManager.getInstance().getStatus() == GameStatus.PAUSED) {
                pauseGame();
            } else {
                resumeGame();
                toastCallback = null;
            }
        }
    };

    /**
     * The constructor only builds listeners; they read fields such as itemWords, gameLogic and
     * countDownTimer, which are set only after the word load finishes.
     */
    public GameMainActivity() {

        // 选中题目监听器
        this.itemClickListener = new ItemClickListener() {

            // Two-pick selection: the first click is remembered in preItemView and preWordBean,
            // clicking the same view again clears it, and a click on a different view scores the
            // pair. For example, picking A then B checks isMatch(A's word, B's word), records the
            // answer against A's word, flips both views with the result and forgets A.
            @Override
            public void onItemClick(final GameItemView itemView, int position, int layoutId) {
                // onDestroy and finishGame both set FINISHED, so clicks delivered after the round
                // ended are dropped here before itemWords, which onDestroy clears and nulls, is
                // touched.
                if (GameManager.getInstance().getStatus() == GameStatus.FINISHED) {
                    // 游戏结束后，仍存在的itemView触发时，避免被继续处理
                    GameLog.log("游戏已结束，不做任何处理");
                    return;
                }

                // position indexes the same itemWords list that was handed to the canvas, so each
                // click maps to the option shown at that slot.
                GameWordBean wordBean = itemWords.get(position);
                /** 游戏处理接口 */
                gameLogic.onItemClick(itemView, wordBean);

                // Every click, whatever its outcome, advances the level-1 guide by one step.
                showNextGuide();

                GameLog.log("gameItemClickListener method onItemClick: position=" + position + " ,当前点击项：" + wordBean.toString() + " ,preItemV: "
                        + preItemView);

                // 首次点击选项时
                if (preItemView == null) {
                    preItemView = itemView;
                    preWordBean = wordBean;
                }
                // 再次点击前一个按钮时，取消选中状态
                else if (preItemView == itemView) {
                    // Tapping the remembered view a second time undoes the selection, leaving the
                    // pair state empty again.
                    preItemView.resetState();
                    preItemView = null;
                    preWordBean = null;
                }
                // 点击两次后判断答案是否匹配
                else {
                    // 判断第 xx 题，结果是否正确
                    boolean isAnswerRight = gameLogic.isMatch(preWordBean, wordBean);
                    // 记录第 xx 题的正误
                    gameLogic.recordAnswer(preWordBean, isAnswerRight);

                    // 设置当前选项的反馈
                    itemView.playFlipAnimation(isAnswerRight);

                    // 设置前一个选项的反馈
                    preItemView.playFlipAnimation(isAnswerRight);

                    // 重置前一个选择项状态
                    preItemView = null;
                    // Both remembered fields are cleared so the next click starts a new pair; the
                    // finish check runs only after a scored pair, never after a single pick.
                    preWordBean = null;

                    /** 判断游戏是否已经所有的题目已完成，如果完成进行相应处理 */
                    if (gameLogic.isAllFinished()) {
                        GameLog.log("游戏结束啦，");
                        // This path ends the round on the last scored pair; the countdown's
                        // onFinish reaches the same method when time runs out.
                        finishGame();
                    }
                }

            }
        };

        // 双击连击监听器
        this.comboListener = new DoubleHitListener() {

            @Override
            public void onDoubleHit(GameItemView itemV) {
                GameLog.log("播放连击动画");
                // The combo logic reports the view that completed a double hit; the animation
                // flies from that view to the next unlit slot.
                playHitAnimation(itemV);
            }

        };

        // 加时赛加时监听器
        this.timeResetListener = new TimeResetListener() {

            @Override
            public void onTimeReset() {
                GameLog.log("时间重新开始");
                // A reset reported by the time-attack logic restarts the same countdown timer that
                // was built from gameCount seconds.
                countDownTimer.restart();
            }
        };

        // 动画播放监听器
        this.hitAnimListener = new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // When the flight ends the flying view is hidden and the slot at doubleHitIndex gets
            // the lit drawable; the index then advances but never past the slot count, so with 3
            // slots the third combo lights slot 2 and later ends light nothing.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (doubleHitViews != null) {
                    hitAnimView.setVisibility(View.GONE);
                    if (doubleHitIndex < doubleHitViews.length) {
                        doubleHitViews[doubleHitIndex].setBackgroundResource(R.drawable.game_double_hit);
                        doubleHitIndex++;
                    }
                }
            }
        };

        // 新手引导监听器
        this.guideListener = new DismissListener() {

            @Override
            public void onDismiss2() {
                // Dismissing a guide dialog starts play the same way the toast callback does,
                // because a toast built while a guide shows has no callback.
                resumeGame();
            }
        };
    }

    // 显示倒计时
    private void showCount(int count) {
        // The text is the whole-second count, e.g. "30" at the start of a standard round or "0"
        // when time runs out.
        countdownView.setText(count + "");
    }

    /**
     * 连击 播放动画
     */
    void playHitAnimation(GameItemView itemV) {
        // Window coordinates of the clicked item and of the target slot define the flight;
        // doubleHitIndex must still be below the slot count here, since it indexes doubleHitViews
        // directly.
        int[] position = MiscUtils.getWindowLocation(itemV);

        View endView = doubleHitViews[doubleHitIndex];
        int[] endPosition = MiscUtils.getWindowLocation(endView);

        GameLog.log("itemWidth=======" + itemV.getWidth() + " ,endView.getWidth=======" + endView.getWidth());
        // Start X is the item's left edge plus half its width, halved as an int (width 121 gives
        // 60), start Y is its top; the end is the slot's top-left corner, and these window values
        // are passed as translation deltas.
        float startX = position[0] * 1.0f + itemV.getWidth() / 2;
        float endX = endPosition[0] * 1.0f;
        float startY = position[1] * 1.0f;
        float endY = endPosition[1] * 1.0f;

        // The set shares one interpolator across its three 600 ms parts; fill-after is off, so the
        // view drops the final transform and the end listener hides it.
        AnimationSet animSet = new AnimationSet(true);
        animSet.setFillBefore(true);
        animSet.setFillAfter(false);
        animSet.setFillEnabled(false);
        animSet.setAnimationListener(hitAnimListener);

        // 缩放动画
        ScaleAnimation scale = new ScaleAnimation(0, 1.0f, 0, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0);

        // Scale grows from nothing to full size around the view's own top-left corner, since both
        // pivots are 0 relative to self.
        scale.setDuration(600);
        animSet.addAnimation(scale);

        // 位移动画
        TranslateAnimation translate = new TranslateAnimation(startX, endX, startY, endY);
        translate.setDuration(600);
        animSet.addAnimation(translate);

        // 透明度
        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
        // Alpha climbs from half to full over the same 600 ms, so all three parts end together.
        alpha.setDuration(600);
        animSet.addAnimation(alpha);

        // The view is visible only for the flight; hitAnimListener sets it back to GONE.
        hitAnimView.setVisibility(View.VISIBLE);
        hitAnimView.startAnimation(animSet);

        GameLog.log("starX===" + position[0] + " ,startY====" + position[1] + " ,endX===" + endPosition[0] + " ,endY===" + endPosition[1]);
    }

    // >>>>>>>>>>>>>>>>>>>>> 游戏初始化相关代码 >>>>>>>>>>>>>>>>>>>>>>>

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent records the click before the press sound plays; only the status button is
        // handled, and it leads to a pause.
        VdsAgent.onClick(this, v);
        SoundPlayer.getInstance().playPress();
        switch (v.getId()) {
            case R.id.btn_status:
                onStatusClick();
                break;
        }

    }

    /**
     * 游戏状态按钮事件处理
     */
    private void onStatusClick() {
        togglePause();
    }

    // 游戏状态改变时触发
    private void togglePause() {
        // Pressing the status button always pauses; resuming happens only through the pause
        // dialog's resume button or a toast or guide closing.
        pauseGame();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_game_main);

        super.onCreate(savedInstanceState);

        // 统计进入游戏
        EventTracker.getInstance().onEvent(getApplicationContext(), "gamePlay");
    }

    /**
     * With a guide showing, the toast is built without a callback and the guide's dismiss listener
     * starts play; without a guide, the toast callback starts play when the toast closes.
     */
    private void initToast(boolean isShowGuide) {
        GameLog.log("initGameToastLayer=--------------isShowGuide: " + isShowGuide);

        if (isShowGuide) {
            gameToast = new TimedToast(GameMainActivity.this);
        } else {
            gameToast = new TimedToast(GameMainActivity.this, toastCallback);
        }

        if (gameMode == GameModeType.DOUBLE_HIT) {
            // The double-hit message is formatted with 30 and the required combo count, e.g. 30
            // and 3.
            String toastTxt = getString(R.string.game_main_toast_1, 30, doubleHitCount);
            gameToast.show(toastTxt);
        } else if (gameMode == GameModeType.AGAI_TIME) {
            String toastTxt = getString(R.string.game_main_toast_2);
            gameToast.show(toastTxt);
        } else {
            // 提示标准游戏难度
            String message = getString(R.string.game_dialog_standard_msg, 30);
            // Standard mode formats its message with the same 30-second figure; the time-attack
            // text takes no arguments.
            gameToast.show(message);
        }
    }

    /**
     * 显示引导教程
     * @return 是否显示引导提示
     */
    private boolean showGuideIfNeeded() {
        // 第一次进入游戏，显示引导提示
        if (GameManager.getInstance().getFlowController().getLastLevelId() == 1 && hasGuideShown(1)) {
            // The level-1 guide (type 1) runs alongside the toast and does not make this method
            // return true, so on its own it never removes the toast callback.
            showFirstGuide();
            // 记录第一次引导开关已经关闭
            GameManager.getInstance().markGuideShown(1);
        }

        // 加时赛和双击加时在第一次进入时显示引导教程
        if (gameMode == GameModeType.AGAI_TIME) {
            // 1 显示引导教程
            if (hasGuideShown(3)) {
                String message = getString(R.string.game_main_guide_agai_time);

                GameGuideToast guideDialog = new GameGuideToast(this, true);
                guideDialog.setDismissListener(guideListener);
                // The time-attack guide highlights the progress bar, the only one of the two
                // widgets shown in that mode, and markGuideShown(3) follows right after.
                guideDialog.showFocus(progressView, message);

                // 2 关闭引导开关
                GameManager.getInstance().markGuideShown(3);

                return true;
            }
        } else if (gameMode == GameModeType.DOUBLE_HIT) {
            if (hasGuideShown(2)) {
                String message = getString(R.string.game_main_guide_double_hit, 30, doubleHitCount);

                GameGuideToast guideDialog = new GameGuideToast(this, true);
                guideDialog.setDismissListener(guideListener);
                // The double-hit guide highlights the combo slot row and uses the same 30 and
                // combo-count arguments as the toast.
                guideDialog.showFocus(doubleHitLayer, message);

                // 2 关闭引导开关
                GameManager.getInstance().markGuideShown(2);

                return true;
            }
        }

        // False means no mode guide was opened, so initToast attaches the callback that starts
        // play.
        return false;
    }

    /**
     * 判断引导是否展示
     * @param type 类型，1，标准；2，双击；3，加时
     * @return 是否需要展示该引导
     */
    private boolean hasGuideShown(int type) {
        // Returns GameManager's isGuideToShow answer for the type; callers open the guide when it
        // is true.
        return GameManager.getInstance().isGuideToShow(type);
    }

    private void initGameLogic() {
        // The last level id is handed to either logic as its final constructor argument.
        int guideOrder = GameManager.getInstance().getFlowController().getLastLevelId();

        // Standard and double-hit both use DoubleHitLogic with 30 seconds; in standard mode
        // doubleHitCount keeps its initial 0, so no combo listener is set and no slots are
        // created.
        if (gameMode == GameModeType.STANDARD || gameMode == GameModeType.DOUBLE_HIT) {
            // 标准模式、双击连选
            gameCount = 30;
            if (gameMode == GameModeType.DOUBLE_HIT) {
                doubleHitCount = GameManager.getInstance().getModelValue();
            }
            gameLogic = new DoubleHitLogic(wordList, this, doubleHitCount, guideOrder);

            // Only a positive combo count gets the listener, e.g. a model value of 3.
            if (doubleHitCount > 0) {
                ((DoubleHitLogic) gameLogic).setDoubleHitListener(comboListener);
            }
        } else if (gameMode == GameModeType.AGAI_TIME) {
            // 加时赛
            gameCount = 8;
            // Time-attack gets an 8-second countdown and a listener that restarts it.
            gameLogic = new TimeAttackLogic(wordList, this, guideOrder);

            ((TimeAttackLogic) gameLogic).setTimeResetListener(timeResetListener);
        }

        // The progress bar's maximum equals the countdown seconds; onTick sets its progress only
        // in time-attack mode, counting down from 8.
        progressView.setMax(gameCount);
    }

    /**
     * 游戏继续
     */
    void resumeGame() {
        // Marks the game started, then restarts timer and clock and re-enables the canvas; the
        // null checks cover a resume from the pause dialog before the load task has created the
        // timer.
        GameManager.getInstance().setMode(GameStatus.START);

        if (countDownTimer != null) {
            countDownTimer.start2();
        }

        if (clockView != null) {
            clockView.resume();
        }

        if (gameCanvas != null) {
            gameCanvas.setViewsEnable(true);
        }

        //下一个引导
        showNextGuide();
    }

    /**
     * 游戏暂停
     */
    private void pauseGame() {
        // Every pause, whether from the status button, the back key, onPause or the toast closing
        // while paused, cancels the countdown, pauses the clock and builds a new pause dialog.
        GameManager.getInstance().setMode(GameStatus.PAUSED);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (clockView != null) {
            clockView.pause();
        }

        showPauseDialog();
    }

    /**
     * 游戏完成，进入结果页
     */
    private void finishGame() {
        // Steps run in this order: status FINISHED so stray clicks are ignored, timer and clock
        // stopped, records saved from getResult, onGameFinish called, one result page opened, then
        // this screen closed.
        GameManager.getInstance().setMode(GameStatus.FINISHED);
        if (countDownTimer != null) {
            countDownTimer.stop();
        }

        if (clockView != null) {
            clockView.stop();
        }

        // 保存用户的答题记录
        saveAnswerRecords();
        gameLogic.onGameFinish();
        
        // isMiracle chooses GameEndActivity, otherwise GameResultActivity; both receive the same
        // GameResultBean extra keyed by its class name.
        if (gameLogic.isMiracle()) {
            // 创造奇迹-结束页
            startEndPage();
        } else {
            // 常规结果页
            startResultPage();
        }

        // 结束本页面
        finish();
    }

    /**
     * 弹出暂停Dialog
     */
    private void showPauseDialog() {
        // 继续游戏、重新开始、首页、音效、
        soundOn = GameConfig.getInstance().isSoundEnabled(GameMainActivity.this);

        // The sound setting is read again each time the dialog is built, so its button reflects
        // the stored state.
        final Builder builder = new Builder(GameMainActivity.this);
        builder.setLayoutId(R.layout.game_pause_dialog);
        builder.setButtonBackground(soundOn ? R.drawable.game_pause_sound_btn_selector : R.drawable.game_pause_sound_btn_off_selector);
                builder.setCancelOnTouchOutside(false);
        builder.setClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(View v, Dialog dialog) {
                switch (v.getId()) {
                    case R.id.btn_resume_game:
                        resumeGame();
                        break;

                    case R.id.btn_back_to_levellist:
                        finish();
                        break;

                    // Restart opens a new instance of this activity and finishes the current one.
                    case R.id.btn_restart_game:
                        // 重新开始游戏
                        Intent intent = new Intent(GameMainActivity.this, GameMainActivity.class);
                        startActivity(intent);

                        finish();
                        break;

                    case R.id.btn_set_game:
                        // 修改为游戏是否开启音效
                        soundOn = !soundOn;
                        int resId = soundOn ? R.drawable.game_pause_sound_btn_selector : R.drawable.game_pause_sound_btn_off_selector;
                        builder.setSoundButtonBackground(resId);

                        //更新
                        SoundPlayer.getInstance().setEnabled(soundOn);
                        GameConfig.getInstance().setSoundEnabled(GameMainActivity.this, soundOn);
                        break;

                    default:
                        break;
                }
            }
        });

        // The dialog is shown through VdsAgent.showDialog.
        Dialog dialog = builder.create();
        if(dialog instanceof Dialog) {
        	VdsAgent.showDialog(dialog);
        }else {
        	dialog.show();
        }

    }

    /**
     * 倒计时计时器
     */
    private void createCountDownTimer() {

        // 时间运行长度及间隔：1s
        countDownTimer = new CountdownTimer(gameCount * 1000, 1000) {

            // The countdown is built with gameCount*1000 ms and a 1000 ms step, e.g. 30000 ms for
            // 30 seconds; on finish the display shows 0, the pulse animation and progress bar are
            // cleared, and the round ends.
            @Override
            public void onFinish() {
                showCount(0);

                countdownView.clearAnimation();
                progressView.setProgress(0);

                GameLog.log("倒计时结束");
                finishGame();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are rounded to whole seconds with rint, e.g. 4600 ms
                // gives 5 and 29400 ms gives 29.
                int count = (int) Math.rint(millisUntilFinished / 1000F);

                showCount(count);

                if (gameMode == GameModeType.AGAI_TIME) {
                    progressView.setProgress(count);
                }

                // From 5 seconds down, every tick plays the warning sound and a zoom animation;
                // the switch to orange, the larger font and the zero top margin happen only at
                // exactly 5.
                if (count <= 5) {
                    // 最后五秒倒计时，时间字体变大变橙色，之后每秒字体由小变大一次
                    if (count == 5) {
                        countdownView.setTextColor(getResources().getColor(R.color.color_ff6000));
                        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_30));

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countdownView.getLayoutParams();
                        layoutParams.topMargin = 0;
                        countdownView.setLayoutParams(layoutParams);
                    }

                    // 计时器播放
                    SoundPlayer.getInstance().playFive();

                    // 字号变化动画
                    Animation anim = AnimationUtils.loadAnimation(GameMainActivity.this, R.anim.game_timer_txt_zoom_out);
                    countdownView.startAnimation(anim);
                } else {
                    // Reaching this branch with the large font means the count went back above 5,
                    // as after a time-attack restart from 3 to 8; the text then returns to blue at
                    // the normal size and the pulse stops.
                    if (countdownView.getTextSize() == getResources().getDimension(R.dimen.font_size_30)) {
                        countdownView.setTextColor(getResources().getColor(R.color.color_32ace8));
                        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_24));
                        countdownView.clearAnimation();
                    }
                }


            }
        };
    }

    /**
     * Marks FINISHED on the shared manager so later item clicks are ignored, stops timer and
     * clock, destroys the canvas, clears the word lists and drops view references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // 结束游戏
        GameManager.getInstance().setMode(GameStatus.FINISHED);

        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }

        if (wordList != null) {
            wordList.clear();
            wordList = null;
        }

        if (itemWords != null) {
            itemWords.clear();
            itemWords = null;
        }

        if (hitAnimView != null) {
            hitAnimView.clearAnimation();
            hitAnimView = null;
        }

        if (gameCanvas != null) {
            gameCanvas.destroy();
            gameCanvas = null;
        }

        if (clockView != null) {
            clockView.stop();
            clockView = null;
        }

        doubleHitViews = null;

        doubleHitLayer = null;

        progressView = null;

        countdownView = null;

        statusButton = null;

        preItemView = null;
        preWordBean = null;

        gameLogic = null;

        gameToast = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key pauses the game and is consumed by returning true, so the screen
        // stays open; other keys get the default handling.
        boolean returnValue = true;

        // 暂停游戏，可设置音效等，继续游戏，重新开始，首页
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            pauseGame();
        } else {
            returnValue = super.onKeyUp(keyCode, event);
        }

        return returnValue;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the activity leaves the foreground without finishing, a pending intro toast is
        // dismissed and a running game paused; a finishing activity skips both.
        if (!isFinishing()) {
            // 防止引导提示消失后，可以继续返回处理
            if (toastCallback != null && gameToast != null) {
                gameToast.dismiss();
                gameToast = null;
            }

            // Only a running game is paused, so an already paused one does not get a second
            // dialog.
            if (GameManager.getInstance().getStatus() == GameStatus.START) {
                pauseGame();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GameLog.log("保存的时候直接finish");
        // If the words have not loaded yet, the activity finishes itself rather than staying for
        // restoration.
        if (!dataLoaded) {
            finish();
        }
    }

    /**
     * 调用结算页面
     */
    private void startResultPage() {
        Intent intent = new Intent(GameMainActivity.this, GameResultActivity.class);

        GameResultBean resultBean = gameLogic.getResult();
        intent.putExtra(GameResultBean.class.getName(), resultBean);

        startActivity(intent);
    }

    /**
     * 调用结算页面
     */
    private void startEndPage() {
        Intent intent = new Intent(GameMainActivity.this, GameEndActivity.class);

        GameResultBean resultBean = gameLogic.getResult();
        intent.putExtra(GameResultBean.class.getName(), resultBean);

        startActivity(intent);
    }

    /**
     * 保存用户的答题记录
     */
    private void saveAnswerRecords() {
        // A null result is logged and nothing is saved; a null right or wrong list becomes an
        // empty list.
        GameResultBean result = gameLogic.getResult();
        if (result == null) {
            GameLog.logError("保存答题记录时，没有取到记录实体: GameResultBean is null");
            return;
        }

        // 2.1 dataList1 赋值
        List<GameWordBean> tempList = result.getRightList();
        int rightCount = tempList == null ? 0 : tempList.size();
        // Each list is copied element by element into a new ArrayList sized to its count, e.g. 7
        // right and 3 wrong words give lists of 7 and 3.
        ArrayList<GameWordBean> rightWords = new ArrayList<GameWordBean>(rightCount);
        for (int i = 0; i < rightCount; i++) {
            rightWords.add(tempList.get(i));
        }

        // 2.2 dataList2 赋值
        tempList = result.getWrongList();
        int wrongCount = tempList == null ? 0 : tempList.size();
        ArrayList<GameWordBean> wrongWords = new ArrayList<GameWordBean>(wrongCount);
        for (int i = 0; i < wrongCount; i++) {
            wrongWords.add(tempList.get(i));
        }

        SaveRecordTask task = new SaveRecordTask();
        // The task receives the right list first and the wrong list second.
        task.execute(new ArrayList[]{rightWords, wrongWords});
    }

    /**
     * 成语实体信息拷贝<br />
     * @param target <code>GameWordBean</code> 目标实体信息
     * @param source 源实体信息
     */
    private void copyWordFields(GameWordBean target, GameWordBean source) {
        // Copies the collected flag, both phonetic symbols and the three sound-file fields; id,
        // name, text and detail go through the constructor.
        target.setCollected(source.getCollected());
        target.setPhoneticSymbolEn(source.getPhoneticSymbolEn());
        target.setPhoneticSymbolUs(source.getPhoneticSymbolUs());
        target.setUsManSoundFile(source.getUsManSoundFile());
        target.setEnWomenSoundFile(source.getEnWomenSoundFile());
        target.setEnManSoundFile(source.getEnManSoundFile());
    }

    @Override
    public void initReceivers() {
        // The new-data flag is set before the load starts.
        GameConfig.getInstance().setHasNewData(getApplicationContext(), true);
        // 加载成语数据
        LoadWordsTask loadTask = new LoadWordsTask() {

            /** 后台加载得到的成语列表，在 onPostExecute 中交给界面 */
            private List<GameWordBean> loadedWords;

            @Override
            protected List<GameWordBean> doInBackground(Void... params) {
                // Runs off the main thread. The lists are built in locals here and handed to
                // wordList and itemWords on the main thread in onPostExecute. An empty or null
                // load returns null.
                List<GameWordBean> wordList = super.doInBackground(params);
                // The raw list is kept in loadedWords because only the option list is returned to
                // onPostExecute.
                loadedWords = wordList;
                if (ListUtils.isEmpty(wordList)) {
                    return null;
                }

                // 1 拷贝一份成语列表, 构建itemWords列表
                int size = wordList.size();
                // Each word yields two options sharing id, name and detail: the first has the word
                // name as its third constructor argument, the second has the word info, so 10
                // words give 20 options.
                List<GameWordBean> itemWords = new ArrayList<>(size * 2);
                GameWordBean wordBeanA = null;
                GameWordBean wordBeanB = null;
                GameWordBean dbBean = null;
                for (int i = 0; i < size; i++) {
                    dbBean = wordList.get(i);
                    // 为每个成语构建第一个选项
                    wordBeanA = new GameWordBean(dbBean.getWordId(), dbBean.getWordName(), dbBean.getWordName(), dbBean.getWordDetail());
                    copyWordFields(wordBeanA, dbBean);
                    itemWords.add(wordBeanA);

                    // 为每个成语构建另一个选项
                    wordBeanB = new GameWordBean(dbBean.getWordId(), dbBean.getWordName(), dbBean.getWordInfo(), dbBean.getWordDetail());
                    copyWordFields(wordBeanB, dbBean);
                    itemWords.add(wordBeanB);
                }

                // 2 打乱position重新排列
                if (GameManager.getInstance().getFlowController().getLastLevelId() != 1) {
                    Collections.shuffle(itemWords);
                } else {
                    // itemWords从 0->3重新排列
                    int len = itemWords.size();
                    // From words W1 and W2, [W1 name, W1 info, W2 name, W2 info] becomes [W1 name,
                    // W2 name, W1 info, W2 info]; only the first four options are kept, so at
                    // least two words are needed.
                    List<GameWordBean> list = new ArrayList<>(len);
                    list.add(itemWords.get(0));
                    list.add(itemWords.get(2));
                    list.add(itemWords.get(1));
                    list.add(itemWords.get(3));

                    itemWords = list;
                }

                return itemWords;
            }

            @Override
            protected void onPostExecute(List<GameWordBean> itemlist) {
                super.onPostExecute(itemlist);

                // 检查当前屏幕的打开状态
                if (isFinishing()) {
                    return;
                }

                // Once dataLoaded is true, onSaveInstanceState no longer finishes the activity.
                dataLoaded = true;

                wordList = loadedWords;
                itemWords = itemlist;

                if (gameCanvas != null) {
                    gameCanvas.populateItems(itemlist, itemClickListener);
                }

                // initGameLogic runs first because it sets gameCount and doubleHitCount, which the
                // guide text, toast text, countdown length and slot count read afterwards.
                initGameLogic();
                // 初始化Toast
                boolean isShowGuide = showGuideIfNeeded();
                initToast(isShowGuide);
                /** 让游戏各个子项执行相关操作 */
                createCountDownTimer();
                createDoubleHitViews();
                showCount(gameCount);
                updateViewVisibility();

                // The loop only logs each option's id and info.
                int size = itemWords == null ? 0 : itemWords.size();
                GameWordBean tempBean = null;
                for (int i = 0; i < size; i++) {
                    tempBean = itemWords.get(i);
                    GameLog.log("word=========wordId: " + tempBean.getWordId() + " ,ds: " + tempBean.getWordInfo());
                }
            }
        };

        loadTask.execute();
    }

    @Override
    public void initViews() {
        // Loads the custom typeface for the countdown digits and caches view references; the
        // status button is the only view wired to onClick here.
        Typeface typeface = TypefaceLoader.loadFont(getApplicationContext());
        // 倒计时TextView
        countdownView = (TextView) findViewById(R.id.txtview_countdown);
        countdownView.setTypeface(typeface);

        clockView = (GameClockView) findViewById(R.id.clockview);

        statusButton = (TextView) findViewById(R.id.btn_status);
        statusButton.setOnClickListener(this);

        progressView = (AutoProgressView) findViewById(R.id.progressView);

        // 连击层
        doubleHitLayer = (LinearLayout) findViewById(R.id.layer_double_click);

        // 游戏面板
        gameCanvas = (GameCanvas) findViewById(R.id.game_canvas);

        // 连击动画
        hitAnimView = findViewById(R.id.imgview_hit_anim);
    }

    /**
     * 创建连击数View集合
     */
    private void createDoubleHitViews() {
        // One ImageView per required combo, each starting unlit; a count of zero gives an empty
        // array and an empty row.
        doubleHitViews = new View[doubleHitCount];

        ImageView view = null;

        // 连击图元尺寸
        int itemSize = getResources().getDimensionPixelOffset(R.dimen.game_double_hit_item_size);
        LinearLayout.LayoutParams layoutParames = null;
        for (int i = 0; i < doubleHitCount; i++) {
            view = new ImageView(this);
            view.setBackgroundResource(R.drawable.game_double_unhit);
            doubleHitViews[i] = view;
            layoutParames = new LinearLayout.LayoutParams(itemSize, itemSize);

            // Every slot except the first gets a left margin, so the spacing appears only between
            // slots.
            if (i != 0) {
                layoutParames.leftMargin = getResources().getDimensionPixelSize(R.dimen.game_main_double_hit_item_marginLeft);
            }
            doubleHitLayer.addView(view, layoutParames);
        }
    }

    /**
     * 游戏新手引导
     */
    private void showFirstGuide() {
        // 延迟后再进行初始化
        Handler handler = new Handler() {
            // After the 200 ms delay, the guide order {0, 2, 1} and its three texts are set and
            // the first text is shown at position 0; guideStep is untouched here.
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);

                guideOrder = new int[]{0, 2, 1};

                guideTexts = new String[]{getString(R.string.game_main_guide_click_me), getString(R.string.game_main_guide_click_explain),
                        getString(R.string.game_main_guide_click_others)};

                // 显示第一个引导信息
                gameCanvas.showGuide(0, guideTexts[0]);

                GameLog.log("延时1秒后再进行初始化");
            }
        };

        // 延迟200毫秒显示第一个引导
        handler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * 显示下一个引导
     */
    private void showNextGuide() {
        // 控制游戏引导信息
        boolean isGuide = GameManager.getInstance().getFlowController().getLastLevelId() == 1;
        // Only on level 1: each call shows guideTexts[guideStep] at canvas position
        // guideOrder[guideStep] and advances the step; before the delayed texts are set, or after
        // all three, the guide is cleared. Trace: step 0 repeats position 0, step 1 goes to
        // position 2, step 2 to position 1, and the fourth call clears.
        if (isGuide) {
            int length = guideTexts == null ? 0 : guideTexts.length;
            if (guideTexts != null && guideStep < length) {
                guidePosition = guideOrder[guideStep];
                gameCanvas.showGuide(guidePosition, guideTexts[guideStep]);
                guideStep++;
            } else {
                gameCanvas.clearGuide();
            }
        }
    }


    /**
     * 根据游戏模式更新连击层与进度条的显示
     */
    private void updateViewVisibility() {
        // Time-attack shows only the progress bar, double-hit only the combo row, and any other
        // mode neither.
        if (gameMode == GameModeType.AGAI_TIME) {
            doubleHitLayer.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else if (gameMode == GameModeType.DOUBLE_HIT) {
            doubleHitLayer.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else {
            // 双击连击布局隐藏
            doubleHitLayer.setVisibility(View.GONE);

            // 加时赛进度条不显示
            progressView.setVisibility(View.GONE);
        }
    }
}
