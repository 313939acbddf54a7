/*
 * Blurs through a native library loaded when the class initializes. The float radius is truncated
 * to an int, so 12.9 becomes 12.
 */
package com.drasato.recite.utils.blur;

import android.graphics.Bitmap;

/**
 * 
 * JNI模糊实现方式
 * 
 */
public class JNIRender implements BlurStrategy {

	@Override
	public void blur(float radius, Bitmap input, Bitmap output) {
		Blur(input, output, (int) radius);
	}
	
	private static native void Blur(Bitmap in, Bitmap out, int radius);
	
	static {
		System.loadLibrary("blurjni");
	}

}
