package com.drasato.recite.android.ui.fragment.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.models.model.team.CreateTeamTruck;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 创建班组第三页: joining halfway, the daily test and, under it, the spelling and listening tests.
 */
public class CreateTeamMoreFragment extends Fragment {
    /** halfway: members may join after the plan started. */
    int halfwayFlag;
    /** openDailyTest; shows the test options below it. */
    int dailyTestFlag;
    int spellFlag;
    int auditionFlag;

    private CompoundButton swHalfway;
    private CompoundButton swDailyTest;
    private CompoundButton swSpell;
    private CompoundButton swAudition;
    private View llTestOptions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_team_more, container, false);
        swHalfway = view.findViewById(R.id.sw_team_halfway);
        swDailyTest = view.findViewById(R.id.sw_team_daily_test);
        swSpell = view.findViewById(R.id.sw_team_spell);
        swAudition = view.findViewById(R.id.sw_team_audition);
        llTestOptions = view.findViewById(R.id.ll_team_test_options);
        swHalfway.setOnCheckedChangeListener(new HalfwayCheckedChangeListener(this));
        swDailyTest.setOnCheckedChangeListener(new DailyTestCheckedChangeListener(this));
        swSpell.setOnCheckedChangeListener(new SpellCheckedChangeListener(this));
        swAudition.setOnCheckedChangeListener(new AuditionCheckedChangeListener(this));
        setOptionsVisibility(View.GONE);
        showTruck(((CreateTeamActivity) getActivity()).getCreateTeamInfo());
        return view;
    }

    void setOptionsVisibility(int visibility) {
        llTestOptions.setVisibility(visibility);
    }

    /** Shows the form's options on the switches. */
    public void showTruck(CreateTeamTruck truck) {
        if (swHalfway == null) {
            return;
        }
        swHalfway.setChecked("1".equals(truck.getHalfway()));
        swDailyTest.setChecked("1".equals(truck.getOpenDailyTest()));
        swSpell.setChecked(truck.isOpenSpell());
        swAudition.setChecked(truck.isOpenSound());
    }

    /** Writes the switches into the form before it is sent. */
    public void fillTruck(CreateTeamTruck truck) {
        truck.setHalfway("" + halfwayFlag);
        truck.setOpenDailyTest("" + dailyTestFlag);
        truck.setSpellFlag(spellFlag);
        truck.setAuditionFlag(auditionFlag);
    }

    /**
     * Mirrors the check state of its switch into halfwayFlag on the fragment: 1 when checked, 0 when
     * unchecked.
     */
    static class HalfwayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        final CreateTeamMoreFragment fragment;

        HalfwayCheckedChangeListener(CreateTeamMoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton button, boolean isChecked)
        {
            // Reports the change to VdsAgent before the flag is written.
            VdsAgent.onCheckedChanged(this, button, isChecked);
            if (isChecked) {
                this.fragment.halfwayFlag = 1;
            } else {
                this.fragment.halfwayFlag = 0;
            }
        }
    }

    /**
     * Mirrors the check state into dailyTestFlag as 1 or 0, and shows or hides the extra options
     * to match.
     */
    static class DailyTestCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        final CreateTeamMoreFragment fragment;

        DailyTestCheckedChangeListener(CreateTeamMoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton button, boolean isChecked)
        {
            VdsAgent.onCheckedChanged(this, button, isChecked);
            if (isChecked) {
                this.fragment.dailyTestFlag = 1;
                this.fragment.setOptionsVisibility(View.VISIBLE);
            } else {
                this.fragment.setOptionsVisibility(View.GONE);
                this.fragment.dailyTestFlag = 0;
            }
        }
    }

    /**
     * Mirrors the check state of its switch into spellFlag on the fragment: 1 when checked, 0 when
     * unchecked.
     */
    static class SpellCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        final CreateTeamMoreFragment fragment;

        SpellCheckedChangeListener(CreateTeamMoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton button, boolean isChecked)
        {
            // Reports the change to VdsAgent before the flag is written.
            VdsAgent.onCheckedChanged(this, button, isChecked);
            if (isChecked) {
                this.fragment.spellFlag = 1;
            } else {
                this.fragment.spellFlag = 0;
            }
        }
    }

    /**
     * Mirrors the check state of its switch into auditionFlag on the fragment: 1 when checked, 0 when
     * unchecked.
     */
    static class AuditionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        final CreateTeamMoreFragment fragment;

        AuditionCheckedChangeListener(CreateTeamMoreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton button, boolean isChecked)
        {
            // Reports the change to VdsAgent before the flag is written.
            VdsAgent.onCheckedChanged(this, button, isChecked);
            if (isChecked) {
                this.fragment.auditionFlag = 1;
            } else {
                this.fragment.auditionFlag = 0;
            }
        }
    }
}
