/*
 * Shared helper that picks a cache folder, creates new files in it, and reads whole files into
 * byte arrays. The app cache path is captured once at construction as a fallback root. c() prefers
 * external storage, then that cached path, then DefaultClass.getString(). b() names each file with
 * d()'s hash of the current millisecond, so two calls in the same millisecond get one name and the
 * second deletes and recreates the first.
 */
package com.umeng.socialize.b.b;

import android.os.Environment;
import android.text.TextUtils;

import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.DefaultClass;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.SocializeUtils;
import com.umeng.socialize.utils.UmengText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片缓存,缓存图片到指定的位置上
 */
public class b_2 {

    private static b_2 b = new b_2();

    private String a = "";

    private b_2() {
        try {
            // If the canonical path fails, a stays "" and c() uses the DefaultClass fallback.
            a = ContextUtil.getContext().getCacheDir().getCanonicalPath();
        } catch (IOException e) {
            SLog.error(e);
        }
    }

    public static b_2 a() {
        if (b == null) {
            return new b_2();
        }
        return b;
    }

    public File b() throws IOException {
        a_2.b();
        File path = new File(c(), d());
        // An existing file with the same name is deleted first, so createNewFile starts from an
        // empty file. The boolean results of both calls are ignored.
        if (path.exists()) {
            path.delete();
        }
        path.createNewFile();
        return path;
    }

    public File c() throws IOException {
        String path = "";
        if (Environment.getExternalStorageDirectory() != null
                && !TextUtils.isEmpty(Environment.getExternalStorageDirectory().getCanonicalPath())) {
            path = Environment.getExternalStorageDirectory().getCanonicalPath();
        } else {
            if (!TextUtils.isEmpty(a)) {
                path = a;
                SLog.E(UmengText.CACHE.SD_NOT_FOUNT);
            } else {
                path = DefaultClass.getString();
                SLog.E(UmengText.CACHE.SD_NOT_FOUNT);
            }
        }
        // The folder and its parents are created when missing. mkdirs' result is not checked, so a
        // failure shows up later when createNewFile throws IOException.
        File cacheDir = new File(path + "/umeng_cache/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public byte[] a(File file) {
        byte picBuf[] = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1. Any Throwable, including a missing
            // file, returns DefaultClass.getBytes() instead.
            byte[] buffer = new byte[4096];
            int length = -1;
            while ((length = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            picBuf = baos.toByteArray();

        } catch (Throwable e) {
            SLog.error(UmengText.IMAGE.READ_IMAGE_ERROR, e);
            picBuf = DefaultClass.getBytes();
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
                if (null != baos) {
                    baos.close();
                }
            } catch (IOException e) {
                SLog.error(UmengText.IMAGE.CLOSE, e);
            }
        }
        return picBuf;
    }

    public String d() {
        // Hashes the decimal string of the current time in milliseconds.
        return SocializeUtils.hexdigest(String.valueOf(System.currentTimeMillis()));
    }
}
