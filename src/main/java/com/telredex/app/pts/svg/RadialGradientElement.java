/*
 * Builds an Android RadialGradient shader. Centre, radius, an optional gradientTransform and an
 * href target go into an SvgElementStyle with the colors and offsets of stop children. The record
 * is stored as gradientData, merged with a referenced gradient's data found through the root node,
 * and the shader is kept for lookup by id.
 */
package com.telredex.app.pts.svg;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.Log;

public class RadialGradientElement extends GradientElement {
    final SvgDocument parser9;
    public RadialGradientElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "radialGradient", parent);
        parser9 = p;
    }

    @Override public void applyAttributes()
    {
        super.applyAttributes();
        float vw = (float)parser9.getWidth();
        float vh = (float)parser9.getHeight();

        SvgElementStyle sData = new SvgElementStyle(parser9);
        sData.name = getRawAttribute("id");
        sData.visible = false;

        // opacity, fontSize and dashOffset hold cx, cy and r here; cx and r are read against the
        // width, and cy against the height.
        sData.opacity = getFloatAttr("cx", vw);
        sData.fontSize = getFloatAttr("cy", vh);
        sData.dashOffset = getFloatAttr("r", vw);
        // A zero radius returns before gradientData is set, so both lookups return null and no
        // shader exists; RadialGradient rejects a radius that is not positive.
        if(sData.dashOffset == 0f)
            return ;
        
        String attr = getRawAttribute("gradientTransform");

        if(attr != null)
            sData.transform = parser9.parseTransform(attr);

        // href wins over xlink:href, and a leading '#' is dropped.
        attr = getRawAttribute("href");
        if(attr == null)
            attr = getRawAttribute("xlink:href");

        if(attr != null)
        {
            if(attr.startsWith("#"))
                sData.parentName = attr.substring(1);
            else
                sData.parentName = attr;
        }

        // Each stop adds its offset and its color at the same index of the two lists.
        int childs = childCount();
        for(int i=0; i < childs; i++)
        {
            SvgNode child = getChild(i);
            if(child instanceof StopElement)
            {
                float offset = ((StopElement)child).getOffset();
                int color = ((StopElement)child).getColor();
                sData.children.add(offset);
                sData.styles.add(color);
            }
        }
        // Without an id the data is kept, but no shader is built.
        gradientData = sData;
        
        // then create the radial gradient itself
        if(sData.name == null)
            return ;

        // A found parent's copyFrom result replaces sData for the steps below.
        if(sData.parentName != null)
        {
            SvgElementStyle parent = null;
            SvgNode parentNode = getRootNode();
            if(parentNode instanceof SvgRootNode)
                parent = ((SvgRootNode)parentNode).getGradientData(sData.parentName);

            if(parent != null)
                sData = parent.copyFrom(sData);
        }

        int []colors = new int[sData.styles.size()];
        for(int i=0; i < colors.length; i++)
            colors[i] = (Integer) sData.styles.get(i);

        float []offsets = new float[sData.children.size()];
        for(int i=0; i < offsets.length; i++)
            offsets[i] = (Float) sData.children.get(i);

        if(sData.parentName != null)
        {
            SvgElementStyle parent = null;
            SvgNode parentNode = getRootNode();
            if(parentNode instanceof SvgRootNode)
                parent = ((SvgRootNode)parentNode).getGradientData(sData.parentName);

            if(parent != null)
                sData = parent.copyFrom(sData);
        }

        Shader shader = null;
        try
        {
            // The constructor throws IllegalArgumentException when there are fewer than two colors
            // or the offsets don't match them; the catch logs it, and the stored shader is then
            // null.
            shader = new RadialGradient(sData.opacity, sData.fontSize, sData.dashOffset, colors, offsets, Shader.TileMode.CLAMP);
            if(sData.transform != null)
                ((RadialGradient)shader).setLocalMatrix(sData.transform);
        }
        catch(Exception e)
        {
            Log.e("SvgDecoder", "RadialGradient exeption"+e);
        }
        this.shader = shader;
    }

}
