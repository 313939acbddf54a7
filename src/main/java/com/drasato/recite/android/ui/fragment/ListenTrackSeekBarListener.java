/*
 * Keeps a ListenFragment's time label and player in step with a seek bar. Each progress change
 * shows the fragment's offset plus the bar position. Touching the bar pauses the player, and
 * releasing it seeks the fragment's track to the bar position. With a null player, dragging only
 * updates the label.
 */
package com.drasato.recite.android.ui.fragment;

import android.widget.SeekBar;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ListenTrackSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{

    ListenTrackSeekBarListener(ListenFragment listenfragment)
    {
        super();
        fragment = listenfragment;
      
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        Logger.debug((new StringBuilder()).append("--progress--").append(i).toString());
        // The label adds the fragment's offset to the progress.
        fragment.timeText.setText((new StringBuilder()).append("").append(fragment.offset + i).toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        if(fragment.player != null)
            fragment.player.pause();
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        VdsAgent.onStopTrackingTouch(this, seekbar);
        // The seek passes the raw progress, without the offset the label adds.
        if(fragment.player != null)
            fragment.player.seekTo(fragment.trackId, seekbar.getProgress(), fragment.sourceType);
            
    }

    final ListenFragment fragment;
}
