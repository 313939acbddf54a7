package app.core.base.network.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import app.core.base.util.Logger;

import c.f.a.a.b.a.c_2;
import c.f.a.b.d_2;
import c.f.a.b.e_2;
import c.f.a.c.g_2;

import java.io.File;

/**
 * Wraps the image library and keeps one set of display options for all displayImage calls.
 */
public class ImageLoader {

    e_2 loader = null;
    d_2 displayOptions;
    Context context;
    ImageLoadCallback listener = null;
    private c.f.a.a.a.b.a_2 imageLoader;
    private int iconDefaultResId = 0;
    private int loadingResId = 0;
    public interface ImageLoadCallback{

        void onLoadingComplete(Bitmap loadedImage);
        void onLoadingFailed(c.f.a.b.a.b_2 failReason);
        void onLoadingCancelled();
        void onLoadingStarted();
    }

    /**
     * Events go to the ImageLoadCallback set through setListener.
     */
    public void displayImage(String uri,ImageView ivPoster){
        loader.a(uri, ivPoster, displayOptions,
                new ImageListenerAdapter(this));
    }

    /**
     * The given listener is used instead, so the ImageLoadCallback is not told about this load.
     */
    public void displayImage(String uri,ImageView ivPoster,c.f.a.b.f.a_2 l){
        loader.a(uri, ivPoster, displayOptions, l);
    }

    /**
     * Zero means no placeholder image. With zero, displayOptions stays null until
     * initRgbDisplayOptions is called.
     */
    public ImageLoader(Context context){
        this(context,0);
    }
    public ImageLoader(Context context, int iconDefaultResId){
        this(context,iconDefaultResId,0);
    }
    public ImageLoader(Context context, int iconDefaultResId,int loading_id){
        this.context = context;
        this.iconDefaultResId = iconDefaultResId;
        this.loadingResId = loading_id;
        initialize();
    }

    /**
     * The constructors run this. Calling it again reconfigures the object returned by e_2.a().
     */
    public void initialize(){
        /**初始化缓存**/
        imageLoader=c.f.a.b.a_2.a_5();
        // Cached images go in the "LX_IMG_TEMP" directory under the application context.
        File cacheDir = g_2.a(context.getApplicationContext(),"LX_IMG_TEMP");
        Logger.d("<------path------>"+cacheDir.getAbsolutePath());
        // This storage check only logs and changes nothing.
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            Logger.d("<---------true>"+cacheDir.exists());
        }else{
            Logger.d("<---------false>");
        }

        loader = e_2.a();
        c.f.a.b.g_2.a_2 b = new c.f.a.b.g_2.a_2(context.getApplicationContext());
        b.a(3);
        b.b(4);
        b.a();
        b.a(new c_2(2097152));
        b.a(new c.f.a.a.a.b.b_2());
        b.a(new c.f.a.a.a.a.b_2(cacheDir));
        b.a(d_2.a_13());
        c.f.a.b.g_2 config = b.a_5();
        // The configuration is applied before any display options are built.
        loader.a(config);

        // The default icon id is passed to both option builder calls.
        if(iconDefaultResId>0){
            d_2.a_2 optionsBuilder = new d_2.a_2();
        /*
         * 设置默认图片，在loading的时候显示的图片
    	 */
            optionsBuilder.b(iconDefaultResId);
            optionsBuilder.a(iconDefaultResId);
            optionsBuilder.a(c.f.a.b.a.d_2.EXACTLY);
            optionsBuilder.a(true);
            optionsBuilder.b(true);
             displayOptions = optionsBuilder.a();
        }
        // When both ids are set, these options replace the ones built just above, and the loading
        // id is used in the first slot.
        if(iconDefaultResId > 0 && loadingResId > 0){
            d_2.a_2 optionsBuilder = new d_2.a_2();
                /*
         * 设置默认图片，在loading的时候显示的图片
    	 */
            optionsBuilder.b(loadingResId);
            optionsBuilder.a(iconDefaultResId);
            optionsBuilder.a(c.f.a.b.a.d_2.EXACTLY);
            optionsBuilder.a(true);
            optionsBuilder.b(true);
            displayOptions = optionsBuilder.a();
        }

    }
    /**
     * 初始化显示图片的参数。bitmap解码使用RGB_565.
     */
    public void initRgbDisplayOptions(){
        // This replaces any options built in initialize, so the placeholder ids are no longer
        // applied.
        d_2.a_2 optionsBuilder = new d_2.a_2();
        optionsBuilder.a(c.f.a.b.a.d_2.EXACTLY);
        optionsBuilder.a(Bitmap.Config.RGB_565);
        optionsBuilder.a(true);
        optionsBuilder.b(true);
        displayOptions = optionsBuilder.a();
    }
    public void loadImage(String uri,c.f.a.b.f.a_2 listener){
        // No view and no displayOptions are passed, and the result goes only to the given
        // listener.
        loader.a(uri, listener);
    }


    public void setListener(ImageLoadCallback listener) {
        this.listener = listener;
    }


}
