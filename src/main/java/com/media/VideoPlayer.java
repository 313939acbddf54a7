/*
 * A SurfaceView that registers itself as its own surface callback in each constructor. It holds
 * the frame size and readiness state that AdapterJni.setVideoPlayer copies and clears when it
 * swaps views, and its surface callbacks do nothing.
 */
package com.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

public class VideoPlayer extends SurfaceView 
								implements SurfaceHolder.Callback {

	/**
	 * Both start at 0; setVideoPlayer copies them from the outgoing view to the incoming one so
	 * the size carries over.
	 */
	public Integer frameWidth = new Integer(0);
	public Integer frameHeight = new Integer(0);
	
	private Bitmap frameBitmap = null;
	private Bitmap cachedBitmap = null;
	private Matrix drawMatrix = null;
	private ByteBuffer pixelBuffer = null;
	
	private float scaleX = 0;
	private float scaleY = 0;
	
	public boolean ready=false;

	private int orientation=0;
	
	public VideoPlayer(Context context) {
		super(context);
		getHolder().addCallback(this);  
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated, and newer Android versions ignore it and pick
        // the surface type themselves.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
	}
	
	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);  
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);  
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
	}



	public void resetMatrix() {
		drawMatrix = null;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
