/*
 * Group node that the display attribute can hide: display 'none' clears visible during attribute
 * handling, and draw then skips the base drawing entirely.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;

public class GroupElement extends SvgNode {
    final SvgDocument parser;
    private boolean visible = true;
    private boolean useBounds = true;

    public GroupElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "g", parent);
        parser = p;
    }

    @Override public void applyAttributes()
    {
        // Only the exact lowercase value 'none' hides the group; any other value leaves it
        // visible.
        String output = getRawAttribute("display");
        if(("none".equals(output)))
            visible = false;

        output = getRawAttribute("");
        if("bounds".equalsIgnoreCase(output))
            useBounds = true;
        
        super.applyAttributes();
    }

    @Override public void draw(Canvas c)
    {
        if(visible)
            super.draw(c);
    }

}
