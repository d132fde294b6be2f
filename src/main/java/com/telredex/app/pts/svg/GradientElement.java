/*
 * Common base for gradient nodes: subclasses fill gradientData and shader while applying
 * attributes. Both getters return them only when the stored name equals the requested id, and null
 * otherwise, including before that step or when no id was set.
 */
package com.telredex.app.pts.svg;

import android.graphics.Shader;

public class GradientElement extends SvgNode {
    final SvgDocument parser;
    protected SvgElementStyle gradientData = null;
    protected Shader shader = null;

    public GradientElement(SvgDocument p, String name, SvgNode parent) {
        super(p, name, parent);
        parser = p;
    }

    public Shader getShader(String name) {
        if(gradientData != null)
            if(gradientData.name != null  && gradientData.name.equals(name))
            {
                return shader;
            }
        return null;
    }

    public SvgElementStyle getGradientData(String name) {
        if(gradientData != null)
            if(gradientData.name != null  && gradientData.name.equals(name))
            {
                return gradientData;
            }
        return null;
    }

}
