/*
 * A word card fragment with its bottom bar hidden. After each collect toggle that the parent class
 * performs, it broadcasts the resulting collect status. newInstance packs the word and the
 * hidden-bar flag into the arguments under the keys "word_obj" and "word_show_bottom".
 */
package com.drasato.recite.android.ui.fragment.study;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.recite.models.model.WordModel;

public class AutoDetailFragment extends WordCardItemFragment {

    private final String className = "AutoDetailFragment";


    public AutoDetailFragment() {}

    public static AutoDetailFragment newInstance(WordModel wordModel) {
        Bundle mBundle = new Bundle();
        AutoDetailFragment mAutoDetailFragment = new AutoDetailFragment();
        mBundle.putParcelable("word_obj", wordModel);
        mBundle.putBoolean("word_show_bottom", false); // 隐藏底栏
        mAutoDetailFragment.setArguments(mBundle);
        return mAutoDetailFragment;
    }

    @Override
    protected boolean collectWord() {

        // The parent's result is returned unchanged; the broadcast only mirrors it to other
        // listeners.
        boolean isCollect = super.collectWord();

        broadcastCollectStatus(isCollect);

        return isCollect;
    }


    private void broadcastCollectStatus(boolean isCollect) {

        // Skips the broadcast when detached or finishing, because getActivity() is then null or
        // going away.
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;

        if (this.wordModel == null) return;

        // Receivers get the whole word, its id and the new status as three separate extras.
        Intent intent = new Intent("update_word_collect_status");
        intent.putExtra("word_obj", this.wordModel);
        intent.putExtra("word_id", this.wordModel.getId());
        intent.putExtra("word_collect_status", isCollect);

        this.getActivity().sendBroadcast(intent);

    }
}
