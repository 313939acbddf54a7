// Stand-in for SDL2's SDLSurface (org.libsdl.app) as the Koo live-classroom SDK uses it: the view
// the native "sdl" renderer draws the video into. The renderer is not had, so the surface stays
// empty; it keeps its size for the resize calls and switches the accelerometer as asked.
package org.libsdl.app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SDLSurface extends SurfaceView implements SurfaceHolder.Callback, SensorEventListener {
    public static float mWidth;
    public static float mHeight;
    public boolean isResize;
    private final SensorManager sensorManager;

    public SDLSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public Surface getNativeSurface() {
        return getHolder().getSurface();
    }

    public void enableSensor(int sensortype, boolean enabled) {
        if (sensorManager == null) {
            return;
        }
        if (enabled) {
            Sensor s = sensorManager.getDefaultSensor(sensortype);
            if (s != null) {
                sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_GAME);
            }
        } else {
            sensorManager.unregisterListener(this);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        enableSensor(Sensor.TYPE_ACCELEROMETER, false);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
    }
}
