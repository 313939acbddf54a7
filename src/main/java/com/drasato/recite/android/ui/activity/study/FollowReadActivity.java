/*
 * start puts the word into the intent, and onCreate reads it back, fills the word and phonetic
 * text and hands the word to the follow-read view. When no word arrives, the screen closes at
 * once. A click on the top view closes the screen, and onPause tells the follow-read view it was
 * interrupted.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.FollowReadView;
import com.drasato.recite.models.model.WordModel;

/**
 * Follow-read screen: shows one word with its phonetic and lets the user record it and hear the
 * score. Tapping the dimmed area above the panel closes it.
 */
public class FollowReadActivity extends StudyBaseActivity implements View.OnClickListener {

    View mViewUp;
    LinearLayout mLLFollowReadHolder;
    TextView mTvWord;
    TextView mTvPhonetic;
    FollowReadView mFollowReadView;

    private WordModel wordModel;

    /**
     * onCreate reads the word back with getParcelableExtra under the same "word" key, so this
     * round trip needs WordModel to be Parcelable.
     */
    public static void start(Context context, WordModel wordModel) {
        Intent intent = new Intent(context, FollowReadActivity.class);
        intent.putExtra("word", wordModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_read);
        ButterKnife.bind(this);
        wordModel = getIntent().getParcelableExtra("word");
        // A missing extra closes the screen before any view is filled, so the code below can rely
        // on a word.
        if (wordModel == null) {
            finish();
            return;
        }
        mTvWord.setText(wordModel.getWord());
        // The phonetic shown follows the set's phonetic type: 0 British, otherwise American.
        String phonetic = getPhoneticType() == 0 ? wordModel.getPhoneticSymbolEn() : wordModel.getPhoneticSymbolUs();
        // A null phonetic shows as empty text rather than bare brackets. A non-null "ei" shows as
        // "[ei]".
        mTvPhonetic.setText(phonetic == null ? "" : "[" + phonetic + "]");
        mFollowReadView.setmWordModel(wordModel);
        // Only the top view gets this listener. The id check in onClick still limits closing to
        // that view.
        mViewUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_top) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground interrupts the follow-read view, so whatever it was doing for the
        // word stops there.
        if (mFollowReadView != null) {
            mFollowReadView.onInterrupt();
        }
    }
}
