/*
 * Holds one parsed element. Attributes stay raw strings until a subclass reads them, and child
 * nodes are kept in document order. The base class draws its children in order and forwards bounds
 * to the root; the typed getters turn strings into lengths through the document's parser.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One element of a parsed SVG document: its raw attributes, its children (it adds itself to its
 * parent) and the drawing of the children. The element classes read their attributes in
 * applyAttributes, which the document calls at the element's end tag.
 */
public class SvgNode {
	protected final SvgDocument document;
	protected final String tag;
	protected final SvgNode parent;
	private final ArrayList<SvgNode> children = new ArrayList<SvgNode>();
	private final HashMap<String, String> attributes = new HashMap<String, String>();

	public SvgNode(SvgDocument document, String tag, SvgNode parent) {
		this.document = document;
		this.tag = tag;
		this.parent = parent;
		if (parent != null) {
			// Joining the parent here is how the tree gets built: a node made with a parent is
			// always in that parent's child list.
			parent.children.add(this);
		}
	}

	void setAttribute(String name, String value) {
		// A repeated name keeps the last value.
		attributes.put(name, value);
	}

	public void applyAttributes() {
	}

	public String getRawAttribute(String name) {
		return attributes.get(name);
	}

	/** A length; a percentage is taken of ref (or as a fraction when ref is 0). Missing gives 0. */
	public Float getFloatAttr(String name, float ref) {
		String value = getRawAttribute(name);
		if (value != null && value.trim().endsWith("%")) {
			Float percent = document.parseLength(value.trim().substring(0, value.trim().length() - 1));
			if (percent != null) {
				// "50%" with ref 200 gives 100, and with ref 0 the same text gives 0.5; a plain
				// "12px" gives 12 further down.
				return percent / 100f * (ref == 0f ? 1f : ref);
			}
		}
		Float length = document.parseLength(value);
		return length != null ? length : Float.valueOf(0f);
	}

	public Float getFloatAttribute(String name, Float dflt) {
		Float length = document.parseLength(getRawAttribute(name));
		// Unlike getFloatAttr it has no percent handling, and it returns the caller's default,
		// possibly null, when the attribute is missing or not numeric.
		return length != null ? length : dflt;
	}

	public SvgNode getRootNode() {
		SvgNode node = this;
		while (node.parent != null) {
			node = node.parent;
		}
		return node;
	}

	/** Passes the drawn area on to the root, which keeps the bounds of the whole picture. */
	public void expandBounds(float minX, float minY, float maxX, float maxY) {
		SvgNode root = getRootNode();
		// On the root itself this base version does nothing, which also ends the forwarding.
		if (root != this) {
			root.expandBounds(minX, minY, maxX, maxY);
		}
	}

	public int childCount() {
		return children.size();
	}

	public int getChildCount() {
		return children.size();
	}

	public SvgNode getChild(int index) {
		return children.get(index);
	}

	public void release() {
		for (SvgNode child : children) {
			child.release();
		}
		// Depth first: the children are released before the list is cleared.
		children.clear();
	}

	public void parseDimensions() {
	}

	public void drawCanvas(Canvas canvas) {
		// Entry point used by SvgDocument.draw; subclasses can override it apart from draw.
		draw(canvas);
	}

	public void draw(Canvas canvas) {
		// Later children paint over earlier ones, following document order.
		for (SvgNode child : children) {
			child.draw(canvas);
		}
	}
}
