/*
 * Open polyline shape: built like a polygon from the points attribute but never closed, so the
 * stroke leaves the last edge open. The fill still covers the area up to the implied closing edge,
 * as Android fills open paths.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class PolylineElement extends ShapeElement {
    final SvgDocument parser8;
    private Path path = null;

    public PolylineElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "polyline", parent);
        parser8 = p;
    }

    @Override public void applyAttributes()
    {
        SvgPathGroup points = null;
        String str = getRawAttribute("points");
        if(str != null)
            points = parser8.parsePoints(str);

        if(points != null)
        {
            Path p = new Path();
            // Coordinates come as flat x, y pairs; fewer than two values leave path null, so
            // drawShape does nothing. Example: '0,0 5,5' gives a single segment.
            ArrayList<Float> pts = points.paths;
            if(pts.size() > 1)
            {
                p.moveTo(pts.get(0), pts.get(1));
                for(int i = 2; i < pts.size(); i+= 2)
                {
                    p.lineTo(pts.get(i), pts.get(i+1));
                }
                path = p;
                RectF r = new RectF();
                path.computeBounds(r, false);
                expandBounds(r.left, r.top, r.right, r.bottom);
            }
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
