/*
 * Straight line shape: x values are read against the document width and y values against its
 * height, the endpoints are passed to expandBounds, and only the stroke is drawn.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;

public class LineElement extends ShapeElement {
    final SvgDocument parser4;
    private Float x1 = null;
    private Float x2 = null;
    private Float y1 = null;
    private Float y2 = null;

    public LineElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "line", parent);
        parser4 = p;
    }

    @Override public void applyAttributes()
    {
        float vw = (float)parser4.getWidth();
        float vh = (float)parser4.getHeight();

        x1 = getFloatAttr("x1", vw);
        x2 = getFloatAttr("x2", vw);
        y1 = getFloatAttr("y1", vh);
        y2 = getFloatAttr("y2", vh);
        expandBounds(x1, y1, x2, y2);
        super.applyAttributes();
    }

    @Override public void drawShape(Canvas c)
    {
        // All four endpoints must be present; the fill paint is never used, since a line has no
        // area.
        if( x1== null || x2 == null || y1 == null || y2 == null)
            return ;

        if(strokePaint != null)
            c.drawLine(x1, y1, x2, y2, strokePaint);
    }
}
