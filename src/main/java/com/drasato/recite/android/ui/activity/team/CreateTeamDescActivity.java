/*
 * Edits the team introduction: the field is filled from the "introduction" extra, and saving
 * returns the trimmed text.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

/**
 * 创建班组简介界面 (extra and result "introduction").
 */
public class CreateTeamDescActivity extends BaseActivity implements View.OnClickListener {
    MainTitleView mMtvTitleHolder;
    EditText mEtDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_desc);
        ButterKnife.bind(this);
        mMtvTitleHolder.setTitle(R.string.team_create_desc_title);
        mMtvTitleHolder.setRightText1(true);
        mMtvTitleHolder.setRightTextContent1(getString(R.string.team_create_save));
        mMtvTitleHolder.setClickListener(this);
        mEtDesc.setText(getIntent().getStringExtra("introduction"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text1) {
            // The text is trimmed but may be empty, and unlike the name page nothing rejects an
            // empty introduction.
            setResult(RESULT_OK, new Intent().putExtra("introduction", mEtDesc.getText().toString().trim()));
            finish();
        }
    }
}
