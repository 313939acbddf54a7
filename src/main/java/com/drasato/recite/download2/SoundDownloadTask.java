package com.drasato.recite.download2;

import android.os.AsyncTask;
import android.view.View;

import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

/**
 * Fetches one sound (or icon) file: executed with the file's URL and the local path to keep it
 * at. A file already on the device is not fetched again. The listener hears onItemClick(view)
 * when the fetch starts and onFileSelected(view, file, ok) when it ends.
 */
public class SoundDownloadTask extends AsyncTask<String, Void, File> {

    private final View view;
    private final FileSelectListener listener;

    public SoundDownloadTask(FileSelectListener listener) {
        this(null, listener);
    }

    public SoundDownloadTask(View view, FileSelectListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onItemClick(view);
        }
    }

    @Override
    protected File doInBackground(String... params) {
        if (params == null || params.length < 2) {
            return null;
        }
        try {
            return FileDownloader.download(params[1], params[0], false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener != null) {
            listener.onFileSelected(view, file, file != null && file.exists());
        }
    }
}
