/*
 * Rectangle shape: position and size become a RectF kept for rounded drawing and added to the
 * bounds. Drawing picks rounded or square corners for the fill and then for the stroke.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.RectF;

public class RectElement extends ShapeElement {
    final SvgDocument parser10;

    private Float x = null;
    private Float y = null;
    private Float rx = null;
    private Float ry = null;
    private Float width = null;
    private Float height = null;
    private RectF bounds = null;

    public RectElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "rect", parent);
        parser10 = p;
    }

    @Override public void applyAttributes()
    {
        float vw = (float)parser10.getWidth();
        float vh = (float)parser10.getHeight();

        x = getFloatAttr("x", vw);
        y = getFloatAttr("y", vh);

        rx = getFloatAttr("rx", vw);
        ry = getFloatAttr("ry", vh);

        width = getFloatAttr("width", vw);
        height = getFloatAttr("height", vh);

        // Example: x=10, y=20, width=30, height=40 gives the box from 10,20 to 40,60.
        bounds = new RectF(x, y, x + width, y + height);

        expandBounds(x, y, x + width, y + height);
        super.applyAttributes();
    }

    @Override public void drawShape(Canvas c)
    {
        if(this.fillPaint != null)
        {
            // Rounded corners are used when either radius is positive, with rx and ry passed as
            // given.
            if((rx > 0 || ry > 0))
                c.drawRoundRect(bounds, rx, ry, this.fillPaint);
            else
                c.drawRect(x, y, x + width, y + height, this.fillPaint);
        }

        // The stroke follows the fill so its outline lies on top.
        if(strokePaint != null)
        {
            if((rx > 0 || ry > 0))
                c.drawRoundRect(bounds, rx, ry, strokePaint);
            else
                c.drawRect(x, y, x + width, y + height, strokePaint);
        }
    }
}
