package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One ring of a RippleAnimationView: a circle filling this view, drawn with the parent's paint and
 * inset by the parent's stroke width. It starts hidden until the parent starts the ripple.
 */
public class RippleCircleView extends View {

    private final RippleAnimationView rippleView;

    public RippleCircleView(RippleAnimationView rippleView, Context context) {
        super(context);
        this.rippleView = rippleView;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(radius, radius, radius - rippleView.strokeWidth, rippleView.paint);
    }
}
