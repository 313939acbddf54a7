package com.drasato.recite.util.image;

import android.content.Context;
import android.widget.ImageView;

import c.c.a.d.b.b_2;
import c.c.a.d_2;
import c.c.a.e_2;
import c.c.a.i_2;

import e.a.a.a.a_2;
import e.a.a.a.c_2;

import java.io.File;

/**
 * Each method builds one request from the context and source, applies the empty and error resource
 * ids, and ends by passing the view or target to it.
 */
public class GlideUtils {

    /**加载网络图片工具方法
     * */
    public static void loadImage(Context mContext, String url, final ImageView imageView,int id_empty,int id_error) {

        d_2 rm = i_2.a_11(mContext).a(url);
        rm.b_6(id_empty);
        rm.a_9(id_error);
        rm.c();
        rm.a(imageView);
    }
    /**加载图片文件工具方法
     * rounded 圆角像素
     * */
    public static void loadRoundedFile(Context mContext, File file, final ImageView imageView,int id_empty,int id_error,int rounded) {

        // File loads set b_2.NONE and true before the ids. The URL loads leave those calls out.
        d_2 rm = i_2.a_11(mContext).a(file);
        rm.a_10(b_2.NONE);
        rm.a_11(true);
        rm.b_6(id_empty);
        rm.a_9(id_error);
        rm.a_8(new c_2(mContext, rounded, 0, c_2.a_2.ALL));
        rm.c();
        rm.a(imageView);
    }

    public static void loadRoundedFilePath(Context mContext, String file, final ImageView imageView,int id_empty,int id_error,int rounded) {

        d_2 rm = i_2.a_11(mContext).a("file://" + file);
        rm.a_10(b_2.NONE);
        rm.a_11(true);
        rm.b_6(id_empty);
        rm.a_9(id_error);
        rm.a_8(new c_2(mContext, rounded, 0, c_2.a_2.ALL));
        rm.c();
        rm.a(imageView);
    }

    public static void loadFilePath(Context mContext, String file, final ImageView imageView,int emptyId,int errorId) {
        d_2 dm = i_2.a_11(mContext).a("file://" + file);
        dm.a_10(b_2.NONE);
        dm.a_11(true);
        dm.b_6(emptyId);
        dm.a_9(errorId);
        dm.a_8(new a_2(mContext));
        dm.c();
        dm.a(imageView);
    }

    /**
     * 加载网络图片工具方法
     * @param mContext
     * @param url
     * @param imageView
     * @param id 默认显示的图片ID
     */
    public static void loadCircleImage(Context mContext, String url, final ImageView imageView,int id,int error) {
        d_2 dm = i_2.a_11(mContext).a(url);
        dm.b_6(id);
        dm.a_9(error);
        dm.a_8(new a_2(mContext));
        dm.c();
        dm.a(imageView);
    }


    /**加载网络图片工具方法
     * rounded 圆角0 普通矩形
     * */
    public static void loadRoundedImage(Context mContext, String url, final ImageView imageView,int id, int error, int rounded) {
        d_2 dm = i_2.a_11(mContext).a(url);
        dm.b_6(id);
        dm.a_9(error);
        dm.a_8(new c_2(mContext, rounded, 0, c_2.a_2.ALL));
        dm.c();
        dm.a(imageView);

    }

    /**加载图片工具方法 根据target对象加载图片*/
    public static void loadImageIntoTarget(Context mContext, String url, c.c.a.g.b.d_2 into,int id_empty,int id_error) {
        // Unlike the other methods, this sets b_2.SOURCE and false, and loads into the given
        // target instead of an ImageView.
        e_2<String> rm = i_2.a_11(mContext).a(url);
        rm.b_6(id_empty);
        rm.a_9(id_error);
        rm.d();
        rm.a_11(false);
        rm.a_10(b_2.SOURCE);
        rm.a(into);
    }
}
