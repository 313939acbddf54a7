package com.drasato.recite.utils.blur;

import android.graphics.Bitmap;

/**
 * 
 * 模糊图片的策略接口，这里实现了JNI,RenderScript两种，默认采用RenderScript
 * 核心方法为：blur()
 * 
 */
public interface BlurStrategy {

	/**
	 * 将输入图片模糊后写入输出图片
	 * @param radius 模糊半径
	 * @param input  输入图片
	 * @param output 输出模糊后的图片
	 */
	public void blur(float radius, Bitmap input, Bitmap output);
}
