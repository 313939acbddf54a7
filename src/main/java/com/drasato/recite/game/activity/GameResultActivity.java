/*
 * Shows the end-of-round result screen. It reads a GameResultBean from the launching Intent, then
 * sets the title, a random message and the buttons for a PERFECT, SUCCESS or FAILED result. A
 * PERFECT result also plays an entry animation on the 优 image, followed by a shine effect. The
 * share button draws the result onto a bitmap on a background thread, writes it to a file and then
 * opens the share screen on that file. The other buttons stop sound playback, then close the page,
 * go on or replay, or open the word list with the same bean; each one copes with a null bean.
 */
package com.drasato.recite.game.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.game.component.GamePerfectShineLayer;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.core.TypefaceLoader;
import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.util.BitmapUtils;
import com.drasato.recite.game.util.GameLog;
import com.drasato.recite.game.util.MiscUtils;

/**
 * <p>结果页面<p/>
 * <p/>
 * 游戏结束后进入结果页面，显示本轮游戏的结果。
 */
public class GameResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 分享按钮
     */
    private TextView shareButton;
    /**
     * 记录上一级传进来的bean对象
     */
    private GameResultBean resultBean;

    /**
     * 满分的提示语
     */
    private final int[] perfectMessageIds = new int[]{
            R.string.game_result_perfect_1,
            R.string.game_result_perfect_2,
            R.string.game_result_perfect_3
    };

    /**
     * 通过的提示语
     */
    private final int[] successMessageIds = new int[]{
            R.string.game_result_success_1,
            R.string.game_result_success_2,
            R.string.game_result_success_3
    };

    /**
     * 失败的提示语
     */
    private final int[] failedMessageIds = new int[]{
            R.string.game_result_failed_1,
            R.string.game_result_failed_2,
            R.string.game_result_failed_3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout ahead of super.onCreate, so any findViewById made while the base class
        // creates already finds these views.
        setContentView(R.layout.activity_game_result);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // “返回”按钮
        findViewById(R.id.btn_back).setOnClickListener(this);
        // “分享”按钮
        shareButton = (TextView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        // 下一关或者重新开始
        findViewById(R.id.btn1).setOnClickListener(this);
        // 标签页面，需要跳转到GameOver2WordlistActivity
        findViewById(R.id.btn2).setOnClickListener(this);
    }

    /**
     * showResult hides shareButton on FAILED, so initViews must already have run to assign that
     * field.
     */
    @Override
    public void initReceivers() {
        showResult();
    }

    /**
     * 显示游戏结果
     */
    private void showResult() {
        // 显示数据
        Intent intent = getIntent();
        // The bean is read under its class's full name, the same key btn2 uses to pass it on. A
        // null extra leaves resultBean null and the layout at its defaults, and the share and
        // word-list buttons then do nothing.
        resultBean = intent.getParcelableExtra(GameResultBean.class.getName());
        if (resultBean == null) {
            // 记录错误日志
            GameLog.logError("进入到游戏结果页面时,resultBean对象为空");
        } else {
            GameResultBean.Result level = resultBean.getResult();

            // 设置标题字体
            TextView txtviewTitle = (TextView) findViewById(R.id.txtview_title);
            txtviewTitle.setTypeface(TypefaceLoader.loadFont(this));

            // 设置描述
            TextView txtviewDescription = (TextView) findViewById(R.id.txtview_info);

            GameLog.log("游戏结束，结果状态: " + level);

            int[] messageIds = null;
            // Each level picks one of the three message arrays. Below, one entry is chosen by the
            // index from MiscUtils.randomInt(length).
            switch (level) {
                // PERFECT is the only result that shows the 优 image and plays the animation; the
                // share button stays visible.
                case PERFECT:
                    // “优”字
                    View perfectView = findViewById(R.id.imgview_perfect);
                    perfectView.setVisibility(View.VISIBLE);

                    // 设置标题
                    txtviewTitle.setText(getString(R.string.game_result_title_perfect));
                    // 文案
                    messageIds = perfectMessageIds;

                    // 播放一个动画
                    playPerfectAnimation();
                    break;

                case SUCCESS:
                    // 设置标题
                    txtviewTitle.setText(getString(R.string.game_result_title_success));

                    // 文案
                    messageIds = successMessageIds;

                    break;

                case FAILED:
                    // 设置标题
                    txtviewTitle.setText(getString(R.string.game_result_title_fail));

                    findViewById(R.id.btn1).setBackgroundResource(R.drawable.game_replay_btn_selector);
                    // The layout's 下一关 word is the win's; the replay look says 再来一次.
                    ((TextView) findViewById(R.id.btn1)).setText(R.string.game_result_replay);

                    // 文案
                    messageIds = failedMessageIds;
                    // “分享”不显示
                    shareButton.setVisibility(View.GONE);
                    break;
            }

            // 设置文案
            txtviewDescription.setText(getString(messageIds[MiscUtils.randomInt(messageIds.length)]));
        }
    }

    /**
     * Starts the 优 image's entry animation and, once it ends, has the shine layer play over that
     * same view. It is called only from the PERFECT case.
     */
    private void playPerfectAnimation() {
        // perfectShineLayer is assigned only here, so it is non-null only after a PERFECT result;
        // the end listener below reads it.
        perfectShineLayer = (GamePerfectShineLayer) findViewById(R.id.game_perfect_shine_layer);
        final View perfectView = findViewById(R.id.imgview_perfect);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.game_result_prefect_anim);
        perfectView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                perfectShineLayer.playShine(perfectView);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 分享该页面
     * <p/>
     * 把上述界面生成图片，然后传递给分享页面
     */
    private void shareResult() {
        // The subclass's onPostExecute runs on the main thread after doInBackground has saved the
        // image, so the share screen opens only once the file has been written.
        new ShareBitmapTask() {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // 跳转到分享界面
                Intent intent = new Intent(GameResultActivity.this, OtherShareActivity.class);
                // This path must match the one doInBackground saves to.
                intent.putExtra("imagePath", "/sdcard/game_shot.png");
                intent.putExtra("type", ShareType.SHARE_GAME_RESULT.getValue());
                startActivityForResult(intent, 0);
            }
        }.execute();
    }

    /**
     * A non-static inner task, so it reads resultBean and calls getString on the activity; it uses
     * raw Object parameters and an Object result.
     */
    class ShareBitmapTask extends AsyncTask {

        private Bitmap createShareBitmap() {
            long curTime = System.currentTimeMillis();
            BitmapFactory.Options o = new BitmapFactory.Options();
            // inScaled false decodes the artwork at its own pixel size with no density scaling, so
            // the fractional text positions below land on the same spot of the image on every
            // device.
            o.inScaled = false;

            // The decoded bitmap is copied to a mutable RGB_565 one, because a Canvas can draw
            // only into a mutable bitmap.
            Bitmap cBitmap = BitmapFactory.decodeResource(ApplicationRecite.getInstance().getResources(),
                    R.drawable.game_result_share, o).copy(Bitmap.Config.RGB_565, true);
            // 得到cBitmap的画布  
            Canvas canvas = new Canvas(cBitmap);

            // Counts the right-answer list; a null list counts as 0.
            String msg1 = getString(R.string.game_result_share_msg1,
                    resultBean.getRightList() == null ? 0 : resultBean.getRightList().size());
            // 结果，指的是满分还是过关
            String msg2;
            // FAILED hides the share button, so the else branch serves SUCCESS.
            if (resultBean.getResult() == GameResultBean.Result.PERFECT) {
                msg2 = getString(R.string.game_result_share_msg2, getString(R.string.game_result_title_perfect));
            } else {
                msg2 = getString(R.string.game_result_share_msg2, getString(R.string.game_result_title_success));
            }

            Paint textPaint = new Paint();
            textPaint.setFakeBoldText(true);
            textPaint.setColor(getResources().getColor(R.color.color_50627b));
            // The size is in bitmap pixels, not scaled by density, which matches the unscaled
            // decode.
            textPaint.setTextSize(32);

            // Text origins are fractions of the bitmap's size. For example, a 1000×670 image puts
            // msg1's baseline start at (722.2, 150.0) and msg2's at (677.8, 210.0).
            float paddingLeft1 = 0.7222f * cBitmap.getWidth();
            float paddingLeft2 = 0.6778f * cBitmap.getWidth();
            float paddingHeight1 = 0.2239f * cBitmap.getHeight();
            float paddingHeight2 = 0.3134f * cBitmap.getHeight();

            // 在画布上绘制 
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawText(msg1, paddingLeft1, paddingHeight1, textPaint);
            canvas.drawText(msg2, paddingLeft2, paddingHeight2, textPaint);

            // 将画布存储起来  
            canvas.save(Canvas.ALL_SAVE_FLAG);

            canvas.restore();
            // Logs the build time in milliseconds.
            GameLog.log("生成图片所花费的时间: " + (System.currentTimeMillis() - curTime));
            return cBitmap;
        }

        /**
         * Runs off the main thread: it builds the image and writes it to the fixed path, then
         * returns null, which onPostExecute does not use.
         */
        @Override
        protected Object doInBackground(Object... params) {
            // 创建分享位图
            Bitmap bitmap = createShareBitmap();
            // 保存位图文件
            BitmapUtils.saveBitmap(bitmap, "/sdcard/game_shot.png");

            return null;
        }
    }

    /**
     * 动画显示部分
     */
    private GamePerfectShineLayer perfectShineLayer;

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before any handling.
        VdsAgent.onClick(this, v);
        // 点击任何按钮都应该停止掉语音播放
        SoundPlayer.getInstance().stop();

        switch (v.getId()) {
            case R.id.btn_share:
                // 分享
                if (resultBean != null) {
                    shareResult();
                }
                break;
            case R.id.btn_back:
                // 返回
                finish();
                break;
            // A null bean is treated like a failure, and the replay starts GameMainActivity. A
            // pass sends the level_next_start broadcast instead. Either way this page closes.
            case R.id.btn1: {
                // 显示下一关，如果没有过关，则重新开始
                if (resultBean == null || resultBean.getResult() == GameResultBean.Result.FAILED) {
                    // 跳转到GameMainActivity
                    Intent intent = new Intent(this, GameMainActivity.class);
                    startActivity(intent);
                } else {
                    // 如果已经过关
                    sendBroadcast(new Intent("level_next_start"));
                }
                finish();
                break;
            }
            case R.id.btn2: {
                // 显示结果，主要是显示单词及其标签
                if (resultBean != null) {
                    // 跳转到GameOver2WordlistActivity
                    GameLog.log("GameResultAty==============size: " +
                            (resultBean.getRightList() == null ? 0 : resultBean.getRightList().size()));
                    Intent intent = new Intent(this, GameOver2WordlistActivity.class);
                    // Passes on the same bean under the same key it arrived with.
                    intent.putExtra(GameResultBean.class.getName(), resultBean);
                    startActivity(intent);
                }
                break;
            }
        }
    }
}
