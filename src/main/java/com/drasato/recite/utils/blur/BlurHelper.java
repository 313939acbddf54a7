/*
 * Shrinks a bitmap and blurs the shrunken copy, choosing the blur strategy once per process: a
 * native renderer below API 17, and RenderScript's intrinsic blur otherwise. getInstance creates
 * the shared helper lazily, so only the context passed on the first call is used to build the
 * strategy.
 */
package com.drasato.recite.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * 
 * 图片模糊算法的辅助类
 * 
 */
public class BlurHelper {
	
	private static BlurHelper instance;
	private boolean useJni = false;
	private BlurStrategy renderer;
	
	
	private BlurHelper(Context context) {
		if (!useJni && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			useJni = true;
		}
		if (useJni) {
			renderer = new JNIRender();
		} else {
			// this approach only available after api level 17
			renderer = new IntrinsicBlur(context);
		}
	}
	
	public static BlurHelper getInstance(Context context) {
		if (instance == null) {
			instance = new BlurHelper(context);
		}
		return instance;
	}
	
	public Bitmap blur(Bitmap source, boolean full) {
		// full=true scales to 20% with radius 5, otherwise to 80% with radius 12. For example, a
		// 1000x500 source with full=true becomes 200x100.
		float scaleSize = full ? .20f : .80f;
		float blurRadius = full? 5 : 12;
		int width = Math.round(source.getWidth() * scaleSize);
		int height = Math.round(source.getHeight() * scaleSize);
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, width, height, true);
		Bitmap blurredBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
		renderer.blur(blurRadius, scaledBitmap, blurredBitmap);
		scaledBitmap.recycle();
		return blurredBitmap;
	}
}
