/*
 * Adapts CircleView's outer-circle radius progress getter and setter to the Property API, so an
 * animator can animate it as a Float value.
 */
package com.drasato.recite.android.ui.views.widget.animview;

import android.util.Property;

/**
 * Lets an animator drive CircleView's outer circle radius progress.
 */
class OuterRadiusProgressProperty extends Property<CircleView, Float> {

    OuterRadiusProgressProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(CircleView object) {
        return object.getOuterCircleRadiusProgress();
    }

    @Override
    public void set(CircleView object, Float value) {
        object.setOuterCircleRadiusProgress(value);
    }
}
