/*
 * A TextView that shows a spannable string and, when the given AnimationDrawable has more than one
 * frame, cycles its frames on a pooled background thread, redrawing the view after each frame.
 * showGif stops this view's previous task before starting a new one. stopAnimation ends the loop
 * at its next check of the running flag. Every instance shares one thread pool and one counter of
 * running loops.
 */
package com.melmenix.GifCtrl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GifTextView extends TextView {
	// 控制当前一共有多少条线程正在运行的变量
	private static volatile int runningCount = 0;
	// 线程管理器，它控制这所有的此类线程的开启与关闭（主要是线程的数量问题），这样可以提高效率
	private static ExecutorService executor = new ThreadPoolExecutor(0,
			Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>());
	// 当前的动画任务
	private FrameAnimator animationTask;
	  
    public GifTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public GifTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public GifTextView(Context context)
    {
        super(context);
    }
    
    class FrameAnimator implements Runnable {
    	/**
    	 * volatile so that a false written by stopAnimation on the UI thread is seen by the
    	 * looping thread.
    	 */
    	public volatile boolean running;
    	private AnimationDrawable drawable;

    	public FrameAnimator(AnimationDrawable drawable) {
    		this.drawable = drawable;
    		this.running = true;
    	}

    	@Override
    	public void run() {
    		int index = 0;
    		runningCount++;
    		while (running) {
    				drawable.selectDrawable(index);
    				int duration = drawable.getDuration(index);
    				// Frames shorter than 150 ms are held for 150 ms. For example, a 40 ms frame
    				// shows for 150 ms, capping playback at about 6–7 frames per second.
    				if (duration < 150)
    					duration = 150;
    				index++;
    				if(index >= drawable.getNumberOfFrames()) {
    					index = 0;
    				}
    			// postInvalidate is used because this runs off the UI thread. The redraw happens
    			// later on the UI thread.
    			GifTextView.this.postInvalidate();
    			try {
    				// An interrupt only prints the trace. The loop continues until running is
    				// false.
    				Thread.sleep(duration);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    		runningCount--;
    	}
    }

	// 停止动画
    public void stopAnimation() {
    	if (animationTask != null) {
    		animationTask.running = false;
    	}
    }
    
    // 显示动画线程
    public void showGif(SpannableString style, AnimationDrawable drawable) {
    	this.setText(style);
    	// 如果在切换到下一张图时一张还没有走完，则先把上一个同textView的任务停掉
    	stopAnimation();
    	// 只有图片的张数大于一张才是gif
    	if (drawable.getNumberOfFrames() > 1) {
    		this.animationTask = new FrameAnimator(drawable);
        	executor.execute(animationTask);
    	}
    }
    
    @Override
    protected void finalize() throws Throwable {
    	
    	super.finalize();
    }
    
    
    
}
