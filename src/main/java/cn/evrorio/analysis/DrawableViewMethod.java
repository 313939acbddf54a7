/*
 * Applies, reads, captures and restores an ImageView's image or a view's background, choosing the
 * action by the method name kept by the base class. invoke loads image requests through the shared
 * ImageCache or sets a solid color, and records the requested value in a view tag that the getter
 * names read back. captureValue and applyValue work as a pair: a bitmap is parked in the cache
 * under a string key, then later read back, applied and evicted. Any other drawable is passed
 * through directly.
 */
package cn.evrorio.analysis;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DrawableViewMethod extends ViewMethodBase<Object> {

    /**
     * Only the two setter names check their arguments here; getter names are accepted with any
     * arguments.
     */
    public DrawableViewMethod(String name, Object[] args, ImageCache imageCache) throws NoSuchMethodException {
        super(name, args);

        this.imageCache = imageCache;

        if (methodName.equals("setImageDrawable") || methodName.equals("setBackground")) {
            if (!validateArgs(args)) {
                throw new NoSuchMethodException("Method " + methodName + " doesn't exit");
            }
        }
    }

    private ImageCache imageCache;
    /**
     * Tag keys are hash codes of fixed strings, computed once for the class; they hold the last
     * requested URL, the last color and the cached original size.
     */
    private static int drawableTagKey = "lastDrawableValue".hashCode();
    private static int backgroundTagKey = "lastBackgroundValue".hashCode();
    private static int originalSizeTagKey = "originalImageSize".hashCode();

    /**
     * Measures the image's intrinsic size on the first call and caches it in a tag, so later calls
     * reuse that first size even after the image changes; a view with no image gives 0 by 0. The
     * pair is returned only when the flag is true, otherwise null.
     */
    private Pair<Integer, Integer> getDrawableSize(ImageView view, boolean resized) {
        Pair<Integer,Integer> originalSize = (Pair<Integer,Integer>)view.getTag(originalSizeTagKey);
        if (originalSize == null) {
            int originalWidth = 0;
            int originalHeight = 0;
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                originalWidth = drawable.getIntrinsicWidth();
                originalHeight = drawable.getIntrinsicHeight();
            }
            originalSize = new Pair<Integer, Integer>(originalWidth, originalHeight);
            view.setTag(originalSizeTagKey, originalSize);
        }

        return resized? originalSize : null;
    }

    @Override
    public Object invoke(View view, Object... args) {
        if (methodName.equals("setImageDrawable")) {
            if (args[0] instanceof ImageRequest) {
                try {
                    ImageRequest imageRequest = (ImageRequest) args[0];
                    String imageUrl = imageRequest.url;
                    // The URL is recorded before loading, so getDrawable reports it even if the
                    // load fails or yields nothing.
                    view.setTag(drawableTagKey, imageUrl);
                    if (imageUrl.startsWith("@")) {
                    // 加载资源文件
                        final Drawable resolvedDrawable = imageCache.loadResourceDrawable(imageUrl);
                        // A null result leaves the current image in place.
                        if (resolvedDrawable != null) {
                            ((ImageView)view).setImageDrawable(resolvedDrawable);
                        }
                    } else {
                    // 加载位图
                        Bitmap bitmap = imageCache.getBitmap(imageUrl, getDrawableSize((ImageView) view, imageRequest.useOriginalSize));
                        if (bitmap != null) {
                            ((ImageView)view).setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception e) {
                    // Failures are logged and swallowed, and invoke still returns null.
                    ErrorLogger.log(e);
                }
            }
        } else if (methodName.equals("setBackground")) {
            if (args[0] instanceof Number) {
                int colorValue = ((Number)args[0]).intValue();
                view.setTag(backgroundTagKey, colorValue);
                // setBackground exists only from API 16, so older versions use the deprecated
                // setter.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackgroundDrawable(new ColorDrawable(colorValue));
                } else {
                    view.setBackground(new ColorDrawable(colorValue));
                }
                }
        }

        else if (methodName.equals("getDrawable")) {
            // Returns the URL recorded by invoke, or null once applyValue has cleared it.
            return view.getTag(drawableTagKey);
        }
        else if (methodName.equals("getBackground")) {
            return view.getTag(backgroundTagKey);
        }

        return null;
    }

    @Override
    public boolean validateArgs(Object[] args) {
        if (args == null || args.length <= 0) {
            return false;
        }

        // The type is not matched to the method name, so setBackground with an ImageRequest passes
        // here and invoke then ignores it.
        return args[0] instanceof ImageRequest || args[0] instanceof Number;
    }

    @Override
    public Object captureValue(View view) {
        Drawable drawable;
        // Names containing "Drawable" read the ImageView's image; any other name reads the
        // background.
        if (methodName.contains("Drawable")) {
            drawable = ((ImageView)view).getDrawable();
        } else {
            drawable = view.getBackground();
        }

        // Null and non-bitmap drawables are returned as they are, for applyValue to reapply
        // directly.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return drawable;
        }

        // The key is the view's hash code as text, so capturing the same view again overwrites its
        // earlier bitmap.
        String key = "" + view.hashCode();
        Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
        imageCache.putBitmap(key, bmp);
        return key;
    }

    @Override
    public void applyValue(View view, Object... args) {
        Drawable drawable = null;
        // With missing arguments or an unknown type, drawable stays null, which clears the image
        // or background.
        if (args != null && args.length > 0) {
            if (args[0] instanceof Drawable) {
                drawable = (Drawable)args[0];
            } else if (args[0] instanceof String) {
                try {
                    String key = (String)args[0];
                    Bitmap bmp = imageCache.readBitmap(key, (Pair) null);
                    drawable = new BitmapDrawable(Resources.getSystem(), bmp);
                    // The cache entry is removed right after reading, even if the method name then
                    // matches neither setter below.
                    imageCache.remove(key);
                } catch (CacheException e) {
                    e.printStackTrace();
                    // On a cache failure the view is left unchanged.
                    return;
                }
            }
        }

        int storeKey = 0;
        if (methodName.equals("setImageDrawable")) {
            ((ImageView)view).setImageDrawable(drawable);
            storeKey = drawableTagKey;
        } else if (methodName.equals("setBackground")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
            storeKey = backgroundTagKey;
        } else {
            return;
        }

        // Clears the recorded value, so the getters return null after a restore.
        view.setTag(storeKey, null);
    }
}
