/*
 * Layout resource ids as int constants for inflating screens, list items and popups. Each value is
 * 0x7f03 followed by an entry index, and it must match the compiled resource table, or inflation
 * uses another layout or throws Resources.NotFoundException.
 */
package com.telredex.app.ad;

public final class ResLayout {
    public static final int activity_ads = 0x7f030000;
    public static final int activity_billing = 0x7f030001;
    public static final int activity_change_pw = 0x7f030002;
    public static final int activity_login = 0x7f030003;
    public static final int activity_regist = 0x7f030004;
    public static final int ad_detail_info = 0x7f030007;
    public static final int ad_download = 0x7f030008;
    public static final int ad_download_list_item = 0x7f030009;
    public static final int ad_get_point = 0x7f03000a;
    public static final int ad_image = 0x7f03000b;
    public static final int ad_list_item = 0x7f03000c;
    public static final int ad_video = 0x7f03000d;

    /**
     * Blank lines split the list where entry indices jump, for example from ad_video at 0x7f03000d
     * to change_nick at 0x7f030010.
     */
    public static final int change_nick = 0x7f030010;

    public static final int custom_red_tab_textview = 0x7f030016;

    public static final int download_progress = 0x7f03001a;

    /**
     * history, history_item_child and history_item_group sit at the adjacent indices 0x25 to 0x27.
     */
    public static final int history = 0x7f030025;
    public static final int history_item_child = 0x7f030026;
    public static final int history_item_group = 0x7f030027;

    public static final int inapp_list_item = 0x7f030029;

    public static final int popup_adcall = 0x7f030040;

    public static final int statistics_item_rank = 0x7f030050;
    public static final int statistics_item_realtime = 0x7f030051;
    public static final int survey_item = 0x7f030052;

    public static final int tabs_scroll = 0x7f030054;

    /**
     * tnk_install_check and tnk_run_action_check are adjacent at 0x6e and 0x6f.
     */
    public static final int tnk_install_check = 0x7f03006e;
    public static final int tnk_run_action_check = 0x7f03006f;

    public static final int user_statistics = 0x7f030071;
    public static final int withdrawal = 0x7f030076;
}
