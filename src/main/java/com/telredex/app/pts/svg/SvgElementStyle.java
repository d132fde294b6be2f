/*
 * Holds one element's style and geometry values for an SvgDocument. copyFrom derives a child style
 * that takes its own values from the argument but inherits this style's name as its parent name,
 * along with this style's lists and transform.
 */
package com.telredex.app.pts.svg;

import android.graphics.Matrix;

import java.util.ArrayList;

class SvgElementStyle {
    ArrayList children;
    final SvgDocument document;
    float dashOffset;
    float fontSize;
    String name;
    float opacity;
    String parentName;
    float posX;
    float posY;
    float sizeH;
    float sizeW;
    ArrayList styles;
    Matrix transform;
    boolean visible;

    SvgElementStyle(SvgDocument document) {
        this.document = document;
        this.children = new ArrayList();
        this.styles = new ArrayList();
        this.transform = null;
    }

    public SvgElementStyle copyFrom(SvgElementStyle other) {
        SvgElementStyle copy = new SvgElementStyle(this.document);
        copy.name = other.name;
        copy.parentName = this.name;
        copy.visible = other.visible;
        copy.posX = other.posX;
        copy.sizeW = other.sizeW;
        copy.posY = other.posY;
        copy.sizeH = other.sizeH;
        copy.opacity = other.opacity;
        copy.fontSize = other.fontSize;
        copy.dashOffset = other.dashOffset;
        // The lists are shared by reference, not copied, so changes made through the copy show up
        // in this style.
        copy.children = this.children;
        copy.styles = this.styles;
        copy.transform = this.transform;

        if (other.transform != null) {
            if (this.transform == null) {
                copy.transform = other.transform;
            } else {
                Matrix combined = new Matrix(this.transform);
                // preConcat makes the result this.transform × other.transform, so points go
                // through the child's transform first and then the parent's.
                combined.preConcat(other.transform);
                copy.transform = combined;
            }
        }

        return copy;
    }
}
