// Stand-in for the Koo live-classroom SDK's MusicPlayer (the teacher's background music, played
// from its URL with the platform MediaPlayer); not served.
package com.melmenix.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class MusicPlayer {
    private MediaPlayer player;

    public synchronized void play(String url) {
        stop();
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                // already released
            }
            player = null;
        }
    }
}
