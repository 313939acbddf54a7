/*
 * Owns a single streaming-mode AudioTrack: audioInit creates and starts it, the write methods feed
 * it PCM samples, and audioQuit stops and releases it. The track lives in a static field shared by
 * all callers, so init must succeed before any write, and a second init reuses the existing track.
 */
package org.libsdl.app;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class SDLAudio
{
    protected static AudioTrack mAudioTrack;

    public static int audioInit(int sampleRate, boolean is16Bit, boolean isStereo, int desiredFrames) {
        int channelConfig = isStereo ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
        int audioFormat = is16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        int frameSize = (isStereo ? 2 : 1) * (is16Bit ? 2 : 1);

        Log.v("SDL", "SDL audio: wanted " + (isStereo ? "stereo" : "mono") + " " + (is16Bit ? "16-bit" : "8-bit") + " " + ((float)sampleRate / 1000f) + "kHz, " + desiredFrames + " frames buffer");
        
        // Let the user pick a larger buffer if they really want -- but ye
        // gods they probably shouldn't, the minimums are horrifyingly high
        // latency already
        desiredFrames = Math.max(desiredFrames, (AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) + frameSize - 1) / frameSize);

        // Only the first successful init builds a track; later calls keep it and its original
        // format, though the log below still reports the new desiredFrames.
        if ( mAudioTrack == null ) {
        	mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, desiredFrames * frameSize, AudioTrack.MODE_STREAM);

	        // Instantiating AudioTrack can "succeed" without an exception and the track may still be invalid
	        if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
	        	Log.e("SDL", "Failed during initialization of Audio Track");
	        	// Clearing the field lets a later init try again.
	        	mAudioTrack = null;
	        	return -1;
	        }

        	mAudioTrack.play();
        }

        Log.v("SDL", "SDL audio: got " + ((mAudioTrack.getChannelCount() >= 2) ? "stereo" : "mono") + " " + ((mAudioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) ? "16-bit" : "8-bit") + " " + ((float)mAudioTrack.getSampleRate() / 1000f) + "kHz, " + desiredFrames + " frames buffer");
        return 0;
    }
        
    public static void audioWriteShortBuffer(short[] buffer) {
        if (buffer == null) {
            return;
        }
        // Any exception, including one from a null track, ends the write silently.
        try {
            // write may accept fewer samples than asked, so the loop advances by the count
            // written, sleeps 1 ms when nothing was taken, and stops on a negative error code.
            for (int i = 0; i < buffer.length; ) {
                int result = mAudioTrack.write(buffer, i, buffer.length - i);
                if (result > 0) {
                    i += result;
                } else if (result == 0) {
                    try {
                        Thread.sleep(1);
                    } catch(InterruptedException e) {
                    }
                } else {
                    Log.w("SDL", "SDL audio: error return from write(short)");
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    public static void audioWriteByteBuffer(byte[] buffer) {
        // Same loop as the short version, but with no null check or catch, so a null buffer or
        // missing track throws to the caller.
        for (int i = 0; i < buffer.length; ) {
            int result = mAudioTrack.write(buffer, i, buffer.length - i);
            if (result > 0) {
                i += result;
            } else if (result == 0) {
                try {
                    Thread.sleep(1);
                } catch(InterruptedException e) {
                }
            } else {
                Log.w("SDL", "SDL audio: error return from write(byte)");
                return;
            }
        }
    }

    public static void audioQuit() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            // Nulling the field after release lets the next audioInit build a fresh track.
            mAudioTrack = null;
        }
    }

}
