package app.core.base.network.loader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Relays library events to the loader's ImageLoadCallback.
 */
class ImageListenerAdapter implements c.f.a.b.f.a_2 {
    final ImageLoader loader ;
    ImageListenerAdapter(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(String imageUri, View view) {
        // The listener is read at each event, so setListener also affects loads already in flight.
        // A null listener simply drops the event.
        if (loader.listener != null) {
            loader.listener.onLoadingStarted();
        }
    }

    @Override
    public void a(String imageUri, View view, c.f.a.b.a.b_2 failReason) {
        if (loader.listener != null) {
            loader.listener.onLoadingFailed(failReason);
        }
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (loader.listener != null) {
            loader.listener.onLoadingComplete(loadedImage);
        }
    }

    @Override
    public void b(String imageUri, View view) {
        if (loader.listener != null) {
            loader.listener.onLoadingCancelled();
        }
    }
}
