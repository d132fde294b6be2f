/*
 * Parses small SVG strings with SvgDocument at a target size of 80 by 40, twice the declared 40 by
 * 20, then draws them into a bitmap of that size. The tests check pixel colours, the reported size
 * and frame counts.
 */
package com.telredex.app.pts.svg;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgDocumentTest {
	private static SvgDocument parse(String svg, boolean animated) {
		SvgDocument doc = new SvgDocument();
		// The target size is set before parsing, so every document coordinate is drawn doubled.
		doc.setTargetSize(80, 40);
		doc.parse(new ByteArrayInputStream(svg.getBytes()));
		doc.setAnimated(animated);
		return doc;
	}

	@Test
	public void shapesDrawWithTheirStandardAttributesScaledToTheTarget() {
		SvgDocument doc = parse("<svg width='40' height='20'><defs><linearGradient id='g' x1='0' y1='0' x2='10' y2='0'>"
				+ "<stop offset='0' style='stop-color:#0000ff'/><stop offset='1' style='stop-color:blue'/></linearGradient></defs>"
				+ "<circle cx='10' cy='10' r='5' fill='red'/><rect x='20' y='0' width='5' height='5' fill='#0f0'/>"
				+ "<path d='M30 10 l10 0 V20 z' fill='url(#g)'/><line x1='0' y1='19' x2='40' y2='19' stroke='black' stroke-width='1'/>"
				+ "<g display='none'><rect x='0' y='0' width='40' height='20' fill='black'/></g></svg>", false);
		assertEquals(40, doc.getWidth());
		assertEquals(20, doc.getHeight());
		assertEquals(1, doc.getFrameCount());

		Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		doc.draw(new Canvas(bitmap));
		// Each probe is a document point doubled: the circle centre (10,10) becomes (20,20), the
		// rect at x 20 to 25 becomes x 45, the gradient path near (39,17) becomes (78,34) and the
		// line at y 19 becomes y 38. Point (5,5) stays transparent because the group with display
		// none is not drawn.
		assertEquals(Color.RED, bitmap.getPixel(20, 20));
		assertEquals(Color.GREEN, bitmap.getPixel(45, 5));
		assertEquals(Color.BLUE, bitmap.getPixel(78, 34));
		assertEquals(Color.BLACK, bitmap.getPixel(10, 38));
		assertEquals(0, bitmap.getPixel(5, 5));
	}

	@Test
	public void aStyleAndPresentationAttributesPaintTogether() {
		SvgDocument doc = parse("<svg width='40' height='20'>"
				+ "<rect x='4' y='4' width='8' height='8' style='fill: red; stroke-width: 2' stroke='blue'/>"
				+ "<rect x='24' y='4' width='8' height='8' fill='#0f0' stroke='none' stroke-width='4'/></svg>", false);
		Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		doc.draw(new Canvas(bitmap));
		// Point (16,16) is the inside of the first rect, filled red by its style, and (7,16) is
		// document x 3.5, within the 2-wide blue stroke around the edge at x 4.
		assertEquals(Color.RED, bitmap.getPixel(16, 16));
		assertEquals(Color.BLUE, bitmap.getPixel(7, 16));
		assertEquals(Color.GREEN, bitmap.getPixel(56, 16));
		// stroke='none' outweighs stroke-width 4, so document x 22.5, where that stroke would lie,
		// stays transparent.
		assertEquals(0, bitmap.getPixel(45, 16));
	}

	@Test
	public void anAnimatedDocumentPlaysItsFrameLimit() {
		String svg = "<svg width='10' height='10'><circle cx='5' cy='5' r='2' fill='red'><animate attributeName='r' from='2' to='4' dur='1s'/></circle></svg>";
		// Animated, the document reports 300 frames; without animation it reports a single frame.
		assertEquals(300, parse(svg, true).getFrameCount());
		assertEquals(1, parse(svg, false).getFrameCount());
	}
}
