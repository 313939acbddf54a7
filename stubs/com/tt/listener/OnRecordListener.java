// Stand-in for the 17kouyu speech SDK's record listener com.tt.listener.OnRecordListener.
package com.tt.listener;

public interface OnRecordListener {
    void onRecordStart();

    void onRecording(int vad_status, int sound_intensity);

    void onRecordEnd(String result);
}
