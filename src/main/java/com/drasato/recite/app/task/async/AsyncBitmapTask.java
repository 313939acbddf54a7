package com.drasato.recite.app.task.async;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Base of the tasks that capture a view into a bitmap file off the main thread; the subclass
 * does the capture in doInBackground.
 */
public abstract class AsyncBitmapTask extends AsyncTask<Void, Void, Void> {

    protected Context context;

    public AsyncBitmapTask(Context context) {
        this.context = context;
    }
}
