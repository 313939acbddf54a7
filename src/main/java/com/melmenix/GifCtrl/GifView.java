package com.melmenix.GifCtrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载GIF动画控件类
 * 
 */
public class GifView extends View implements Runnable {
	// GIF动画解码器
	private GifDecoder decoder;
	// 当前要画的帧
	private Bitmap currentFrame;
	// 画笔
	private Paint paint;
	// 绘图区域
	private Rect dstRect;
	// src 源图区域
	private Rect srcRect;
	// Thread that drives the redraws
	private Thread animThread;

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a decoder is set.
		if (decoder != null) {
			// 如果当前帧是空的说明要开始Dong画了
			if (currentFrame == null) {
				// 获取第0帧图片，开始动画
				currentFrame = decoder.getFrame(0);
				// 初始化画笔
				paint = new Paint();
				// 初始化绘图区域
				srcRect = new Rect(0, 0, currentFrame.getWidth(),
						currentFrame.getHeight());
				// The frame is stretched over the whole canvas. Both rectangles are fixed at the
				// first draw.
				dstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
			}
			canvas.drawBitmap(currentFrame, srcRect, dstRect, paint);

			// The frame shown on the next redraw is taken here, after drawing.
			currentFrame = decoder.next();
		}
	}

	@Override
	public void run() {
		// This loop ends when its thread is interrupted, and each setGifDecode call replaces it. A redraw every 100
		// ms gives about 10 frames per second, whatever the GIF's own frame delays.
		while (true) {
			try {

				// 重新计算画
				postInvalidate();
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 加载GIF
	 * 
	 * @param d 解码器
	 */
	public void setGifDecode(GifDecoder d) {
		this.decoder = d;
		currentFrame = null;
		if (animThread != null) {
			animThread.interrupt();
		}
		// 开始dong画
		animThread = new Thread(this);
		animThread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (decoder != null && animThread == null) {
			animThread = new Thread(this);
			animThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animThread != null) {
			animThread.interrupt();
			animThread = null;
		}
		super.onDetachedFromWindow();
	}
}
