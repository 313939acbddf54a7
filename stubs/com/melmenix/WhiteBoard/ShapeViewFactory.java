// Stand-in for the Koo live-classroom SDK's ShapeViewFactory (one view per whiteboard shape); not
// served. A shape's data is the server's map; its "points" list (x0, y0, x1, y1, ... in page pixels)
// is drawn as a line in its "color" (an RGB int), placed with the page's PageScaler.
package com.melmenix.WhiteBoard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.List;
import java.util.Map;

public class ShapeViewFactory {
    private final PageScaler pageScaler = new PageScaler();

    public PageScaler getPageScaler() {
        return pageScaler;
    }

    public View createShapeView(Context context, Object data) {
        return new ShapeView(context, data, pageScaler);
    }

    static class ShapeView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Object data;
        private final PageScaler scaler;

        ShapeView(Context context, Object data, PageScaler scaler) {
            super(context);
            this.data = data;
            this.scaler = scaler;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.RED);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!(data instanceof Map)) {
                return;
            }
            Map<?, ?> m = (Map<?, ?>) data;
            Object color = m.get("color");
            if (color instanceof Number) {
                paint.setColor(0xff000000 | ((Number) color).intValue());
            }
            Object pts = m.get("points");
            if (!(pts instanceof List)) {
                return;
            }
            List<?> p = (List<?>) pts;
            Path path = new Path();
            for (int i = 0; i + 1 < p.size(); i += 2) {
                float x = scaler.getOffsetX() + ((Number) p.get(i)).floatValue() * scaler.getScaleX();
                float y = scaler.getOffsetY() + ((Number) p.get(i + 1)).floatValue() * scaler.getScaleY();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
