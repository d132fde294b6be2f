/*
 * Drawable resource ids as int constants for code that loads backgrounds, buttons, icons and
 * selectors. Each value has the form 0x7f02xxxx: 0x7f for the package, 02 for the drawable type,
 * and a 16-bit entry index. The values must equal the ids in the compiled resource table, or a
 * lookup loads a different drawable or throws Resources.NotFoundException.
 */
package com.telredex.app.ad;

public final class ResDrawable {
    public static final int bg_contents = 0x7f020007;
    public static final int bg_title_white_blue = 0x7f02000e;
    /**
     * Several ids come in pairs of a base name and a _sel or _pressed variant, and each member has
     * its own id. For example, btn_blue is 0x7f02000f and btn_blue_pressed is 0x7f020012, so the
     * two cannot be swapped.
     */
    public static final int btn_blue = 0x7f02000f;
    public static final int btn_blue_pressed = 0x7f020012;
    public static final int btn_kong_list = 0x7f02001e;
    public static final int btn_kong_list_sel = 0x7f02001f;
    public static final int btn_kong_num = 0x7f020020;
    public static final int btn_menu_sel = 0x7f020023;
    public static final int btn_submenu = 0x7f02002a;
    public static final int btn_submenu_sel = 0x7f02002b;
    public static final int btn_white = 0x7f02002c;
    public static final int btn_white_sel = 0x7f02002d;
    public static final int checkbox_nor = 0x7f020057;
    public static final int checkbox_sel = 0x7f020058;
    public static final int common_tab_normal = 0x7f02005b;
    public static final int common_tab_pressed = 0x7f02005c;
    public static final int ic_action_search = 0x7f020070;
    public static final int ic_launcher = 0x7f020072;
    public static final int icon_free = 0x7f020098;
    public static final int icon_free_sel = 0x7f020099;
    public static final int icon_history = 0x7f02009e;
    public static final int icon_history_sel = 0x7f02009f;
    public static final int icon_kong = 0x7f0200a2;
    public static final int icon_refresh = 0x7f0200d4;
    public static final int icon_statistics = 0x7f0200db;
    public static final int icon_statistics_sel = 0x7f0200dc;
    public static final int kong_small = 0x7f020103;
    public static final int radio = 0x7f02013f;
    public static final int radio_sel = 0x7f020140;
    /**
     * The selector_ entries are plain ids like the rest, and nothing in this class links a
     * selector to the state drawables above.
     */
    public static final int selector_ads_list = 0x7f020145;
    public static final int selector_btn_blue = 0x7f020146;
    public static final int selector_btn_white = 0x7f020150;
    public static final int selector_default = 0x7f020153;
    public static final int selector_minidot = 0x7f020158;
    public static final int selector_navi_list_item = 0x7f02015a;
    public static final int selector_pastel_red_tab = 0x7f02015b;
    public static final int selector_pastel_red_text = 0x7f02015c;
    public static final int selector_prog_tab = 0x7f02015f;
    public static final int selector_radio = 0x7f020160;
    public static final int selector_red_checkbox = 0x7f020161;
    public static final int shadow_light_bottom = 0x7f020166;
    public static final int shape_transparent = 0x7f020167;
    public static final int stitch_of_main = 0x7f020170;

    /**
     * Entries are in alphabetical name order, which here also gives rising entry indices, as with
     * survey_bg at 0x7f020172 followed by tab_icon_history at 0x7f020174.
     */
    public static final int survey_bg = 0x7f020172;
    public static final int tab_icon_history = 0x7f020174;
    public static final int tab_icon_shop = 0x7f020175;
    public static final int tab_icon_statistics = 0x7f020176;
    /**
     * tab_prog_normal, tab_prog_press and tab_prog_sel hold the consecutive indices 0x177 to
     * 0x179.
     */
    public static final int tab_prog_normal = 0x7f020177;
    public static final int tab_prog_press = 0x7f020178;
    public static final int tab_prog_sel = 0x7f020179;
    public static final int topmenu_shadow = 0x7f020188;
    public static final int white_stitch = 0x7f0201af;
}
