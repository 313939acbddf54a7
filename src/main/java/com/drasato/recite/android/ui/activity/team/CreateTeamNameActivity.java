/*
 * Edits the team name: the field is filled from the "name" extra, the delete icon clears it, and
 * saving returns the trimmed name unless it is empty.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

/**
 * 创建班组名称界面 (extra and result "name").
 */
public class CreateTeamNameActivity extends BaseActivity implements View.OnClickListener {
    MainTitleView mMtvTitleHolder;
    EditText mEtName;
    ImageView mIvNameDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_name);
        ButterKnife.bind(this);
        mMtvTitleHolder.setTitle(R.string.team_create_name_title);
        mMtvTitleHolder.setRightText1(true);
        mMtvTitleHolder.setRightTextContent1(getString(R.string.team_create_save));
        mMtvTitleHolder.setClickListener(this);
        mEtName.setText(getIntent().getStringExtra("name"));
        mIvNameDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_name_delete) {
            mEtName.setText("");
        } else if (v.getId() == R.id.right_text1) {
            // Trimming first means a name of only spaces counts as empty and is refused with a
            // toast.
            String name = mEtName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入小组名称", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("name", name));
            finish();
        }
    }
}
