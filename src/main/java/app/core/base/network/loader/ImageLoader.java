/*
 * Wraps Universal Image Loader's process-wide singleton with one configuration and per-object
 * display options. Each constructor records the context and placeholder resource ids, then runs
 * initialize. initialize configures the shared loader: three threads, a 2 MB in-memory LRU cache,
 * and an unlimited disk cache in an own cache directory named LX_IMG_TEMP with MD5 file names.
 * displayImage passes the options and either a caller's listener or an ImageListenerAdapter that
 * forwards events to the callback set by setListener. Because the library object is shared, every
 * wrapper uses the same caches and thread pool.
 */
package app.core.base.network.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.drasato.recite.util.Logger;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoader {

    com.nostra13.universalimageloader.core.ImageLoader loader = null;
    DisplayImageOptions displayOptions;
    Context context;
    /**
     * Read by ImageListenerAdapter at each event; null keeps those events silent.
     */
    ImageLoadCallback listener = null;
    private com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator imageLoader;
    /**
     * 0 means no placeholder image; see the branches at the end of initialize.
     */
    private int iconDefaultResId = 0;
    private int loadingResId = 0;
    public interface ImageLoadCallback{

        void onLoadingComplete(Bitmap loadedImage);
        void onLoadingFailed(FailReason failReason);
        void onLoadingCancelled();
        void onLoadingStarted();
    }

    /**
     * Each call makes a new adapter, but all of them read the same listener field, so one callback
     * serves every pending load started this way.
     */
    public void displayImage(String uri,ImageView ivPoster){
        loader.displayImage(uri, ivPoster, displayOptions,
                new ImageListenerAdapter(this));
    }

    /**
     * The caller's listener takes the adapter's place, so the callback set by setListener hears
     * nothing about this load.
     */
    public void displayImage(String uri,ImageView ivPoster,ImageLoadingListener l){
        loader.displayImage(uri, ivPoster, displayOptions, l);
    }

    public void display(String uri,ImageView ivPoster){
        displayImage(uri, ivPoster);
    }

    public void load(String uri,ImageView ivPoster){
        displayImage(uri, ivPoster);
    }

    public ImageLoader(Context context){
        this(context,0);
    }
    public ImageLoader(Context context, int iconDefaultResId){
        this(context,iconDefaultResId,0);
    }
    /**
     * loading_id only takes effect when iconDefaultResId is also positive.
     */
    public ImageLoader(Context context, int iconDefaultResId,int loading_id){
        this.context = context;
        this.iconDefaultResId = iconDefaultResId;
        this.loadingResId = loading_id;
        initialize();
    }

    /**
     * The constructors run this. Calling it again reconfigures the object returned by ImageLoader.getInstance().
     */
    public void initialize(){
        /**初始化缓存**/
        imageLoader=com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createFileNameGenerator();
        File cacheDir = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(),"LX_IMG_TEMP");
        Logger.debug("<------path------>"+cacheDir.getAbsolutePath());
        // Only logs whether external storage is mounted and whether the directory exists; the
        // configuration below is the same either way.
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            Logger.debug("<---------true>"+cacheDir.exists());
        }else{
            Logger.debug("<---------false>");
        }

        // The library object is process-wide, so the configuration given to init here is shared by
        // all wrapper instances.
        loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
        b.threadPoolSize(3);
        b.threadPriority(4);
        // Keeps at most one decoded size of each URI in memory.
        b.denyCacheImageMultipleSizesInMemory();
        // The LRU limit counts bytes: 2097152 = 2 × 1024 × 1024, so about 2 MB of bitmaps.
        b.memoryCache(new LruMemoryCache(2097152));
        // Disk cache files are named by the MD5 hash of the image URI.
        b.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        b.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir));
        b.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        ImageLoaderConfiguration config = b.build();
        loader.init(config);

        // Placeholder choice, traced: ids (R1, 0) show R1 both while loading and on failure; (R1,
        // R2) run both blocks, and the second overwrites the first, so R2 shows while loading and
        // R1 on failure; (0, R2) run neither block, so displayOptions keeps its earlier value.
        if(iconDefaultResId>0){
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        /*
         * 设置默认图片，在loading的时候显示的图片
    	 */
            optionsBuilder.showImageOnLoading(iconDefaultResId);
            optionsBuilder.showImageOnFail(iconDefaultResId);
            optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
             displayOptions = optionsBuilder.build();
        }
        if(iconDefaultResId > 0 && loadingResId > 0){
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                /*
         * 设置默认图片，在loading的时候显示的图片
    	 */
            optionsBuilder.showImageOnLoading(loadingResId);
            optionsBuilder.showImageOnFail(iconDefaultResId);
            optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            displayOptions = optionsBuilder.build();
        }

    }
    /**
     * 初始化显示图片的参数。bitmap解码使用RGB_565.
     */
    public void initRgbDisplayOptions(){
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha; this replaces
        // any placeholder options, so no loading or failure image is set afterwards.
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        displayOptions = optionsBuilder.build();
    }
    /**
     * Loads without a view, and displayOptions is not passed, so placeholder and RGB_565 settings
     * do not apply here.
     */
    public void loadImage(String uri,ImageLoadingListener listener){
        loader.loadImage(uri, listener);
    }


    /**
     * Affects loads started through displayImage(uri, view) and its display and load aliases.
     */
    public void setListener(ImageLoadCallback listener) {
        this.listener = listener;
    }


}
