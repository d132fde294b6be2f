/*
 * Turns SVG XML into a tree of SvgNode elements and draws it. parse walks the pull parser once,
 * making a node for each start tag as a child of the open one and letting each node read its
 * attributes at its end tag. The first svg element becomes root and supplies the picture size,
 * which draw stretches to the size given to setTargetSize. The parsers at the end turn attribute
 * strings into numbers, colours, matrices and paths for the element classes.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed SVG document: builds the element tree from the XML, draws it scaled to the target size,
 * and holds the value parsers (lengths, colours, transforms, path data, point lists) the elements
 * use.
 */
public class SvgDocument {
	/** Colour names to RGB values. */
	public static final Map colorMap = new HashMap();

	static {
		// parseColor looks names up in lower case, so every name here must stay lower case.
		String[] names = {"black", "white", "red", "lime", "green", "blue", "yellow", "cyan", "aqua", "magenta", "fuchsia", "gray",
				"grey", "silver", "maroon", "olive", "navy", "purple", "teal", "orange"};
		int[] colors = {0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x008000, 0x0000FF, 0xFFFF00, 0x00FFFF, 0x00FFFF, 0xFF00FF, 0xFF00FF,
				0x808080, 0x808080, 0xC0C0C0, 0x800000, 0x808000, 0x000080, 0x800080, 0x008080, 0xFFA500};
		for (int i = 0; i < names.length; i++) {
			colorMap.put(names[i], colors[i]);
		}
	}

	/**
	 * Matches one decimal with an optional sign and exponent; adjacent numbers need no separator:
	 * "10-5" gives 10 and -5, and "1.5.5" gives 1.5 and .5.
	 */
	private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

	/**
	 * The first svg element found. It stays null when the input has none, and every size and draw
	 * call then returns 0 or does nothing.
	 */
	private SvgRootNode root = null;
	private int targetWidth = 0;
	private int targetHeight = 0;
	private boolean animated = false;

	public SvgDocument() {
	}

	public void setTargetSize(int width, int height) {
		targetWidth = width;
		targetHeight = height;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	/** Builds the tree; each element reads its attributes at its end tag, after its children. */
	public void parse(InputStream is) {
		try {
			XmlPullParser xml = Xml.newPullParser();
			xml.setInput(is, null);
			SvgNode current = null;
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlPullParser.START_TAG) {
					// Each start tag opens a node under the current one (its constructor joins the
					// parent's children), and that node is current until its end tag.
					current = createNode(xml.getName(), current);
					for (int i = 0; i < xml.getAttributeCount(); i++) {
						current.setAttribute(xml.getAttributeName(i), xml.getAttributeValue(i));
					}
					if (current instanceof SvgRootNode && root == null) {
						root = (SvgRootNode) current;
						// Called as soon as the root's own attributes are stored, before any child
						// is read, so the size is known early.
						root.parseDimensions();
					}
				} else if (event == XmlPullParser.END_TAG && current != null) {
					// Attribute strings become values here, after the children are built; then the
					// parent becomes current again.
					current.applyAttributes();
					current = current.parent;
				}
			}
		} catch (Exception e) {
			// A malformed document stops the walk; the nodes built so far remain and draw as they
			// are.
			e.printStackTrace();
		}
	}

	private SvgNode createNode(String tag, SvgNode parent) {
		if ("svg".equals(tag)) return new SvgRootNode(this, tag, parent);
		if ("g".equals(tag)) return new GroupElement(this, tag, parent);
		if ("path".equals(tag)) return new PathElement(this, tag, parent);
		if ("rect".equals(tag)) return new RectElement(this, tag, parent);
		if ("circle".equals(tag)) return new CircleElement(this, tag, parent);
		if ("ellipse".equals(tag)) return new EllipseElement(this, tag, parent);
		if ("line".equals(tag)) return new LineElement(this, tag, parent);
		if ("polyline".equals(tag)) return new PolylineElement(this, tag, parent);
		if ("polygon".equals(tag)) return new PolygonElement(this, tag, parent);
		if ("linearGradient".equals(tag)) return new LinearGradientElement(this, tag, parent);
		if ("radialGradient".equals(tag)) return new RadialGradientElement(this, tag, parent);
		if ("stop".equals(tag)) return new StopElement(this, tag, parent);
		if ("animate".equals(tag)) return new AnimateElement(this, tag, parent);
		// Tags without a class of their own become plain nodes, which still keep their children
		// and draw them.
		return new SvgNode(this, tag, parent);
	}

	public int getWidth() {
		return root != null ? root.getWidth() : 0;
	}

	public int getHeight() {
		return root != null ? root.getHeight() : 0;
	}

	/** One frame for a still picture; an animated document with animate elements plays its limit. */
	public int getFrameCount() {
		if (root == null) {
			return 0;
		}
		int limit = root.getCollectionLimit();
		// Integer.MAX_VALUE from the root counts as no limit, so such a document, or any document
		// not marked animated, has a single frame.
		return animated && limit != Integer.MAX_VALUE ? limit : 1;
	}

	public int getFrameDuration(int frame) {
		return 100;
	}

	/** Draws the picture scaled from its own size to the target size. */
	public void draw(Canvas canvas) {
		if (root == null) {
			return;
		}
		canvas.save();
		if (targetWidth > 0 && targetHeight > 0 && getWidth() > 0 && getHeight() > 0) {
			// x and y scale separately, so the aspect ratio is not kept: a 100x50 picture on a
			// 200x200 target scales by 2 and 4. With any size zero it draws at its own size.
			canvas.scale((float) targetWidth / getWidth(), (float) targetHeight / getHeight());
		}
		root.drawCanvas(canvas);
		canvas.restore();
	}

	/**
	 * Every number in the string, in order; an empty array when there are none.
	 */
	private static float[] numbers(String s) {
		ArrayList<Float> list = new ArrayList<Float>();
		Matcher m = NUMBER.matcher(s);
		while (m.find()) {
			list.add(Float.parseFloat(m.group()));
		}
		float[] out = new float[list.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = list.get(i);
		}
		return out;
	}

	/** A number with an optional unit; null when there is none. */
	public Float parseLength(String s) {
		if (s == null) {
			return null;
		}
		Matcher m = NUMBER.matcher(s);
		// Only the first number counts and any unit after it is ignored: "12.5px" gives 12.5.
		return m.find() ? Float.valueOf(m.group()) : null;
	}

	public Float parseOpacity(String s) {
		return parseLength(s);
	}

	/** RGB value of "#rgb", "#rrggbb", "rgb(r,g,b)" or a colour name; 0 when unknown. */
	public static int parseColor(String s) {
		if (s == null) {
			return 0;
		}
		s = s.trim();
		// Names are checked before hex, and case is ignored.
		Integer named = (Integer) colorMap.get(s.toLowerCase());
		if (named != null) {
			return named;
		}
		try {
			if (s.startsWith("#") && s.length() == 4) {
				int c = Integer.parseInt(s.substring(1), 16);
				// Each hex digit is doubled: "#f80" gives c = 0xF80, then 0xFF0000 | 0x8800 | 0x00
				// = 0xFF8800.
				return ((c & 0xF00) * 0x1100) | ((c & 0xF0) * 0x110) | ((c & 0xF) * 0x11);
			}
			if (s.startsWith("#")) {
				// Any other hash form is read as hex and cut to 24 bits, which drops an alpha byte
				// above them.
				return Integer.parseInt(s.substring(1), 16) & 0xFFFFFF;
			}
			if (s.startsWith("rgb(")) {
				float[] v = numbers(s);
				// Only the first three numbers are used, and each is cut to an int.
				return ((int) v[0] << 16) | ((int) v[1] << 8) | (int) v[2];
			}
		} catch (Exception e) {
		}
		// Unknown names and text that does not parse end here as 0, which is black.
		return 0;
	}

	/** matrix, translate, scale, rotate, skewX and skewY, applied left to right. */
	public Matrix parseTransform(String s) {
		Matrix matrix = new Matrix();
		// One match per name(arguments) group.
		Matcher m = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)").matcher(s);
		while (m.find()) {
			String name = m.group(1);
			float[] v = numbers(m.group(2));
			Matrix t = new Matrix();
			if ("matrix".equals(name) && v.length == 6) {
				// SVG's a,b,c,d,e,f are listed by column; Android's setValues takes rows, giving
				// [a c e; b d f; 0 0 1].
				t.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
			} else if ("translate".equals(name) && v.length > 0) {
				t.setTranslate(v[0], v.length > 1 ? v[1] : 0);
			} else if ("scale".equals(name) && v.length > 0) {
				t.setScale(v[0], v.length > 1 ? v[1] : v[0]);
			} else if ("rotate".equals(name) && v.length > 0) {
				if (v.length > 2) {
					t.setRotate(v[0], v[1], v[2]);
				} else {
					t.setRotate(v[0]);
				}
			} else if ("skewX".equals(name) && v.length > 0) {
				t.setSkew((float) Math.tan(Math.toRadians(v[0])), 0);
			} else if ("skewY".equals(name) && v.length > 0) {
				t.setSkew(0, (float) Math.tan(Math.toRadians(v[0])));
			}
			// preConcat puts each later transform nearer the point, so the leftmost is applied
			// last, as SVG requires: "translate(10,0) scale(2)" takes (1,0) to (2,0) and then to
			// (12,0). An unknown name or a wrong argument count adds the identity.
			matrix.preConcat(t);
		}
		return matrix;
	}

	/** x,y pairs of a points attribute. */
	public SvgPathGroup parsePoints(String s) {
		ArrayList<Float> points = new ArrayList<Float>();
		for (float f : numbers(s)) {
			points.add(f);
		}
		return new SvgPathGroup(this, points);
	}

	/** Path data: M L H V C S Q T A Z, absolute and relative (arcs are drawn as lines). */
	public Path parsePath(String s) {
		Path path = new Path();
		// Splits the data into command letters, each with the text up to the next letter.
		Matcher m = Pattern.compile("([MmLlHhVvCcSsQqTtAaZz])([^MmLlHhVvCcSsQqTtAaZz]*)").matcher(s);
		// x,y is the current point, startX,startY the subpath start for Z, and ctrlX,ctrlY the
		// last control point, used by the reflections in S and T.
		float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
		// The previous command letter, upper case, which S and T check before reflecting.
		char last = ' ';
		while (m.find()) {
			char cmd = m.group(1).charAt(0);
			boolean rel = Character.isLowerCase(cmd);
			char op = Character.toUpperCase(cmd);
			float[] v = numbers(m.group(2));
			if (op == 'Z') {
				path.close();
				// Z moves the current point back to the subpath start, so the next relative
				// command starts from there.
				x = startX;
				y = startY;
				last = op;
				continue;
			}
			// How many numbers each repetition of the command takes; a tail shorter than step is
			// ignored, so "L 10 20 30" draws one line.
			int step = op == 'H' || op == 'V' ? 1 : op == 'C' ? 6 : op == 'S' || op == 'Q' ? 4 : op == 'A' ? 7 : 2;
			for (int i = 0; i + step <= v.length; i += step) {
				// Relative offsets use the current point as it stands before each repetition, so
				// "l 10 0 10 0" from (0,0) ends at (20,0).
				float bx = rel ? x : 0, by = rel ? y : 0;
				switch (op) {
					case 'M':
						if (i == 0) {
							x = bx + v[i];
							y = by + v[i + 1];
							path.moveTo(x, y);
							startX = x;
							startY = y;
							break;
						}
						// further pairs are lines
					case 'L':
					case 'T':
						if (op == 'T') {
							// Reflects the previous quadratic control point through the current
							// point, or uses the current point when the previous command was not Q
							// or T: after a Q with control (5,0) that ends at (10,0), a T uses
							// (15,0).
							float cx = last == 'Q' || last == 'T' ? 2 * x - ctrlX : x;
							float cy = last == 'Q' || last == 'T' ? 2 * y - ctrlY : y;
							ctrlX = cx;
							ctrlY = cy;
							x = bx + v[i];
							y = by + v[i + 1];
							path.quadTo(cx, cy, x, y);
						} else {
							x = bx + v[i];
							y = by + v[i + 1];
							path.lineTo(x, y);
						}
						break;
					case 'H':
						x = bx + v[i];
						path.lineTo(x, y);
						break;
					case 'V':
						y = by + v[i];
						path.lineTo(x, y);
						break;
					case 'C':
						path.cubicTo(bx + v[i], by + v[i + 1], bx + v[i + 2], by + v[i + 3], bx + v[i + 4], by + v[i + 5]);
						ctrlX = bx + v[i + 2];
						ctrlY = by + v[i + 3];
						x = bx + v[i + 4];
						y = by + v[i + 5];
						break;
					case 'S': {
						// The same reflection for cubic curves, taken from the second control
						// point of a C or S.
						float cx = last == 'C' || last == 'S' ? 2 * x - ctrlX : x;
						float cy = last == 'C' || last == 'S' ? 2 * y - ctrlY : y;
						path.cubicTo(cx, cy, bx + v[i], by + v[i + 1], bx + v[i + 2], by + v[i + 3]);
						ctrlX = bx + v[i];
						ctrlY = by + v[i + 1];
						x = bx + v[i + 2];
						y = by + v[i + 3];
						break;
					}
					case 'Q':
						path.quadTo(bx + v[i], by + v[i + 1], bx + v[i + 2], by + v[i + 3]);
						ctrlX = bx + v[i];
						ctrlY = by + v[i + 1];
						x = bx + v[i + 2];
						y = by + v[i + 3];
						break;
					case 'A':
						// Only the end point is read; the radii, rotation and flags are skipped
						// and a straight line is drawn.
						x = bx + v[i + 5];
						y = by + v[i + 6];
						path.lineTo(x, y);
						break;
				}
				// Set after each repetition, so an implicit repeat of S or T reflects from the
				// curve just drawn.
				last = op;
			}
		}
		return path;
	}
}
