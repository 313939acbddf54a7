package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.fragment.study.WordDetailFragment;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.skin.ThemeResource;

/**
 * Detail of a word picked from a word card's text (WordPopupWindow): the word comes in the "word"
 * bundle under "word", and is shown in the word detail page.
 */
public class PickWordDetailActivity extends StudyBaseActivity {

    private WordModel wordModel;
    private WordDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.WordDetailActivity, this);
        Bundle bundle = getIntent().getBundleExtra("word");
        if (bundle != null) {
            wordModel = bundle.getParcelable("word");
        }
        if (wordModel == null) {
            finish();
            return;
        }
        MainTitleView mainTitle = (MainTitleView) findViewById(R.id.mainTitle);
        if (mainTitle != null) {
            mainTitle.setShowBack(true);
        }
        detailFragment = WordDetailFragment.newInstance(wordModel, true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layer_content, detailFragment);
        ft.commitAllowingStateLoss();
    }

    /** A word was picked inside this page's card: stop the current sound first. */
    public void onPickWord() {
        AudioPlayer.getInstance().reset();
        if (detailFragment != null) {
            detailFragment.updateSoundButtons(1);
        }
    }
}
