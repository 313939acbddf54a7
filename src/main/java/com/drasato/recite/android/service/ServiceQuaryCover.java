/*
 * Background service that, once created, starts a CoverImageLoadTask with itself as context; since
 * onBind returns null it cannot be bound and runs only when started. Both handlers are built with
 * the service reference when the instance is constructed, before onCreate runs.
 */
package com.drasato.recite.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.drasato.recite.util.Logger;

public class ServiceQuaryCover extends Service {

    public ServiceQuaryCover() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Handler coverHandler = new CoverHandler(this);
    Handler imageHandler = new CoverRetryHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("--------加载图片故事-----------");
        new CoverImageLoadTask(this).execute();
    }
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
    }
}
