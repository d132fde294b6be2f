/*
 * Ellipse shape: the centre and radii from attributes become one rectangle that serves both as the
 * shape's bounds and as the oval drawn with the fill and stroke paints.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.RectF;

public class EllipseElement extends ShapeElement {
    final SvgDocument parser3;
    private RectF bounds = null;

    public EllipseElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "ellipse", parent);
        parser3 = p;
    }

    @Override public void applyAttributes()
    {
        float vw = (float)parser3.getWidth();
        float vh = (float)parser3.getHeight();

        Float cx = getFloatAttr("cx", vw);
        Float cy = getFloatAttr("cy", vh);
        Float rx = getFloatAttr("rx", vw);
        Float ry = getFloatAttr("ry", vh);
        // The rectangle is only built when all four values are present; otherwise bounds stays
        // null and drawShape draws nothing. Example: cx=50, rx=20 gives left 30 and right 70.
        if(cx!= null && cy != null && rx != null && ry != null)
        {
            bounds = new RectF();
            bounds.set(cx - rx, cy - ry, cx + rx, cy + ry);
            expandBounds(cx - rx, cy - ry, cx + rx, cy + ry);
        }
        super.applyAttributes();
    }

    @Override public void drawShape(Canvas c)
    {
        if(bounds != null)
        {
            if(fillPaint != null)
                c.drawOval(bounds, fillPaint);

            if(strokePaint != null)
                c.drawOval(bounds, strokePaint);
        }
    }
}
