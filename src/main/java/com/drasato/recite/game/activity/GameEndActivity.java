/*
 * Shows the end-of-game result screen. The data comes from a GameResultBean carried in the
 * launching Intent, which sets the title and, for a perfect result, shows an animated badge
 * followed by a shine effect. The three buttons go back, share, or open a word list screen that
 * gets the same bean. Sharing runs ShareImageTask off the main thread. It draws the result onto a
 * bundled image and writes it to a fixed file path, then opens the share screen with that path.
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
import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.core.TypefaceLoader;
import com.drasato.recite.util.BitmapUtils;
import com.drasato.recite.game.util.GameLog;

public class GameEndActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the launching Intent in initReceivers; stays null when the extra is missing, and
     * the word button then does nothing.
     */
    private GameResultBean resultBean;

    /**
     * Shine overlay, looked up only for a PERFECT result.
     */
    private GamePerfectShineLayer shineLayer;

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before the superclass's onCreate runs, so any view lookup made from
        // within it finds these views.
        setContentView(R.layout.activity_game_end);
        super.onCreate(bundle);
    }

    @Override
    public void initReceivers() {
        // The extra is keyed by the bean's class name, the same key used when the bean is passed
        // on in onClick.
        resultBean = (GameResultBean)getIntent().getParcelableExtra(GameResultBean.class.getName());
        if (resultBean != null) {
            GameResultBean.Result level = resultBean.getResult();
            TextView tvTitle = (TextView)findViewById(R.id.txtview_title);
            tvTitle.setTypeface(TypefaceLoader.loadFont(this));
            // Any result other than PERFECT or SUCCESS leaves the title text as the layout sets
            // it.
            switch (level) {
                case PERFECT:
                    findViewById(R.id.imgview_perfect).setVisibility(View.VISIBLE);
                    tvTitle.setText(getString(R.string.game_result_title_perfect));
                    showPerfectShine();
                    break;
                case SUCCESS:
                    tvTitle.setText(getString(R.string.game_result_title_success));
                    break;
            }
        }
        else {
            // A missing bean is only logged; the screen stays open with its default title.
            GameLog.logError("进入到游戏结果页面时,resultBean对象为空");
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_word).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The press sound plays for every click, before the button is told apart.
        SoundPlayer.getInstance().playPress();
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_word:
                if (resultBean != null) {
                    // The bean is forwarded under the same class-name key, and this screen
                    // finishes so going back skips it.
                    Intent intent = new Intent(this, GameOver2WordlistActivity.class);
                    intent.putExtra(GameResultBean.class.getName(), resultBean);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    private void showPerfectShine() {
        shineLayer = (GamePerfectShineLayer)findViewById(R.id.game_perfect_shine_layer);
        final View perfectView = findViewById(R.id.imgview_perfect);
        // The badge animates first; the shine starts only in onAnimationEnd, placed on the badge
        // view.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.game_result_prefect_anim);
        perfectView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shineLayer.playShine(perfectView);
            }
        });
    }

    private void share() {
        new ShareImageTask() {

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                Intent intent = new Intent(GameEndActivity.this, OtherShareActivity.class);
                intent.putExtra("imagePath", "/sdcard/game_shot.png");
                intent.putExtra("type", ShareType.SHARE_GAME_RESULT.getValue());
                startActivityForResult(intent, 0);
            }
        }.execute();
    }

    class ShareImageTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            Bitmap bitmap = createShareBitmap();
            BitmapUtils.saveBitmap(bitmap, "/sdcard/game_shot.png");
            return null;
        }

        private Bitmap createShareBitmap() {
            long start = System.currentTimeMillis();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inScaled false the image decodes at its stored pixel size whatever the screen
            // density, so the fractional text positions below land at the same spots on every
            // device.
            options.inScaled = false;
            Bitmap shareBitmap = BitmapFactory.decodeResource(ApplicationRecite.getInstance()
                    .getResources(), R.drawable.game_result_share, options);
            // Drawing needs a mutable bitmap, so the decoded image is copied as mutable; RGB_565
            // drops the alpha channel.
            shareBitmap = shareBitmap.copy(Bitmap.Config.RGB_565, true);
            Canvas canvas = new Canvas(shareBitmap);
            // The first line carries the number of entries in the bean's right list.
            String msg1 = getString(R.string.game_result_share_msg1, resultBean.getRightList().size());
            String msg2 = null;
            if (resultBean.getResult() == GameResultBean.Result.PERFECT) {
                msg2 =
                        getString(R.string.game_result_share_msg2,
                                getString(R.string.game_result_title_perfect));
            }
            else {
                msg2 =
                        getString(R.string.game_result_share_msg2,
                                getString(R.string.game_result_title_success));
            }
            Paint paint = new Paint();
            paint.setFakeBoldText(true);
            paint.setColor(getResources().getColor(R.color.color_50627b));
            // The size is in bitmap pixels, since the canvas draws straight onto the image.
            paint.setTextSize(32);
            // Positions are fractions of the image size; for a 720 by 1340 image the first line
            // starts at x 520 with its baseline at y 300.
            float paddingRight = 0.7222f * shareBitmap.getWidth();
            float paddingTop1 = 0.2239f * shareBitmap.getHeight();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.drawText(msg1, paddingRight, paddingTop1, paint);
            // This is a horizontal position taken from the width: for a width of 720 the second
            // line starts at x 488, baseline at y 420 (0.3134 × 1340).
            float paddingTop2 = 0.6778f * shareBitmap.getWidth();
            canvas.drawText(msg2, paddingTop2, 0.3134f * shareBitmap.getHeight(), paint);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            // Logs the time spent building the image, in milliseconds.
            GameLog.log("生成图片所花费的时间: " + (System.currentTimeMillis() - start));
            return shareBitmap;
        }

    }
}
