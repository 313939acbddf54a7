// Stand-in for the Koo live-classroom SDK's GifDecoder: the frames GifView draws in turn; not
// served.
package com.melmenix.GifCtrl;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GifDecoder {
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private int index;

    public Bitmap getFrame(int n) {
        index = n;
        return frames.isEmpty() ? null : frames.get(n % frames.size());
    }

    public Bitmap next() {
        return getFrame(index + 1);
    }
}
