/*
 * Style resource ids as int constants, each 0x7f09 followed by an entry index.
 */
package com.telredex.app.ad;

public final class ResStyle {
	public static final int AppTheme = 0x7f090000;
	public static final int SurveyAnswerItem = 0x7f090001;

	public static final int PTSDefaultText = 0x7f090002;
	public static final int PTSDefaultTextBlack = 0x7f090003;
	public static final int PTSDefaultTextRed = 0x7f090005;
	/**
	 * PTSDefaultTextWhite is 0x7f090004, below PTSDefaultTextRed, so the declaration order here
	 * does not follow the value order.
	 */
	public static final int PTSDefaultTextWhite = 0x7f090004;

	public static final int PTSCustomRedTab = 0x7f090006;
}
