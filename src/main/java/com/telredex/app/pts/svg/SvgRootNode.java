/*
 * Root "svg" node of a parsed document. It reads its pixel size from the width and height
 * attributes, keeps a running bounding box that expandBounds widens, and resolves gradient
 * references by searching its subtree. It also caches its animate elements the first time
 * getCollectionLimit is called and releases that cache with the tree.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Vector;

public class SvgRootNode extends SvgNode {
    private Vector descendants = null;
    final SvgDocument document;
    private float maxX = Float.NEGATIVE_INFINITY;
    private float maxY = Float.NEGATIVE_INFINITY;
    private float minX = Float.POSITIVE_INFINITY;
    private float minY = Float.POSITIVE_INFINITY;
    private int height = 0;
    private int width = 0;

    public SvgRootNode(SvgDocument document, String id, SvgNode parent) {
        super(document, "svg", parent);
        this.document = document;
    }

    public Shader getShader(String defId) {
        SvgNode def = this.findNodeWithDef(defId, this);
        return (def != null && (def instanceof GradientElement)) ? ((GradientElement) def).getShader(defId) : null;
    }

    public SvgElementStyle getGradientData(String defId) {
        SvgNode def = this.findNodeWithDef(defId, this);
        return (def != null && (def instanceof GradientElement)) ? ((GradientElement) def).getGradientData(defId) : null;
    }

    /**
     * Searches depth-first in child order. The first GradientElement whose getGradientData returns
     * non-null for the id wins, and each node is checked before its own children.
     */
    private SvgNode findNodeWithDef(String defId, SvgNode parent) {
        int childCount = parent.getChildCount();

        SvgNode child;
        for (int i = 0; i < childCount; ++i) {
            child = parent.getChild(i);
            if (child instanceof GradientElement && ((GradientElement) child).getGradientData(defId) != null) {
                return child;
            }

            child = this.findNodeWithDef(defId, child);
            if (child != null) {
                return child;
            }
        }

        return null;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public void release() {
        super.release();
        this.descendants.clear();
        this.descendants = null;
    }

    public int getCollectionLimit() {
        if (this.descendants == null) {
            this.descendants = new Vector();
            this.collectDrawables(this, this.descendants);
        }

        // The limit is 300 when the tree contains at least one animate element and
        // Integer.MAX_VALUE otherwise. The list is built once and is not refreshed if nodes are
        // added later.
        return this.descendants.size() > 0 ? 300 : Integer.MAX_VALUE;
    }

    private void collectDrawables(SvgNode parent, Vector descendants) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            SvgNode child = parent.getChild(i);
            if (child instanceof AnimateElement) {
                descendants.add(child);
            }

            this.collectDrawables(child, descendants);
        }

    }

    @Override
    public void expandBounds(float minX, float minY, float maxX, float maxY) {
        // Each call can only widen the box. Before the first call the fields are infinite, so
        // getBounds then returns an inverted rectangle running from +∞ to −∞.
        if (minX < this.minX) {
            this.minX = minX;
        }

        if (maxX > this.maxX) {
            this.maxX = maxX;
        }

        if (minY < this.minY) {
            this.minY = minY;
        }

        if (maxY > this.maxY) {
            this.maxY = maxY;
        }

    }

    public RectF getBounds() {
        return new RectF(this.minX, this.minY, this.maxX, this.maxY);
    }

    @Override
    public void parseDimensions() {
        Float width = this.getFloatAttribute("width", Float.valueOf(0.0F));
        Float height = this.getFloatAttribute("height", Float.valueOf(0.0F));
        if (width != null && height != null) {
            // Sizes are rounded up, so a width of 100.2 becomes 101.
            this.width = (int) Math.ceil(width.floatValue());
            this.height = (int) Math.ceil(height.floatValue());
        }

        super.parseDimensions();
    }

    @Override
    public void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
    }
}
