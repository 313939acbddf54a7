/*
 * Places one word button per cell of a grid map that depends on the current level. loadMapData
 * parses the level's XML map: an Attr tag gives column and row counts, from which cell width and
 * height are derived from the canvas size minus the gaps, and each item tag adds a GameMapItem
 * holding a fractional x/y cell position and a left offset. onMeasure reloads the map for the
 * offered size and forces every child to one cell; onLayout then puts child i at map item i.
 * populateItems adds the buttons disabled, and showGuide, clearGuide and setViewsEnable decide
 * which of them accept taps.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.drasato.recite.R;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.core.TypefaceLoader;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.progress.LevelIconProvider;
import com.drasato.recite.util.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 播放区域布局
 */
public class GameCanvas extends RelativeLayout {
    /**
     * Pixel gaps between columns and between rows, from the GameCanvasStyle attributes; both stay
     * 0 when unset or with the one-argument constructor.
     */
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Sizes from the last measure specs; 0 until the first measure, which matters when
     * populateItems loads the map from them.
     */
    private int sizeWidth;
    private int sizeHeight;
    /**
     * Cell size and grid counts are all written by loadMapData from the Attr tag.
     */
    private int itemWidth;
    private int itemHeight;
    private int columnCount;
    private int rowCount;
    // 轮廓的外边距
    private float marginSize;

    /**
     * Set by destroy; from then on onMeasure and onLayout return at once.
     */
    private boolean released;
    /**
     * One entry per item tag of the map, in document order.
     */
    private List<GameMapItem> mapItems;

    private AnchoredPopup guidePopup;

    public GameCanvas(Context context) {
        super(context);
    }

    public GameCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributes(attrs);
    }

    private void obtainAttributes(AttributeSet attrs) {
        TypedArray tArr = getContext().obtainStyledAttributes(attrs, R.styleable.GameCanvasStyle);
        horizontalSpace = tArr.getDimensionPixelSize(R.styleable.GameCanvasStyle_game_canvas_horizontal_space, 0);
        verticalSpace = tArr.getDimensionPixelSize(R.styleable.GameCanvasStyle_game_canvas_vertical_space, 0);

        AppLogger.logDebug("horizontalSpace==============" + horizontalSpace + " ,verticalSpace===========" + verticalSpace);
        tArr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (released) {
            return;
        }

        // 获取父容器为本容器分配的大小
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        // Reparses the level map on every measure pass, replacing mapItems with a new list.
        onSizeReady();

        // Every child is forced to exactly one cell. Cell sizes come from the last loadMapData, which
        // onSizeReady has just run on this size.
        int sCount = getChildCount();
        for (int i = 0; i < sCount; i++) {
            View childView = getChildAt(i);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
            childView.measure(childWidthSpec, childHeightSpec);

            AppLogger.logDebug("测量组件:" + i + " , itemW: " + itemWidth + " ,itemH: " + itemHeight +
                    " ,sizeWidth: " + sizeWidth + " ,sizeHeight: " + sizeHeight + " , getMeasureW: " + this.getMeasuredWidth() + " ,getMeasureH: " + this.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (released) {
            return;
        }

        AppLogger.logDebug("onLayout============================getChildCount: " + getChildCount() + " ,changed: " + changed);

        // With no children, or no map items (none loaded or cleared by destroy), nothing is
        // placed.
        if (getChildCount() <= 0) {
            return;
        }

        final int dataCount = mapItems == null ? 0 : mapItems.size();
        if (dataCount <= 0) {
            AppLogger.logDebug("onLayout method exception : mData=" + dataCount);
            return;
        }

        AppLogger.logDebug("mData==================size--------=========" + dataCount);
        int count = getChildCount();
        // Child i takes map item i, so the map must hold at least as many items as there are
        // children.
        for (int i = 0; i < count; i++) {
            GameMapItem gameMapItem = mapItems.get(i);
            View sub = getChildAt(i);

            int hSpace = 0;
            int vSpace = 0;
            // One horizontal gap is added per column before posX. E.g. itemWidth 300, gap 20,
            // margin 10, posX 1 gives left 320 + 10 = 330.
            if (gameMapItem.getPosX() >= 1) {
                // A posX below 1, such as 0.5, adds no gap.
                hSpace = (int) (horizontalSpace * gameMapItem.getPosX());
            }

            // One vertical gap per row before posY: itemHeight 200, posY 2, gap 15 gives top 430.
            if (gameMapItem.getPosY() != 0) {
                // Any nonzero posY counts, so posY 0.5 with gap 15 adds (int) 7.5 = 7.
                vSpace = (int) (verticalSpace * gameMapItem.getPosY());
            }

            // marginLeft shifts the whole cell, as the right edge is left plus itemWidth. Example:
            // itemWidth 300, posX 1.5, gap 20 gives 450 + 30 = 480 before the margin.
            int ml = (int) (itemWidth * gameMapItem.getPosX() + hSpace) + gameMapItem.getMarginLeft();
            int mt = (int) (itemHeight * gameMapItem.getPosY() + vSpace);
            int mr = ml + itemWidth;
            int mb = mt + itemHeight;
            sub.layout(ml, mt, mr, mb);

            AppLogger.logDebug("绘制组件:" + i + " ,itemW: " + itemWidth + " ,itemH: " + itemHeight + " ,ml: " + ml + " ,mt: " + mt + " ,mr: " + mr + " ,mb: " + mb + " ,gameMapItem: " + gameMapItem.toString());
        }
    }

    private void onSizeReady() {
        loadMapData(sizeWidth, sizeHeight);
    }

    /**
     * 获取默认的宽高（屏幕宽度的最小边）
     */
    private int getDefaultWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int defWidth = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        return defWidth;
    }

    /**
     * 初始化item，addView
     */
    public void populateItems(List<GameWordBean> gameWords, GameItemView.ItemClickListener playGameBtnListener) {
        // 加载地图数据
        loadMapData(sizeWidth, sizeHeight);

        // Map data was just loaded from sizeWidth and sizeHeight; the next measure loads it again
        // from the canvas's size. Null or empty words add no children but still replace the map items.
        int sCount = gameWords == null ? 0 : gameWords.size();
        if (sCount == 0) {
            AppLogger.logInfo("创建数据时，数据出现异常 mCount= ,sCount=" + sCount);
            return;
        }
        LayoutInflater li = LayoutInflater.from(getContext());
        for (int i = 0; i < sCount; i++) {
            // Inflating with this canvas as root but not attached gives the panel matching layout
            // params; addView below attaches it.
            ViewGroup subPanel = (ViewGroup) li.inflate(R.layout.game_item_play_btn, this, false);
            GameItemView playGameBtn = (GameItemView) subPanel.findViewById(R.id.item_game_btn_btn);
            // Buttons start disabled and accept taps only once setViewsEnable(true) or clearGuide
            // enables them, or showGuide enables one of them.
            playGameBtn.setEnabled(false);
            playGameBtn.setItemClickListener(playGameBtnListener);
            // The index set here is the same child index that showGuide takes as pos and onLayout
            // pairs with a map item.
            playGameBtn.setPostion(i);
            playGameBtn.setParent(subPanel);
            playGameBtn.setCanvas(this);

            GameWordBean wordBean = gameWords.get(i);
            Typeface tf = null;
            // An entry whose name equals its info is shown as the word itself, with the word text
            // size, the loaded typeface and fake bold; any other entry uses the translation size.
            // Both show wordInfo.
            if (wordBean.getWordName().equals(wordBean.getWordInfo())) {
                playGameBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.game_word_text_size));
                playGameBtn.setIsWord(true);

                tf = TypefaceLoader.loadFont(getContext());
                playGameBtn.setTypeface(tf);

                TextPaint tp = playGameBtn.getPaint();
                tp.setFakeBoldText(true);
            } else {
                playGameBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.game_word_translation_text_size));
                playGameBtn.setIsWord(false);
            }
            playGameBtn.setText(wordBean.getWordInfo());

            // Panels are appended after any existing children, which are not removed, so each call
            // adds to the children already there.
            addView(subPanel);

            AppLogger.logDebug("添加组件:" + i);
        }
    }

    public void showGuide(int pos, String text) {
        // Only the tree of child pos is enabled; leaf views in every other child are disabled and
        // made unclickable, leaving one tappable button.
        int sCount = getChildCount();
        View guideAnchorView = null;
        for (int i = 0; i < sCount; i++) {
            View childView = getChildAt(i);
            if (i == pos) {
                guideAnchorView = childView;
                setViewTreeEnabled(childView, true);
            } else {
                setViewTreeEnabled(childView, false);
            }
        }

        if (guidePopup == null) {
            guidePopup = new AnchoredPopup(getContext());
        }

        // Positions below columnCount get Gravity.TOP and the rest BOTTOM; with 3 columns, pos 2
        // gets TOP and pos 3 BOTTOM.
        int gravity = pos < columnCount ? Gravity.TOP : Gravity.BOTTOM;
        guidePopup.showAtGravity(guideAnchorView, text, gravity);
    }

    public void clearGuide() {
        // Dropping the popup makes the next showGuide build a new one; afterwards every button is
        // enabled again.
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
        setViewsEnable(true);
    }

    private void setViewTreeEnabled(View view, boolean enabled) {
        // Recurses through groups and changes only leaf views; the groups' own enabled and
        // clickable flags are left as they are.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int sCount = parent.getChildCount();
            for (int i = 0; i < sCount; i++) {
                View childView = parent.getChildAt(i);
                setViewTreeEnabled(childView, enabled);
            }
        } else {
            view.setEnabled(enabled);
            view.setClickable(enabled);
        }
    }

    public void setViewsEnable(boolean enabled) {
        int sCount = getChildCount();
        for (int i = 0; i < sCount; i++) {
            View childView = getChildAt(i);
            setViewTreeEnabled(childView, enabled);
        }
    }

    /**
     * 加载轮廓数据
     */
    private void loadMapData(int canvasWidth, int canvasHeight) {
        // The map follows whatever last level id the flow controller reports at call time.
        int levelId = GameManager.getInstance().getFlowController().getLastLevelId();

        AppLogger.logDebug("loadMapData===============levelID: " + levelId);
        int mapRes = LevelIconProvider.getInstance().getIconResId(levelId);
        XmlResourceParser xpp = getResources().getXml(mapRes);
        mapItems = new ArrayList<>();

        try {
            // Walks every parse event up to END_DOCUMENT; only START_TAG events are acted on, and
            // next() advances after each pass.
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xpp.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        String elementName = xpp.getName();
                        if (elementName.equals("Layout")) {
                            // 不处理
                        } else if (elementName.equals("Attr")) {
                            String colVal = xpp.getAttributeValue(null, "col");
                            String rowVal = xpp.getAttributeValue(null, "row");
                            String marginSizeVal = xpp.getAttributeValue(null, "marginRatio");
                            if (marginSizeVal != null) {
                                // marginRatio on Attr is read before col in the same tag, so it
                                // scales the itemWidth from before this tag's col is applied.
                                marginSize = itemWidth * Float.parseFloat(marginSizeVal);
                            }
                            if (colVal != null) {
                                columnCount = Integer.parseInt(colVal);
                                // Example: canvas 1000 px, 3 columns, gap 20 gives (1000 - 40) / 3
                                // = 320 px per cell, remainder dropped. A col or row of 0 throws
                                // ArithmeticException, which is not caught here.
                                int hSpacesTotal = (columnCount - 1) * horizontalSpace;
                                itemWidth = (canvasWidth - hSpacesTotal) / columnCount;
                            }
                            if (rowVal != null) {
                                rowCount = Integer.parseInt(rowVal);
                                int vSpacesTotal = (rowCount - 1) * verticalSpace;
                                itemHeight = (canvasHeight - vSpacesTotal) / rowCount;
                            }
                        } else if (elementName.equals("item")) {
                            // A missing x or y defaults to 0; fractional values are scaled by the
                            // cell size in onLayout.
                            String xVal = xpp.getAttributeValue(null, "x");
                            float x = 0;
                            if (xVal != null) {
                                x = Float.parseFloat(xVal);
                            }

                            String yVal = xpp.getAttributeValue(null, "y");
                            float y = 0;
                            if (yVal != null) {
                                y = Float.parseFloat(yVal);
                            }

                            int ml = 0;
                            String marginR = xpp.getAttributeValue(null, "marginRatio");
                            if (marginR != null) {
                                float mrV = Float.parseFloat(marginR);
                                // The left offset is marginRatio times the current itemWidth, so
                                // an Attr tag with col must come earlier in the document; ratio
                                // 0.25 of 320 gives 80.
                                ml = (int) (itemWidth * mrV);
                            }
                            GameMapItem mapItem = new GameMapItem(x, y, ml);
                            mapItems.add(mapItem);
                        }
                        break;
                    }
                }
                xpp.next();
            }
        } catch (XmlPullParserException e) {
            AppLogger.logDebug("XmlPullParserException: " + e);
        } catch (IOException e) {
            AppLogger.logDebug("IOException: " + e);
        } finally {
            xpp.close();
        }
    }

    public void destroy() {
        released = true;
        if (mapItems != null) {
            mapItems.clear();
            mapItems = null;
        }
        guidePopup = null;
    }
}
