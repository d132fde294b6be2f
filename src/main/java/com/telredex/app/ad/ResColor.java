/*
 * Color resource ids as int constants. Each value reads as 0x7f for the app package, 06 for the
 * color type, and then a 16-bit entry index. The values must equal the ids in the compiled
 * resource table, or a lookup gets another color or throws Resources.NotFoundException.
 */
package com.telredex.app.ad;

public final class ResColor {
    public static final int background_holo_light = 0x7f060004;
    public static final int bg_adtype_download = 0x7f060000;
    public static final int black = 0x7f060005;
    public static final int dark_gray = 0x7f060003;
    public static final int pts_default_text_shadow = 0x7f06000a;
    public static final int pts_main_bg = 0x7f060006;
    public static final int point_get = 0x7f060001;
    public static final int point_use = 0x7f060002;
    public static final int pts_default_text_black = 0x7f060007;
    public static final int pts_default_text_white = 0x7f060008;
    public static final int pts_default_text_red = 0x7f060009;
}
