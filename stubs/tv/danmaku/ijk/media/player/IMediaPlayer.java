// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (Bilibili ijkplayer, not on Maven Central):
// only the members that audio/AudioPlayer and its listeners call.
package tv.danmaku.ijk.media.player;

import android.content.Context;

import java.io.FileDescriptor;
import java.io.IOException;

public interface IMediaPlayer {
    void setDataSource(String path) throws IOException;
    void setDataSource(FileDescriptor fd) throws IOException;
    void prepareAsync() throws IllegalStateException;
    void start() throws IllegalStateException;
    void stop() throws IllegalStateException;
    void reset();
    void release();
    boolean isPlaying();
    long getCurrentPosition();
    long getDuration();
    void setAudioStreamType(int streamType);
    void setWakeMode(Context context, int mode);
    void setOnPreparedListener(OnPreparedListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
