/*
 * Wraps both bitmaps in RenderScript allocations and lets a subclass blur between them. It then
 * copies the output allocation back into the output bitmap and destroys both allocations. Each
 * instance creates its own RenderScript context in the constructor, and subclasses build on that
 * context.
 */
package com.drasato.recite.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * 
 * 这里实现了RenderScript底层的功能
 * 
 */
public abstract class RenderScriptBlur implements BlurStrategy {

	protected RenderScript renderScript;

	public RenderScriptBlur(Context context) {
		renderScript = RenderScript.create(context);
	}

	@Override
	public void blur(float radius, Bitmap input, Bitmap output) {
		Allocation inAllocation = Allocation.createFromBitmap(renderScript, input);
		Allocation outAllocation = Allocation.createFromBitmap(renderScript, output);
		blurAllocation(radius, inAllocation, outAllocation);
		outAllocation.copyTo(output);
		inAllocation.destroy();
		outAllocation.destroy();
	}
	public abstract void blurAllocation(float radius, Allocation input, Allocation output);

}
