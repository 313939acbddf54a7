// Stand-in for the 17kouyu speech SDK's com.tt.STRecorder: records 16 kHz mono PCM from the microphone
// into a WAV file, handing each buffer to the callback, and plays a recording back.
package com.tt;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class STRecorder {

    public interface Callback {
        void run(byte[] data, int len);
    }

    private static final int RATE = 16000;
    private static STRecorder instance;
    private volatile boolean running;
    private Thread thread;
    private String lastPath;
    private MediaPlayer player;

    public static synchronized STRecorder getInstance() {
        if (instance == null) {
            instance = new STRecorder();
        }
        return instance;
    }

    public void start(final String path, final Callback callback) {
        stop();
        lastPath = path;
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(path, callback);
            }
        });
        thread.start();
    }

    private void record(String path, Callback callback) {
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord audioRecord = null;
        RandomAccessFile out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[44]);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            audioRecord.startRecording();
            byte[] buf = new byte[size];
            int total = 0;
            while (running) {
                int n = audioRecord.read(buf, 0, buf.length);
                if (n <= 0) break;
                out.write(buf, 0, n);
                total += n;
                if (callback != null) callback.run(buf, n);
            }
            writeHeader(out, total);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                try { audioRecord.stop(); } catch (Exception ignored) { }
                audioRecord.release();
            }
            if (out != null) {
                try { out.close(); } catch (IOException ignored) { }
            }
        }
    }

    private static void writeHeader(RandomAccessFile out, int dataLen) throws IOException {
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataLen));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(RATE));
        out.writeInt(Integer.reverseBytes(RATE * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataLen));
    }

    public void stop() {
        running = false;
        if (thread != null) {
            try { thread.join(1000); } catch (InterruptedException ignored) { }
            thread = null;
        }
    }

    /** Plays the last recording. */
    public void playback() {
        if (lastPath != null) playBackFile(lastPath);
    }

    public void playBackFile(String path) {
        try {
            if (player != null) player.release();
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
