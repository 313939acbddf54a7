/*
 * An ImageView showing one document page as a bitmap, with each shape on that page drawn as a
 * separate child view in the parent FrameLayout. setPageBitmap sizes the view, records the page id
 * and updates the page indicator. addCurPageShape and the shape event methods rebuild shape views
 * from DocsList and track them by shape id in shapeViews. Touches go to a gesture detector. A
 * long, fast horizontal fling turns the page by sending the new id to the main handler. Horizontal
 * drags set ClassConfig.horizontalSwiping, which ScrollViewX reads to stop intercepting.
 */
package com.melmenix.WhiteBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.helper.LoginUtils;
import com.drasato.recite.util.Logger;
import com.helper.ResourceUtils;
import com.renlania.model.ClassConfig;
import com.renlania.docs.DocsList;
import com.renlania.doc.PageInfo;
import com.renlania.docs.Shape;
import com.renlania.doc.ShapeList;
import com.widget.KooData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WBImageView extends ImageView implements GestureDetector.OnGestureListener, View.OnTouchListener {
    /**
     * Not assigned in this class, yet setPageBitmap writes to it, so it must be set before a page
     * with a valid id is shown.
     */
    public TextView pageIndicator;
    /**
     * A valid id has eight characters: the first four are the document id and the last four the
     * page number. setPageBitmap splits it this way and turnPage rebuilds it.
     */
    private String pageId;
    private int totalPages;
    private int pageNumber;
    private Context context;
    private ShapeViewFactory shapeViewFactory = new ShapeViewFactory();
    /**
     * Maps each shape id to the view added to shapeContainer for it. Every shape view added here
     * is recorded so it can be removed later.
     */
    private Map<String, View> shapeViews = new HashMap<String, View>();
    /**
     * Taken from getParent() on first use. The view must already sit in a FrameLayout by then, or
     * the cast fails.
     */
    private FrameLayout shapeContainer;
    /**
     * Start of the current touch, used to tell a horizontal drag from a vertical one.
     */
    private float downX = 0f;
    private float downY = 0f;

    private GestureDetectorCompat gestureDetector = null;

    public WBImageView(Context context) {
        super(context);
        this.context = context;
        initGestures();
    }

    public WBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGestures();
    }

    public WBImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initGestures();
    }

    public WBImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        this.context = context;
        initGestures();
    }

    public PageScaler getPageScaler() {
        return shapeViewFactory.getPageScaler();
    }

    public void initGestures() {

        gestureDetector = new GestureDetectorCompat(context, this);
        // Being long-clickable makes the ImageView's own onTouchEvent consume ACTION_DOWN. The
        // rest of the gesture therefore keeps arriving even though onDown returns false.
        setLongClickable(true);
        setOnTouchListener(this);
    }

    public void setPageBitmap(Bitmap bitmap, String pageID) {
        if (bitmap == null) {
            // With no bitmap the view is sized as a 1751 by 1000 page, and the image already shown
            // stays.
            shapeViewFactory.getPageScaler().applySize(this, 1751, 1000);
        } else {
            try {
                shapeViewFactory.getPageScaler().applySize(this, bitmap.getWidth(), bitmap.getHeight());
                super.setImageBitmap(bitmap);
            } catch (Exception e) {
                Logger.log(Logger.LogLevel.error, Logger.TAG, "setPageBitmap Exception:" + e.getMessage() + ",PageID：" + pageID);
                // On failure the page id and page indicator are left as they were.
                return;
            }
        }
        if (shapeContainer == null) {
            shapeContainer = (FrameLayout) getParent();
        }
        pageId = pageID;
        // 页面ID: 前4位为文档ID，后4位为页码
        if (pageID != null && pageID.length() == 8) {
            // Example: "00120007" looks up document "0012" and shows "7/N", where N is its page
            // count. If the last four characters are not digits, Integer.parseInt throws.
            PageInfo pageInfo = DocsList.getInstance().getPageInfo(pageID.substring(0, 4));
            if (pageInfo != null) {
                totalPages = pageInfo.getPageCount();
                pageNumber = Integer.parseInt(pageID.substring(4, 8));
                pageIndicator.setText(pageNumber + "/" + totalPages);
            }
        }
    }

    public void addCurPageShape(String pageID) {
        // Acts only for the page last set by setPageBitmap or turnPage; any other id is logged and
        // ignored.
        if (!pageID.equals(pageId)) {
            Logger.log(Logger.LogLevel.info, Logger.TAG, "addCurPageShape pageID:" + pageID + "不等于当前PageID：" + pageId);
            return;
        }
        // All shape views are removed first, so the page is rebuilt from scratch.
        clearShapeViews();
        ShapeList shapeList = DocsList.getInstance().getShapeList(pageId);
        if (shapeList != null) {
        	Log.d("WBImageView", "addCurPageShape: shapeList " + shapeList.size());
            for (Shape shape : shapeList) {
                String shapeKey = shape.getId();
                // The map was just cleared, so a hit here means the same id appears twice in the
                // list. The later shape then replaces the earlier view.
                if (shapeViews.containsKey(shapeKey)) {
                    shapeContainer.removeView(shapeViews.get(shapeKey));
                    shapeViews.remove(shapeKey);
                }
                Log.d("WBImageView", "addCurPageShape: sharp "+ shape.getData());
                View shapeView = shapeViewFactory.createShapeView(context, shape.getData());
                shapeContainer.addView(shapeView);
                shapeViews.put(shapeKey, shapeView);
            }
            shapeList.clear();
            invalidate();
        }
    }

    /**
     * Applies one change to a single shape by id, taking shape data from DocsList for the current
     * pageId. An unknown action changes nothing but still invalidates.
     */
    public void onShapeEvent(String shapeID, final String action) {
        if (shapeContainer == null) {
            shapeContainer = (FrameLayout) getParent();
        }
        // A view is created only if none exists for the ID; a properties change first removes the
        // view already shown so that it is rebuilt.
        if ("shapeAdd".equals(action) || "shapePropertiesChange".equals(action)) {
            if ("shapePropertiesChange".equals(action) && shapeViews.containsKey(shapeID)) {
                shapeContainer.removeView(shapeViews.remove(shapeID));
            }
            if (!shapeViews.containsKey(shapeID)) {
                Shape sp = DocsList.getInstance().getShape(pageId, shapeID);
                // Returns before invalidate when DocsList has no such shape.
                if (sp == null) {
                    return;
                }
                View shapeView = shapeViewFactory.createShapeView(context, sp.getData());
                shapeContainer.addView(shapeView);
                shapeViews.put(shapeID, shapeView);
            }

        } else if ("shapeRemove".equals(action)) {
            if (shapeViews.containsKey(shapeID)) {
                shapeContainer.removeView(shapeViews.get(shapeID));
                shapeViews.remove(shapeID);
            }
        } else if ("shapePositionSizeRotationChange".equals(action)) {
            // This case always rebuilds. If the shape is no longer in DocsList, the old view stays
            // removed and invalidate is skipped.
            if (shapeViews.containsKey(shapeID)) {
                shapeContainer.removeView(shapeViews.get(shapeID));
                shapeViews.remove(shapeID);
            }

            Shape sp = DocsList.getInstance().getShape(pageId, shapeID);
            if (sp == null) {
                return;
            }
            View shapeView = shapeViewFactory.createShapeView(context, sp.getData());
            shapeContainer.addView(shapeView);
            shapeViews.put(shapeID, shapeView);

        }
        this.invalidate();
    }

    /**
     * Follows the same steps as onShapeEvent and also takes shape data from DocsList.
     */
    public void onShapeEventData(String shapeID, final String action, String json){
        if (shapeContainer == null) {
            shapeContainer = (FrameLayout) getParent();
        }
        if ("shapeAdd".equals(action) || "shapePropertiesChange".equals(action)) {
            if ("shapePropertiesChange".equals(action) && shapeViews.containsKey(shapeID)) {
                shapeContainer.removeView(shapeViews.remove(shapeID));
            }
            if (!shapeViews.containsKey(shapeID)) {
                Shape sp = DocsList.getInstance().getShape(pageId, shapeID);
                if (sp == null) {
                    return;
                }
                View shapeView = shapeViewFactory.createShapeView(context, sp.getData());
                shapeContainer.addView(shapeView);
                shapeViews.put(shapeID, shapeView);
            }

        } else if ("shapeRemove".equals(action)) {
            if (shapeViews.containsKey(shapeID)) {
                shapeContainer.removeView(shapeViews.get(shapeID));
                shapeViews.remove(shapeID);
            }
        } else if ("shapePositionSizeRotationChange".equals(action)) {
            if (shapeViews.containsKey(shapeID)) {
                shapeContainer.removeView(shapeViews.get(shapeID));
                shapeViews.remove(shapeID);
            }

            Shape sp = DocsList.getInstance().getShape(pageId, shapeID);
            if (sp == null) {
                return;
            }
            View shapeView = shapeViewFactory.createShapeView(context, sp.getData());
            shapeContainer.addView(shapeView);
            shapeViews.put(shapeID, shapeView);

        }
        this.invalidate();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: a fling starting at x=500 and ending at x=350 with velocityX -800 gives 150 >
        // 120 and 800 > 200, so the next page is requested. The two checks cannot both pass, since
        // their distances have opposite signs.
        if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200.0F) {
            turnPage(true);
        }
        if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200.0F) {
            turnPage(false);
        }

        // Cleared after every fling, whether or not a page turned, so the scroll parent may
        // intercept again.
        ClassConfig.horizontalSwiping = false;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void turnPage(boolean flipTurnPage) { // 翻页
        if (ResourceUtils.isThrottled("WBImageView flipTurnPage", 300, false)) {
            return;
        }
        // A pageTurnFlag of 0 blocks page turns.
        if (ClassConfig.pageTurnFlag == 0) {
            return;
        }

        int currentPageNumber = pageNumber;
        if (flipTurnPage) {
            currentPageNumber++;
        } else {
            currentPageNumber--;
        }

        // Example: on page 1 of 10 a backward turn gives 0 and is ignored. On page 10 a forward
        // turn gives 11 and is ignored.
        if (currentPageNumber < 1 || currentPageNumber > totalPages) {
            return;
        }

        pageNumber = currentPageNumber;
        // Keeps the four-character document prefix and appends LoginUtils.padNumber(pageNumber).
        // This view's own page number and id change here, before the main handler loads the new
        // page.
        pageId = pageId.substring(0, 4) + LoginUtils.padNumber(pageNumber);

        Message msg = new Message();
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putString("sPageID", pageId);
        msg.setData(bundle);
        KooData.getInstance().getHanderMain().sendMessage(msg);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100) and a move to (110,103) gives dx 10 > 4 and 10 > 3,
                // so the drag counts as horizontal. The flag is set here and cleared only in
                // onFling.
                if (Math.abs(event.getX() - downX) > 4 && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY))
                    ClassConfig.horizontalSwiping = true;
                break;
            default:
                break;
        }
        // Every event, DOWN included, reaches the detector, which needs the whole sequence to
        // recognise a fling.
        return gestureDetector.onTouchEvent(event);
    }

    // 清除当前页的view数据
    public void clearShapeViews() {
        // If no page has been set, shapeContainer may still be null. Then only the map is cleared.
        if (shapeViews != null) {
            Iterator<View> it = shapeViews.values().iterator();
            View v;
            while (it.hasNext()) {
                v = it.next();
                if (shapeContainer != null) {
                    shapeContainer.removeView(v);
                }
            }
            shapeViews.clear();
        }
    }

}
