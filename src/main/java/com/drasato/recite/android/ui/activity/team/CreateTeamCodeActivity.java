/*
 * Lets the creator choose between letting anybody join and requiring an invite code, and returns
 * that choice as "passWord". onCreate shows the passed code or a fresh random one, select switches
 * the two options, and saving returns the code only when the code option is selected.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

import java.util.Random;

/**
 * 创建班组邀请码界面 (extra and result "passWord"): anybody may join (empty password), or only
 * with a six-digit invite code.
 */
public class CreateTeamCodeActivity extends BaseActivity implements View.OnClickListener {
    MainTitleView mMtvTitleHolder;
    LinearLayout mLLAnyBody;
    LinearLayout mLLCode;
    ImageView mIvAnybody;
    ImageView mIvCode;
    LinearLayout mLLCodeStr;
    TextView mTvCodeStr;

    /**
     * Kept while the open option is selected, so switching back to the code option shows the same
     * code.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_code);
        ButterKnife.bind(this);
        mMtvTitleHolder.setTitle(R.string.team_create_code_title);
        mMtvTitleHolder.setRightText1(true);
        mMtvTitleHolder.setRightTextContent1(getString(R.string.team_create_save));
        mMtvTitleHolder.setClickListener(this);
        mLLAnyBody.setOnClickListener(this);
        mLLCode.setOnClickListener(this);
        String passWord = getIntent().getStringExtra("passWord");
        // nextInt(1000000) gives 0 to 999999 and %06d pads it to six digits, for example 4217
        // becomes "004217".
        code = TextUtils.isEmpty(passWord) ? String.format("%06d", new Random().nextInt(1000000)) : passWord;
        mTvCodeStr.setText(code);
        // The code option starts selected only when a password was passed in.
        select(!TextUtils.isEmpty(passWord));
    }

    /**
     * The selected flags decide the result; the visibility only shows the chosen check mark, and
     * GONE removes the code row for the open option.
     */
    private void select(boolean withCode) {
        mIvAnybody.setSelected(!withCode);
        mIvCode.setSelected(withCode);
        mIvAnybody.setVisibility(withCode ? View.INVISIBLE : View.VISIBLE);
        mIvCode.setVisibility(withCode ? View.VISIBLE : View.INVISIBLE);
        mLLCodeStr.setVisibility(withCode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_anybody) {
            select(false);
        } else if (v.getId() == R.id.ll_code) {
            select(true);
        } else if (v.getId() == R.id.right_text1) {
            // An empty string means anybody may join; leaving without saving returns the default
            // canceled result and no extra.
            setResult(RESULT_OK, new Intent().putExtra("passWord", mIvCode.isSelected() ? code : ""));
            finish();
        }
    }
}
