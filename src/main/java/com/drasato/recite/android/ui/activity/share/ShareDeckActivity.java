/*
 * Shows a deck's name and picture. When the give button is tapped, it opens OtherShareActivity
 * with a title formatted from the deck name and, as content, the user's text or a default. The
 * deck name is read once in onCreate and kept for building that title. The picture loads only when
 * a URL is given.
 */
package com.drasato.recite.android.ui.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.dbsync.StringUtils;

import app.core.base.network.loader.ImageLoader;

/**
 * 分享词库: shows the deck (extras "deck_name", "deckImgUrl"); the give button hands the deck and
 * the words written here on to the share sheet.
 */
public class ShareDeckActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_give)
    TextView btnGive;
    @BindView(R.id.edttxt_info)
    EditText edttxtInfo;
    @BindView(R.id.imgview_deck_img)
    ImageView imgviewDeckImg;
    @BindView(R.id.txtview_deck_name)
    TextView txtviewDeckName;

    private String deckName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_deck);
        // Binding must follow setContentView, or the @BindView fields find no views.
        ButterKnife.bind(this);
        deckName = getIntent().getStringExtra("deck_name");
        String deckImgUrl = getIntent().getStringExtra("deckImgUrl");
        txtviewDeckName.setText(deckName);
        // An empty or missing URL leaves the image the layout already shows.
        if (!StringUtils.isEmpty(deckImgUrl)) {
            new ImageLoader(this, R.drawable.default_image).displayImage(deckImgUrl, imgviewDeckImg);
        }
        btnGive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_give) {
            // The text is trimmed, so input made only of spaces counts as empty and the default
            // text is sent instead.
            String info = edttxtInfo.getText().toString().trim();
            Intent intent = new Intent(this, OtherShareActivity.class);
            intent.putExtra("title", getString(R.string.share_deck_title, deckName));
            intent.putExtra("content", StringUtils.isEmpty(info) ? getString(R.string.share_deck_default_info) : info);
            startActivity(intent);
        }
    }
}
