/*
 * Refuses presses on fully transparent pixels of its background bitmap. An ACTION_DOWN on such a
 * pixel, or outside the view or the bitmap, returns false, so the rest of that gesture skips this
 * view; other actions go straight to TextView.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 透明区域，不可点击view
 */
public class TransparentUnClickView extends TextView {

    private Bitmap bitmap;
    
    private int viewWidth = -1;
    private int viewHeight = -1;

    public TransparentUnClickView(Context context) {
        super(context);
    }

    public TransparentUnClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentUnClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if(action != MotionEvent.ACTION_DOWN){
            return super.onTouchEvent(event);
        }
        
        boolean result= true;
        
        int x=(int)event.getX();  
        int y=(int)event.getY(); 
        
        // The bitmap and view size are captured on the first press only. The background must be a
        // StateListDrawable whose current drawable is a BitmapDrawable, or the casts throw
        // ClassCastException.
        if(viewWidth== -1 || viewHeight== -1){
            Drawable dw = ((StateListDrawable) this.getBackground()).getCurrent(); 
            bitmap = ((BitmapDrawable) dw).getBitmap();  
            
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
        }
        
        // Touch coordinates index the bitmap directly, one view pixel per bitmap pixel; a press at
        // (10, 5) reads bitmap pixel (10, 5).
        if(bitmap!= null && x >=0 && y>= 0 && x < viewWidth && y < viewHeight
                && x < bitmap.getWidth() && y < bitmap.getHeight()){
            int pixel = bitmap.getPixel(x, y);    
            // Only a pixel of exactly 0 is refused; a transparent pixel with colour bits set still
            // accepts the press.
            if (pixel == 0x00000000) {    
                result = false;    
            }
        }else{
            result = false;  
        }
         
        if (result) {    
            return super.onTouchEvent(event);    
        }
        
        return result;
        
    }
    

}
