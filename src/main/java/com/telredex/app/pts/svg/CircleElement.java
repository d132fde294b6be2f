/*
 * Circle shape: cx, cy and r are read from attributes, the circle's bounding square is added to
 * the shape bounds, and drawing fills the circle and then strokes it.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;

public class CircleElement extends ShapeElement {
    final SvgDocument parser2;
    private Float cx = null;
    private Float cy = null;
    private Float radius = null;

    public CircleElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "circle", parent);
        parser2 = p;
    }

    @Override public void applyAttributes()
    {
        float vw = (float)parser2.getWidth();
        float vh = (float)parser2.getHeight();

        // cx and r are read against the document width, and cy against its height.
        cx = getFloatAttr("cx", vw);
        cy = getFloatAttr("cy", vh);
        radius = getFloatAttr("r", vw);

        expandBounds(cx-radius, cy-radius, cx+radius, cy+radius);

        super.applyAttributes();
    }

    @Override public void drawShape(Canvas c)
    {
        // A zero radius draws nothing; the fill goes first so the stroke lies on top of it.
        if(radius != 0f)
        {
            if(fillPaint != null)
                c.drawCircle(cx, cy, radius, fillPaint);

            if(strokePaint != null)
                c.drawCircle(cx, cy, radius, strokePaint);
        }
    }
}
