/*
 * Does the pixel work for the RenderScript path. The constructor builds a blur intrinsic for
 * four-byte pixel elements on the base class's RenderScript context, and blurAllocation sets the
 * radius and the input before running the intrinsic into the output allocation.
 */
package com.drasato.recite.utils.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 
 * 使用RenderScript内置的ScriptIntrinsicBlur实现模糊，在api17以上支持，默认方式
 * 
 */
@SuppressLint("NewApi")
public class IntrinsicBlur extends RenderScriptBlur {

	private ScriptIntrinsicBlur intrinsic;

	public IntrinsicBlur(Context context) {
		super(context);
		intrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
	}

	@Override
	public void blurAllocation(float radius, Allocation input, Allocation output) {
		intrinsic.setRadius(radius);
		intrinsic.setInput(input);
		intrinsic.forEach(output);
	}
}
