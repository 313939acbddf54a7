/*
 * Shows a prompt with the number of words learned today and a start button. Tapping the button
 * calls onExerciseResult on the host WordCardListActivity. The count travels through the fragment
 * arguments: newInstance stores it, and onCreateView reads it back before initViews puts it into
 * the text. The fragment supplies no title and reports that it cannot scroll.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;

@NBSInstrumented
public class StartLearnHitFragment extends BaseFragment implements View.OnClickListener {
    private final String tag = "StartLearnHitFragment";
    private int learnWordsCount;

    /**
     * Create instances through this method so learnWordsCount is in the arguments. onCreateView
     * reads the arguments without a null check.
     */
    public static StartLearnHitFragment newInstance(int learnWordsCount) {

        Bundle args = new Bundle();
        StartLearnHitFragment fragment = new StartLearnHitFragment();
        args.putInt("learnWordsCount", learnWordsCount);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from UiHelper with a skin type and no parent, not from the supplied
        // inflater.
        View v = UiHelper.inflateTaggedView(getActivity(), null, ViewSkinType.fragment_start_learn_hit);
        Log.d(tag,"=======onCreateView==========learnWordsCount: "+learnWordsCount);
        // The argument must be read before initViews, which formats it into the text.
        learnWordsCount = getArguments().getInt("learnWordsCount");
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        TextView tvLearnWords = v.findViewById(R.id.tv_learn_words_count);
        // getString formats the count into the placeholder of the str_today_already_learn_words
        // resource.
        tvLearnWords.setText(getString(R.string.str_today_already_learn_words,learnWordsCount));
        TextView btnStartLearn = v.findViewById(R.id.btn_start_learn);
        btnStartLearn.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle(Resources r) {
        return null;
    }

    @Override
    public boolean canScroll(int direction) {
        // Reports that the page cannot scroll for any direction value.
        return false;
    }

    @Override
    public void onScroll(int y, long duration) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // Only the start button is handled, and the cast assumes the host is WordCardListActivity.
        if (i == R.id.btn_start_learn) {
            ((WordCardListActivity) getActivity()).onExerciseResult();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
