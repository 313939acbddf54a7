/*
 * A WordCardItemFragment variant for showing one word's details. It is built through newInstance
 * overloads that put the word and flags into the arguments, always with word_show_bottom set to
 * false. Its one added behavior: after the inherited collectWord runs, the result is broadcast so
 * other cards can update their collect icons through WordCollectStatusReceiver.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.recite.models.model.WordModel;

public class WordDetailFragment extends WordCardItemFragment {
    private final String tag2 = "WordDetailFragment";

    /**
     * Android needs an empty public constructor to recreate the fragment; use newInstance so the
     * arguments are set.
     */
    public WordDetailFragment() {

    }

    public static WordDetailFragment newInstance(WordModel wordModel) {
        Bundle args = new Bundle();
        WordDetailFragment fragment = new WordDetailFragment();
        args.putParcelable("word_obj", wordModel);
        args.putBoolean("word_show_bottom", false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param forceShowWordFullInfo 是否强制显示单词完整信息
     */
    public static WordDetailFragment newInstance(WordModel wordModel, boolean forceShowWordFullInfo) {
        // Same as the one-argument form plus force_show_word_full_info; is_show_collect_button
        // stays unset.
        Bundle args = new Bundle();
        WordDetailFragment fragment = new WordDetailFragment();
        args.putParcelable("word_obj", wordModel);
        args.putBoolean("word_show_bottom", false);
        args.putBoolean("force_show_word_full_info", forceShowWordFullInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 带有收藏按钮的
     */
    public static WordDetailFragment newInstance(WordModel wordModel, boolean forceShowWordFullInfo, boolean isShowCollectBtn) {
        // The only overload that sets is_show_collect_button.
        Bundle args = new Bundle();
        WordDetailFragment fragment = new WordDetailFragment();
        args.putParcelable("word_obj", wordModel);
        args.putBoolean("word_show_bottom", false);
        args.putBoolean("force_show_word_full_info", forceShowWordFullInfo);
        args.putBoolean("is_show_collect_button", isShowCollectBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean collectWord() {
        // The status from the parent is broadcast unchanged and then returned, so callers see the
        // same value.
        boolean status= super.collectWord();
        broadcastCollectStatus(status);
        return status;
    }

    private void broadcastCollectStatus(boolean status) {
        // No broadcast is sent once the activity is gone or finishing, or when there is no word.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (wordModel==null){
            return;
        }
        int wordId = wordModel.getId();
        Intent intent = new Intent();
        intent.setAction("update_word_collect_status");
        // The whole WordModel goes with the intent because the receiver compares its word text and
        // reads isCollect from it. word_id and word_collect_status are added alongside.
        intent.putExtra("word_obj", wordModel);
        intent.putExtra("word_id", wordId);
        intent.putExtra("word_collect_status", status);
        getActivity().sendBroadcast(intent);
    }
}
