/*
 * Node for an SVG animate element: applying attributes reads its attributeName, from, to, dur and
 * repeatCount values in turn, then hands over to the base node's attribute handling.
 */
package com.telredex.app.pts.svg;

public class AnimateElement extends SvgNode {
    final SvgDocument parser;
    public AnimateElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "animate", parent);
        parser = p;
    }

    @Override public void applyAttributes()
    {
        String str = getRawAttribute("attributeName");

        str = getRawAttribute("from");

        str = getRawAttribute("to");

        str = getRawAttribute("dur");

        str = getRawAttribute("repeatCount");

        super.applyAttributes();
    }

}
