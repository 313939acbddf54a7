package com.drasato.recite.android.ui.activity.study;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;

/**
 * Full-screen picture of a test word (TestWordView / TestWordEtcView / TestFallWordView hint):
 * the file path comes in "pic_path"; the close button and the dimmed background go back.
 */
public class TestImgShowActivity extends BaseActivity {

    ImageView imgviewShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_img_show);
        ButterKnife.bind(this);
        String picPath = getIntent().getStringExtra("pic_path");
        if (picPath != null) {
            imgviewShow.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }
    }

    public void clickImgClose() {
        finish();
    }

    public void clickImgBg() {
        finish();
    }
}
