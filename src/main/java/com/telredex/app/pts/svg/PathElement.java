/*
 * Path shape: the d attribute is parsed into an Android Path, whose bounds join the shape bounds,
 * and drawing fills that path and then strokes it.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public class PathElement extends ShapeElement {
    final SvgDocument parser6;
    private Path path = null;

    public PathElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "path", parent);
        parser6 = p;
    }

    @Override public void applyAttributes()
    {
        String str = getRawAttribute("d");
        if(str != null)
        {
            path = parser6.parsePath(str);
            RectF r = new RectF();
            // With exact set to false the bounds cover the path's control points, so curves may
            // report a box larger than what is drawn.
            path.computeBounds(r, false);
            expandBounds(r.left, r.top, r.right, r.bottom);
        }
        super.applyAttributes();
    }

    @Override public void drawShape(Canvas c)
    {
        if(path != null)
        {
            if(fillPaint != null)
                c.drawPath(path, fillPaint);

            if(strokePaint != null)
                c.drawPath(path, strokePaint);
        }

    }
}
