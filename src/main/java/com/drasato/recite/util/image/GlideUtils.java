/*
 * Static helpers that build a Glide request for a URL or a local file and load it into an
 * ImageView or a given target. Each request shows a placeholder while loading and an error
 * drawable on failure. Variants add rounded-corner or circle-crop transformations and a
 * cross-fade. Each method sets up one builder step by step and calls into last, which starts the
 * load with the options set before it.
 */
package com.drasato.recite.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.File;

public class GlideUtils {

    /**加载网络图片工具方法
     * */
    public static void loadImage(Context mContext, String url, final ImageView imageView,int id_empty,int id_error) {

        // Plain URL load: placeholder, error drawable and cross-fade only, with Glide's default
        // caching.
        DrawableRequestBuilder rm = Glide.with(mContext).load(url);
        rm.placeholder(id_empty);
        rm.error(id_error);
        rm.crossFade();
        rm.into(imageView);
    }
    /**加载图片文件工具方法
     * rounded 圆角像素
     * */
    public static void loadRoundedFile(Context mContext, File file, final ImageView imageView,int id_empty,int id_error,int rounded) {

        // File loads set DiskCacheStrategy.NONE and true before the ids. The URL loads leave those calls out.
        DrawableRequestBuilder rm = Glide.with(mContext).load(file);
        rm.diskCacheStrategy(DiskCacheStrategy.NONE);
        rm.skipMemoryCache(true);
        rm.placeholder(id_empty);
        rm.error(id_error);
        // Rounds all four corners by rounded pixels with zero margin, so a value of 0 leaves the
        // image rectangular.
        rm.bitmapTransform(new RoundedCornersTransformation(mContext, rounded, 0, RoundedCornersTransformation.CornerType.ALL));
        rm.crossFade();
        rm.into(imageView);
    }

    public static void loadRoundedFilePath(Context mContext, String file, final ImageView imageView,int id_empty,int id_error,int rounded) {

        DrawableRequestBuilder rm = Glide.with(mContext).load("file://" + file);
        rm.diskCacheStrategy(DiskCacheStrategy.NONE);
        rm.skipMemoryCache(true);
        rm.placeholder(id_empty);
        rm.error(id_error);
        rm.bitmapTransform(new RoundedCornersTransformation(mContext, rounded, 0, RoundedCornersTransformation.CornerType.ALL));
        rm.crossFade();
        rm.into(imageView);
    }

    public static void loadFilePath(Context mContext, String file, final ImageView imageView,int emptyId,int errorId) {
        DrawableRequestBuilder dm = Glide.with(mContext).load("file://" + file);
        dm.diskCacheStrategy(DiskCacheStrategy.NONE);
        dm.skipMemoryCache(true);
        dm.placeholder(emptyId);
        dm.error(errorId);
        dm.bitmapTransform(new CropCircleTransformation(mContext));
        dm.crossFade();
        dm.into(imageView);
    }

    /**
     * 加载网络图片工具方法
     * @param mContext
     * @param url
     * @param imageView
     * @param id 默认显示的图片ID
     */
    public static void loadCircleImage(Context mContext, String url, final ImageView imageView,int id,int error) {
        // Network load cropped to a circle; id is shown while loading and error on failure.
        DrawableRequestBuilder dm = Glide.with(mContext).load(url);
        dm.placeholder(id);
        dm.error(error);
        dm.bitmapTransform(new CropCircleTransformation(mContext));
        dm.crossFade();
        dm.into(imageView);
    }


    /**加载网络图片工具方法
     * rounded 圆角0 普通矩形
     * */
    public static void loadRoundedImage(Context mContext, String url, final ImageView imageView,int id, int error, int rounded) {
        DrawableRequestBuilder dm = Glide.with(mContext).load(url);
        dm.placeholder(id);
        dm.error(error);
        dm.bitmapTransform(new RoundedCornersTransformation(mContext, rounded, 0, RoundedCornersTransformation.CornerType.ALL));
        dm.crossFade();
        dm.into(imageView);

    }

    /**加载图片工具方法 根据target对象加载图片*/
    public static void loadImageIntoTarget(Context mContext, String url, GlideDrawableImageViewTarget into,int id_empty,int id_error) {
        // Unlike the other methods, this sets DiskCacheStrategy.SOURCE and false, and loads into the given
        // target instead of an ImageView.
        DrawableTypeRequest<String> rm = Glide.with(mContext).load(url);
        rm.placeholder(id_empty);
        rm.error(id_error);
        // dontAnimate replaces the cross-fade the other methods use, so the image appears without
        // a transition.
        rm.dontAnimate();
        rm.skipMemoryCache(false);
        rm.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // Delivers the drawable to the caller's target instead of an ImageView, so the target
        // decides how it is shown.
        rm.into(into);
    }
}
