/*
 * Gradient stop: applying attributes reads the offset and builds an ARGB color from the style's
 * stop-color and stop-opacity, which gradient elements collect through the getters.
 */
package com.telredex.app.pts.svg;

public class StopElement extends SvgNode {
    final SvgDocument parser;

    private float offset = 0f;
    private int color = 0;

    public StopElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "stop", parent);
        parser = p;
    }

   	public float getOffset()
	{
		return offset;
	}

    public int getColor()
    {
        return color;
    }

    @Override public void applyAttributes()
    {
        offset = getFloatAttr("offset", 0f);
        
        String attr = getRawAttribute("style");
        // Without a style attribute the color stays 0, which is fully transparent. A stop-opacity
        // of 0.5 rounds to 128 and fills the top byte; with no stop-opacity given, the alpha is
        // 0xFF.
        color = 0;

        if(attr != null)
        {
            StyleMap sMap = new StyleMap(parser, attr);
            color = SvgDocument.parseColor(sMap.getProperty("stop-color"));
            String opacity = sMap.getProperty("stop-opacity");
            if(opacity != null)
                color |= Math.round(Float.parseFloat(opacity) * 255f) << 24;
            else
            	color |= 0xFF000000;
        }

        super.applyAttributes();
    }

}
