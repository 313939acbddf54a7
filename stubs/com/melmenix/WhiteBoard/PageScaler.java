// Stand-in for the Koo live-classroom SDK's PageScaler (how a whiteboard page is fitted into its
// view); not served. Written from its callers: a page point (x, y) in page pixels shows at
// (offsetX + ratioX * x * scaleX, offsetY + ratioY * y * scaleY); points given as fractions of the
// page use getPageWidth / getPageHeight (or getWidth / getHeight) in place of the ratio.
package com.melmenix.WhiteBoard;

import android.view.View;

public class PageScaler {
    private float pageWidth = 1751;
    private float pageHeight = 1000;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private boolean alwaysCenter;
    private boolean scaleEnabled = true;

    /** Fit a page of the given size into the view, keeping its aspect. */
    public void applySize(View view, int width, int height) {
        pageWidth = width;
        pageHeight = height;
        float vw = view.getWidth() > 0 ? view.getWidth() : width;
        float vh = view.getHeight() > 0 ? view.getHeight() : height;
        scale = scaleEnabled ? Math.min(vw / width, vh / height) : 1f;
        offsetX = (vw - width * scale) / 2;
        offsetY = alwaysCenter ? (vh - height * scale) / 2 : 0;
    }

    public void setAlwaysCenter(boolean center) { alwaysCenter = center; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public float getScaleX() { return scale; }
    public float getScaleY() { return scale; }
    public float getOffsetX() { return offsetX; }
    public float getOffsetY() { return offsetY; }
    public float getRatioX() { return 1f; }
    public float getRatioY() { return 1f; }
    public float getPageWidth() { return pageWidth; }
    public float getPageHeight() { return pageHeight; }
    public float getWidth() { return pageWidth; }
    public float getHeight() { return pageHeight; }
}
