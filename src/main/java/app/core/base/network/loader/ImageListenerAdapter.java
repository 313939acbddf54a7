/*
 * Forwards Universal Image Loader events to the ImageLoadCallback held by an ImageLoader and drops
 * the URI and view arguments. The owner's listener field is read on each event, not at
 * construction. So a setListener call made after displayImage still receives later events, and a
 * null listener makes each event do nothing.
 */
package app.core.base.network.loader;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageListenerAdapter implements ImageLoadingListener {
    final ImageLoader loader ;
    ImageListenerAdapter(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (loader.listener != null) {
            loader.listener.onLoadingStarted();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (loader.listener != null) {
            loader.listener.onLoadingFailed(failReason);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loader.listener != null) {
            loader.listener.onLoadingComplete(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (loader.listener != null) {
            loader.listener.onLoadingCancelled();
        }
    }
}
