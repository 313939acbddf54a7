/*
 * Links the lock-screen volume bar to the system music stream. Each progress change sets the
 * stream volume to the bar's value. When the drag ends, the current volume is logged and then set
 * again from the bar's final position.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.util.Logger;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Every volume change goes to the music stream, not the ringer or other streams.
     */
    final AudioManager audioManager;
    final ListenScreenLockActivity activity;

    VolumeSeekBarListener(ListenScreenLockActivity ListenScreenLockActivity, AudioManager audioManager) {
        this.activity = ListenScreenLockActivity;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        Logger.debug("MUSIC", "progress : " + i);
        // Progress is used directly as the volume index, so the bar's range must match the music
        // stream's range. For example, a bar max of 15 only works if that stream also tops out at
        // index 15. FLAG_PLAY_SOUND plays a feedback tone.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // The volume is read before it is set, so the log shows the value before the final write.
        // It can differ from the bar if something else changed the volume during the drag.
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Logger.debug("MUSIC", "current : " + streamVolume);
        // Writing the final bar position again leaves the stream at the value the bar shows when
        // the drag ends.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_PLAY_SOUND);
    }
}
