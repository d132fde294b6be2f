/*
 * Builds an Android LinearGradient shader from a linear gradient node. Coordinates, an optional
 * gradientTransform and an href target go into an SvgElementStyle with the colors and offsets of
 * stop children. The record is stored as gradientData, merged with a referenced gradient's data
 * found through the root node, and the resulting shader is kept for lookup by id.
 */
package com.telredex.app.pts.svg;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;

public class LinearGradientElement extends GradientElement {
    final SvgDocument parser5;
    public LinearGradientElement(SvgDocument p, String name, SvgNode parent) {
        super(p, "linearGradient", parent);
        parser5 = p;
    }

    @Override public void applyAttributes()
    {
        super.applyAttributes();
        float vw = (float)parser5.getWidth();
        float vh = (float)parser5.getHeight();

        SvgElementStyle sData = new SvgElementStyle(parser5);
        sData.name = getRawAttribute("id");
        sData.visible = true;

        // posX and sizeW hold the start and end x (x1, x2); posY and sizeH below hold the start
        // and end y.
        sData.posX = getFloatAttr("x1", vw);
        sData.sizeW = getFloatAttr("x2", vw);

        sData.posY = getFloatAttr("y1", vh);
        sData.sizeH = getFloatAttr("y2", vh);

        String attr = getRawAttribute("gradientTransform");

        if(attr != null)
            sData.transform = parser5.parseTransform(attr);

        // The plain href attribute wins over xlink:href; a leading '#' is stripped, so '#base'
        // gives the parent name 'base'.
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

        // Each stop child adds its offset and its color at the same index of the two lists, so
        // index i of each list describes one stop; other children are ignored.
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
        // The data is kept even without an id, but without one no shader is built below, and both
        // base-class lookups return null.
        gradientData = sData;
        
        // then create the linear gradient itself
        if(sData.name == null)
            return ;

        // When the referenced gradient's data is found, copyFrom's result replaces sData, so the
        // arrays below come from the merged record.
        if(sData.parentName != null)
        {
            SvgElementStyle parent = null;
            SvgNode parentNode = getRootNode();
            if(parentNode instanceof SvgRootNode)
                parent = ((SvgRootNode)parentNode).getGradientData(sData.parentName);

            if(parent != null)
                sData = parent.copyFrom(sData);
        }

        // Example: stops at offsets 0 and 1 give a colors array of length 2 and offsets {0, 1}.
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
            // LinearGradient throws IllegalArgumentException for fewer than two colors or
            // mismatched lengths; the catch logs it and leaves the shader null. CLAMP repeats the
            // end colors past the endpoints.
            shader = new LinearGradient(sData.posX, sData.posY, sData.sizeW, sData.sizeH, colors, offsets, Shader.TileMode.CLAMP);

            if(sData.transform != null)
                ((LinearGradient)shader).setLocalMatrix(sData.transform);
        }
        catch(Exception e)
        {
            Log.e("SvgDecoder", "LinearGradient exeption"+e);
        }
        this.shader = shader;

    }
}
