/*
 * Holds constant attribute id arrays, each with index constants into it; for example,
 * GifMoviewView_paused is position 1 of GifMoviewView.
 */
package com.telredex.app.pts;

public final class Styleables {

	public static final int CustomTheme_gifMoviewViewStyle = 0;

	public static final int GifMoviewView_gif = 0;

	public static final int GifMoviewView_paused = 1;

	public static final int[] CustomTheme =
	{ 0x7f010002 };

	public static final int[] GifMoviewView =
	{ 0x7f010000, 0x7f010001 };
	
}
