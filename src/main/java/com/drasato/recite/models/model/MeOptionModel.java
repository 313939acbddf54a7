/*
 * Holds one option row: a name, day and night drawables, all as int values, and a red-point flag.
 * The only constructor takes all four values together.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

/**
 * 个人信息选项model
 */
public class MeOptionModel implements Serializable {

    /**
     * Stored as an int, like both drawables, not as text.
     */
    private int name;
    private int drawable;
    private int drawableNight;
    private boolean hasRedPoint;

    public MeOptionModel(int name, int drawable, int drawableNight, boolean hasRedPoint) {
        this.name = name;
        this.drawable = drawable;
        this.drawableNight = drawableNight;
        this.hasRedPoint = hasRedPoint;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawableNight() {
        return drawableNight;
    }

    public void setDrawableNight(int drawableNight) {
        this.drawableNight = drawableNight;
    }

    /**
     * Named hasRedPoint rather than isHasRedPoint, so tools that look for bean-style is or get
     * accessors will not find this property.
     */
    public boolean hasRedPoint() {
        return hasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.hasRedPoint = hasRedPoint;
    }
}
